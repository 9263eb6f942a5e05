/*
 * Adapts the remote repository interface to the api2 UserCenterApi contract. Every override passes
 * its arguments unchanged to one call on repository and wraps the returned value in a converter
 * from the base library's click package. Most calls use convert. Starting the daily, logout,
 * deleting and saving a defined pay use convertBoolean, the bank and branch lookups use
 * convertList, and the image upload uses convertInvoice. The only state is the repository
 * reference, which must be assigned from outside before the first call.
 */
package com.valbetor.usercenter.remote2

import com.valbetor.baselibrary.click.convert
import com.valbetor.baselibrary.click.convertBoolean
import com.valbetor.baselibrary.click.convertInvoice
import com.valbetor.baselibrary.click.convertList
import com.valbetor.baselibrary.data.protocol.DefinedPayInfo
import com.valbetor.usercenter.api2.UserCenterApi
import com.valbetor.usercenter.data.protocol.CommonSetReq
import com.valbetor.usercenter.data.protocol.CreateStoreReq
import com.valbetor.usercenter.data.protocol.LoginReq
import com.valbetor.usercenter.data.protocol.OpenPayFunReq
import com.valbetor.usercenter.data.protocol.RegisterReq
import com.valbetor.usercenter.data.protocol.RoleReq
import com.valbetor.usercenter.data.protocol.ShiftListReq
import com.valbetor.usercenter.data.protocol.StaffReq
import com.valbetor.usercenter.data.protocol.VerificationCodeReq
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Each override has an expression body, so its return type is inferred from the converter call.
 * Swapping one converter for another changes that signature, and the new type must still satisfy
 * the matching method in the api2 interface.
 */
class UserCenterApiImpl:UserCenterApi{

    /**
     * No method checks this field. Any call on a new instance before assignment throws
     * UninitializedPropertyAccessException. It is fully qualified because the api2 interface with
     * the same simple name is imported.
     */
    lateinit var repository: com.valbetor.usercenter.remote.UserCenterApi

    override fun login(loginReq: LoginReq) = convert(repository.login(loginReq))

    /**
     * Renamed on the way through: queryShiftList calls getShiftList, so searching the repository
     * for the override's name finds nothing.
     */
    override fun queryShiftList(shiftListReq: ShiftListReq) = convert(repository.getShiftList(shiftListReq))

    override fun startShift() = convert(repository.startShift())

    override fun getRolePermissionData() = convert(repository.getRolePermissionList())

    override fun getStaffListByUser(userId: String) = convert(repository.getUserStaffList(userId))

    /**
     * The boolean comes from convertBoolean over the daily request, not from a separate status
     * call.
     */
    override fun startDaily() = convertBoolean(repository.startDaily())

    override fun getManageType() = convert(repository.getManageType())

    override fun getShiftById(shiftDailyId: String) = convert(repository.getShiftDetail(shiftDailyId))

    override fun getRoleList() = convert(repository.getRoleList())

    override fun getStaffList() = convert(repository.getStaffList())

    /**
     * getLatestShift maps to getCurrentShift, while getCurrentDaily further down maps to getDaily.
     */
    override fun getLatestShift() = convert(repository.getCurrentShift())

    override fun getPayWayForOpen() = convert(repository.getPayWayForOpen())

    /**
     * Same boolean conversion, applied to the logout request.
     */
    override fun logout() = convertBoolean(repository.logout())

    override fun getProcessInfo(braId: String) = convert(repository.getProcessInfo(braId))

    /**
     * Uses getDailyHistory, whereas queryShiftList with the same request type uses getShiftList.
     */
    override fun getDailyList(shiftListReq: ShiftListReq) = convert(repository.getDailyHistory(shiftListReq))

    override fun getDefinedPayList() = convert(repository.getDefinedPayList())

    /**
     * The permissions of one role; getRolePermissionData reads the whole list through
     * getRolePermissionList.
     */
    override fun getRolePermissions(roleId: String) = convert(repository.getRolePermissionInfoList(roleId))

    override fun markMessageRead(msgId: String) = convert(repository.markMessageRead(msgId))

    override fun getBankList() = convertList(repository.getBankList())

    override fun deleteFirebaseToken(token: String) = convert(repository.deleteFirebaseToken(token))

    override fun getChannelStatusList(braId: String) = convert(repository.getChannelStatusList(braId))

    override fun getCurrentDaily() = convert(repository.getDaily())

    /**
     * Deleting a defined pay yields a boolean, whereas deleteStaff and deleteRole go through plain
     * convert.
     */
    override fun deleteDefinedPay(id: String) = convertBoolean(repository.deleteDefinedPay(id))

    override fun deleteStaff(userId: String) = convert(repository.deleteStaff(userId))

    /**
     * Uses getDailyDetail here and getShiftDetail in getShiftById, both keyed by shiftDailyId.
     */
    override fun getDailyById(shiftDailyId: String) = convert(repository.getDailyDetail(shiftDailyId))

    override fun getBankBranches(bankParentCode: String) = convertList(repository.getBankBranchList(bankParentCode))

    override fun getEditPayFunction(braId: String) = convert(repository.getEditPayFun(braId))

    /**
     * Creation calls saveStaff, and updateStaff below passes userId before the request, matching
     * the repository's parameter order.
     */
    override fun createStaff(staffReq: StaffReq) = convert(repository.saveStaff(staffReq))

    override fun getOwnerPackage(braId: String) = convert(repository.getOwnerPackage(braId))

    override fun updateStaff(userId: String, staffReq: StaffReq) = convert(repository.updateStaff(userId,staffReq))

    override fun createRole(roleReq: RoleReq) = convert(repository.saveRole(roleReq))

    override fun deleteRole(roleId: String) = convert(repository.deleteRole(roleId))

    override fun updateRole(roleId: String, roleReq: RoleReq) = convert(repository.updateRole(roleId,roleReq))

    /**
     * Forwards to saveDefinedPay with the DefinedPayInfo as given and converts the result like
     * deleteDefinedPay.
     */
    override fun savePayDefinition(definedPayInfo: DefinedPayInfo) = convertBoolean(repository.saveDefinedPay(definedPayInfo))

    override fun getCommonSetConfig() = convert(repository.getCommonSetConfig())

    override fun saveCommonSetConfig(commonSetReq: CommonSetReq) = convert(repository.saveCommonSetConfig(commonSetReq))

    override fun register(registerReq: RegisterReq) = convert(repository.register(registerReq))

    override fun createStore(createStoreReq: CreateStoreReq) = convert(repository.createStore(createStoreReq))

    override fun requestVerificationCode(verificationCodeReq: VerificationCodeReq) = convert(repository.sendVerificationCode(verificationCodeReq))

    /**
     * The multipart part and the map of named request bodies go through unchanged. This is the
     * only use of convertInvoice, so its result type follows that converter rather than convert.
     */
    override fun uploadImage(file : MultipartBody.Part, params : Map<String, RequestBody>) = convertInvoice(repository.uploadFile(file, params))

    override fun openPayFunction(openPayFunReq: OpenPayFunReq) = convert(repository.openPayFunction(openPayFunReq))

    /**
     * braId, pageNum and pageSize are forwarded without checks, so zero, negative or oversized
     * page values reach the repository as they are.
     */
    override fun getMessageList(
        braId: String,
        pageNum: Int,
        pageSize: Int
    ) = convert(repository.getMessageList(braId,pageNum,pageSize))

}
