// Stand-in for the POS backend's data of members and coupons (backend.md §6): members with grades,
// points and balance, their recharge and consume records, grades with benefits, the points rule,
// SMS codes sent, store packages and their orders, coupon templates. Loaded from seed-member.json.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MemberState {

    public static class Benefit {
        public String benefitId = "", benefitType = "", memberGradeId = "";
        public int benefitValue;
    }

    public static class Grade {
        public String gradeId = "", merId = "", gradeName = "", isDefaultGrade = "0", registerField = "";
        public int needIntegral, giftIntegral;
        public List<Benefit> benefitList = new ArrayList<>();
    }

    public static class Member {
        public String memberId = "", memberNumber = "", merId = "", userName = "", mobileNumber = "", phoneAreaCode = "+886";
        public String sex = "", birthday = "", address = "", cityCode = "", cityName = "", remark = "";
        public String expiryDate = "", expiryDateType = "permanent", growthValue = "0", lastConsumeTime = "";
        public String memberSource = "umepos", createTime = "", obtainIntegral = "0";
        public double balance, integral, rechargeAmount, consumeAmount;
        public int consumeFrequency, usableCouponQuantity;
        public boolean isSelected;
        /** Filled from the grades when answering. */
        public Grade memberGrade;
        public String memberGradeId = "";
    }

    public static class Recharge {
        public String rechargeId = "", rechargeTime = "", operatorCode = "", sellerCode = "", remark = "";
        public String isSendNotify = "0", braId = "", merId = "", memberId = "";
        public double rechargeAmount, giftAmount;
    }

    public static class Consume {
        public String orderId = "", consumeTime = "", operatorCode = "", braId = "", memberId = "";
        public double consumeCash, consumeBalance, consumeIntegral;
    }

    public static class InnerRule {
        public int amountQuantity, giftIntegral;
    }

    public static class Rule {
        public String ruleId = "", merId = "", braId = "", createTime = "", updateTime = "";
        public int cardGift, deductIntegral;
        public double deductPercentage;
        public InnerRule consumeRule, rechargeRule;
    }

    public static class Coupon {
        public String couponId = "", myCouponId = "", couponCode = "", couponName = "", couponType = "";
        public String couponStatus = "valid", runStatus = "", canUse = "1", validType = "absolute";
        public String validStartTime = "", validEndTime = "", productUseType = "all", productUseIds = "";
        public String isPublic = "Y", receiveType = "", issuedPlatform = "", invalideReason = "", memberId = "";
        public String remark = "", barId = "", merId = "", plateform = "";
        public String createOperatorCode = "", createTime = "", updateOperatorCode = "", updateTime = "";
        public double discountValue, useByAttainAmount;
        public long issuedQuantity, receiveQuantity;
        public int usedQuantity, peopleReceiveQuantity, validDays;
    }

    public static class MainPackage {
        public String packageId = "", packageType = "", productName = "", typeCode = "", payType = "", orderType = "";
        public double detailMoney;
        public int validTimes;
    }

    public static class PackageOrder {
        public String orderNo = "", braId = "", orderStatus = "unpay", payStatus = "F", payChannel = "", payTime = "";
        public String createTime = "", packageTime = "", memberId = "", merMail = "", merName = "", orderName = "";
        /** The gateway's transaction of its payment (pay/index). */
        public String transactionId = "";
        public double orderMoney, payMoney;
        public List<Object> packageOrderDetailVos = new ArrayList<>();
    }

    public List<Grade> grades = new ArrayList<>();
    public List<Member> members = new ArrayList<>();
    public List<Recharge> recharges = new ArrayList<>();
    public List<Consume> consumes = new ArrayList<>();
    public List<Rule> rules = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<MainPackage> mainPackages = new ArrayList<>();
    public List<PackageOrder> packageOrders = new ArrayList<>();
    /** The code a fake SMS would have carried, by area code + mobile number. */
    public Map<String, String> smsCodes = new LinkedHashMap<>();
    public int nextId = 100;
}
