/*
 * Declares the member-center HTTP endpoints for Retrofit, which builds the implementation at
 * runtime; MemberRepository obtains it for each call and hands back the results. Every method
 * returns an RxJava 1 Observable of BaseResp wrapping the payload, so a request runs only when
 * that Observable is subscribed. Relative paths resolve against the Retrofit instance's base URL,
 * while the package endpoints at the end carry absolute URLs and therefore reach their own hosts
 * whatever that base is. Several paths serve more than one method, told apart only by which query
 * parameters are sent.
 */
package com.valbetor.memberCenter.api

import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.baselibrary.data.protocol.MemberGradeInfo
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.memberCenter.data.protocol.CheckPhoneInfo
import com.valbetor.memberCenter.data.protocol.CommitMainPackageReq
import com.valbetor.memberCenter.data.protocol.IntegralRuleInfo
import com.valbetor.memberCenter.data.protocol.MainPackageInnerInfo
import com.valbetor.memberCenter.data.protocol.MemberListInfo
import com.valbetor.memberCenter.data.protocol.MemberPhoneCodeReq
import com.valbetor.memberCenter.data.protocol.MemberReq
import com.valbetor.memberCenter.data.protocol.OrderConsumeRecordData
import com.valbetor.memberCenter.data.protocol.PackageOrderListReq
import com.valbetor.memberCenter.data.protocol.RechargeRecordData
import com.valbetor.memberCenter.data.protocol.UpdateMemberGradeReq
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Query parameters are all non-null Kotlin types, so each listed one is always sent; an empty
 * string goes out as an empty value rather than being dropped.
 */
interface MemberApi {

    /**
     * Request bodies are serialized by whatever converter the Retrofit instance was built with.
     */
    @POST("public/service/member")
    fun createMember(@Body memberReq: MemberReq): Observable<BaseResp<MemberInfo>>

    //修改积分规则的参数
    @PUT("public/service/member/integral/rule")
    fun updateIntegralRule(@Body integralRuleInfo: IntegralRuleInfo): Observable<BaseResp<String>>

    //查询积分规则
    @GET("public/service/member/integral/rule")
    fun getIntegralRule(@Query("merId") merId: String): Observable<BaseResp<IntegralRuleInfo>>

    /**
     * Shares the getOne path with getMemberByNumber; only the memberId key tells the server which
     * lookup is meant.
     */
    @GET("public/service/member/getOne")
    fun getMemberById(@Query("memberId") memberId: String): Observable<BaseResp<MemberInfo>>

    /**
     * The member id fills the path segment, and the response carries an Int.
     */
    @DELETE("public/service//member/{memberId}")
    fun deleteMember(@Path("memberId") memberId: String): Observable<BaseResp<Int>>

    //查询储值记录
    @GET("public/service/memberBalance/recharge/record")
    fun getRechargeRecords(@Query("braId") braId: String, @Query("memberId") memberId: String, @Query("merId") merId: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResp<RechargeRecordData>>

    /**
     * Same path as getMemberById, keyed by memberNumber instead.
     */
    @GET("public/service/member/getOne")
    fun getMemberByNumber(@Query("memberNumber") memberNumber: String): Observable<BaseResp<MemberInfo>>

    /**
     * Pages through the merchant's members; the mobile-filtered variant below calls the same path
     * with mobileNumber added.
     */
    @GET("public/service/member/list") //会员列表
    fun getMemberList(@Query("merId") merId: String ,@Query("pageNo") pageNo:Int ,  @Query("pageSize") pageSize:Int ): Observable<BaseResp<MemberListInfo>>

    //按手机号查询会员列表
    @GET("public/service/member/list")
    fun getMemberListByMobile(@Query("mobileNumber") mobileNumber: String, @Query("merId") merId: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResp<MemberListInfo>>

    /**
     * Asks, for one merchant, whether a mobile number with its area code is already registered.
     */
    @GET("public/service/member/register/check") //手机号是否注册查询接口
    fun checkPhoneRegistered( @Query("merId") merId: String ,@Query("mobileNumber") mobileNumber: String ,@Query("phoneAreaCode") phoneAreaCode: String   ): Observable<BaseResp<CheckPhoneInfo>>

    /**
     * Changes a member's grade from the request body; editing a grade's own definition goes
     * through updateMemberGradeInfo on a different path.
     */
    @PUT("public/service/member/update/grade")
    fun updateMemberGrade(@Body updateMemberGradeReq: UpdateMemberGradeReq):  Observable<BaseResp<String>>

    /**
     * This endpoint sits under the user path rather than the member path.
     */
    @POST("public/service/user/sendsms")
    fun sendSmsCode(@Body memberPhoneCodeReq: MemberPhoneCodeReq): Observable<BaseResp<String>>

    //查询消费记录
    @GET("public/service/memeber/deal/record")
    fun getConsumeRecords(@Query("braId") braId: String, @Query("memberId") memberId: String, @Query("merId") merId: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int): Observable<BaseResp<OrderConsumeRecordData>>

    //查询会员等级：
    @GET("public/service/memberGrade/all")
    fun getMemberGrades(): Observable<BaseResp<List<MemberGradeInfo>>>

    //修改会员等级信息：
    @PUT("public/service/memberGrade/{memberGradeId}")
    fun updateMemberGradeInfo(@Path("memberGradeId") memberGradeId: String,
                   @Body memberGradeInfo: MemberGradeInfo): Observable<BaseResp<String>>

    //查询套餐主体：
    @GET("https://api.primary.example/public/service/ume/package/main/v1")
    fun getMainPackages(@Query("braId") braId: String): Observable<BaseResp<List<MainPackageInnerInfo>>>

    //提交主体订单：
    @POST("https://api.primary.example/public/service/ume/package/order")
    fun commitMainPackageOrder(@Body commitMainPackageReq : CommitMainPackageReq): Observable<BaseResp<String>>

    //查询套餐订单：:
    @GET("http://api.secondary.example/public/service/ume/package/order/list/")
    fun getPackageOrders(@Query("braId") braId: String, @Query("payStatus") payStatus: String): Observable<BaseResp<PackageOrderListReq>>

    //取消套餐订单：
    @PUT("http://api.secondary.example/public/service/ume/package/order/cancel/{orderNum}")
    fun cancelPackageOrder(@Path("orderNum") orderNum: String): Observable<BaseResp<String>>
}
