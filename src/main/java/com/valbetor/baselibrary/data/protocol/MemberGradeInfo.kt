/*
 * Serializable grade record; every field has a default, so instances are built empty and filled by
 * assignment, with the benefit list null until set.
 */
package com.valbetor.baselibrary.data.protocol

import java.io.Serializable

class MemberGradeInfo : Serializable {
    var gradeId : String = ""
    var registerField: String = ""
    var gradeName : String = ""
    var needIntegral : Int = 0
    var giftIntegral : Int = 0
    var isDefaultGrade : String = ""
    var benefitList : List<MemberBenefitInfo>? = null
}
