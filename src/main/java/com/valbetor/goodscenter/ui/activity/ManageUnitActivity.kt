/*
 * Shows a list of units that the user can add to, rename, delete and reorder by dragging, or, in
 * select mode, pick one unit from to return it to the calling screen. Dagger injects the presenter
 * in initParams, initView builds the list and wires every handler, and initData asks the presenter
 * to load units, which come back through showUnits. Each add, rename, delete or reorder goes to
 * the presenter, and the showSaving, hideSaving and showUnitEmpty callbacks each start a fresh
 * load, so the list is rebuilt after changes. The unitInfo field carries the row tapped in the
 * list to the later rename or delete dialog, so it must be set before the action sheet opens.
 */
package com.valbetor.goodscenter.ui.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.AddBrandDialog
import com.valbetor.baselibrary.widgets.CustomDividerDecoration
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.baselibrary.widgets.adapter.DragItemCallback
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.data.protocol.UnitInfo
import com.valbetor.goodscenter.data.protocol.UnitReq
import com.valbetor.goodscenter.di.DaggerGoodsCenterComponent
import com.valbetor.goodscenter.module.GoodsServiceModule
import com.valbetor.goodscenter.factories.UnitPresenter
import com.valbetor.goodscenter.view.UnitView
import com.valbetor.goodscenter.ui.adapter.ManageUnitAdapter
import kotlinx.android.synthetic.main.activity_manage_shop.*

/**
 * 单位管理页面
 */
@Route(path = "/goodsCenter3/unit")
class ManageUnitActivity : BaseMvpActivity<UnitPresenter>(), UnitView {
    private lateinit var manageUnitAdapter: ManageUnitAdapter
    //当前正在操作的UnitInfo
    private lateinit var unitInfo: UnitInfo
    //是否为选择模式
    private var isSelectMode = false

    // Injection has to run before mPresenter is touched, and the view is then attached so that
    // presenter results reach this activity.
    override fun initParams() {
        DaggerGoodsCenterComponent.builder().setAppComponent(activityComponent).setModule(GoodsServiceModule()).build().inject(this)

        mPresenter.mView = this
    }

    override fun getLayoutId(): Int = R.layout.activity_manage_shop

    // Gives a short haptic pulse when a drag starts: a 200 ms one-shot at amplitude 100 (on the
    // platform's 1 to 255 scale) on API 26 and later, and a plain 200 ms vibration on older
    // releases.
    private fun vibrate() {
        val vibrator: Vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, 100))
        } else {
            vibrator.vibrate(200)
        }
    }
    override fun initData() {
        mPresenter.loadUnits()
    }

    override fun initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .titleBar(headerBar)
                .init()

        headerBar.setTitle(getString(R.string.manage_unit))
        btAddInfo.text = getString(R.string.add_unit)

        // The extra defaults to false, so a launch without it opens the screen in management mode.
        isSelectMode = intent.getBooleanExtra("KEY_For_SELECT", false)

        manageUnitAdapter = ManageUnitAdapter(isSelectMode)
        rvInfoList.layoutManager = LinearLayoutManager(this@ManageUnitActivity)
        rvInfoList.adapter = manageUnitAdapter
        val decoration = CustomDividerDecoration(this, LinearLayoutManager.VERTICAL, false)
        val drawable: Drawable = ContextCompat.getDrawable(this, R.drawable.custom_divider)!!
        decoration.setDrawable(drawable)
        rvInfoList.addItemDecoration(decoration)
        manageUnitAdapter.setEmptyView(R.layout.layout_empty_for_units, rvInfoList)
        // A click on a row's child view records that row in unitInfo, because the dialogs opened
        // from the action sheet read it later.
        manageUnitAdapter.setOnItemChildClickListener { adapter, view, position ->
            unitInfo = manageUnitAdapter.getItem(position)!!
            showUnitActionSheet(position)

        }

        btAddInfo.setOnClick {
            val builder = AddBrandDialog.Builder(mContext = this@ManageUnitActivity)
            builder.setTitle(getString(R.string.add_unit))
            builder.setHint(getString(R.string.input_added_unit_name))
            builder.setClickListener(object : AddBrandDialog.BrandConfirmListener {
                override fun onConfirm(inputStr: String) {
                    mPresenter.addUnit(UnitReq("", inputStr, 0))
                }

            })
            builder.build().show()
        }

        // In select mode the bottom add button is hidden and adding moves to the header's right
        // action, while a tap on a row returns that unit.
        if (isSelectMode) {
            headerBar.setTitle(getString(R.string.choose_unit1))
            btAddInfo.visibility = View.GONE
            //item单击回调
            manageUnitAdapter.setOnItemClickListener { adapter, view, position ->
                val intent = Intent()
                intent.putExtra("KEY_CHOOSED_UNIT", manageUnitAdapter.getItem(position))
                // The caller receives the chosen unit under KEY_CHOOSED_UNIT and must check for
                // result code 214.
                setResult(214, intent)
                finish()
            }
            headerBar.setRight(getString(R.string.add_unit), object : HeaderBar.OnRightClickListener {
                override fun onClick() {
                    val builder = SimpleDialog.Builder(mContext = this@ManageUnitActivity, type = 1)
                    builder.setHint(getString(R.string.input_added_unit_name))
                    builder.setConfirmListener(object : SimpleDialog.OnConfirmListener {
                        override fun onConfirm(inputStr: String) {
                            mPresenter.addUnit(UnitReq("", inputStr, 0))
                        }
                    })
                    builder.build().show()
                }

            })
        } else {
            //设置拖拽的回调
            val callback = DragItemCallback(manageUnitAdapter, true, object : DragItemCallback.OnItemDragListener {
                // When a dragged row is released, only the unit now at the drop position is saved,
                // with order position + 1. For example, a unit dropped at index 0 is saved with
                // order 1.
                override fun onItemCleared(position: Int) {
                    manageUnitAdapter.getItem(position)?.let {
                        mPresenter.updateUnit(it.unitId, UnitReq(it.unitId, it.unitName, position + 1))
                    }
                }
            })
            //设置itemTouchHelper
            val itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper.attachToRecyclerView(rvInfoList)
            //设置长按事件回调，开启拖拽
            manageUnitAdapter.setOnItemLongClickListener { adapter, view, position ->
                if (manageUnitAdapter.itemCount > 1) {
                    if (position >= 0 && position < manageUnitAdapter.itemCount) {
                        // The pressed row's own view holder is handed to the touch helper, which
                        // drags only a child of the list.
                        rvInfoList.findViewHolderForAdapterPosition(position)?.let{
                            vibrate()
                            itemTouchHelper.startDrag(it)
                        }
                    }
                }
                // The listener returns false in every case, including when a drag has started.
                false
            }
        }
    }

    // Both showSaving and hideSaving reload the list, so it refreshes before and after a save.
    override fun showSaving() {
        mPresenter.loadUnits()
    }

    override fun hideSaving() {
        mPresenter.loadUnits()
    }

    // Replaces the whole data set. With an empty list, the adapter shows the empty layout set in
    // initView.
    override fun showUnits(unitList: List<UnitInfo>) {
        manageUnitAdapter.setNewData(unitList)
    }

    // A report of no units also asks the presenter to load again, rather than clearing the list
    // here.
    override fun showUnitEmpty() {
        mPresenter.loadUnits()
    }

    // Action indexes follow the order of the array: 0 is rename and 1 is delete. The cancel button
    // is not part of that array.
    private fun showUnitActionSheet(position: Int) {
        val actionSheet = AlertView(null, null, getString(R.string.cancel), null, arrayOf(getString(R.string.rename), getString(R.string.delete_unit)), this, AlertView.Style.ActionSheet, OnItemClickListener { o, action ->
            when (action) {
                0 -> {//重命名
                    var builder = SimpleDialog.Builder(mContext = this@ManageUnitActivity, type = 1)
                    builder.setHint(getString(R.string.rename_unit_name))
                    builder.setConfirmListener(object : SimpleDialog.OnConfirmListener {
                        override fun onConfirm(inputStr: String) {
                            // A rename keeps the row's place by sending position + 1 as the order.
                            // For example, the row at index 2 is saved with order 3.
                            mPresenter.updateUnit(unitInfo.unitId, UnitReq(unitInfo.unitId, inputStr, position + 1))
                        }
                    })
                    builder.build().show()
                }
                1 -> {//删除
                    var builder = SimpleDialog.Builder(mContext = this@ManageUnitActivity, type = 2)
                    builder.setMsg(getString(R.string.sure_delete_unit))
                    builder.setConfirmListener(object : SimpleDialog.OnConfirmListener {
                        override fun onConfirm(inputStr: String) {
                            // The delete uses the unit stored when the row was clicked, and this
                            // type-2 dialog's input string is ignored.
                            mPresenter.deleteUnit(unitInfo.unitId)
                        }
                    })
                    builder.build().show()
                }
            }
        })
        actionSheet.show()
    }
}
