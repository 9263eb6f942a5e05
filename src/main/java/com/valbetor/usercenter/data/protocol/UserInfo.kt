/*
 * Holds a user's profile as one immutable value: a token, the user, branch, merchant and member
 * identifiers and names, logos, contact details and web addresses, and lists of role and package
 * permission entries from the base library.
 */
package com.valbetor.usercenter.data.protocol

import com.valbetor.baselibrary.data.protocol.PackagePermissionInfo
import com.valbetor.baselibrary.data.protocol.RolePermissionInfo

/**
 * Every property is a read-only val, so a changed profile must be built with copy(); only
 * packageFlag may be null, and every other field is declared non-null.
 */
data class UserInfo(
    val token: String,
    val userId: String,
    val userNo: String,
    val userName: String,
    val braId: String,
    val braName: String,
    val merId: String,
    val merName: String,
    val braLogo: String,
    val merLogo: String,
    val appSecret: String,
    val packageFlag: String?,
    val braTel: String,
    val braAddr: String,
    val braShopUrl: String,
    /**
     * 商户端管理后台地址
     */
    val merAdminWebUrl: String,
    /**
     * 支付通知地址
     */
    val payNotifyUrl: String,
    /**
     * 渠道号
     */
    val braConter: String,
    /**
     * 当前用户的会员ID
     */
    val memberId: String,
    /**
     * 当前用户的会员编号
     */
    val memberNumber: String,
    /**
     * 商户邮箱
     */
    val merEmail: String,
    /**
     * 充值链接
     */
    val linkPaymentUrl: String,
    /**
     * 角色权限信息
     */
    val permissionVoList: List<RolePermissionInfo>,
    /**
     * 套餐信息(商户套餐)
     */
    val packagePermissionList: List<PackagePermissionInfo>
)
