/*
 * Shows every note loaded by the presenter and lets the user toggle them one by one or all at
 * once, then returns the chosen ones to the caller. Notes passed in under "KEY_NOTE2" are marked
 * by noteCode once the full list reaches showNoteList. Selection state lives in each NoteInfo's
 * isSelected flag, which the adapter reads back on save. Save returns result code 225 with the
 * list under "KEY_NOTE".
 */
package com.valbetor.invoicecenter.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.NoteInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.invoicecenter.R
import com.valbetor.invoicecenter.di.InvoiceComponentImpl
import com.valbetor.invoicecenter.di.InvoiceServiceModule
import com.valbetor.invoicecenter.inject.NotePresenter
import com.valbetor.invoicecenter.view.NoteListView
import com.valbetor.invoicecenter.ui.adapter.NoteListAdapter
import kotlinx.android.synthetic.main.activity_note_list.*
import java.io.Serializable

class NoteListActivity : BaseMvpActivity<NotePresenter>(), NoteListView {
    private lateinit var noteListAdapter: NoteListAdapter
    private val selectedNotes = mutableListOf<NoteInfo>()

    override fun getLayoutId(): Int = R.layout.activity_note_list

    override fun initParams() {
        InvoiceComponentImpl.create()
            .appComponent(activityComponent)
            .invoiceModule(InvoiceServiceModule())
            .build().inject(this)
        mPresenter.setView(this)
    }

    override fun initData() {
        mPresenter.loadNotes()
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)

        // The caller must supply this extra for the cast to succeed. These notes are kept only for
        // matching against the loaded list.
        selectedNotes.addAll(intent.getSerializableExtra("KEY_NOTE2") as List<NoteInfo>)
        rvNote.layoutManager = LinearLayoutManager(this)
        noteListAdapter = NoteListAdapter()

        noteListAdapter.setOnItemClickListener { _, _, position ->
            noteListAdapter.getItem(position)!!.isSelected = !noteListAdapter.getItem(position)!!.isSelected
            noteListAdapter.notifyDataSetChanged()
        }
        rvNote.adapter = noteListAdapter
        cbAll.setOnCheckedChangeListener { _, isChecked ->
            noteListAdapter.setAllSelected(isChecked)
        }
        btSave.setOnClick {
            val noteList = noteListAdapter.getSelectedNotes()
            val intent = intent
            // The launching intent is reused as the result data, so it still carries "KEY_NOTE2"
            // as well.
            intent.putExtra("KEY_NOTE", noteList as Serializable)
            setResult(225, intent)
            finish()
        }
    }

    override fun showNoteList(noteInfoList: List<NoteInfo>) {
        // Matching uses noteCode rather than object identity. Each code marks only its first
        // match, and preselected notes absent from the loaded list are dropped.
        if (selectedNotes.isNotEmpty()) {
            selectedNotes.forEach { n1 ->
                val n2 = noteInfoList.firstOrNull {
                    it.noteCode == n1.noteCode
                }
                n2?.isSelected = true
            }
        }
        noteListAdapter.setNewData(noteInfoList)
    }
}
