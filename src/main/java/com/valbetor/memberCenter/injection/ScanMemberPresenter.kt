/*
 * Holds an injected MemberService and adds no methods of its own to BasePresenter<PlainBaseView>.
 */
package com.valbetor.memberCenter.injection

import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.memberCenter.contract.PlainBaseView
import com.valbetor.memberCenter.service.MemberService
import javax.inject.Inject

/**
 * @主要功能: 会员管理扫码presenter
 */
class ScanMemberPresenter :BasePresenter<PlainBaseView>(){
    @Inject
    lateinit var memberService: MemberService
}
