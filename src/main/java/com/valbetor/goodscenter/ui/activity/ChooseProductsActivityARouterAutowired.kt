/*
 * Copies route extras from the target activity's intent onto its @Autowired fields, converting
 * each one by its type. proList needs the SerializationService looked up from ARouter to parse its
 * string extra into List<ProductInfo>. Without that service the field is left as it was and an
 * error is logged.
 */
package com.valbetor.goodscenter.ui.activity

import android.util.Log
import com.alibaba.android.arouter.facade.model.TypeWrapper
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.valbetor.baselibrary.data.protocol.ProductInfo

// Injects the @Autowired route extras into ChooseProductsActivity
class `ChooseProductsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        // The service is looked up again on every inject call.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException for any other target type.
        val substitute = target as ChooseProductsActivity
        val serializationService = this.serializationService
        if (serializationService != null) {
            // The anonymous TypeWrapper subclass keeps the generic type List<ProductInfo>
            // available at runtime, so the parser knows the element type.
            substitute.proList = serializationService.parseObject(substitute.intent.getStringExtra("KEY_CART_LIST"), object : TypeWrapper<List<ProductInfo>>() {}.type)
        } else {
            Log.e("ARouter::", "You want automatic inject the field 'proList' in class 'ChooseProductsActivity' , then you should implement 'SerializationService' to support object auto inject!")
        }

        // When KEY_FOR_SHOW or KEY_PRO_IDS is absent, the field's current value is kept as the default.
        substitute.forShow = substitute.intent.getBooleanExtra("KEY_FOR_SHOW", substitute.forShow)
        substitute.productIds = substitute.intent.getStringExtra("KEY_PRO_IDS") ?: substitute.productIds
    }
}
