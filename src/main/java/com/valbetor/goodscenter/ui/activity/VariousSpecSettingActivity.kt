/*
 * Shows a list of spec entries in a RecyclerView below an immersive title bar. The list is built
 * locally when the screen is created: eight SpecInfo entries with the same name are handed to
 * VariousSpecSetAdapter, and nothing is loaded from elsewhere.
 */
package com.valbetor.goodscenter.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.data.protocol.SpecInfo
import com.valbetor.goodscenter.ui.adapter.VariousSpecSetAdapter
import kotlinx.android.synthetic.main.activity_various_spec_setting.*

class VariousSpecSettingActivity : BaseActivity() {

    private lateinit var specAdapter: VariousSpecSetAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_various_spec_setting)
        // The bar is kept in the inherited immersionBar field and initialised before setTitleBar
        // adjusts headerBar.
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        initSpecList()
    }

    private fun initSpecList() {
        specAdapter = VariousSpecSetAdapter()
        rvSpecs.layoutManager = LinearLayoutManager(this)
        val specList = arrayListOf<SpecInfo>()
        specList.add(SpecInfo("西红柿市长"))
        specList.add(SpecInfo("西红柿市长"))
        specList.add(SpecInfo("西红柿市长"))
        specList.add(SpecInfo("西红柿市长"))
        specList.add(SpecInfo("西红柿市长"))
        specList.add(SpecInfo("西红柿市长"))
        specList.add(SpecInfo("西红柿市长"))
        specList.add(SpecInfo("西红柿市长"))
        // The layout manager and adapter are attached before setNewData fills the list.
        rvSpecs.adapter = specAdapter
        specAdapter.setNewData(specList)
    }
}
