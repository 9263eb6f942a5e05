/*
 * Lists printers, showing each one's name, its connection type after a label, and the names of its
 * attached notes joined by commas.
 */
package com.valbetor.invoicecenter.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.data.protocol.NoteInfo
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.invoicecenter.R

class PrinterAdapter : BaseQuickAdapter<PrinterInfo, BaseViewHolder>(R.layout.item_printer) {
    override fun convert(helper: BaseViewHolder, item: PrinterInfo) {
        var printerNameTextView = helper.itemView.findViewById<TextView>(R.id.tvPrinterName)
        printerNameTextView.text = item.printName

        var tvInterfaceType = helper.itemView.findViewById<TextView>(R.id.tvInterfaceType)
        tvInterfaceType.text = mContext.getString(R.string.interface_type) + item.connectType

        var tvTickets = helper.itemView.findViewById<TextView>(R.id.tvTickets)
        // The label and the joined names are concatenated directly, so a printer with no notes
        // shows only the label.
        tvTickets.text = mContext.getString(R.string.ticket_type) + joinNoteNames(item.noteInfoVoList)
    }

    /**
     * Prefixes every name with a comma and then drops the first character, so names A and B give
     * ",A,B" and then "A,B"; a null or empty list returns an empty string.
     */
    private fun joinNoteNames(list : List<NoteInfo>?) : String {
        var strBuilder = StringBuilder()

        if (list != null) {
            for (note in list) {
                strBuilder.append ("," + note.noteName)
            }

            if (strBuilder.isNotEmpty()) {
                return StringBuilder(strBuilder.substring(1)).toString()
            }
        }
        return ""
    }


}
