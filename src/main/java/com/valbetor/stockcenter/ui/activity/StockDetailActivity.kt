/*
 * Shows the stock detail of one product. onCreate sets the layout and applies the immersive status
 * bar with the header bar as its title bar. bindProductDetail then reads the
 * ProductStockDetailInfo extra and fills the image and text views from it.
 */
package com.valbetor.stockcenter.ui.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.baselibrary.utils.ImageLoader
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.stockcenter.R
import com.valbetor.stockcenter.data.protocol.ProductStockDetailInfo

class StockDetailActivity : BaseActivity() {

    private var productDetail: ProductStockDetailInfo? = null

    fun bindProductDetail(){
        // The extra is put under the same "KEY_PRODUCT" key by
        // StockQueryActivity.showProductDetail.
        productDetail = intent.getSerializableExtra("KEY_PRODUCT") as ProductStockDetailInfo
        if (productDetail!=null){
            ImageLoader.loadIfNotNull(this,productDetail!!.goodsLogo, findViewById<ImageView>(R.id.ivGoodImg))
            findViewById<TextView>(R.id.tvGoodName).text = productDetail!!.productName
            findViewById<TextView>(R.id.tvGoodSpec).text = getString(R.string.spec_m) + productDetail!!.attrName
            findViewById<TextView>(R.id.tvGoodCategory).text = getString(R.string.catory_m) + productDetail!!.categoryName
            findViewById<TextView>(R.id.tvGoodCode).text = getString(R.string.barcode_str2) + productDetail!!.productCode
            // Shows the count followed directly by the unit, with no unit when unitName is null;
            // for example, 12 with "box" gives "12box".
            findViewById<TextView>(R.id.tvTotalStock).text = "${productDetail!!.stockNum}${productDetail!!.unitName?:""}"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_detail)
        //实现沉浸式效果
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, findViewById<HeaderBar>(R.id.headerBar))
        // Runs after setContentView, because it looks up views that exist only once the layout is
        // set.
        bindProductDetail()
    }
}
