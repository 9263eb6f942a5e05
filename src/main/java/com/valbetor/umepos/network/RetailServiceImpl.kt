/*
 * Implements RetailService by forwarding each call to a RetailRepository and passing the result
 * through convert, which turns the BaseResp-wrapped stream into a stream of the bare payload. The
 * repository is created only by initRepository, so that must run before any other call, or the
 * lateinit field throws. The token, message and log methods are not part of the interface, so they
 * are reachable only through the concrete type.
 */
package com.valbetor.umepos.network

import com.valbetor.baselibrary.click.convert
import com.valbetor.baselibrary.data.protocol.PayChannelInfo
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.data.protocol.TicketSetModel
import com.valbetor.umepos.data.protocol.AppUpdateMsgInfo
import com.valbetor.umepos.data.protocol.PackageSimpleInfo
import com.valbetor.umepos.data.protocol.ResponMsgReq
import com.valbetor.umepos.data.protocol.UploadTokenReq
import com.valbetor.umepos.repository.RetailRepository
import com.valbetor.umepos.service.RetailService
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Observable

class RetailServiceImpl : RetailService {

    lateinit var retailRespository: RetailRepository

    /**
     * RetailRepository has no fields, so a repeated call only swaps in an equivalent instance.
     */
    fun initRepository() {
        retailRespository = RetailRepository()
    }

    override fun getTicketSet(): Observable<TicketSetModel> {
        return convert(retailRespository.getTicketSet())
    }

    override fun getPrinters(): Observable<List<PrinterInfo>> {
        return convert(retailRespository.getPrinters())
    }

    fun uploadFirebaseToken(uploadTokenReq: UploadTokenReq): Observable<String> {
        return convert(retailRespository.uploadFirebaseToken(uploadTokenReq))
    }

    fun receiveMessage(responMsgReq: ResponMsgReq,msgId:String): Observable<String> {
        return convert(retailRespository.receiveMessage(responMsgReq,msgId))
    }

    override fun getPackageStore(): Observable<PackageSimpleInfo> {
        return convert(retailRespository.getPackageStore())
    }

    override fun getPayChannels(): Observable<List<PayChannelInfo>> {
        return convert(retailRespository.getPayChannels())
    }

    /**
     * Unlike UmeposApi.uploadAppLog, file is non-null here, so a log upload through this path
     * always carries a file part.
     */
    fun uploadAppLog(file: MultipartBody.Part,
                     params: Map<String, RequestBody>):Observable<PackageSimpleInfo> {
        return convert(retailRespository.uploadAppLog(file, params))
    }

    override fun getAppVersion(appPackage: String, appVersion: String): Observable<AppUpdateMsgInfo> {
        return convert(retailRespository.getAppVersion(appPackage, appVersion))
    }

}
