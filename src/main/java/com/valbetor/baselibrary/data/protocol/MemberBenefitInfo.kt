/*
 * Serializable benefit record: type and value set by constructor, ids default empty.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

class MemberBenefitInfo(
    var benefitType: String,
    var benefitValue: Int) : Serializable {
    var benefitId: String = ""
    var memberGradeId: String = ""
}
