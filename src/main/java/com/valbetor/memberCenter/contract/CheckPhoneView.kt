/*
 * Single callback that receives the CheckPhoneInfo produced by a phone check.
 */
package com.valbetor.memberCenter.contract

import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.memberCenter.data.protocol.CheckPhoneInfo

interface CheckPhoneView:BaseView {
    fun showCheckPhone(checkPhoneInfo: CheckPhoneInfo)
}
