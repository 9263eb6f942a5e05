/*
 * Serializable group of permissions under one category, carrying that category's name and id, with
 * all properties read-only.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

data class RolePermissionData(
    /**
     * 权限列表
     */
    val permissionList: List<RolePermissionInfo>,
    /**
     * 权限分类名称
     */
    val typeName: String,
    /**
     * 权限分类Id
     */
    val typeId: String
) : Serializable
