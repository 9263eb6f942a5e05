/*
 * Builds a Retrofit proxy on every call through RetrofitFactory.getInstanceLazy() and returns its
 * BaseResp-wrapped Observable as is, leaving unwrapping to RetailServiceImpl. Receipt settings and
 * printers come from InvoiceService, and every other call goes through UmeposApi. No method keeps
 * state, so each call is independent of the others.
 */
package com.valbetor.umepos.repository

import com.valbetor.baselibrary.data.net.RetrofitFactory
import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.baselibrary.data.protocol.PayChannelInfo
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.data.protocol.TicketSetModel
import com.valbetor.invoicecenter.api.InvoiceService
import com.valbetor.umepos.api.UmeposApi
import com.valbetor.umepos.data.protocol.AppUpdateMsgInfo
import com.valbetor.umepos.data.protocol.PackageSimpleInfo
import com.valbetor.umepos.data.protocol.ResponMsgReq
import com.valbetor.umepos.data.protocol.UploadTokenReq
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Observable

class RetailRepository {

    /**
     * 获取小票设置信息
     */
    fun getTicketSet(): Observable<BaseResp<TicketSetModel>> {
        // Backed by InvoiceService's print note config endpoint rather than UmeposApi; what it
        // returns is what SettingsPresenter.loadTicketSet shows.
        return RetrofitFactory.getInstanceLazy().createService(InvoiceService::class.java).getPrintNoteConfig()
    }

    /**
     * 获取小票机列表
     */
    fun getPrinters(): Observable<BaseResp<List<PrinterInfo>>> {
        // Also served by InvoiceService; this list feeds SettingsPresenter.loadPrinters.
        return RetrofitFactory.getInstanceLazy().createService(InvoiceService::class.java).getPrinterList()
    }

   fun uploadFirebaseToken(uploadTokenReq:UploadTokenReq): Observable<BaseResp<String>>{
       return RetrofitFactory.getInstanceLazy().createService(UmeposApi::class.java).uploadFirebaseToken(uploadTokenReq)
   }

    fun receiveMessage(responMsgReq: ResponMsgReq,msgId:String): Observable<BaseResp<String>>{
        // msgId goes into the URL path and responMsgReq into the body; callers reach this only
        // through RetailServiceImpl.receiveMessage.
        return RetrofitFactory.getInstanceLazy().createService(UmeposApi::class.java).receiveMessage(responMsgReq,msgId)
    }

    fun getPackageStore(): Observable<BaseResp<PackageSimpleInfo>>{
        return RetrofitFactory.getInstanceLazy().createService(UmeposApi::class.java).getPackageStore()
    }

    fun getPayChannels(): Observable<BaseResp<List<PayChannelInfo>>>{
        return RetrofitFactory.getInstanceLazy().createService(UmeposApi::class.java).getPayChannels()
    }

    fun uploadAppLog(file: MultipartBody.Part,
                     params: Map<String, RequestBody>):Observable<BaseResp<PackageSimpleInfo>>{
        // file must be non-null here even though UmeposApi accepts a null part; params entries
        // become separate multipart fields.
        return RetrofitFactory.getInstanceLazy().createService(UmeposApi::class.java).uploadAppLog(file,params)
    }

    fun getAppVersion(appPackage:String,appVersion: String):Observable<BaseResp<AppUpdateMsgInfo>>{
        // AppUpdatePresenter passes its fixed package name as appPackage, and both strings go out
        // as query parameters.
        return RetrofitFactory.getInstanceLazy().createService(UmeposApi::class.java).getAppVersion(appPackage,appVersion)
    }
}
