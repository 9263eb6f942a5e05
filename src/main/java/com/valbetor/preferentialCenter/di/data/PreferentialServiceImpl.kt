/*
 * Implements PreferentialService by delegating each call to CouponRepository. It passes the
 * resulting BaseResp Observable through convert, which yields an Observable of the unwrapped
 * payload type.
 */
package com.valbetor.preferentialCenter.di.data

import com.valbetor.baselibrary.click.convert
import com.valbetor.preferentialCenter.data.protocol.CouponListRsp
import com.valbetor.preferentialCenter.data.protocol.CouponReq
import com.valbetor.preferentialCenter.repository.CouponRepository
import com.valbetor.preferentialCenter.service.PreferentialService
import rx.Observable
import javax.inject.Inject

class PreferentialServiceImpl : PreferentialService {

    /**
     * Reading this lateinit field before it has been set throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var preferentialRepository: CouponRepository

    /**
     * The mapping from runStatus to couponStatus and the fixed page size of 20 are applied in the
     * repository, not here.
     */
    override fun getCouponList(runStatus: String, pageNo: Int): Observable<CouponListRsp> {
        return preferentialRepository.getCouponList(runStatus, pageNo).convert()
    }

    override fun createCoupon(couponReq: CouponReq): Observable<String> {
        return preferentialRepository.createCoupon(couponReq).convert()
    }

    override fun invalidateCoupon(couponId: String): Observable<String> {
        return preferentialRepository.invalidateCoupon(couponId).convert()
    }

}
