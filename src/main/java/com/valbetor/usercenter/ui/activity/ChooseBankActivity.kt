/*
 * Lets the user pick a bank from a list that the presenter loads, narrowing the list as they type,
 * and returns the tapped entry to the calling screen. initParams injects the presenter and binds
 * it to this view. initData wires the search box and requests loadBankList. showBankList keeps a
 * full copy in bankList and shows it. Tapping a row returns that row's item under
 * "KEY_CHOOSE_STAFF" with result code 228 and finishes.
 */
package com.valbetor.usercenter.ui.activity

import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.valbetor.usercenter.R
import com.valbetor.usercenter.di.UserCenterComponent
import com.valbetor.usercenter.di.module.UserServiceModule
import com.valbetor.usercenter.presenter.BankListPresenter
import com.valbetor.usercenter.data.protocol.BankInfo
import com.valbetor.usercenter.ui.adapter.ChooseBankAdapter
import com.valbetor.usercenter.view.BankListView
import kotlinx.android.synthetic.main.activity_choose_bank.*

class ChooseBankActivity : BaseMvpActivity<BankListPresenter>(), BankListView {

    // The full unfiltered list from the last showBankList call. Every search filters this list. It
    // stays empty until the presenter responds, so typing before then shows nothing.
    private val bankList: MutableList<BankInfo> = mutableListOf()

    private lateinit var chooseBankAdapter: ChooseBankAdapter

    // Keeps the banks whose bankName contains s as a case-sensitive substring. For example, "Bank"
    // matches "City Bank" but not "city bank". The matches go into a fresh ArrayList, so the
    // adapter receives a list separate from bankList.
    private fun filterBanks(s: String) {
        val baseResult = bankList.filter { it ->
            it.bankName.contains(s)
        }
        val chooseResult = ArrayList(baseResult)
        chooseBankAdapter.setNewData(chooseResult)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_bank
    }

    override fun initParams() {
        UserCenterComponent.builder().appComponent(activityComponent).userModule(UserServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun initData() {
        etSearch.addTextChangedListener(object : NoOpTextWatcher() {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (sequence != null && sequence.isNotEmpty()) {
                    filterBanks(sequence.toString())
                }
                // An empty query shows the full list again
                if (sequence == null || sequence.isEmpty()) {
                    chooseBankAdapter.setNewData(bankList)
                }
            }
        })
        presenter.loadBankList()
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        chooseBankAdapter = ChooseBankAdapter()
        rvBanks.layoutManager = LinearLayoutManager(this)
        rvBanks.adapter = chooseBankAdapter
        chooseBankAdapter.setOnItemClickListener { adapter, view, position ->
            val data = Intent()
            data.putExtra("KEY_CHOOSE_STAFF", chooseBankAdapter.getItem(position))
            this@ChooseBankActivity.setResult(228, data)
            this@ChooseBankActivity.finish()
        }
    }

    override fun showBankList(bankList: List<BankInfo>) {
        // The list is copied here so that later searches work from the full result rather than
        // from whatever the adapter currently shows.
        this.bankList.clear()
        this.bankList.addAll(bankList)
        chooseBankAdapter.setNewData(bankList)
    }
}
