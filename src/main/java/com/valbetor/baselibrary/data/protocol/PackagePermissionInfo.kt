/*
 * Serializable permission entry; remark is the only mutable field and holds a Boolean.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

data class PackagePermissionInfo(
    val pId: String,
    val catalogue: String,
    val pName: String,
    val internalName: String,
    var remark: Boolean,
    val pro: String
) : Serializable
