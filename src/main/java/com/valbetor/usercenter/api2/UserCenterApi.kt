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
import rx.c_2

/**
 *  用户中心相关接口
 */
interface UserCenterApi {
    /**
     * 用户注册
     */
    fun register(registerMap: RegisterReq): c_2<RegisterInfo>

    /**
     * 账号唯一性检查
     */
    fun checkNameAvailable(userName : String): c_2<Boolean>

    /**
     * 请求短信验证码
     */
    fun requestVerificationCode(map: VerificationCodeReq): c_2<VerificationInfo>

    /**
     * 用户登录
     */
    fun login(loginReq: LoginReq): c_2<UserInfo>

    /**
     * 检查登录状态
     */
    fun checkLoginStatus(): c_2<Boolean>

    /**
     * 开通进件处理
     */
    fun openPayFunction(params: OpenPayFunReq): c_2<PrinterInfo>

    /**
     * 增加定义项
     */
    fun savePayDefinition(params : DefinedPayInfo) : c_2<Boolean>

    /**
     * 获取定义项列表
     */
    fun getDefinedPayList() : c_2<List<DefinedPayInfo>>
    /**
     * 所有人包信息
     */
    fun getOwnerPackage(businessId: String): c_2<OwnerPackageInfo>
    /**
     * 查询状态文字
     */
    fun queryStatusText(bizId: String): c_2<String>
    /**
     * 流程记录
     */
    fun getProcessInfo(bizId: String): c_2<ProcessInfo>
    /**
     * 管理类型
     */
    fun getManageType(): c_2<ManageTypeData>
    /**
     * 是否签名
     */
    fun isAgreementSigned(): c_2<Boolean>
    /**
     * 创建门店接口
     */
    fun createStore(params: CreateStoreReq) : c_2<CreateStoreInfo>
    /**
     * 获取渠道列表
     */
    fun getChannelStatusList(status: String): c_2<List<ChannelStatusInfo>>
    /**
     * 获取开通参考号
     */
    fun fetchReferenceCode(channelId: String): c_2<String>
    /**
     * 通道管理--获取列表
     */
    fun getPayWayForOpen(): c_2<PayWayForOpenData>
    /**
     * 已开通进件---接口信息查询
     */
    fun getEditPayFunction(channelId: String): c_2<EditPayFunInfo>
    /**
     * 查询开户银行数据
     */
    fun getBankList(): c_2<List<BankInfo>>
    /**
     * 获取开户银行分行数据
     */
    fun getBankBranches(bankCode: String): c_2<List<BankBranchInfo>>
    /**
     * 上传附件
     */
    fun uploadImage(file: MultipartBody.Part, params: Map<String, RequestBody>): c_2<JsonObject>
    /**
     * 员工列表 根据门店获取
     */
    fun getStaffListByStore(params: String): c_2<List<StaffInfo>>
    /**
     * 新增
     */
    fun createStaff(params: StaffReq): c_2<StaffInfo>
    /**
     * 修改
     */
    fun updateStaff(bizId: String?, params: StaffReq): c_2<StaffInfo>
    /**
     *  详情
     */
    fun getStaffById(bizId: String?): c_2<StaffInfo?>
    /**
     * 列表所有
     */
    fun getStaffList(): c_2<List<StaffInfo>>
    /**
     *班次列表获取
     */
    fun queryShiftList(params: ShiftListReq): c_2<List<ShiftInfo>>
    /**
     * 获取默认班次
     */
    fun getDefaultShift(): c_2<ShiftInfo?>
    /**
     * 获取最近班次
     */
    fun getLatestShift(): c_2<ShiftInfo?>
    /**
     * 查询班次列表
     */
    fun getShiftList(params: ShiftListReq): c_2<List<ShiftInfo>>

    /**
     * 查询班次详情
     */
    fun getShiftById(id: String?): c_2<ShiftInfo>
    /**
     * 根据班次编码获取班次信息
     */
    fun getShiftByCode(code : String): c_2<ShiftInfo>
    /**
     * 获取当前班次
     */
    fun getCurrentShift(): c_2<ShiftInfo?>
    /**
     * 创建角色
     */
    fun createRole(params: RoleReq): c_2<RoleInfo>
    /**
     * 更新角色
     */
    fun updateRole(id: String, params: RoleReq): c_2<RoleInfo>
    /**
     * 获取角色列表
     */
    fun getRoleList(): c_2<List<RoleInfo>>
    /**
     *  获取角色
     */
    fun getRole(id:String): c_2<RoleInfo>
    /**
     * 获取角色权限数据
     */
    fun getRolePermissionData(): c_2<List<RolePermissionData>>
    /**
     * 根据角色id，获取角色权限
     */
    fun getRolePermissions(id: String): c_2<List<RolePermissionInfo>>

    /**
     * 消息列表查询
     */
    fun getMessageList(status: String, pageNo:Int, pageSize:Int): c_2<MessageListData>

    /**
     * 公共参数设置获取
     */
    fun getCommonSetConfig():  c_2<CommonSetConfigInfo>

    /**
     * 公共参数设置---保存
     */
    fun saveCommonSetConfig(params: CommonSetReq): c_2<CommonSetConfigInfo>
}
