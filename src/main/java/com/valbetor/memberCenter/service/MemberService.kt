/*
 * Declares the member-center operations as RxJava 1 Observables, so callers get each result by
 * subscribing rather than from a return value. The operations cover creating, finding, listing and
 * deleting members; reading and saving grades and the integral rule; listing recharge and
 * order-consumption records; phone checks and SMS codes; and committing, cancelling and listing
 * package orders. The interface holds no state of its own.
 */
package com.valbetor.memberCenter.service

import com.valbetor.baselibrary.data.protocol.MemberGradeInfo
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.memberCenter.data.protocol.CheckPhoneInfo
import com.valbetor.memberCenter.data.protocol.CommitMainPackageReq
import com.valbetor.memberCenter.data.protocol.IntegralRuleInfo
import com.valbetor.memberCenter.data.protocol.MainPackageInnerInfo
import com.valbetor.memberCenter.data.protocol.MemberConsumeRecordReq
import com.valbetor.memberCenter.data.protocol.MemberListInfo
import com.valbetor.memberCenter.data.protocol.MemberPhoneCodeReq
import com.valbetor.memberCenter.data.protocol.MemberReq
import com.valbetor.memberCenter.data.protocol.OrderConsumeRecordData
import com.valbetor.memberCenter.data.protocol.PackageOrderListReq
import com.valbetor.memberCenter.data.protocol.RechargeRecordData
import com.valbetor.memberCenter.data.protocol.UpdateMemberGradeReq
import rx.Observable

interface MemberService {
    fun createMember(memberReq: MemberReq): Observable<MemberInfo>
    /**
     * Emits an Int rather than the deleted member, and the interface does not define what that
     * number means.
     */
    fun deleteMember(memberId: String): Observable<Int>
    fun getMemberById(memberId: String): Observable<MemberInfo>
    fun getIntegralRule(merId:String):Observable<IntegralRuleInfo>
    fun cancelPackageOrder(orderNum:String):Observable<String>
    fun getMemberGrades():Observable<List<MemberGradeInfo>>
    fun getRechargeRecords(memberConsumeRecordReq:MemberConsumeRecordReq):Observable<RechargeRecordData>
    /**
     * The page number is passed along with the mobile number, so each call asks for a single page.
     */
    fun getMemberListByPhone(mobileNumber:String,page: Int):Observable<MemberListInfo>
    fun getMainPackages():Observable<List<MainPackageInnerInfo>>
    /**
     * Takes the grade id separately from the MemberGradeInfo body, whereas updateMemberGrade takes
     * a single UpdateMemberGradeReq instead.
     */
    fun saveMemberGrade(memberGradeId: String, memberGradeInfo: MemberGradeInfo):Observable<String>
    fun saveIntegralRule(integralRuleInfo: IntegralRuleInfo):Observable<String>
    fun getOrderConsumeRecords(memberConsumeRecordReq:MemberConsumeRecordReq):Observable<OrderConsumeRecordData>
    fun getMemberByNumber(memberNumber: String):Observable<MemberInfo>
    fun commitMainPackage(commitMainPackageReq: CommitMainPackageReq):Observable<String>
    fun checkPhone(merId:String,mobileNumber: String, phoneAreaCode: String):Observable<CheckPhoneInfo>
    fun updateMemberGrade(updateMemberGradeReq: UpdateMemberGradeReq):Observable<String>
    fun sendPhoneCode(memberPhoneCodeReq: MemberPhoneCodeReq):Observable<String>
    /**
     * Both filters are plain Strings, and the emitted type is PackageOrderListReq.
     */
    fun getPackageOrderList(braId:String, payStatus:String):Observable<PackageOrderListReq>
}
