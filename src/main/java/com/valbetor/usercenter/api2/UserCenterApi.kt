package com.valbetor.usercenter.api2

import com.google.gson.JsonObject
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
import com.valbetor.usercenter.data.protocol.ShiftListReq
import com.valbetor.usercenter.data.protocol.StaffReq
import com.valbetor.usercenter.data.protocol.UserInfo
import com.valbetor.usercenter.data.protocol.VerificationCodeReq
import com.valbetor.usercenter.data.protocol.VerificationInfo
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Observable

/**
 *  用户中心相关接口
 */
interface UserCenterApi {
    /**
     * 用户注册
     */
    fun register(registerMap: RegisterReq): Observable<RegisterInfo>

    /**
     * 删除自定义支付方式
     */
    fun deleteDefinedPay(id : String): Observable<Boolean>

    /**
     * 请求短信验证码
     */
    fun requestVerificationCode(map: VerificationCodeReq): Observable<VerificationInfo>

    /**
     * 用户登录
     */
    fun login(loginReq: LoginReq): Observable<UserInfo>

    /**
     * 日结
     */
    fun startDaily(): Observable<Boolean>

    /**
     * 开通进件处理
     */
    fun openPayFunction(params: OpenPayFunReq): Observable<PrinterInfo>

    /**
     * 增加定义项
     */
    fun savePayDefinition(params : DefinedPayInfo) : Observable<Boolean>

    /**
     * 获取定义项列表
     */
    fun getDefinedPayList() : Observable<List<DefinedPayInfo>>
    /**
     * 所有人包信息
     */
    fun getOwnerPackage(barId: String): Observable<OwnerPackageInfo>
    /**
     * 标记消息已读
     */
    fun markMessageRead(messageId: String): Observable<String>
    /**
     * 流程记录
     */
    fun getProcessInfo(barId: String): Observable<ProcessInfo>
    /**
     * 管理类型
     */
    fun getManageType(): Observable<ManageTypeData>
    /**
     * 退出登录
     */
    fun logout(): Observable<Boolean>
    /**
     * 创建门店接口
     */
    fun createStore(params: CreateStoreReq) : Observable<CreateStoreInfo>
    /**
     * 获取渠道列表
     */
    fun getChannelStatusList(braId: String): Observable<List<ChannelStatusInfo>>
    /**
     * 删除Firebase token
     */
    fun deleteFirebaseToken(token: String): Observable<String>
    /**
     * 通道管理--获取列表
     */
    fun getPayWayForOpen(): Observable<PayWayForOpenData>
    /**
     * 已开通进件---接口信息查询
     */
    fun getEditPayFunction(braId: String): Observable<EditPayFunInfo>
    /**
     * 查询开户银行数据
     */
    fun getBankList(): Observable<List<BankInfo>>
    /**
     * 获取开户银行分行数据
     */
    fun getBankBranches(bankCode: String): Observable<List<BankBranchInfo>>
    /**
     * 上传附件
     */
    fun uploadImage(file: MultipartBody.Part, params: Map<String, RequestBody>): Observable<JsonObject>
    /**
     * 员工列表 根据用户获取
     */
    fun getStaffListByUser(userId: String): Observable<List<StaffInfo>>
    /**
     * 新增
     */
    fun createStaff(params: StaffReq): Observable<StaffInfo>
    /**
     * 修改
     */
    fun updateStaff(bizId: String, staffReq: StaffReq): Observable<StaffInfo>
    /**
     *  删除
     */
    fun deleteStaff(bizId: String): Observable<StaffInfo>
    /**
     * 列表所有
     */
    fun getStaffList(): Observable<List<StaffInfo>>
    /**
     *班次列表获取
     */
    fun queryShiftList(params: ShiftListReq): Observable<List<ShiftInfo>>
    /**
     * 获取当前日结
     */
    fun getCurrentDaily(): Observable<ShiftInfo>
    /**
     * 获取最近班次
     */
    fun getLatestShift(): Observable<ShiftInfo>
    /**
     * 查询日结列表
     */
    fun getDailyList(params: ShiftListReq): Observable<List<ShiftInfo>>

    /**
     * 查询班次详情
     */
    fun getShiftById(id: String): Observable<ShiftInfo>
    /**
     * 根据ID获取日结信息
     */
    fun getDailyById(id : String): Observable<ShiftInfo>
    /**
     * 交班
     */
    fun startShift(): Observable<ShiftInfo>
    /**
     * 创建角色
     */
    fun createRole(params: RoleReq): Observable<RoleInfo>
    /**
     * 更新角色
     */
    fun updateRole(id: String, roleReq: RoleReq): Observable<RoleInfo>
    /**
     * 获取角色列表
     */
    fun getRoleList(): Observable<List<RoleInfo>>
    /**
     *  删除角色
     */
    fun deleteRole(id:String): Observable<RoleInfo>
    /**
     * 获取角色权限数据
     */
    fun getRolePermissionData(): Observable<List<RolePermissionData>>
    /**
     * 根据角色id，获取角色权限
     */
    fun getRolePermissions(id: String): Observable<List<RolePermissionInfo>>

    /**
     * 消息列表查询
     */
    fun getMessageList(braId: String, pageNum:Int, pageSize:Int): Observable<MessageListData>

    /**
     * 公共参数设置获取
     */
    fun getCommonSetConfig():  Observable<CommonSetConfigInfo>

    /**
     * 公共参数设置---保存
     */
    fun saveCommonSetConfig(commonSetReq: CommonSetReq): Observable<CommonSetConfigInfo>
}
