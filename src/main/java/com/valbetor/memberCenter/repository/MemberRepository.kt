/*
 * Wraps MemberApi for the member screens. Each method asks RetrofitFactory.getInstanceLazy() for a
 * MemberApi service on every call and returns the resulting Observable without subscribing,
 * leaving threading, errors and BaseResp status checks to the caller. Most methods pass their
 * arguments straight through. A few add values the caller does not give: the merchant id stored
 * under "SP_MERID", the value stored under "SP_BARID" used as branch id, and a fixed page size of
 * 20. The class keeps no fields, so its calls need no particular order.
 */
package com.valbetor.memberCenter.repository

import com.valbetor.baselibrary.data.net.RetrofitFactory
import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.baselibrary.data.protocol.MemberGradeInfo
import com.valbetor.baselibrary.data.protocol.MemberInfo
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.memberCenter.api.MemberApi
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

class MemberRepository {
    /**
     * Nothing is sent at this point; the POST goes out when the returned Observable is subscribed.
     */
    fun createMember(memberReq: MemberReq): Observable<BaseResp<MemberInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java)
            .createMember(memberReq)
    }

    fun updateIntegralRule(integralRuleInfo: IntegralRuleInfo): Observable<BaseResp<String>> {
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java)
            .updateIntegralRule(integralRuleInfo)
    }

    fun getIntegralRule(merId : String) : Observable<BaseResp<IntegralRuleInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java).getIntegralRule(merId)
    }

    /**
     * An empty mobileNumber lists the whole merchant, and anything else filters by it. For
     * example, ("", 1) becomes getMemberList(merId, 1, 20), and a number with page 2 becomes
     * getMemberListByMobile(number, merId, 2, 20). A string of spaces is not empty and takes the
     * filtered branch.
     */
    fun getMemberList(mobileNumber: String,pageNo:Int):  Observable<BaseResp<MemberListInfo>> {
        return if(mobileNumber.length == 0 ){
            // merId is read from preferences on each call, so a change to the stored value applies
            // to the next request.
            RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java).getMemberList(PreferenceUtils.instance.getStringOrEmpty("SP_MERID"),pageNo,20)
        }else {
            RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java).getMemberListByMobile(mobileNumber,PreferenceUtils.instance.getStringOrEmpty("SP_MERID"),pageNo,20)
        }
    }

    /**
     * Maps the request's fields onto query parameters and fixes pageSize at 20, whatever else the
     * request holds.
     */
    fun getConsumeRecords(memberConsumeRecordReq: MemberConsumeRecordReq): Observable<BaseResp<OrderConsumeRecordData>> {
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java)
            .getConsumeRecords(
                memberConsumeRecordReq.braId,
                memberConsumeRecordReq.memberId,
                memberConsumeRecordReq.merId,
                memberConsumeRecordReq.pageNo,
                20
            )
    }

    /**
     * The argument order matches the API method, so the values are passed through as they are.
     */
    fun checkPhoneRegistered(merId: String, mobileNumber: String,phoneAreaCode:String): Observable<BaseResp<CheckPhoneInfo>>{
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java)
            .checkPhoneRegistered(merId,mobileNumber,phoneAreaCode)
    }

    fun updateMemberGrade(updateMemberGradeReq : UpdateMemberGradeReq): Observable<BaseResp<String>> {
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java).updateMemberGrade(updateMemberGradeReq)
    }

    fun sendSmsCode(memberPhoneCodeReq : MemberPhoneCodeReq): Observable<BaseResp<String>> {
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java).sendSmsCode(memberPhoneCodeReq)
    }
    /**
     * Same mapping as getConsumeRecords, including the fixed page size of 20, but sent to the
     * recharge record endpoint.
     */
    fun getRechargeRecords(memberConsumeRecordReq: MemberConsumeRecordReq): Observable<BaseResp<RechargeRecordData>> {

        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java)
            .getRechargeRecords(
                memberConsumeRecordReq.braId,
                memberConsumeRecordReq.memberId,
                memberConsumeRecordReq.merId,
                memberConsumeRecordReq.pageNo,
                20
            )
    }

    /**
     * Looks a member up by number; getMemberById hits the same endpoint with a different query
     * key.
     */
    fun getMemberByNumber(memberNumber: String): Observable<BaseResp<MemberInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java)
            .getMemberByNumber(memberNumber)
    }

    fun getMemberById(memberId: String): Observable<BaseResp<MemberInfo>> {
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java)
            .getMemberById(memberId)
    }

    /**
     * Removes a member by id; the response wraps an Int, not a String as the update calls do.
     */
    fun deleteMember(memberId: String): Observable<BaseResp<Int>> {
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java)
            .deleteMember(memberId)
    }

    /**
     * Takes no merchant or branch id, and the request carries no parameters at all.
     */
    fun getMemberGrades(): Observable<BaseResp<List<MemberGradeInfo>>> {
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java)
            .getMemberGrades()
    }

    /**
     * The id goes into the path and the whole grade object into the body.
     */
    fun updateMemberGradeInfo(memberGradeId: String,
                              memberGradeInfo: MemberGradeInfo): Observable<BaseResp<String>> {
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java)
            .updateMemberGradeInfo(memberGradeId,memberGradeInfo)
    }

    /**
     * The branch id comes from the value stored under "SP_BARID", read fresh on each call.
     */
    fun getMainPackages(): Observable<BaseResp<List<MainPackageInnerInfo>>> {
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java).getMainPackages(PreferenceUtils.instance.getStringOrEmpty(
            "SP_BARID"))
    }

    fun commitMainPackageOrder(commitMainPackageReq : CommitMainPackageReq): Observable<BaseResp<String>> {
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java).commitMainPackageOrder(commitMainPackageReq)
    }

    /**
     * Unlike getMainPackages, the caller supplies braId here; payStatus is sent as given.
     */
    fun getPackageOrders(braId : String, payStatus :String): Observable<BaseResp<PackageOrderListReq>> {
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java).getPackageOrders(braId,payStatus)
    }

    /**
     * The order number fills the path segment of the cancel request.
     */
    fun cancelPackageOrder(orderNum: String): Observable<BaseResp<String>> {
        return RetrofitFactory.getInstanceLazy().createService(MemberApi::class.java).cancelPackageOrder(orderNum)
    }
}
