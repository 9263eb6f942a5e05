/*
 * Declares the Retrofit endpoints of the POS backend, each returning an RxJava Observable of a
 * BaseResp envelope around the payload. RetailRepository builds a proxy of this interface through
 * RetrofitFactory and calls these methods. The log upload path sits outside the v1/ume/pos prefix
 * that the other paths share.
 */
package com.valbetor.umepos.api

import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.baselibrary.data.protocol.PayChannelInfo
import com.valbetor.umepos.data.protocol.AppUpdateMsgInfo
import com.valbetor.umepos.data.protocol.PackageSimpleInfo
import com.valbetor.umepos.data.protocol.ResponMsgReq
import com.valbetor.umepos.data.protocol.UploadTokenReq
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface UmeposApi {

    @POST("v1/ume/pos/firebase/token")
    fun uploadFirebaseToken(@Body uploadTokenReq: UploadTokenReq): Observable<BaseResp<String>>

    @PUT("v1/ume/pos/message/onReceive/{msgId}")
    fun receiveMessage(@Body responMsgReq: ResponMsgReq, @Path("msgId")msgId:String): Observable<BaseResp<String>>

    @GET("v1/ume/pos/app/package/store")
    fun getPackageStore(): Observable<BaseResp<PackageSimpleInfo>>

    @GET("v1/ume/pos/app/payChannel")
    fun getPayChannels(): Observable<BaseResp<List<PayChannelInfo>>>

    @Multipart
    @POST("public/service/applog/upload")
    fun uploadAppLog(@Part file: MultipartBody.Part?,
                     @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>): Observable<BaseResp<PackageSimpleInfo>>


    @GET("v1/ume/pos/app/version")
    fun getAppVersion(@Query("appPackage") appPackage:String,@Query("appVersion") appVersion: String):Observable<BaseResp<AppUpdateMsgInfo>>

}
