/*
 * Holds an injected MemberService and adds no methods of its own to BasePresenter<MemberBaseView>.
 */
package com.valbetor.memberCenter.injection

import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.memberCenter.contract.MemberBaseView
import com.valbetor.memberCenter.service.MemberService
import javax.inject.Inject

/**
 * @主要功能: 开通门店会员
 */
class OpenMerVipPresenter: BasePresenter<MemberBaseView>() {
    @Inject
    lateinit var memberService: MemberService

}
