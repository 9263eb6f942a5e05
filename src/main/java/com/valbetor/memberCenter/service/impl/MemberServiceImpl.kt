/*
 * Implements MemberService by forwarding each call to a MemberRepository method and passing the
 * returned Observable through convert, so every result reaches callers in the form convert
 * produces. No method adds logic of its own. The only state is the repository reference, which
 * must be assigned before the first call. Several repository methods have different names from the
 * service methods they back, and these are noted below.
 */
package com.valbetor.memberCenter.service.impl

import com.valbetor.baselibrary.click.convert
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
import com.valbetor.memberCenter.repository.MemberRepository
import com.valbetor.memberCenter.service.MemberService
import rx.Observable

class MemberServiceImpl : MemberService {

    /**
     * This is lateinit with no default, so reading it before assignment throws
     * UninitializedPropertyAccessException. Because each method reads it when called, it must be
     * set before any service method runs, though not necessarily at construction.
     */
    lateinit var memberRepository: MemberRepository

    override fun createMember(memberReq: MemberReq): Observable<MemberInfo> =
        convert(memberRepository.createMember(memberReq))

    /**
     * The Int emitted is whatever the repository's deleteMember yields after convert; nothing here
     * interprets it.
     */
    override fun deleteMember(memberId: String): Observable<Int> =
        convert(memberRepository.deleteMember(memberId))

    override fun getMemberById(memberId: String): Observable<MemberInfo> =
        convert(memberRepository.getMemberById(memberId))

    override fun getIntegralRule(merId: String): Observable<IntegralRuleInfo> =
        convert(memberRepository.getIntegralRule(merId))

    override fun cancelPackageOrder(orderNum: String): Observable<String> =
        convert(memberRepository.cancelPackageOrder(orderNum))

    override fun getMemberGrades(): Observable<List<MemberGradeInfo>> =
        convert(memberRepository.getMemberGrades())

    override fun getRechargeRecords(memberConsumeRecordReq: MemberConsumeRecordReq): Observable<RechargeRecordData> =
        convert(memberRepository.getRechargeRecords(memberConsumeRecordReq))

    /**
     * Backed by the repository's getMemberList, which receives the mobile number and page
     * unchanged.
     */
    override fun getMemberListByPhone(mobileNumber: String, page: Int): Observable<MemberListInfo> =
        convert(memberRepository.getMemberList(mobileNumber, page))

    override fun getMainPackages(): Observable<List<MainPackageInnerInfo>> = convert(memberRepository.getMainPackages())

    /**
     * Forwards to updateMemberGradeInfo, not to the repository's updateMemberGrade, which backs
     * this class's updateMemberGrade below.
     */
    override fun saveMemberGrade(
        memberGradeId: String,
        memberGradeInfo: MemberGradeInfo
    ): Observable<String> = convert(memberRepository.updateMemberGradeInfo(memberGradeId, memberGradeInfo))

    /**
     * Backed by the repository's updateIntegralRule.
     */
    override fun saveIntegralRule(integralRuleInfo: IntegralRuleInfo): Observable<String> = convert(
        memberRepository.updateIntegralRule(integralRuleInfo)
    )

    /**
     * Backed by getConsumeRecords, with the request object passed unchanged.
     */
    override fun getOrderConsumeRecords(memberConsumeRecordReq: MemberConsumeRecordReq): Observable<OrderConsumeRecordData> =
        convert(memberRepository.getConsumeRecords(memberConsumeRecordReq))

    override fun getMemberByNumber(memberNumber: String): Observable<MemberInfo> =
        convert(memberRepository.getMemberByNumber(memberNumber))

    /**
     * Backed by commitMainPackageOrder.
     */
    override fun commitMainPackage(commitMainPackageReq: CommitMainPackageReq): Observable<String> =
        convert(memberRepository.commitMainPackageOrder(commitMainPackageReq))

    /**
     * Backed by checkPhoneRegistered, with the three Strings passed in the same order and merId
     * first.
     */
    override fun checkPhone(
        merId: String,
        mobileNumber: String,
        phoneAreaCode: String
    ): Observable<CheckPhoneInfo> =
        convert(memberRepository.checkPhoneRegistered(merId,mobileNumber, phoneAreaCode))

    override fun updateMemberGrade(updateMemberGradeReq: UpdateMemberGradeReq): Observable<String> =
        convert(memberRepository.updateMemberGrade(updateMemberGradeReq))

    /**
     * Backed by sendSmsCode.
     */
    override fun sendPhoneCode(memberPhoneCodeReq: MemberPhoneCodeReq): Observable<String> =
        convert(memberRepository.sendSmsCode(memberPhoneCodeReq))

    /**
     * Backed by getPackageOrders, with braId and payStatus passed in the same order.
     */
    override fun getPackageOrderList(braId: String, payStatus: String): Observable<PackageOrderListReq> =
        convert(memberRepository.getPackageOrders(braId, payStatus))

}
