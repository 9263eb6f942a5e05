/*
 * Shows the NoteInfo list, matching the type InvoiceApi.getNoteList emits.
 */
package com.valbetor.invoicecenter.view

import com.valbetor.baselibrary.data.protocol.NoteInfo
import com.valbetor.baselibrary.mvp.view.BaseView

interface NoteListView : BaseView {

    fun showNoteList(noteList: List<NoteInfo>)
}
