// Stand-in for the POS backend: the routes of members (backend.md §4.5, package hosts included)
// and coupons (§4.7), over MemberState (seed-member.json).
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.net.URI;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class MemberRoutes {

    private static final String SVC = "/public/service";
    private static final String PKG = "/public/service/ume/package";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new Gson();

    private MemberRoutes() {
    }

    static MemberState state(Routes.Call c) {
        return c.state.module("member", MemberState.class);
    }

    static void add(Routes r) {
        members(r);
        grades(r);
        packages(r);
        coupons(r);
    }

    // ---- members ----

    private static void members(Routes r) {
        r.add("GET", SVC + "/member/register/check", true, c -> {
            MemberState.Member m = byPhone(c, c.query.get("phoneAreaCode"), c.query.get("mobileNumber"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("isMemberStatus", m == null ? "notMember" : "storeMember");
            info.put("mobileNumber", c.query.get("mobileNumber"));
            info.put("areaCode", c.query.get("phoneAreaCode"));
            if (m != null) {
                info.put("nickname", m.userName);
                info.put("sex", m.sex);
                info.put("birthday", m.birthday);
                info.put("cityCode", m.cityCode);
                info.put("cityName", m.cityName);
            }
            return info;
        });

        r.add("POST", SVC + "/user/sendsms", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            String mobile = Routes.text(req, "mobileNumber");
            if (mobile.isEmpty()) throw new Routes.ApiError(500, "請輸入手機號碼");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            state(c).smsCodes.put(Routes.text(req, "phoneAreaCode") + mobile, code);
            return "";
        });

        r.add("POST", SVC + "/member", true, c -> {
            MemberState s = state(c);
            MemberState.Member req = c.body(MemberState.Member.class);
            JsonObject raw = c.body(JsonObject.class);
            if (req.mobileNumber == null || req.mobileNumber.isEmpty()) throw new Routes.ApiError(500, "請輸入手機號碼");
            if (req.userName == null) req.userName = "";
            if (req.birthday == null) req.birthday = "";
            if (req.address == null) req.address = "";
            if (req.cityCode == null) req.cityCode = "";
            if (req.cityName == null) req.cityName = "";
            if (req.remark == null) req.remark = "";
            if (byPhone(c, req.phoneAreaCode, req.mobileNumber) != null) throw new Routes.ApiError(500, "此手機號碼已是會員");
            String sent = s.smsCodes.get(req.phoneAreaCode + req.mobileNumber);
            if (sent == null || !sent.equals(Routes.text(raw, "smsCode"))) throw new Routes.ApiError(500, "驗證碼錯誤");
            s.smsCodes.remove(req.phoneAreaCode + req.mobileNumber);
            MemberState.Grade grade = grade(c, req.memberGradeId);
            if (grade == null) grade = defaultGrade(c);
            int id = s.nextId++;
            req.memberId = "MB" + id;
            req.memberNumber = String.format("8800%08d", id);
            req.merId = c.store().merId;
            req.memberGradeId = grade == null ? "" : grade.gradeId;
            req.createTime = now();
            req.memberSource = "umepos";
            MemberState.Rule rule = rule(c);
            if (rule != null && rule.cardGift > 0) req.integral = rule.cardGift;
            s.members.add(req);
            return view(c, req);
        });

        r.add("DELETE", SVC + "/member/{memberId}", true, c -> {
            MemberState.Member m = member(c, x -> x.memberId.equals(c.params.get("memberId")));
            state(c).members.remove(m);
            return 1;
        });

        r.add("GET", SVC + "/member/getOne", true, c -> {
            String id = c.query.get("memberId"), number = c.query.get("memberNumber");
            return view(c, member(c, x -> id != null ? x.memberId.equals(id) : x.memberNumber.equals(number)));
        });

        r.add("GET", SVC + "/member/list", true, c -> {
            String phone = c.query.get("mobileNumber");
            List<Object> found = new ArrayList<>();
            for (MemberState.Member m : state(c).members) {
                if (!m.merId.equals(c.store().merId)) continue;
                if (phone != null && !phone.isEmpty() && !m.mobileNumber.contains(phone)) continue;
                found.add(m);
            }
            List<Object> page = page(c, found);
            List<Object> views = new ArrayList<>();
            for (Object m : page) views.add(view(c, (MemberState.Member) m));
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("totalSize", found.size());
            list.put("memberList", views);
            return list;
        });

        r.add("PUT", SVC + "/member/update/grade", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            MemberState.Member m = member(c, x -> x.memberId.equals(Routes.text(req, "memberId")));
            MemberState.Grade g = grade(c, Routes.text(req, "memberGradeId"));
            if (g == null) throw new Routes.ApiError(500, "會員等級不存在");
            m.memberGradeId = g.gradeId;
            if (req.has("remark") && !req.get("remark").isJsonNull()) m.remark = Routes.text(req, "remark");
            return "";
        });

        r.add("GET", SVC + "/member/integral/rule", true, c -> {
            MemberState.Rule rule = rule(c);
            if (rule == null) throw new Routes.ApiError(500, "尚未設定積分規則");
            return rule;
        });

        r.add("PUT", SVC + "/member/integral/rule", true, c -> {
            MemberState.Rule req = c.body(MemberState.Rule.class);
            MemberState.Rule rule = rule(c);
            if (rule == null) {
                rule = new MemberState.Rule();
                rule.ruleId = "R" + state(c).nextId++;
                rule.merId = c.store().merId;
                rule.braId = c.store().braId;
                rule.createTime = now();
                state(c).rules.add(rule);
            }
            rule.cardGift = req.cardGift;
            rule.consumeRule = req.consumeRule;
            rule.rechargeRule = req.rechargeRule;
            rule.deductIntegral = req.deductIntegral;
            rule.deductPercentage = req.deductPercentage;
            rule.updateTime = now();
            return "";
        });

        r.add("GET", SVC + "/memberBalance/recharge/record", true, c -> {
            List<Object> found = new ArrayList<>();
            double total = 0;
            for (MemberState.Recharge x : state(c).recharges) {
                if (!x.memberId.equals(c.query.get("memberId"))) continue;
                found.add(x);
                total += x.rechargeAmount;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalSize", found.size());
            data.put("totalAmount", total);
            data.put("data", page(c, found));
            return data;
        });

        r.add("GET", SVC + "/memeber/deal/record", true, c -> {
            List<Object> found = new ArrayList<>();
            double total = 0;
            for (MemberState.Consume x : state(c).consumes) {
                if (!x.memberId.equals(c.query.get("memberId"))) continue;
                found.add(x);
                total += x.consumeCash + x.consumeBalance;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalSize", found.size());
            data.put("totalConsumeAmount", total);
            data.put("totalConsumeFrequency", found.size());
            data.put("recordList", page(c, found));
            return data;
        });
    }

    // ---- grades ----

    private static void grades(Routes r) {
        r.add("GET", SVC + "/memberGrade/all", true, c -> {
            List<MemberState.Grade> list = new ArrayList<>();
            for (MemberState.Grade g : state(c).grades) if (g.merId.equals(c.store().merId)) list.add(g);
            return list;
        });

        r.add("PUT", SVC + "/memberGrade/{memberGradeId}", true, c -> {
            MemberState.Grade g = grade(c, c.params.get("memberGradeId"));
            if (g == null) throw new Routes.ApiError(500, "會員等級不存在");
            MemberState.Grade req = c.body(MemberState.Grade.class);
            if (req.gradeName == null || req.gradeName.isEmpty()) throw new Routes.ApiError(500, "請輸入等級名稱");
            g.gradeName = req.gradeName;
            g.needIntegral = req.needIntegral;
            g.giftIntegral = req.giftIntegral;
            g.benefitList = new ArrayList<>();
            if (req.benefitList != null) {
                for (MemberState.Benefit b : req.benefitList) {
                    if (b.benefitId == null || b.benefitId.isEmpty()) b.benefitId = "BF" + state(c).nextId++;
                    b.memberGradeId = g.gradeId;
                    g.benefitList.add(b);
                }
            }
            return "";
        });
    }

    // ---- store packages ----

    private static void packages(Routes r) {
        r.add("GET", PKG + "/main/v1", true, c -> state(c).mainPackages);

        r.add("POST", PKG + "/order", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            MemberState.PackageOrder o = new MemberState.PackageOrder();
            o.orderNo = "PK" + System.currentTimeMillis() + state(c).nextId++;
            o.braId = c.store().braId;
            o.orderMoney = req.has("orderMoney") ? req.get("orderMoney").getAsDouble() : 0;
            o.orderName = Routes.text(req, "orderName");
            o.merMail = Routes.text(req, "merMail");
            o.merName = Routes.text(req, "merName");
            o.memberId = Routes.text(req, "memberNum");
            o.createTime = now();
            if (req.has("packageOrderDetailVos")) {
                o.packageOrderDetailVos = GSON.fromJson(req.get("packageOrderDetailVos"), List.class);
            }
            state(c).packageOrders.add(o);
            return o.orderNo;
        });

        r.add("GET", PKG + "/order/list/", true, c -> {
            String payStatus = c.query.get("payStatus");
            List<Object> list = new ArrayList<>();
            for (MemberState.PackageOrder o : state(c).packageOrders) {
                if (!o.braId.equals(c.query.getOrDefault("braId", c.store().braId))) continue;
                if (payStatus != null && !payStatus.isEmpty() && !payStatus.equals(o.payStatus)) continue;
                list.add(o);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("pageNum", 1);
            data.put("pageSize", list.size());
            data.put("pages", 1);
            data.put("total", list.size());
            return data;
        });

        r.add("GET", PKG + "/order/{orderNo}", true, c -> {
            for (MemberState.PackageOrder o : state(c).packageOrders) {
                if (o.orderNo.equals(c.params.get("orderNo")) && o.braId.equals(c.store().braId)) return o;
            }
            throw new Routes.ApiError(500, "訂單不存在");
        });

        // The pay store of package payments: the store's id and its secret (AES key of pay/index).
        r.add("GET", "/rest/member/solsatia/pay/id", true, c -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("braId", c.store().braId);
            info.put("braSecret", c.store().braSecret);
            return info;
        });

        // Payment gateway, package payment: AES/CBC zero IV with the store's braSecret, token
        // SHA-256 upper hex of store_id,order_no,channel,amount,currency,braSecret. The buyer pays
        // on the payment_url page; order/query tells the app whether that happened.
        r.add("POST", "/paygate/service/public/pay/index", false, c -> {
            Map<String, Object> rst = new LinkedHashMap<>();
            JsonObject req = c.body(JsonObject.class);
            State.Store store = c.state.store(Routes.text(req, "store_id"));
            if (store == null) return OrderRoutes.gatewayError(rst, "9001", "商店不存在");
            JsonObject data = decrypt(req, store);
            if (data == null) return OrderRoutes.gatewayError(rst, "9002", "資料解密失敗");
            String orderNo = Routes.text(data, "order_no"), channel = Routes.text(data, "channel");
            String amount = Routes.text(data, "amount"), currency = Routes.text(data, "currency");
            String token = OrderRoutes.sha256Upper(store.braId + "," + orderNo + "," + channel + "," + amount + "," + currency + "," + store.braSecret);
            if (!token.equals(Routes.text(data, "token"))) return OrderRoutes.gatewayError(rst, "9003", "簽名驗證失敗");
            MemberState.PackageOrder o = null;
            for (MemberState.PackageOrder x : state(c).packageOrders) if (x.orderNo.equals(orderNo) && x.braId.equals(store.braId)) o = x;
            if (o == null || !"F".equals(o.payStatus)) return OrderRoutes.gatewayError(rst, "9004", "訂單不可支付");
            if (!amount.equals(String.valueOf((int) o.orderMoney))) return OrderRoutes.gatewayError(rst, "9005", "金額不符");
            o.transactionId = "T" + System.currentTimeMillis() + state(c).nextId++;
            o.payChannel = channel;
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("transaction_id", o.transactionId);
            pay.put("payment_url", "https://gateway-legacy.example/paygate/service/public/pay/page/" + o.transactionId);
            pay.put("order_no", orderNo);
            pay.put("amount", (int) o.orderMoney);
            pay.put("currency", currency);
            pay.put("channel", channel);
            rst.put("return_code", "0000");
            rst.put("return_message", "成功");
            rst.put("data", pay);
            return new Routes.Raw(rst);
        });

        // The payment page the buyer opens (LINE Pay / 3-D Secure): paying there pays the order,
        // and the page then sends the browser to the gateway's result address, as a gateway does.
        r.add("GET", "/paygate/service/public/pay/page/{transactionId}", false, c -> {
            Map<String, Object> rst = new LinkedHashMap<>();
            for (MemberState.PackageOrder o : state(c).packageOrders) {
                if (!o.transactionId.equals(c.params.get("transactionId"))) continue;
                if (!"F".equals(o.payStatus)) return OrderRoutes.gatewayError(rst, "9004", "訂單不可支付");
                o.payStatus = "S";
                o.orderStatus = "complete";
                o.payMoney = o.orderMoney;
                o.payTime = now();
                return new Routes.Raw(URI.create("http://verification-result.example/" + o.transactionId + "?order_status=S"));
            }
            return OrderRoutes.gatewayError(rst, "9006", "交易不存在");
        });

        r.add("POST", "/paygate/service/public/order/query", false, c -> {
            Map<String, Object> rst = new LinkedHashMap<>();
            JsonObject req = c.body(JsonObject.class);
            State.Store store = c.state.store(Routes.text(req, "store_id"));
            if (store == null) return OrderRoutes.gatewayError(rst, "9001", "商店不存在");
            JsonObject data = decrypt(req, store);
            if (data == null) return OrderRoutes.gatewayError(rst, "9002", "資料解密失敗");
            String txn = Routes.text(data, "transaction_id");
            if (!OrderRoutes.sha256Upper(txn + "," + store.braSecret).equals(Routes.text(data, "token"))) {
                return OrderRoutes.gatewayError(rst, "9003", "簽名驗證失敗");
            }
            for (MemberState.PackageOrder o : state(c).packageOrders) {
                if (txn.isEmpty() || !o.transactionId.equals(txn) || !o.braId.equals(store.braId)) continue;
                Map<String, Object> q = new LinkedHashMap<>();
                q.put("transaction_id", txn);
                q.put("order_status", "S".equals(o.payStatus) ? "S" : "0");
                q.put("amount", String.valueOf((int) o.orderMoney));
                q.put("channel", o.payChannel);
                q.put("channel_name", "linepay".equals(o.payChannel) ? "LINE Pay" : "信用卡");
                q.put("currency", "TWD");
                q.put("order_date", o.payTime.isEmpty() ? "" : o.payTime.substring(0, 10));
                q.put("order_time", o.payTime.isEmpty() ? "" : o.payTime.substring(11));
                q.put("order_type", "package");
                q.put("store_id", store.braId);
                q.put("cardNo", "");
                rst.put("return_code", "0000");
                rst.put("return_message", "成功");
                rst.put("data", q);
                return new Routes.Raw(rst);
            }
            return OrderRoutes.gatewayError(rst, "9006", "交易不存在");
        });

        r.add("PUT", PKG + "/order/cancel/{orderNum}", true, c -> {
            for (MemberState.PackageOrder o : state(c).packageOrders) {
                if (!o.orderNo.equals(c.params.get("orderNum"))) continue;
                if (!"F".equals(o.payStatus)) throw new Routes.ApiError(500, "訂單已支付");
                o.orderStatus = "cancel";
                o.payStatus = "C";
                return "";
            }
            throw new Routes.ApiError(500, "訂單不存在");
        });
    }

    // ---- coupons ----

    private static void coupons(Routes r) {
        r.add("GET", SVC + "/coupon/list", true, c -> {
            String run = c.query.get("runStatus");
            List<Object> found = new ArrayList<>();
            List<MemberState.Coupon> all = state(c).coupons;
            for (int i = all.size() - 1; i >= 0; i--) {
                MemberState.Coupon k = all.get(i);
                if (!k.merId.equals(c.store().merId) || !k.myCouponId.isEmpty()) continue;
                refresh(k);
                if (run != null && !run.isEmpty() && !run.equals(k.runStatus)) continue;
                found.add(k);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalSize", found.size());
            data.put("couponList", page(c, found));
            return data;
        });

        r.add("POST", SVC + "/coupon", true, c -> {
            MemberState.Coupon k = c.body(MemberState.Coupon.class);
            if (k.couponName == null || k.couponName.isEmpty()) throw new Routes.ApiError(500, "請輸入優惠券名稱");
            if (k.couponName.length() + k.couponName.replaceAll("[\\x00-\\x7f]", "").length() > 24) throw new Routes.ApiError(500, "優惠券名稱過長");
            if (!List.of("minus", "discount", "voucher").contains(k.couponType)) throw new Routes.ApiError(500, "未知的優惠券類型");
            if (k.discountValue <= 0 || ("discount".equals(k.couponType) && k.discountValue > 100)) {
                throw new Routes.ApiError(500, "優惠值不正確");
            }
            if (parse(k.validEndTime).isBefore(parse(k.validStartTime))) throw new Routes.ApiError(500, "失效日期早於生效日期");
            int id = state(c).nextId++;
            k.couponId = "CP" + id;
            k.couponCode = k.couponCode == null || k.couponCode.isEmpty() ? String.format("C%08d", id) : k.couponCode;
            k.couponStatus = "valid";
            k.merId = c.store().merId;
            k.barId = c.store().braId;
            k.createOperatorCode = c.user.userNo;
            k.createTime = now();
            k.updateTime = k.createTime;
            refresh(k);
            state(c).coupons.add(k);
            return k.couponId;
        });

        r.add("PUT", SVC + "/coupon/invalid/{couponId}", true, c -> {
            for (MemberState.Coupon k : state(c).coupons) {
                if (!k.couponId.equals(c.params.get("couponId")) || !k.merId.equals(c.store().merId)) continue;
                if ("invalid".equals(k.couponStatus)) throw new Routes.ApiError(500, "優惠券已作廢");
                k.couponStatus = "invalid";
                k.updateOperatorCode = c.user.userNo;
                k.updateTime = now();
                refresh(k);
                return "";
            }
            throw new Routes.ApiError(500, "優惠券不存在");
        });
    }

    /** runStatus by date: not started, running, ended (an invalidated coupon has ended). */
    private static void refresh(MemberState.Coupon k) {
        LocalDateTime now = LocalDateTime.now();
        if ("invalid".equals(k.couponStatus) || now.isAfter(parse(k.validEndTime))) {
            k.runStatus = "end";
            k.couponStatus = "invalid";
        } else if (now.isBefore(parse(k.validStartTime))) {
            k.runStatus = "unstart";
        } else {
            k.runStatus = "running";
        }
    }

    /**
     * For the order routes: a paid order of the member. Adds its consume record and the points the
     * points rule gives (giftIntegral per full amountQuantity of the cash paid); returns the points.
     */
    static int onSale(State state, String merId, String braId, String memberId, String orderId,
                      String operatorCode, double cash, double balance) {
        MemberState s = state.module("member", MemberState.class);
        MemberState.Member m = null;
        for (MemberState.Member x : s.members) if (x.merId.equals(merId) && x.memberId.equals(memberId)) m = x;
        if (m == null) return 0;
        MemberState.Rule rule = null;
        for (MemberState.Rule x : s.rules) if (x.merId.equals(merId)) rule = x;
        int points = 0;
        if (rule != null && rule.consumeRule != null && rule.consumeRule.amountQuantity > 0) {
            points = (int) Math.floor(cash / rule.consumeRule.amountQuantity) * rule.consumeRule.giftIntegral;
        }
        MemberState.Consume record = new MemberState.Consume();
        record.orderId = orderId;
        record.consumeTime = now();
        record.operatorCode = operatorCode;
        record.braId = braId;
        record.memberId = memberId;
        record.consumeCash = cash;
        record.consumeBalance = balance;
        s.consumes.add(record);
        m.balance -= balance;
        m.consumeAmount += cash + balance;
        m.consumeFrequency++;
        m.lastConsumeTime = record.consumeTime;
        m.integral += points;
        m.obtainIntegral = String.valueOf((int) (Double.parseDouble(m.obtainIntegral.isEmpty() ? "0" : m.obtainIntegral) + points));
        return points;
    }

    // ---- helpers ----

    /** The gateway request's data, decrypted with the store's braSecret, or null. */
    private static JsonObject decrypt(JsonObject req, State.Store store) {
        try {
            return GSON.fromJson(OrderRoutes.aesDecrypt(Routes.text(req, "data"), store.braSecret), JsonObject.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static LocalDateTime parse(String time) {
        try {
            return LocalDateTime.parse(time, TIME);
        } catch (RuntimeException e) {
            throw new Routes.ApiError(500, "日期格式不正確");
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static List<Object> page(Routes.Call c, List<Object> all) {
        int no = Math.max(1, Integer.parseInt(c.query.getOrDefault("pageNo", "1")));
        int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("pageSize", "20")));
        int from = Math.min(all.size(), (no - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static MemberState.Member byPhone(Routes.Call c, String area, String mobile) {
        for (MemberState.Member m : state(c).members) {
            if (m.merId.equals(c.store().merId) && m.mobileNumber.equals(mobile)
                    && (area == null || area.isEmpty() || m.phoneAreaCode.equals(area))) return m;
        }
        return null;
    }

    private static MemberState.Member member(Routes.Call c, Predicate<MemberState.Member> which) {
        for (MemberState.Member m : state(c).members) {
            if (m.merId.equals(c.store().merId) && which.test(m)) return m;
        }
        throw new Routes.ApiError(500, "會員不存在");
    }

    private static MemberState.Grade grade(Routes.Call c, String gradeId) {
        for (MemberState.Grade g : state(c).grades) {
            if (g.merId.equals(c.store().merId) && g.gradeId.equals(gradeId)) return g;
        }
        return null;
    }

    private static MemberState.Grade defaultGrade(Routes.Call c) {
        for (MemberState.Grade g : state(c).grades) {
            if (g.merId.equals(c.store().merId) && "1".equals(g.isDefaultGrade)) return g;
        }
        return null;
    }

    private static MemberState.Rule rule(Routes.Call c) {
        for (MemberState.Rule x : state(c).rules) if (x.merId.equals(c.store().merId)) return x;
        return null;
    }

    /** The member as the app reads it: with its grade. */
    private static MemberState.Member view(Routes.Call c, MemberState.Member m) {
        MemberState.Grade g = grade(c, m.memberGradeId);
        m.memberGrade = g == null ? new MemberState.Grade() : g;
        return m;
    }
}
