/*
 * Serializable permission entry in which isSelected is the only var, so its selection can be
 * toggled in place while the other fields stay fixed.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

data class RolePermissionInfo(
    val permissionCode: String,
    /**
     * 权限Id
     */
    val permissionId: String,
    /**
     * 权限名称
     */
    val permissionName: String,
    /**
     * 是否已选择
     */
    var isSelected: Boolean,
    /**
     * 权限分类Id
     */
    val typeId: String
) : Serializable
