/*
 * Loads the note list with no parameters and shows it on NoteListView. It sends nothing when
 * checkNetworkAndRefresh returns false. invoiceService must have been injected before loadNotes is
 * called.
 */
package com.valbetor.invoicecenter.inject

import com.valbetor.baselibrary.click.executeWithLifecycle
import com.valbetor.baselibrary.data.protocol.NoteInfo
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.invoicecenter.api2.InvoiceApi
import com.valbetor.invoicecenter.view.NoteListView
import javax.inject.Inject

class NotePresenter : BasePresenter<NoteListView>() {
    @Inject
    lateinit var invoiceService: InvoiceApi

    fun loadNotes() {
        if (!checkNetworkAndRefresh()) return
        executeWithLifecycle(invoiceService.getNoteList(),
            object : ViewSubscriber<List<NoteInfo>>(view) {
                override fun onNext(t: List<NoteInfo>) {
                    super.onNext(t)
                    // Whatever list the service delivers, including an empty one, is passed to the
                    // view unchanged.
                    view.showNoteList(t)
                }
            }, lifecycleProvider)
    }
}
