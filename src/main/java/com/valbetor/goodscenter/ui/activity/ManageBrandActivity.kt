/*
 * Shows the brand list from the presenter and lets the user add, rename, delete and drag-reorder
 * brands. When started with the KEY_For_SELECT extra set to true, it instead lets the user pick
 * one brand and return it to the caller. The presenter is injected and bound to this view in
 * initParams, initData asks it to load, and initView sets up the adapter that showBrands later
 * fills. After every add, update or delete the full list is reloaded, so the adapter shows the
 * presenter's latest data rather than local edits.
 */
package com.valbetor.goodscenter.ui.activity

import android.content.Intent
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.alertview.AlertView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.AddBrandDialog
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.CustomDividerDecoration
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.baselibrary.widgets.adapter.DragItemCallback
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.di.DaggerGoodsCenterComponent
import com.valbetor.goodscenter.factories.BrandPresenter
import com.valbetor.goodscenter.module.GoodsServiceModule
import com.valbetor.goodscenter.view.BrandView
import com.valbetor.goodscenter.data.protocol.BrandInfo
import com.valbetor.goodscenter.data.protocol.BrandReq
import com.valbetor.goodscenter.ui.adapter.ManageBrandAdapter
import kotlinx.android.synthetic.main.activity_manage_shop.*

/**
 * 品牌管理和品牌选择
 */
@Route(path = "/goodsCenter2/brand")
class ManageBrandActivity:BaseMvpActivity<BrandPresenter>(),BrandView {

    /**
     * 当前是否为选择模式
     */
    private var chooseMode = false
    private lateinit var manageBrandAdapter: ManageBrandAdapter
    // Set by the item child click just before the action sheet opens, then read later by the
    // rename and delete confirm handlers; it stays uninitialised until some item child is clicked.
    private lateinit var brandInfo: BrandInfo

    override fun getLayoutId(): Int = R.layout.activity_manage_shop

    override fun initParams() {
        // Injection has to happen before presenter.setView, because the presenter field is filled
        // by inject.
        DaggerGoodsCenterComponent.builder().setAppComponent(activityComponent).setModule(
            GoodsServiceModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun initData() {
        presenter.loadBrands()
    }

    override fun initView() {
        ImmersionBar.setTitleBar(this,headerBar)
        // The extra defaults to false, so callers that omit it get management mode.
        chooseMode = intent.getBooleanExtra("KEY_For_SELECT",false)
        headerBar.setTitle(getString(R.string.manage_brand))
        btAddInfo.text = getString(R.string.add_brand)
        // The mode is passed as a Boolean value at construction, so reassigning chooseMode
        // afterwards would not reach the adapter.
        manageBrandAdapter = ManageBrandAdapter(chooseMode)
        rvInfoList.layoutManager = LinearLayoutManager(this)
        rvInfoList.adapter = manageBrandAdapter
        val decoration = CustomDividerDecoration(this, 1, false)
        val divider = ContextCompat.getDrawable(this, R.drawable.custom_divider)!!
        decoration.setDrawable(divider)
        rvInfoList.addItemDecoration(decoration)
        manageBrandAdapter.setEmptyView(R.layout.layout_empty_for_brand, rvInfoList)
        manageBrandAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener{_, _, position ->
            brandInfo = manageBrandAdapter.getItem(position)!!
            showItemActionDialog(position)
        }
        //添加品牌
        btAddInfo.setOnClick {
              val builder = AddBrandDialog.Builder(this@ManageBrandActivity)
              builder.setTitle(getString(R.string.add_new_brand_name))
              builder.setHint(getString(R.string.input_brand_name))
              builder.setClickListener(object :AddBrandDialog.BrandConfirmListener{
                  override fun onConfirm(inputStr: String) {
                      //添加品牌
                      presenter.addBrand(BrandReq("", inputStr, 0))
                  }
              })
              builder.build().show()
                }
        if (chooseMode){
            headerBar.setTitle(getString(R.string.choose_brand1))
            // In choose mode the bottom add button is hidden and the header's right button takes
            // over adding brands.
            btAddInfo.visibility = View.GONE
            //点击品牌选择之后带回数据
            manageBrandAdapter.setOnItemClickListener { _, _, position ->
                val intent = Intent()
                intent.putExtra("KEY_CHOOSED_BRAND",manageBrandAdapter.getItem(position))
                // The caller receives the chosen BrandInfo under KEY_CHOOSED_BRAND only with
                // result code 213, so it must check for that code.
                setResult(213,intent)
                finish()
            }
            headerBar.setRight(getString(R.string.add_brand),object :HeaderBar.OnRightClickListener{
                override fun onClick() {
                   val builder = SimpleDialog.Builder(this@ManageBrandActivity, type = 1)
                   builder.setHint(getString(R.string.input_added_brand_name))
                   builder.setConfirmListener(object :SimpleDialog.OnConfirmListener{
                       override fun onConfirm(inputStr: String) {
                             //添加品牌
                            presenter.addBrand(BrandReq("",inputStr,0))
                       }
                   })
                   builder.build().show()
                }

            })
        }else{
            /**
             * 拖拽效果的实现
             */
            val listener = object : DragItemCallback.OnItemDragListener {
                // When a drag ends, only the brand now at the dropped position is updated, with
                // sort value position + 1; for example, dropping at row 2 sends sort 3, and
                // onBrandUpdated then reloads.
                override fun onItemCleared(position: Int) {
                    val brandInfo = manageBrandAdapter.getItem(position)
                    brandInfo?.let { presenter.updateBrand(it.brandId,
                        BrandReq(it.brandId,it.brandName,position +1)) }
                }
            }
            //设置拖拽主要代码
            val callback = DragItemCallback(manageBrandAdapter, true, listener)
            val touchHelper = ItemTouchHelper(callback)
            touchHelper.attachToRecyclerView(rvInfoList)

            /**
             * 长按监听
             */
            manageBrandAdapter.onItemLongClickListener = BaseQuickAdapter.OnItemLongClickListener { adapter, _, position ->
                if (manageBrandAdapter.itemCount >1 && position>=0 && position < manageBrandAdapter.itemCount){
                    // A drag starts only when there are at least two items and the position is in
                    // range; if the row has no laid-out view holder, nothing happens.
                    val viewHolder = rvInfoList.findViewHolderForAdapterPosition(position)
                    viewHolder?.let {
                        triggerVibration()
                        touchHelper.startDrag(it)
                    }
                }
                // The long click is reported as not consumed.
                false
            }

        }
    }

    override fun onBrandAdded() {
        // Each of the three change callbacks reloads the whole list instead of patching it.
        presenter.loadBrands()
    }

    override fun onBrandUpdated() {
        presenter.loadBrands()
    }

    override fun onBrandDeleted() {
        presenter.loadBrands()
    }

    /**
     * 显示品牌列表
     */
    override fun showBrands(brandList: List<BrandInfo>) {
        // setNewData replaces the entire list, which is why changes are applied by reloading.
        manageBrandAdapter.setNewData(brandList)
    }

    /**
     * 品牌词条具体操作 重命名和删除
     */
    private fun showItemActionDialog(position:Int) {
        // Index 0 of the action sheet is rename and index 1 is delete; any other index matches
        // neither branch and does nothing.
        AlertView(null, null, getString(R.string.cancel), null, arrayOf(getString(R.string.rename), getString(R.string.delete_brand)),
            this, AlertView.Style.ActionSheet
        ) { any, pos ->
            when(pos){
                0 ->{
                    //修改品牌
                    val builder = SimpleDialog.Builder(this,type = 1)
                    builder.setHint(getString(R.string.rename_brand_name))
                    builder.setConfirmListener(object :SimpleDialog.OnConfirmListener{
                        override fun onConfirm(inputStr: String) {
                            // The rename keeps the brand's id and uses the same position + 1 sort
                            // scheme as dragging, so renaming the first row sends sort 1.
                            presenter.updateBrand(brandInfo.brandId,
                                BrandReq(brandInfo.brandId,inputStr,position +1))
                        }
                    })
                    builder.build().show()
                }

                1 ->{
                    //删除品牌
                    val builder = SimpleDialog.Builder(this, type = 2)
                    builder.setMsg(getString(R.string.sure_delete_brand))
                    builder.setConfirmListener(object :SimpleDialog.OnConfirmListener{
                        override fun onConfirm(inputStr: String) {
                            // Delete uses only the stored brand id; this type 2 dialog shows a
                            // message, and the inputStr parameter is ignored.
                            presenter.deleteBrand(brandInfo.brandId)
                        }
                    })
                    builder.build().show()
                }
            }
        }.show()
    }
    /**
     * 触发震动
     */
    private fun triggerVibration() {
        // Vibrating requires the VIBRATE permission at runtime.
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator

        // Android 8.0以上使用  VibrationEffect
        if (Build.VERSION.SDK_INT >= 26) {
            // 第一个参数是要震动的时长，第二个参数是震动的强度
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    200,
                    100
                )
            )
        } else {
            // Releases below API 26 have no amplitude control, so only the same 200 ms duration is
            // kept.
            vibrator.vibrate(200)
        }
    }
}
