/*
 * Lists the hung orders stored in the Room database and lets the user take one back. onViewCreated
 * builds the adapter first and only then calls loadData, so the adapter exists before any
 * HungOrderEvent can reload it. Tapping a row child fetches the full order bean, posts it on the
 * bus and re-reads the list. The bus subscription is released in both onDestroyView and onDestroy.
 */
package com.valbetor.goodscenter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.valbetor.baselibrary.base.ViewCacheFragment
import com.valbetor.baselibrary.room.RoomDbManager
import com.valbetor.baselibrary.utils.DataReportUtils
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.data.events.HungOrderEvent
import com.valbetor.goodscenter.ui.adapter.HungListAdapter
import kotlinx.android.synthetic.main.fragment_hung_list.*

class HungListFragment : ViewCacheFragment() {

    private lateinit var hungListAdapter: HungListAdapter

    // Any HungOrderEvent reloads the list from the database; the subscription is tied to this
    // fragment and released in onDestroyView.
    private fun observeHungOrderEvents(){
        Bus.observe<HungOrderEvent>()

            .subscribe{
                updateHungList()
            }
            .registerInBus(this)
    }
    private fun updateHungList() {
        val hungOrderBeans = RoomDbManager.INSTANCE.getHungOrderList()
        hungListAdapter.setNewData(hungOrderBeans.toList())
        // An empty result hides the RecyclerView entirely rather than showing an empty list.
        if (hungOrderBeans.isNullOrEmpty()) {
            rvHungList.visibility = View.GONE
        } else {
            rvHungList.visibility = View.VISIBLE
        }
    }

    fun loadData(){
        updateHungList()
        // The list is loaded once before subscribing, so events only need to cover later changes.
        observeHungOrderEvents()
    }

    fun setupRecyclerView() {
        hungListAdapter = HungListAdapter()
        rvHungList.layoutManager = LinearLayoutManager(activity)
        hungListAdapter.setOnItemChildClickListener { adapter, view, position ->
            DataReportUtils.getInstanceLazy().logEvent("Click_takeorder")
            // The adapter's row item is used as the key to fetch the full bean. After that bean is
            // sent, the list is re-read from the database.
            val bean = RoomDbManager.INSTANCE.getHungOrderBean(hungListAdapter.data[position])
            Bus.send(bean)
            updateHungList()
        }
        rvHungList.adapter = hungListAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_hung_list, container, false)
    }

    override fun onDestroy() {
        Bus.unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Unregistering here ends the subscription along with the view. A later onViewCreated
        // subscribes again through loadData.
        Bus.unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        DataReportUtils.getInstanceLazy().reportScreen(requireActivity(), "Scan_takegoods")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        loadData()
    }

}
