/*
 * Declares the user-center HTTP endpoints for Retrofit, one request per method. @Path values are
 * put into the URL, @Query values are appended as parameters, and @Body objects are serialized by
 * the instance's converter. Every method returns an RxJava 1 Observable, so the Retrofit instance
 * that creates this interface needs an RxJava 1 call adapter, and the request is sent only when
 * the Observable is subscribed. Relative paths resolve against that instance's base URL, while the
 * methods annotated with a full URL ignore it.
 */
package com.valbetor.usercenter.api

import com.google.gson.JsonObject
import com.valbetor.baselibrary.data.invoice.InvoiceBaseResp
import com.valbetor.baselibrary.data.protocol.BaseListResp
import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.baselibrary.data.protocol.CommonSetConfigInfo
import com.valbetor.baselibrary.data.protocol.DefinedPayInfo
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.data.protocol.RoleInfo
import com.valbetor.baselibrary.data.protocol.RolePermissionData
import com.valbetor.baselibrary.data.protocol.RolePermissionInfo
import com.valbetor.baselibrary.data.protocol.ShiftInfo
import com.valbetor.baselibrary.data.protocol.StaffInfo
import com.valbetor.usercenter.data.protocol.BankBranchInfo
import com.valbetor.usercenter.data.protocol.BankInfo
import com.valbetor.usercenter.data.protocol.ChannelStatusInfo
import com.valbetor.usercenter.data.protocol.CommonSetReq
import com.valbetor.usercenter.data.protocol.CreateStoreInfo
import com.valbetor.usercenter.data.protocol.CreateStoreReq
import com.valbetor.usercenter.data.protocol.EditPayFunInfo
import com.valbetor.usercenter.data.protocol.LoginReq
import com.valbetor.usercenter.data.protocol.ManageTypeData
import com.valbetor.usercenter.data.protocol.MessageListData
import com.valbetor.usercenter.data.protocol.OpenPayFunReq
import com.valbetor.usercenter.data.protocol.OwnerPackageInfo
import com.valbetor.usercenter.data.protocol.PayWayForOpenData
import com.valbetor.usercenter.data.protocol.ProcessInfo
import com.valbetor.usercenter.data.protocol.RegisterInfo
import com.valbetor.usercenter.data.protocol.RegisterReq
import com.valbetor.usercenter.data.protocol.RoleReq
import com.valbetor.usercenter.data.protocol.StaffReq
import com.valbetor.usercenter.data.protocol.UserInfo
import com.valbetor.usercenter.data.protocol.VerificationCodeReq
import com.valbetor.usercenter.data.protocol.VerificationInfo
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface UserCenterService {

    companion object {
        /**
         * Must be a compile-time constant to be interpolated into the annotation strings. It
         * prefixes only the ume/pos paths; the rest/ and public/ paths below carry no prefix.
         */
        private const val VERSION = "v1/"
    }

    @POST("${VERSION}ume/pos/login")
    fun login(@Body loginReq: LoginReq): Observable<BaseResp<UserInfo>>

    @POST("${VERSION}ume/pos/logout")
    fun logout(): Observable<BaseResp<UserInfo>>

    @POST("${VERSION}ume/pos/app/daily")
    fun startDaily( ): Observable<BaseResp<UserInfo>>

    /**
     * The same path starts a shift as a POST and reads it as a GET. The daily pair below follows
     * the same pattern and also returns ShiftInfo.
     */
    @POST("${VERSION}ume/pos/app/shift")
    fun startShift(): Observable<BaseResp<ShiftInfo>>

    @GET("${VERSION}ume/pos/app/shift")
    fun getShift(): Observable<BaseResp<ShiftInfo>>

    @GET("${VERSION}ume/pos/app/daily")
    fun getDaily(): Observable<BaseResp<ShiftInfo>>

    /**
     * Paged history query selected by pageNo and pageSize. Because all five parameters are
     * non-null types, every one is always sent; getShiftHistory takes the same set.
     */
    @GET("${VERSION}ume/pos/app/daily/history")
    fun getDailyHistory(@Query("startTime") startTime: String,
                        @Query("endTime") endTime: String,
                        @Query("empNo") empNo: String,
                        @Query("pageNo") pageNo: Int,
                        @Query("pageSize") pageSize: Int)
            : Observable<BaseResp<List<ShiftInfo>>>

    @GET("${VERSION}ume/pos/app/shift/history")
    fun getShiftHistory(@Query("startTime") startTime: String,
                        @Query("endTime") endTime: String,
                        @Query("empNo") empNo: String,
                        @Query("pageNo") pageNo: Int,
                        @Query("pageSize") pageSize: Int)
            : Observable<BaseResp<List<ShiftInfo>>>

    @GET("${VERSION}ume/pos/app/shift/{shiftDailyId}")
    fun getShiftDetail(@Path("shiftDailyId") shiftDailyId: String)
            : Observable<BaseResp<ShiftInfo>>

    @GET("${VERSION}ume/pos/app/daily/{shiftDailyId}")
    fun getDailyDetail(@Path("shiftDailyId") shiftDailyId: String)
            : Observable<BaseResp<ShiftInfo>>

    /**
     * addRole, updateRole and deleteRole share the role path, and update and delete append the
     * role id. updateRole sends the whole RoleReq as its body.
     */
    @POST("${VERSION}ume/pos/app/user/role")
    fun addRole(@Body addRoleReq: RoleReq): Observable<BaseResp<RoleInfo>>

    @PUT("${VERSION}ume/pos/app/user/role/{roleId}")
    fun updateRole(@Path("roleId") roleId: String, @Body updateRoleReq: RoleReq): Observable<BaseResp<RoleInfo>>

    @DELETE("${VERSION}ume/pos/app/user/role/{roleId}")
    fun deleteRole(@Path("roleId") roleId: String): Observable<BaseResp<RoleInfo>>

    @GET("${VERSION}ume/pos/app/user/role")
    fun getRoles(): Observable<BaseResp<List<RoleInfo>>>

    /**
     * getRolePermissions returns the permissions of one role id; getAllPermissions uses the same
     * path without an id.
     */
    @GET("${VERSION}ume/pos/app/user/permission/{roleId}")
    fun getRolePermissions(@Path("roleId") roleId: String): Observable<BaseResp<List<RolePermissionInfo>>>

    @GET("${VERSION}ume/pos/app/user/permission")
    fun getAllPermissions(): Observable<BaseResp<List<RolePermissionData>>>

    /**
     * Staff endpoints follow the role pattern on the user path: POST to add, PUT and DELETE with
     * the user id, and GET without an id for the list.
     */
    @POST("${VERSION}ume/pos/app/user")
    fun addStaff(@Body addStaffReq: StaffReq): Observable<BaseResp<StaffInfo>>

    @PUT("${VERSION}ume/pos/app/user/{userId}")
    fun updateStaff( @Path("userId") userId: String, @Body updateStaffReq: StaffReq): Observable<BaseResp<StaffInfo>>

    @DELETE("${VERSION}ume/pos/app/user/{userId}")
    fun deleteStaff(@Path("userId")userId: String): Observable<BaseResp<StaffInfo>>

    @GET("${VERSION}ume/pos/app/user/{userId}")
    fun getStaffByUserId(@Path("userId")userId: String): Observable<BaseResp<List<StaffInfo>>>

    @GET("${VERSION}ume/pos/app/user")
    fun getStaffs(): Observable<BaseResp<List<StaffInfo>>>

    @POST("${VERSION}ume/pos/app/payway")
    fun addPayWay(@Body definedPayInfo: DefinedPayInfo): Observable<BaseResp<StaffInfo>>

    @DELETE("${VERSION}ume/pos/app/payway/{id}")
    fun deletePayWay(@Path("id")id: String): Observable<BaseResp<StaffInfo>>

    @GET("${VERSION}ume/pos/app/payway")
    fun getPayWays(): Observable<BaseResp<List<DefinedPayInfo>>>

    @GET("${VERSION}ume/pos/app/commonConfig")
    fun getCommonConfig(): Observable<BaseResp<CommonSetConfigInfo>>

    @PUT("${VERSION}ume/pos/app/commonConfig")
    fun updateCommonConfig(@Body commonSetReq: CommonSetReq): Observable<BaseResp<CommonSetConfigInfo>>

    @PUT("${VERSION}ume/pos/message/read/{msgId}")
    fun markMessageRead(@Path("msgId") msgId: String): Observable<BaseResp<String>>

    /**
     * braId, pageNo and pageSize are all query parameters, and the page of messages comes back
     * inside MessageListData.
     */
    @GET("${VERSION}ume/pos/message/list")
    fun getMessageList(@Query("braId") braId: String,
                       @Query("pageNo") pageNo: Int,
                       @Query("pageSize") pageSize: Int)
            :Observable<BaseResp<MessageListData>>

    @DELETE("${VERSION}ume/pos/firebase/token/{token}")
    fun deleteFirebaseToken(@Path("token") token: String): Observable<BaseResp<String>>

    /**
     * From here on, paths carry no VERSION prefix.
     */
    @GET("rest/member/data/management/type")
    fun getManageType(): Observable<BaseResp<ManageTypeData>>

    @POST("rest/member/member/register")
    fun register(@Body registerReq: RegisterReq): Observable<BaseResp<RegisterInfo>>

    @GET("rest/member/store/paymentStatus/{braId}")
    fun getPaymentStatus(@Path("braId") braId: String): Observable<BaseResp<ProcessInfo>>

    @POST("rest/member/register/captcha/send")
    fun sendVerificationCode(@Body verificationCodeReq: VerificationCodeReq): Observable<BaseResp<VerificationInfo>>

    @Multipart
    @POST("https://files.shop-platform.example/rest/mms/common/upload/new")
    fun uploadFile(@Part file: MultipartBody.Part, @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Observable<InvoiceBaseResp<JsonObject>>

    /**
     * Bank lists come from the upload host and arrive wrapped in BaseListResp rather than
     * BaseResp.
     */
    @GET("https://files.shop-platform.example/rest/mms/common/banks/select")
    fun getBanks(): Observable<BaseListResp<BankInfo>>

    @GET("rest/member/store/chn/status/{braId}")
    fun getChannelStatus(@Path("braId") braId: String): Observable<BaseResp<List<ChannelStatusInfo>>>

    @GET("rest/member/payment/type")
    fun getPaymentTypes(): Observable<BaseResp<PayWayForOpenData>>

    @PUT("rest/member/payment/apply")
    fun applyPayFun(@Body openPayFunReq: OpenPayFunReq): Observable<BaseResp<PrinterInfo>>

    @POST("rest/member/ume/store/add")
    fun createStore(@Body createStoreData: CreateStoreReq): Observable<BaseResp<CreateStoreInfo>>

    /**
     * braId goes in the query here, while getPaymentStatus, getChannelStatus and
     * getPayFunEditDetail put it in the path.
     */
    @GET("public/service/ume/store/package")
    fun getStorePackage(@Query("braId") braId: String): Observable<BaseResp<OwnerPackageInfo>>

    @GET("rest/member/payment/apply/detail/{braId}/edit")
    fun getPayFunEditDetail(@Path("braId") braId: String): Observable<BaseResp<EditPayFunInfo>>

    /**
     * The bank code is sent as query parameter p, and the response lists the branches for that
     * code.
     */
    @GET("https://files.shop-platform.example/rest/mms/common/subBanks/select")
    fun getSubBanks(@Query("p") bankCode: String): Observable<BaseListResp<BankBranchInfo>>
}
