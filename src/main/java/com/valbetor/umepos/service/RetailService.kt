/*
 * The abstraction that the presenters inject; each method yields the unwrapped payload rather than
 * BaseResp. Token, message and log uploads are not declared here, so they need RetailServiceImpl
 * directly.
 */
package com.valbetor.umepos.service

import com.valbetor.baselibrary.data.protocol.PayChannelInfo
import com.valbetor.baselibrary.data.protocol.PrinterInfo
import com.valbetor.baselibrary.data.protocol.TicketSetModel
import com.valbetor.umepos.data.protocol.AppUpdateMsgInfo
import com.valbetor.umepos.data.protocol.PackageSimpleInfo
import rx.Observable

interface RetailService {

    /**
     * 获取小票设置信息
     */
    fun getTicketSet(): Observable<TicketSetModel>

    /**
     * 获取小票机列表
     */
    fun getPrinters(): Observable<List<PrinterInfo>>

    fun getPackageStore(): Observable<PackageSimpleInfo>

    fun getPayChannels(): Observable<List<PayChannelInfo>>

    fun getAppVersion(appPackage: String, appVersion: String):Observable<AppUpdateMsgInfo>


}
