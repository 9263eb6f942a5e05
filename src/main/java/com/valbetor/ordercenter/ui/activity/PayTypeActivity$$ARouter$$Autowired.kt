/*
 * Copies the launching intent's KEY_ORDERNUM extra into PayTypeActivity.orderNum when ARouter
 * injects the activity, and keeps the field's current value when the extra is absent.
 */
package com.valbetor.ordercenter.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PayTypeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject receives any other target type.
        val substitute = target as PayTypeActivity
        
        // 注入orderNum参数
        substitute.orderNum = substitute.intent.getStringExtra("KEY_ORDERNUM") ?: substitute.orderNum
    }
}
