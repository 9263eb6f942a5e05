/*
 * Fills ConfirmOrderActivity.cartGoodsList from its launching Intent: the KEY_CART_LIST string
 * extra is parsed into List<ProductInfo> by the SerializationService that ARouter provides, and
 * TypeWrapper keeps the generic element type.
 */
package com.valbetor.ordercenter.ui.activity

import android.util.Log

import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.valbetor.baselibrary.data.protocol.ProductInfo

class `ConfirmOrderActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        val substitute = target as ConfirmOrderActivity
        val t = substitute.intent

        // Without a service, only an error is logged and the field keeps its current value.
        substitute.cartGoodsList = if (null != serializationService) {
            serializationService!!.parseObject<List<ProductInfo>>(t.getStringExtra("KEY_CART_LIST"), object : TypeWrapper<List<ProductInfo>>() {

            }.type)
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'cartGoodsList' in class 'ConfirmOrderActivity' , then you should implement 'SerializationService' to support object auto inject!")
            substitute.cartGoodsList
        }
    }
}
