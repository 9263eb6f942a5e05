/*
 * Builds a role request whose merId is read once from the stored SP_MERID preference during
 * construction; activated stays 1 unless reassigned.
 */
package com.valbetor.usercenter.data.protocol

import com.valbetor.baselibrary.utils.PreferenceUtils

class RoleReq(roleName: String, permissionIds: List<String>) {
    //roleName permissionIds activated merid
    var roleName = ""
    var permissionIds: List<String>
    var activated = 1
    var merId = ""
    init{
        this.roleName = roleName
        this.permissionIds = permissionIds
        this.merId = PreferenceUtils.instance.getStringOrEmpty("SP_MERID")
    }
}
