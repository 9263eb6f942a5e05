/*
 * Shows a list of notes, each with a check mark. Selection lives in each NoteInfo's isSelected
 * flag inside the adapter's data, so convert draws it, setAllSelected writes it and
 * getSelectedNotes reads it back.
 */
package com.valbetor.invoicecenter.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbetor.baselibrary.data.protocol.NoteInfo
import com.valbetor.invoicecenter.R

class NoteListAdapter : BaseQuickAdapter<NoteInfo, BaseViewHolder>(R.layout.item_note) {
    override fun convert(helper: BaseViewHolder, item: NoteInfo) {
        var noteTextView = helper.itemView.findViewById<TextView>(R.id.tvNoteName)
        noteTextView.text = item.noteName

        var chkImageView = helper.itemView.findViewById<ImageView>(R.id.ivMark)
        chkImageView.setImageResource(if (item.isSelected) R.mipmap.check else R.mipmap.uncheck)
    }

    /**
     * Sets the flag on every item, then refreshes the whole list once so each visible mark is
     * redrawn; without the notify, rows on screen would keep their old marks.
     */
    fun setAllSelected(selected : Boolean) {
        for (note in data) {
            note.isSelected = selected
        }
        notifyDataSetChanged()
    }

    /**
     * Returns a new list in adapter order, empty when nothing is selected; its elements are the
     * same objects held in data.
     */
    fun getSelectedNotes() : MutableList<NoteInfo> {
        var noteList = mutableListOf<NoteInfo>()
        data.filter { it.isSelected }.forEach { noteList.add(it) }
        return noteList
    }
}
