/*
 * Service-layer contract whose Observables emit unwrapped payloads rather than BaseResp.
 * PreferentialModule binds it to PreferentialServiceImpl so that presenters can inject it.
 */
package com.valbetor.preferentialCenter.service

import com.valbetor.preferentialCenter.data.protocol.CouponListRsp
import com.valbetor.preferentialCenter.data.protocol.CouponReq
import rx.Observable

interface PreferentialService {

    fun getCouponList(runStatus: String, pageNo: Int): Observable<CouponListRsp>

    fun createCoupon(couponReq: CouponReq): Observable<String>

    fun invalidateCoupon(couponId: String): Observable<String>

}
