/*
 * Builds a CouponApi service from the shared RetrofitFactory on every call and returns the raw
 * BaseResp Observables, filling in the defaults for the list query before the request is sent.
 */
package com.valbetor.preferentialCenter.repository

import com.valbetor.baselibrary.data.net.RetrofitFactory
import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.preferentialCenter.data.protocol.CouponListRsp
import com.valbetor.preferentialCenter.data.protocol.CouponReq
import com.valbetor.preferentialCenter.api.CouponApi
import rx.Observable

class CouponRepository {

    /**
     * pageSize is fixed at 20, and runStatus is also forwarded unchanged as its own query, so
     * callers never pass couponStatus because it is derived from runStatus.
     */
    fun getCouponList(runStatus: String, pageNo: Int): Observable<BaseResp<CouponListRsp>> {
        // Ended coupons are queried with the "invalid" coupon status, all others with "valid"
        return RetrofitFactory.instance.createService(CouponApi::class.java)
                .getCouponList(if (runStatus != "end") "valid" else "invalid",
                        runStatus, 20, pageNo)
    }

    fun createCoupon(couponReq: CouponReq): Observable<BaseResp<String>> {
        return RetrofitFactory.instance.createService(CouponApi::class.java).createCoupon(couponReq)
    }

    fun invalidateCoupon(couponId: String): Observable<BaseResp<String>> {
        return RetrofitFactory.instance.createService(CouponApi::class.java).invalidateCoupon(couponId)
    }

}
