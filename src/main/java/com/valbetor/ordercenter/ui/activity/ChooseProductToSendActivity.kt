/*
 * Lets the user pick which not-yet-sent products of an order to send, then hands them to
 * SendProductsActivity. onCreate builds the adapter and list first, then calls initData. initData
 * reads the cart list and buyer from the intent extras, shows the filtered items and wires the
 * Next button. Tapping a row flips that product's isSelected flag, and the adapter's selected
 * goods become the payload for the next screen. The screen closes itself when a SendSuccessEvent
 * arrives on the bus.
 */
package com.valbetor.ordercenter.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.OrderBuyerVo
import com.valbetor.baselibrary.data.protocol.ProductInOrderInfo
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.ordercenter.R
import com.valbetor.ordercenter.data.events.SendSuccessEvent
import com.valbetor.ordercenter.ui.adapter.ChooseGoodsToSendAdapter
import kotlinx.android.synthetic.main.activity_choose_product_to_send.*
import org.jetbrains.anko.internals.AnkoInternals

class ChooseProductToSendActivity : BaseActivity() {

    private lateinit var orderBuyer: OrderBuyerVo
    /**
     * Holds the full cart list from the intent; the adapter receives only a filtered list built
     * from it, not this list itself.
     */
    private val cartList = mutableListOf<ProductInOrderInfo>()
    private lateinit var chooseGoodsToSendAdapter: ChooseGoodsToSendAdapter

    fun initData() {
        cartList.addAll(intent.getSerializableExtra("KEY_CART_LIST") as List<ProductInOrderInfo>)
        orderBuyer = intent.getSerializableExtra("KEY_BUYER") as OrderBuyerVo

        // Items with any sendStatus other than "unsend" are dropped, so a cart of three products
        // where one has another status shows two rows.
        chooseGoodsToSendAdapter.setNewData(cartList.filter { it.sendStatus == "unsend" })

        btNext.setOnClick {
            // Next only shows a toast until at least one product is selected.
            if (chooseGoodsToSendAdapter.getSelectedGoods().isEmpty()) {
                Toast.makeText(
                    this@ChooseProductToSendActivity,
                    getString(R.string.pls_choose_product_to_send),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClick
            }
            AnkoInternals.internalStartActivity(
                this@ChooseProductToSendActivity,
                SendProductsActivity::class.java,
                arrayOf(Pair("KEY_CART_LIST", chooseGoodsToSendAdapter.getSelectedGoods()), Pair("KEY_BUYER", orderBuyer))
            )
        }

        // 关闭
        Bus.observe<SendSuccessEvent>().subscribe {
            finish()
        }.registerInBus(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_product_to_send)
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        // The adapter is created here, before initData runs, because initData writes into this
        // lateinit adapter.
        chooseGoodsToSendAdapter = ChooseGoodsToSendAdapter()
        chooseGoodsToSendAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val product = chooseGoodsToSendAdapter.getItem(position)!!
                product.isSelected = !chooseGoodsToSendAdapter.getItem(position)!!.isSelected
                chooseGoodsToSendAdapter.notifyDataSetChanged()
            }
        })
        rvProducts.layoutManager = LinearLayoutManager(this)
        rvProducts.adapter = chooseGoodsToSendAdapter
        initData()
    }

    override fun onDestroy() {
        Bus.unregister(this)
        super.onDestroy()
    }

}
