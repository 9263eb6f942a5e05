/*
 * Shows a cart handed over by the caller, lets the user change quantities, clear it or go on to
 * order confirmation, and returns the edited cart when the screen closes. Every quantity change in
 * CartProductListAdapter calls back into updateTotal. The same cartList feeds the adapter, the
 * total, the order route and the returned result, so every edit has to go through it.
 */
package com.valbetor.goodscenter.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.ProductInfo
import com.valbetor.baselibrary.ui.activity.BaseMvpActivity
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.goodscenter.R
import com.valbetor.goodscenter.di.DaggerGoodsCenterComponent
import com.valbetor.goodscenter.module.GoodsServiceModule
import com.valbetor.goodscenter.factories.TempleProductPresenter
import com.valbetor.goodscenter.view.GoodsView
import com.valbetor.goodscenter.ui.adapter.CartProductListAdapter
import kotlinx.android.synthetic.main.activity_cart.*
import java.io.Serializable

@Route(path = "/goodsCenter/carts")
class CartActivity : BaseMvpActivity<TempleProductPresenter>(), GoodsView {

    /**
     * Items leave this list only when their selectNum reaches zero or when the whole cart is
     * cleared.
     */
    private val cartList = mutableListOf<ProductInfo>()
    private lateinit var cartProductListAdapter: CartProductListAdapter

    override fun getLayoutId(): Int = R.layout.activity_cart

    override fun initParams() {
        DaggerGoodsCenterComponent.builder()
                .setAppComponent(activityComponent)
                .setModule(GoodsServiceModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun initView() {
        ImmersionBar.setTitleBar(this, headerBar)
        // The caller must supply KEY_CART_LIST; if the extra is missing, this cast of null to a
        // non-null List throws while the screen opens.
        val carts = intent.getSerializableExtra("KEY_CART_LIST") as List<ProductInfo>
        cartList.addAll(carts)
        cartProductListAdapter = CartProductListAdapter()
        cartProductListAdapter.setOnModifyProductListener(object : CartProductListAdapter.CartModifyListener {
            override fun onProductModified(productInfo: ProductInfo) {
                // A product at zero quantity is dropped and the list redrawn; the total is
                // recomputed after every change, not only after removals.
                if (productInfo.selectNum == 0) {
                    cartList.remove(productInfo)
                    cartProductListAdapter.notifyDataSetChanged()
                }
                updateTotal()
            }
        })
        rvCart.layoutManager = LinearLayoutManager(this)
        rvCart.adapter = cartProductListAdapter
        cartProductListAdapter.setNewData(cartList)
        updateTotal()
        headerBar.setRightOnclick(object : HeaderBar.OnRightClickListener {
            override fun onClick() {
                val builder = SimpleDialog.Builder(this@CartActivity, 2)
                builder.setMsg(getString(R.string.sure_clear_null))
                builder.setConfirmListener(object : SimpleDialog.OnConfirmListener {
                    override fun onConfirm(inputStr: String) {
                        // Going back right after clearing makes onBackPressed hand the caller an
                        // empty list.
                        cartList.clear()
                        cartProductListAdapter.notifyDataSetChanged()
                        updateTotal()
                        onBackPressed()
                    }
                })
                builder.build().show()
            }
        })
        btPlaceOrder.setOnClick {
            // An empty cart only shows a toast; otherwise the current list goes to order
            // confirmation under the same key this screen reads.
            if (cartList.size == 0) {
                Toast.makeText(this, getString(R.string.carts_is_null), Toast.LENGTH_SHORT).show()
                return@setOnClick
            }
            ARouter.getInstance().build("/orderCenter/confirmOrder")
                    .withObject("KEY_CART_LIST", cartList)
                    .navigation()
        }
    }

    /**
     * 计算购物车金额
     */
    fun updateTotal() {
        // Sums quantity times unit price, e.g. two of an item at 150 and one at 80 give 2*150 +
        // 1*80 = 380; an empty cart gives 0 and the list is hidden below.
        val total = cartList.map { (it.selectNum * it.storePrice) }.sum()
        tvOrderAmount.text = formatNtdRounded(total)
        if (cartList.isEmpty()) {
            rvCart.visibility = View.GONE
        } else {
            rvCart.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        // mutableListOf builds a java.util.ArrayList, which is Serializable, so this cast holds;
        // the caller reads the list back under KEY_CART_LIST2 with result code 217.
        val listSerializable = cartList as Serializable
        intent.putExtra("KEY_CART_LIST2", listSerializable)
        setResult(217, intent)
        super.onBackPressed()
        finish()
    }

}
