/*
 * Holds a member list together with a totalSize count.
 */
package com.valbetor.memberCenter.data.protocol

import com.valbetor.baselibrary.data.protocol.MemberInfo

data class MemberListInfo(
        val totalSize: Int,
        val memberList: List<MemberInfo>
)
