/*
 * Wraps each user-center remote call as a one-line method that gets the RetrofitFactory instance,
 * creates a UserCenterService from it and forwards the arguments, returning the service's rx
 * Observable unchanged. The class holds no state of its own, so its methods have no required call
 * order. Any headers, session or base URL come from whatever RetrofitFactory has configured. Most
 * methods pass their arguments straight through. The shift and daily history queries instead
 * unpack a ShiftListReq and fix the page size. Responses come in three envelope types: BaseResp
 * for most calls, BaseListResp for the bank lookups and InvoiceBaseResp for the file upload.
 */
package com.valbetor.usercenter.remote

import com.google.gson.JsonObject
import com.valbetor.baselibrary.data.invoice.InvoiceBaseResp
import com.valbetor.baselibrary.data.net.RetrofitFactory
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
import com.valbetor.usercenter.api.UserCenterService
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
import com.valbetor.usercenter.data.protocol.ShiftListReq
import com.valbetor.usercenter.data.protocol.StaffReq
import com.valbetor.usercenter.data.protocol.UserInfo
import com.valbetor.usercenter.data.protocol.VerificationCodeReq
import com.valbetor.usercenter.data.protocol.VerificationInfo

import okhttp3.MultipartBody
import okhttp3.RequestBody

import rx.Observable

/**
 * Has no fields, so any instance behaves like any other. Each method repeats the factory lookup
 * and the createService call instead of keeping a service reference.
 */
class UserCenterApi {

    /**
     * Sends the LoginReq as given. The UserInfo in the response goes back to the caller, because
     * this class keeps nothing from it.
     */
    fun login(loginReq: LoginReq): Observable<BaseResp<UserInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java).login(loginReq)

    /**
     * No argument names a user or a shift, so only what the RetrofitFactory client attaches to the
     * request can tell callers apart.
     */
    fun startShift(): Observable<BaseResp<ShiftInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java).startShift()

    /**
     * roleId is forwarded unchanged. An empty or unknown id still makes the call, and any
     * rejection arrives through the returned Observable.
     */
    fun deleteRole(roleId: String): Observable<BaseResp<RoleInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java).deleteRole(
                    roleId
            )

    fun deleteStaff(userId: String): Observable<BaseResp<StaffInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java).deleteStaff(
                    userId
            )

    /**
     * Calls getDaily with no arguments, unlike getDailyDetail, which picks a record by
     * shiftDailyId.
     */
    fun getDaily(): Observable<BaseResp<ShiftInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java).getDaily()

    /**
     * Forwards to the service's getPayWays. The wrapper and service names also differ in
     * saveDefinedPay and deleteDefinedPay, so search by the service method name when tracing one
     * of these requests.
     */
    fun getDefinedPayList(): Observable<BaseResp<List<DefinedPayInfo>>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java).getPayWays()

    fun getManageType(): Observable<BaseResp<ManageTypeData>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java).getManageType()

    fun getDailyDetail(shiftDailyId: String): Observable<BaseResp<ShiftInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getDailyDetail(shiftDailyId)

    fun getRoleList(): Observable<BaseResp<List<RoleInfo>>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java).getRoles()

    fun getRolePermissionList(): Observable<BaseResp<List<RolePermissionData>>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getAllPermissions()

    fun getCurrentShift(): Observable<BaseResp<ShiftInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getShift()

    fun getStaffList(): Observable<BaseResp<List<StaffInfo>>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getStaffs()

    fun logout(): Observable<BaseResp<UserInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .logout()

    /**
     * msgId is passed as is, and the reply is typed as a plain String inside BaseResp.
     */
    fun markMessageRead(msgId: String): Observable<BaseResp<String>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .markMessageRead(msgId)

    /**
     * The response is typed as BaseResp<UserInfo>, not ShiftInfo as in startShift and getDaily.
     */
    fun startDaily(): Observable<BaseResp<UserInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .startDaily()

    /**
     * A null startTime, endTime or empNo becomes an empty string through orEmpty, so the service
     * always receives all three filters. pageNo is passed as is, and the page size is fixed at 20.
     * Example: a request with only pageNo = 2 set sends "", "", "", 2, 20.
     */
    fun getShiftList(shiftListReq: ShiftListReq): Observable<BaseResp<List<ShiftInfo>>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getShiftHistory(shiftListReq.startTime.orEmpty(), shiftListReq.endTime.orEmpty(), shiftListReq.empNo.orEmpty(), shiftListReq.pageNo, 20)

    /**
     * Uses the BaseListResp envelope instead of BaseResp<List<...>>, so callers unwrap bank
     * results differently from the role and staff lists.
     */
    fun getBankList(): Observable<BaseListResp<BankInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getBanks()

    fun getCommonSetConfig(): Observable<BaseResp<CommonSetConfigInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getCommonConfig()

    fun getEditPayFun(braId: String): Observable<BaseResp<EditPayFunInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getPayFunEditDetail(braId)

    /**
     * bankParentCode is forwarded unchanged to getSubBanks, and the reply uses the same
     * BaseListResp envelope as getBankList.
     */
    fun getBankBranchList(bankParentCode: String): Observable<BaseListResp<BankBranchInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getSubBanks(bankParentCode)

    /**
     * braId is passed through without checks, as in the other braId-keyed calls: getEditPayFun,
     * getProcessInfo, getOwnerPackage and getMessageList.
     */
    fun getChannelStatusList(braId: String): Observable<BaseResp<List<ChannelStatusInfo>>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getChannelStatus(braId)

    fun getPayWayForOpen(): Observable<BaseResp<PayWayForOpenData>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getPaymentTypes()

    fun getProcessInfo(braId: String): Observable<BaseResp<ProcessInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getPaymentStatus(braId)

    /**
     * Returns the permissions for one roleId. getRolePermissionList instead returns all
     * permissions as RolePermissionData.
     */
    fun getRolePermissionInfoList(roleId: String): Observable<BaseResp<List<RolePermissionInfo>>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getRolePermissions(roleId)

    fun getShiftDetail(shiftDailyId: String): Observable<BaseResp<ShiftInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getShiftDetail(shiftDailyId)

    fun getUserStaffList(userId: String): Observable<BaseResp<List<StaffInfo>>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getStaffByUserId(userId)

    fun getOwnerPackage(braId: String): Observable<BaseResp<OwnerPackageInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getStorePackage(braId)

    /**
     * Unpacks the request the same way as getShiftList: null filters become "" and the page size
     * is fixed at 20. The request goes to the service's getDailyHistory instead.
     */
    fun getDailyHistory(shiftListReq: ShiftListReq): Observable<BaseResp<List<ShiftInfo>>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getDailyHistory(shiftListReq.startTime.orEmpty(), shiftListReq.endTime.orEmpty(), shiftListReq.empNo.orEmpty(), shiftListReq.pageNo, 20)

    /**
     * The token string is forwarded as is, and the reply is a BaseResp<String>.
     */
    fun deleteFirebaseToken(token: String): Observable<BaseResp<String>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .deleteFirebaseToken(token)

    fun saveStaff(staffReq: StaffReq): Observable<BaseResp<StaffInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .addStaff(staffReq)

    /**
     * userId is sent as its own argument next to the StaffReq body. saveStaff sends the same
     * StaffReq type to addStaff without a separate id.
     */
    fun updateStaff(userId: String, staffReq: StaffReq): Observable<BaseResp<StaffInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .updateStaff(userId, staffReq)

    /**
     * Forwards to the service's addPayWay. The response is typed as BaseResp<StaffInfo>, the same
     * as deleteDefinedPay.
     */
    fun saveDefinedPay(definedPayInfo: DefinedPayInfo): Observable<BaseResp<StaffInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .addPayWay(definedPayInfo)

    fun deleteDefinedPay(id: String): Observable<BaseResp<StaffInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .deletePayWay(id)

    fun saveRole(roleReq: RoleReq): Observable<BaseResp<RoleInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .addRole(roleReq)

    /**
     * Like updateStaff, this passes the id next to the request body. saveRole sends the same
     * RoleReq to addRole without one.
     */
    fun updateRole(roleId: String, roleReq: RoleReq): Observable<BaseResp<RoleInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .updateRole(roleId, roleReq)

    /**
     * Forwards to updateCommonConfig. The reply has the same CommonSetConfigInfo type that
     * getCommonSetConfig returns.
     */
    fun saveCommonSetConfig(commonSetReq: CommonSetReq): Observable<BaseResp<CommonSetConfigInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .updateCommonConfig(commonSetReq)

    fun register(registerReq: RegisterReq): Observable<BaseResp<RegisterInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .register(registerReq)

    fun createStore(createStoreReq: CreateStoreReq): Observable<BaseResp<CreateStoreInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .createStore(createStoreReq)

    /**
     * Forwards to the service's applyPayFun. The response is typed as BaseResp<PrinterInfo>.
     */
    fun openPayFunction(openPayFunReq: OpenPayFunReq): Observable<BaseResp<PrinterInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .applyPayFun(openPayFunReq)

    fun sendVerificationCode(verificationCodeReq: VerificationCodeReq): Observable<BaseResp<VerificationInfo>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .sendVerificationCode(verificationCodeReq)

    /**
     * file is a single multipart part, and params supplies more named RequestBody parts. Both go
     * to the service unchanged. The reply is an InvoiceBaseResp wrapping a Gson JsonObject, so
     * callers read its fields by name rather than through a typed class.
     */
    fun uploadFile(
            file: MultipartBody.Part,
            params: Map<String, RequestBody>
    ): Observable<InvoiceBaseResp<JsonObject>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .uploadFile(file, params)

    /**
     * Unlike the two history queries, the caller chooses the page size here. pageNo and pageSize
     * are not checked, so zero or negative values reach the service unchanged.
     */
    fun getMessageList(braId: String, pageNo: Int, pageSize: Int): Observable<BaseResp<MessageListData>> =
            RetrofitFactory.getInstanceLazy().createService(UserCenterService::class.java)
                    .getMessageList(braId, pageNo, pageSize)
}
