/*
 * Request body naming the member and target grade, with optional remark.
 */
package com.valbetor.memberCenter.data.protocol

data class UpdateMemberGradeReq(var memberGradeId: String,var memberId: String,var remark: String? = null)
