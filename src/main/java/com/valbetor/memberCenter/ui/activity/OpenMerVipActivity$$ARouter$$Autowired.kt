/*
 * Copies the KEY_IS_CONTINUE boolean extra from the launching intent into
 * OpenMerVipActivity.isContinue when ARouter injects into that activity.
 */
package com.valbetor.memberCenter.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `OpenMerVipActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as OpenMerVipActivity
    // The field's current value is the fallback, so a missing extra leaves isContinue as it was,
    // false by default.
    substitute.isContinue = substitute.intent.getBooleanExtra("KEY_IS_CONTINUE", substitute.isContinue) 
  }
  
}
