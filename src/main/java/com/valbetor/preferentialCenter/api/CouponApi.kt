/*
 * Declares the Retrofit endpoints for listing, creating and invalidating coupons. Each call
 * returns an RxJava Observable of the server's BaseResp envelope, which CouponRepository obtains
 * through RetrofitFactory and the service layer then unwraps.
 */
package com.valbetor.preferentialCenter.api

import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.preferentialCenter.data.protocol.CouponListRsp
import com.valbetor.preferentialCenter.data.protocol.CouponReq
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface CouponApi {

    /**
     * Both status filters are nullable, and Retrofit leaves a null query value out of the URL.
     */
    @GET("public/service/coupon/list")
    fun getCouponList(@Query("couponStatus") couponStatus: String?,
                      @Query("runStatus") runStatus: String?,
                      @Query("pageSize") pageSize: Int,
                      @Query("pageNo") pageNo: Int): Observable<BaseResp<CouponListRsp>>

    @POST("public/service/coupon")
    fun createCoupon(@Body couponReq: CouponReq): Observable<BaseResp<String>>

    @PUT("public/service/coupon/invalid/{couponId}")
    fun invalidateCoupon(@Path("couponId") couponId: String): Observable<BaseResp<String>>

}
