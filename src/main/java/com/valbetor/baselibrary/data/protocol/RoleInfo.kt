/*
 * Serializable, mutable role record, and because every property has a default it can also be built
 * with no arguments.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

data class RoleInfo(
        var activated: Int = 0,
        var merId: String = "",
        var roleId: String = "",
        var roleName: String = "",
        var permissionIds: String = ""
) : Serializable
