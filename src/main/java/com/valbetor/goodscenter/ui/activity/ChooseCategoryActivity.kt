/*
 * Lets the user pick a category from three cascading columns and returns the choice to the caller.
 * Top-level categories are requested in initData and land in column one through
 * showChooseCategories. Clicking an item in column one or two asks the presenter for that
 * category, and showChooseCategory puts its children into the next column. Which column receives a
 * reply depends on the shared level field at the moment the reply arrives. selectedCategory tracks
 * the last clicked item in any column, and the header's right button sends it back.
 */
package com.valbetor.goodscenter.ui.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.di.DaggerGoodsCenterComponent
import com.valbetor.goodscenter.module.GoodsServiceModule
import com.valbetor.goodscenter.data.protocol.ChooseCategoryBean
import com.valbetor.goodscenter.factories.CategoryPresenter
import com.valbetor.goodscenter.view.ChooseCategoryView
import com.valbetor.goodscenter.ui.adapter.ChooseCategoryAdapter
import kotlinx.android.synthetic.main.activity_category_list.*

class ChooseCategoryActivity : BaseMvpActivity<CategoryPresenter>(), ChooseCategoryView {

    // One adapter per column, ordered from the top level down to the third level.
    private lateinit var chooseCategoryAdapter1: ChooseCategoryAdapter
    private lateinit var chooseCategoryAdapter2: ChooseCategoryAdapter
    private lateinit var chooseCategoryAdapter3: ChooseCategoryAdapter

    // Holds the last item clicked in any column, so the user may confirm at the first or second
    // level without going deeper; it stays null until the first click.
    private var selectedCategory: ChooseCategoryBean? = null
    // Column (0..2) of the last clicked category
    private var level = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_category_list
    }

    override fun initParams() {
        DaggerGoodsCenterComponent.builder()
                .setAppComponent(activityComponent)
                .setModule(GoodsServiceModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    override fun initData() {
        presenter.loadChooseCategories()
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        rvCategoryOne.layoutManager = LinearLayoutManager(this)
        rvCategoryTwo.layoutManager = LinearLayoutManager(this)
        rvCategoryThree.layoutManager = LinearLayoutManager(this)
        chooseCategoryAdapter1 = ChooseCategoryAdapter()
        chooseCategoryAdapter2 = ChooseCategoryAdapter()
        chooseCategoryAdapter3 = ChooseCategoryAdapter()
        chooseCategoryAdapter1.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                level = 0
                // Columns two and three are emptied until the reply arrives, so no deeper item
                // can be clicked while this request is pending.
                chooseCategoryAdapter2.setCategories(null)
                chooseCategoryAdapter3.setCategories(null)
                chooseCategoryAdapter1.setSelectedPosition(position)
                presenter.loadChooseCategory(chooseCategoryAdapter1.selectedCategoryId)
                selectedCategory = chooseCategoryAdapter1.getItem(position)
            }
        }
        chooseCategoryAdapter2.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                level = 1
                // Column three keeps its old items until the reply for this click replaces them.
                chooseCategoryAdapter2.setSelectedPosition(position)
                presenter.loadChooseCategory(chooseCategoryAdapter2.selectedCategoryId)
                selectedCategory = chooseCategoryAdapter2.getItem(position)
            }
        }
        chooseCategoryAdapter3.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                level = 2
                // The deepest column loads nothing further; a click here only records the
                // selection.
                chooseCategoryAdapter3.setSelectedPosition(position)
                selectedCategory = chooseCategoryAdapter3.getItem(position)
            }
        }
        rvCategoryOne.adapter = chooseCategoryAdapter1
        rvCategoryTwo.adapter = chooseCategoryAdapter2
        rvCategoryThree.adapter = chooseCategoryAdapter3
        headerBar.setRightOnclick(object : HeaderBar.OnRightClickListener {
            override fun onClick() {
                // With nothing picked yet, the button does nothing and the screen stays open.
                val category = selectedCategory ?: return
                val intent = Intent().apply {
                    putExtra("KEY_CHOOSED_CATEGORY", category)
                }
                // The caller receives the chosen category under KEY_CHOOSED_CATEGORY with result
                // code 212.
                setResult(212, intent)
                finish()
            }
        })
    }

    override fun showChooseCategories(categoryList: List<ChooseCategoryBean>) {
        chooseCategoryAdapter1.setCategories(categoryList)
    }

    override fun showChooseCategory(chooseCategoryBean: ChooseCategoryBean) {
        // For example, after a click in column two level is 1, so the reply's children fill column
        // three while columns one and two stay as they are; a reply that arrives while level is 2
        // is ignored.
        if (level == 0) {
            chooseCategoryAdapter2.setCategories(chooseCategoryBean.children)
            // Column three is cleared again here, since a new top-level choice makes any
            // third-level list stale.
            chooseCategoryAdapter3.setCategories(null)
        } else if (level == 1) {
            chooseCategoryAdapter3.setCategories(chooseCategoryBean.children)
        }
    }

}
