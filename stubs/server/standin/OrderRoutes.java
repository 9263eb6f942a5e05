// Stand-in for the POS backend: the routes of orders, payments and refunds (backend.md §4.6, §5.1),
// and the payment gateway's scanPay (backend.md §3: AES/CBC zero IV with the store's appSecret,
// token SHA-256 upper hex). State: OrderState (seed-order.json).
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class OrderRoutes {

    private static final String APP = "/v1/ume/pos/app";

    private OrderRoutes() {
    }

    static OrderState of(Routes.Call c) {
        return c.state.module("order", OrderState.class);
    }

    static void add(Routes r) {
        // ---- pricing, create, detail, pay ----
        r.add("POST", APP + "/order/calc/amount", true, c -> price(c, c.body(JsonObject.class), new OrderState.Order()));

        r.add("POST", APP + "/order/create", true, c -> {
            OrderState s = of(c);
            OrderState.Order o = price(c, c.body(JsonObject.class), new OrderState.Order());
            int id = s.nextId();
            o.orderId = String.valueOf(id);
            o.orderNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + id;
            o.braId = c.user.braId;
            o.merId = c.store().merId;
            o.userId = c.user.userId;
            o.createdBy = c.user.userName;
            o.createdTime = now();
            o.orderFrom = "store";
            o.orderFromDesc = "門市";
            status(o, "unpay");
            for (OrderState.Line l : o.orderDetailBos) {
                l.detailId = s.nextId();
                l.orderId = o.orderId;
                l.createdTime = o.createdTime;
            }
            s.orders.add(o);
            Map<String, Object> placed = new LinkedHashMap<>();
            placed.put("orderNo", o.orderNo);
            placed.put("orderPayAmt", o.orderPayAmt);
            return placed;
        });

        r.add("PUT", APP + "/order/pay", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            OrderState.Order o = order(c, Routes.text(req, "orderNo"));
            if (!"unpay".equals(o.orderStatus)) throw new Routes.ApiError(500, "訂單狀態不可支付");
            String channel = Routes.text(req, "channelCode");
            double money = num(req, "channelMoney");
            if (channel.isEmpty()) throw new Routes.ApiError(500, "請選擇支付方式");
            if (money + 0.001 < o.orderPayAmt) throw new Routes.ApiError(500, "支付金額不足");
            String name = Routes.text(req, "channelName");
            if (name.isEmpty()) name = channelName(c, channel);
            o.channelCode = channel;
            o.channelName = name;
            o.channelMoney = money;
            o.channelChange = num(req, "channelChange");
            o.payNo = Routes.text(req, "payNo");
            o.cardNum = Routes.text(req, "cardNo");
            o.payTime = now();
            o.updatedTime = o.payTime;
            status(o, "complete");
            GoodsState goods = goods(c);
            for (OrderState.Line l : o.orderDetailBos) goods.changeStock(l.productId, l.skuId, -l.goodsSaleNum);
            if (!o.memberId.isEmpty()) {
                o.memberIntegral = MemberRoutes.onSale(c.state, o.merId, o.braId, o.memberId, o.orderNo, c.user.userNo, o.orderPayAmt, 0);
                o.memberIntegralTotal = (int) num(member(c, "memberId", o.memberId), "integral");
            }
            return o;
        });

        r.add("PUT", APP + "/order/cancel/{orderNo}", true, c -> {
            OrderState.Order o = order(c, c.params.get("orderNo"));
            if ("unpay".equals(o.orderStatus)) {
                status(o, "cancel");
                o.cancelRemark = "門市取消";
                return o;
            }
            if (!"unsend".equals(o.orderStatus) && !"complete".equals(o.orderStatus)) {
                throw new Routes.ApiError(500, "訂單狀態不可取消");
            }
            checkPasswords(c, c.body(JsonObject.class));
            restock(c, o);
            status(o, "cancel");
            o.cancelRemark = "商家取消";
            return o;
        });

        // ---- lists ----
        r.add("GET", APP + "/order", true, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String from = c.query.getOrDefault("orderFrom", "");
            String status = c.query.getOrDefault("orderStatus", "");
            String no = c.query.getOrDefault("orderNo", "");
            String key = c.query.getOrDefault("keyWord", "");
            String start = c.query.getOrDefault("startTime", "");
            String end = c.query.getOrDefault("endTime", "");
            List<OrderState.Order> all = new ArrayList<>(of(c).orders);
            all.sort((a, b) -> b.createdTime.compareTo(a.createdTime));
            for (OrderState.Order o : all) {
                if (!o.braId.equals(c.user.braId)) continue;
                if (!from.isEmpty() && !from.equals(o.orderFrom)) continue;
                if (!status.isEmpty() && !status.equals(o.orderStatus)) continue;
                if (!no.isEmpty() && !o.orderNo.contains(no)) continue;
                if (!key.isEmpty() && !o.orderNo.contains(key)) continue;
                if (!start.isEmpty() && o.createdTime.compareTo(start) < 0) continue;
                if (!end.isEmpty() && o.createdTime.substring(0, 10).compareTo(end.substring(0, Math.min(10, end.length()))) > 0) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("createdTime", o.createdTime);
                item.put("goodsSaleNum", o.goodsSaleNum);
                item.put("orderFrom", o.orderFrom);
                item.put("orderFromDesc", o.orderFromDesc);
                item.put("orderNo", o.orderNo);
                item.put("orderPayAmt", o.orderPayAmt);
                item.put("orderStatus", o.orderStatus);
                item.put("orderExpressDesc", o.orderExpressDesc);
                item.put("orderExpress", o.orderExpress);
                item.put("orderStatusDesc", o.orderStatusDesc);
                list.add(item);
            }
            return page(c, list);
        });

        // ---- store return ----
        r.add("POST", APP + "/order/return", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            OrderState.Order o = order(c, Routes.text(req, "orderNo"));
            if (!"complete".equals(o.orderStatus) || !"store".equals(o.orderFrom)) {
                throw new Routes.ApiError(500, "訂單狀態不可退貨");
            }
            checkPasswords(c, req);
            String way = Routes.text(req, "returnWay");
            OrderState.AfterSale a = newReturn(c, o);
            a.returnWay = way;
            a.returnWayDesc = "cash".equals(way) ? "現金" : o.channelName;
            a.returnType = "return";
            a.returnTypeDesc = "退貨退款";
            a.returnTime = now();
            a.createdBy = c.user.userName;
            returnStatus(a, "refund");
            for (OrderState.Line l : o.orderDetailBos) l.goodsReturnNum = l.goodsSaleNum;
            o.goodsReturnNum = o.goodsSaleNum;
            o.returnNo = a.returnNo;
            o.returnFlag = 1;
            restock(c, o);
            status(o, "return");
            return a;
        });

        // ---- after-sale ----
        r.add("GET", APP + "/order/afterSale", true, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String status = c.query.getOrDefault("returnStatus", "");
            String no = c.query.getOrDefault("returnNo", "");
            String key = c.query.getOrDefault("keyWord", "");
            for (OrderState.AfterSale a : of(c).afterSales) {
                if (!a.braId.equals(c.user.braId)) continue;
                if (!status.isEmpty() && !status.equals(a.returnStatus)) continue;
                if (!no.isEmpty() && !a.returnNo.contains(no)) continue;
                if (!key.isEmpty() && !a.returnNo.contains(key) && !a.orderNo.contains(key)) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("createdTime", a.createdTime);
                item.put("returnAmt", a.returnAmt);
                item.put("returnNo", a.returnNo);
                item.put("returnStatus", a.returnStatus);
                item.put("returnStatusDesc", a.returnStatusDesc);
                item.put("returnType", a.returnType);
                item.put("returnTypeDesc", a.returnTypeDesc);
                list.add(item);
            }
            return page(c, list);
        });

        r.add("GET", APP + "/order/afterSale/detail/{returnNo}", true, c -> afterSale(c, c.params.get("returnNo")));

        r.add("PUT", APP + "/order/afterSale/agree/{returnNo}", true, c -> {
            OrderState.AfterSale a = afterSale(c, c.params.get("returnNo"));
            if (!"apply".equals(a.returnStatus)) throw new Routes.ApiError(500, "售後狀態不可同意");
            returnStatus(a, "agree");
            return a;
        });

        r.add("PUT", APP + "/order/afterSale/refused/{returnNo}", true, c -> {
            OrderState.AfterSale a = afterSale(c, c.params.get("returnNo"));
            if (!"apply".equals(a.returnStatus)) throw new Routes.ApiError(500, "售後狀態不可拒絕");
            String reason = Routes.text(c.body(JsonObject.class), "refusedReason");
            if (reason.isEmpty()) throw new Routes.ApiError(500, "請輸入拒絕原因");
            a.refusedReason = reason;
            returnStatus(a, "refused");
            return a;
        });

        r.add("PUT", APP + "/order/afterSale/refund/{returnNo}", true, c -> {
            OrderState.AfterSale a = afterSale(c, c.params.get("returnNo"));
            if (!"agree".equals(a.returnStatus) && !"apply".equals(a.returnStatus)) {
                throw new Routes.ApiError(500, "售後狀態不可退款");
            }
            checkPasswords(c, c.body(JsonObject.class));
            returnStatus(a, "refund");
            a.returnTime = now();
            OrderState.Order o = of(c).order(a.orderNo);
            if (o != null) {
                restock(c, o);
                o.returnNo = a.returnNo;
                o.returnFlag = 1;
                status(o, "return");
            }
            return a;
        });

        r.add("GET", APP + "/order/afterSale/record/{returnNo}", true, c -> discussion(afterSale(c, c.params.get("returnNo"))));

        r.add("POST", APP + "/order/afterSale/record/{returnNo}", true, c -> {
            OrderState.AfterSale a = afterSale(c, c.params.get("returnNo"));
            JsonObject req = c.body(JsonObject.class);
            String content = Routes.text(req, "content");
            if (content.isEmpty()) throw new Routes.ApiError(500, "請輸入內容");
            OrderState.Record rec = new OrderState.Record();
            rec.recordId = String.valueOf(of(c).nextId());
            rec.returnId = String.valueOf(a.returnId);
            rec.braId = a.braId;
            rec.content = content;
            rec.img = Routes.text(req, "img");
            rec.createdBy = c.user.userName;
            rec.createdTime = now();
            a.records.add(rec);
            return discussion(a);
        });

        // ---- shipping, pickup, logistics ----
        r.add("PUT", APP + "/order/send", true, c -> {
            OrderState s = of(c);
            JsonObject req = c.body(JsonObject.class);
            OrderState.Order o = order(c, Routes.text(req, "orderId"));
            if (!"unsend".equals(o.orderStatus)) throw new Routes.ApiError(500, "訂單狀態不可發貨");
            String way = Routes.text(req, "sendWay");
            OrderState.Express e = new OrderState.Express();
            e.expressId = String.valueOf(s.nextId());
            e.orderId = o.orderId;
            e.orderNo = o.orderNo;
            e.createdTime = now();
            e.sendWay = way;
            e.detailIdStr = Routes.text(req, "detailIdStr");
            e.expressCompany = Routes.text(req, "expressCompany");
            e.expressNo = Routes.text(req, "expressNo");
            if ("third".equals(way) && (e.expressCompany.isEmpty() || e.expressNo.isEmpty())) {
                throw new Routes.ApiError(500, "請輸入物流公司與單號");
            }
            e.sendWayDesc = "third".equals(way) ? "物流配送" : "self".equals(way) ? "自行配送" : "到店自取";
            List<String> ids = List.of(e.detailIdStr.split(","));
            for (OrderState.Line l : o.orderDetailBos) {
                if (e.detailIdStr.isEmpty() || ids.contains(String.valueOf(l.detailId))) {
                    l.sendStatus = "send";
                    e.detailList.add(l);
                }
            }
            if (e.detailList.isEmpty()) throw new Routes.ApiError(500, "請選擇商品");
            step(s, e, "已出貨", e.sendWayDesc + " " + e.expressCompany + " " + e.expressNo);
            s.expresses.add(e);
            o.expressLastInfo = e.sendWayDesc;
            boolean all = true;
            for (OrderState.Line l : o.orderDetailBos) all &= "send".equals(l.sendStatus);
            if (all) status(o, "send");
            return e;
        });

        r.add("PUT", APP + "/order/selfTake/{orderNo}", true, c -> {
            OrderState s = of(c);
            OrderState.Order o = order(c, c.params.get("orderNo"));
            if (!"send".equals(o.orderStatus) || !"toStore".equals(o.orderExpress)) {
                throw new Routes.ApiError(500, "訂單狀態不可自提");
            }
            o.takeTime = now();
            status(o, "complete");
            OrderState.Express e = null;
            for (OrderState.Express x : s.expresses) if (x.orderNo.equals(o.orderNo)) e = x;
            if (e == null) {
                e = new OrderState.Express();
                e.expressId = String.valueOf(s.nextId());
                e.orderId = o.orderId;
                e.orderNo = o.orderNo;
                e.createdTime = o.takeTime;
                e.sendWay = "none";
                e.sendWayDesc = "到店自取";
                s.expresses.add(e);
            }
            step(s, e, "已取貨", "顧客已到店取貨");
            return e;
        });

        r.add("GET", APP + "/order/express/{orderNo}", true, c -> {
            OrderState.Order o = order(c, c.params.get("orderNo"));
            List<OrderState.Express> list = new ArrayList<>();
            for (OrderState.Express e : of(c).expresses) if (e.orderNo.equals(o.orderNo)) list.add(e);
            return list;
        });

        r.add("PUT", APP + "/express/{expressId}", true, c -> {
            OrderState s = of(c);
            OrderState.Express e = s.express(c.params.get("expressId"));
            if (e == null) throw new Routes.ApiError(500, "物流不存在");
            JsonObject req = c.body(JsonObject.class);
            String company = Routes.text(req, "expressCompany");
            String no = Routes.text(req, "expressNo");
            if (company.isEmpty() || no.isEmpty()) throw new Routes.ApiError(500, "請輸入物流公司與單號");
            e.expressCompany = company;
            e.expressNo = no;
            e.modifyNum = String.valueOf(Integer.parseInt(e.modifyNum) + 1);
            step(s, e, "修改物流", company + " " + no);
            return e;
        });

        // ---- link-pay transactions ----
        r.add("GET", APP + "/link/order", true, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String no = c.query.getOrDefault("txnNo", "");
            String start = c.query.getOrDefault("startDate", "").replace("-", "");
            String end = c.query.getOrDefault("endDate", "").replace("-", "");
            for (OrderState.Txn t : of(c).txns) {
                if (!t.braId.equals(c.user.braId)) continue;
                if (!no.isEmpty() && !t.txnNo.contains(no)) continue;
                if (!start.isEmpty() && t.txnDate.compareTo(start.substring(0, Math.min(8, start.length()))) < 0) continue;
                if (!end.isEmpty() && t.txnDate.compareTo(end.substring(0, Math.min(8, end.length()))) > 0) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("txnNo", t.txnNo);
                // The gateway's list answers the amount in cents and the time as yyyyMMddHHmmss.
                item.put("txnAmt", Math.round(t.txnAmt * 100));
                item.put("txnDate", t.txnDate);
                item.put("txnTime", t.txnDate + t.txnTime);
                item.put("txnTypeDesc", "1".equals(t.isRefund) ? "退款" : "消費");
                item.put("txnStatus", t.txnStatus);
                item.put("txnStatusMsg", t.txnStatusMsg);
                item.put("payType", t.payType);
                item.put("payTypeDesc", t.payTypeDesc);
                item.put("chnName", t.chnName);
                item.put("chnId", t.chnId);
                item.put("currency", t.currency);
                item.put("terNo", t.terNo);
                item.put("braId", t.braId);
                item.put("braName", t.braName);
                item.put("merId", t.merId);
                item.put("merName", t.merName);
                item.put("isRefund", t.isRefund);
                item.put("refTxnNo", t.refTxnNo);
                list.add(item);
            }
            return page(c, list);
        });

        r.add("GET", APP + "/link/order/{orderNo}", true, c -> {
            OrderState.Txn t = of(c).txn(c.params.get("orderNo"));
            if (t == null || !t.braId.equals(c.user.braId)) throw new Routes.ApiError(500, "交易不存在");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("braId", t.braId);
            d.put("braName", t.braName);
            d.put("cardNoDisplay", t.cardNoDisplay);
            d.put("linkName", t.linkName);
            d.put("linkRemark", t.linkRemark);
            d.put("merId", t.merId);
            d.put("merName", t.merName);
            d.put("orderStatus", t.txnStatusMsg);
            d.put("orderTime", t.txnDate + t.txnTime);
            d.put("payChannelName", t.chnName);
            d.put("payMoney", t.txnAmt);
            d.put("payRemark", t.payRemark);
            d.put("txnNo", t.txnNo);
            return d;
        });

        // ---- round-off rule (the store's commonConfig, read by GET app/commonConfig) ----
        r.add("PUT", APP + "/commonConfig/changeSwitch", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            String sw = Routes.text(req, "changeSwitch");
            String way = Routes.text(req, "changeWay");
            if (!"on".equals(sw) && !"off".equals(sw)) throw new Routes.ApiError(500, "參數錯誤");
            if (!"angle".equals(way) && !"round".equals(way)) throw new Routes.ApiError(500, "參數錯誤");
            State.Store store = c.store();
            store.commonConfig.addProperty("changeSwitch", sw);
            store.commonConfig.addProperty("changeWay", way);
            JsonObject answer = new JsonObject();
            answer.addProperty("braId", store.braId);
            answer.addProperty("changeSwitch", sw);
            answer.addProperty("changeWay", way);
            return answer;
        });

        // ---- member and coupons at checkout (the member module's MemberState, read only) ----
        r.add("POST", "/public/service/mycoupon/order/usable", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            JsonObject member = member(c, "memberNumber", Routes.text(req, "memberNumber"));
            if (member == null) throw new Routes.ApiError(500, "會員不存在");
            List<JsonObject> coupons = new ArrayList<>();
            for (JsonObject k : list(memberState(c), "coupons")) {
                if (Routes.text(k, "memberId").equals(Routes.text(member, "memberId")) && usable(k)) coupons.add(k);
            }
            Map<String, Object> rsp = new LinkedHashMap<>();
            rsp.put("member", member);
            rsp.put("myCouponList", coupons);
            rsp.put("myCoupon", new JsonObject());
            return rsp;
        });

        r.add("POST", "/public/service/mycoupon/order/scan", true, c -> {
            JsonObject k = coupon(c, Routes.text(c.body(JsonObject.class), "myCouponId"));
            if (k == null || !usable(k)) throw new Routes.ApiError(500, "優惠券不存在或不可用");
            Map<String, Object> rsp = new LinkedHashMap<>();
            rsp.put("member", member(c, "memberId", Routes.text(k, "memberId")));
            rsp.put("myCouponList", new ArrayList<>());
            rsp.put("myCoupon", k);
            return rsp;
        });

        // ---- payment gateway: charge a buyer's code (scanpay / linepay) ----
        r.add("POST", "/paygate/service/public/scanPay", false, c -> {
            JsonObject req = c.body(JsonObject.class);
            State.Store store = c.state.store(Routes.text(req, "store_id"));
            Map<String, Object> rst = new LinkedHashMap<>();
            if (store == null) return gatewayError(rst, "9001", "商店不存在");
            JsonObject data;
            try {
                data = Routes.GSON.fromJson(aesDecrypt(Routes.text(req, "data"), store.appSecret), JsonObject.class);
            } catch (Exception e) {
                return gatewayError(rst, "9002", "資料解密失敗");
            }
            String orderNo = Routes.text(data, "order_no");
            String amount = Routes.text(data, "amount");
            String token = sha256Upper(store.braId + "," + orderNo + "," + amount + "," + Routes.text(data, "currency") + "," + store.appSecret);
            if (!token.equals(Routes.text(data, "token"))) return gatewayError(rst, "9003", "簽名驗證失敗");
            OrderState s = of(c);
            OrderState.Order o = s.order(orderNo);
            if (o == null || !"unpay".equals(o.orderStatus)) return gatewayError(rst, "9004", "訂單不可支付");
            if (Integer.parseInt(amount) != (int) o.orderPayAmt) return gatewayError(rst, "9005", "金額不符");
            String code = Routes.text(data, "qrcode");
            if (code.isEmpty() || s.declinedCodes.contains(code)) return gatewayError(rst, "1001", "付款碼無效或已過期");
            String channel = Routes.text(data, "channel").isEmpty() ? "scanpay" : Routes.text(data, "channel");
            OrderState.Txn t = new OrderState.Txn();
            Date at = new Date();
            t.txnNo = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(at) + s.nextId();
            t.orderNo = orderNo;
            t.braId = store.braId;
            t.braName = store.braName;
            t.merId = store.merId;
            State.Merchant m = c.state.merchant(store.merId);
            t.merName = m == null ? "" : m.merName;
            t.txnDate = new SimpleDateFormat("yyyyMMdd").format(at);
            t.txnTime = new SimpleDateFormat("HHmmss").format(at);
            t.txnAmt = Integer.parseInt(amount);
            t.txnStatusMsg = "交易成功";
            t.payType = channel;
            t.chnName = "linepay".equals(channel) ? "LINE Pay" : "掃碼支付";
            t.payTypeDesc = t.chnName;
            t.qrcode = code;
            s.txns.add(t);
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("amount", Integer.parseInt(amount));
            msg.put("channel", channel);
            msg.put("channel_name", t.chnName);
            msg.put("currency", "TWD");
            msg.put("order_no", orderNo);
            msg.put("order_status", "S");
            msg.put("order_time", now());
            msg.put("store_id", store.braId);
            msg.put("transaction_id", t.txnNo);
            rst.put("return_code", "0000");
            rst.put("return_message", "成功");
            rst.put("data", msg);
            return new Routes.Raw(rst);
        });

        // Last: its one-segment pattern would also take order/afterSale.
        r.add("GET", APP + "/order/{orderNo}", true, c -> order(c, c.params.get("orderNo")));
    }

    // ---- pricing ----

    /** Prices a CreateOrderReq into o: lines at their pay price, order discount, price cut, fee, round-off. */
    static OrderState.Order price(Routes.Call c, JsonObject req, OrderState.Order o) {
        OrderState s = of(c);
        if (!req.has("orderDetailBos") || !req.get("orderDetailBos").isJsonArray() || req.getAsJsonArray("orderDetailBos").size() == 0) {
            throw new Routes.ApiError(500, "請選擇商品");
        }
        o.orderDetailBos = new ArrayList<>();
        o.goodsSaleNum = 0;
        double original = 0, pay = 0;
        for (com.google.gson.JsonElement e : req.getAsJsonArray("orderDetailBos")) {
            JsonObject in = e.getAsJsonObject();
            OrderState.Line l = new OrderState.Line();
            l.productId = Routes.text(in, "productId");
            l.skuId = Routes.text(in, "skuId");
            l.goodsId = Routes.text(in, "goodsId");
            l.goodsType = Routes.text(in, "goodsType");
            l.detailRemark = Routes.text(in, "detailRemark");
            l.goodsSaleNum = (int) num(in, "goodsSaleNum");
            if (l.goodsSaleNum <= 0) throw new Routes.ApiError(500, "商品數量錯誤");
            GoodsState.Product p = "custom".equals(l.goodsType) || l.productId.isEmpty() ? null : goods(c).product(l.productId);
            if (p == null && !"custom".equals(l.goodsType) && !l.productId.isEmpty()) {
                throw new Routes.ApiError(500, "商品不存在: " + Routes.text(in, "productName"));
            }
            if (p != null) {
                GoodsState.Sku sku = null;
                for (GoodsState.Sku k : p.skus) if (l.skuId.equals(k.skuId)) sku = k;
                if (!p.skus.isEmpty() && sku == null) throw new Routes.ApiError(500, "請選擇規格: " + p.productName);
                GoodsState.Unit unit = goods(c).unit(p.unitId);
                l.productName = p.productName;
                l.skuName = sku == null ? "" : sku.skuName;
                l.unitName = unit == null ? "" : unit.unitName;
                l.barCode = sku == null || sku.barCode == null ? p.productCode : sku.barCode;
                l.productLogo = p.goodsLogo;
                l.rateType = p.rateType;
                l.productRate = p.productRate;
                l.goodsPrice = sku == null ? p.storePrice : sku.storePrice;
            } else {
                l.productName = Routes.text(in, "productName");
                l.rateType = Routes.text(in, "rateType");
                l.productRate = num(in, "productRate");
                l.goodsPrice = num(in, "goodsPrice");
            }
            l.goodsPayPrice = in.has("goodsPayPrice") ? num(in, "goodsPayPrice") : l.goodsPrice;
            if (l.goodsPayPrice < 0) throw new Routes.ApiError(500, "商品價格錯誤");
            l.totalAmt = round2(l.goodsPayPrice * l.goodsSaleNum);
            l.discount = l.goodsPrice > 0 ? round2(l.goodsPayPrice / l.goodsPrice) : 1.0;
            l.discountAmt = round2((l.goodsPrice - l.goodsPayPrice) * l.goodsSaleNum);
            original += l.goodsPrice * l.goodsSaleNum;
            pay += l.totalAmt;
            o.goodsSaleNum += l.goodsSaleNum;
            o.orderDetailBos.add(l);
        }
        o.goodsOriginalAmt = round2(original);
        o.goodsPayAmt = round2(pay);
        o.orderOriginalAmt = o.goodsOriginalAmt;
        o.memberId = Routes.text(req, "memberId");
        o.salesEmp = Routes.text(req, "salesEmp");
        o.orderRemark = Routes.text(req, "orderRemark");
        o.couponIds = Routes.text(req, "couponIds");
        o.orderDiscount = req.has("orderDiscount") ? num(req, "orderDiscount") : 1.0;
        if (o.orderDiscount <= 0 || o.orderDiscount > 1) throw new Routes.ApiError(500, "折扣錯誤");
        o.orderReduceAmt = num(req, "orderReduceAmt");
        o.feeAmt = num(req, "feeAmt");
        o.memberDiscountAmt = 0;
        o.couponAmt = 0;
        if (!o.memberId.isEmpty()) {
            JsonObject member = member(c, "memberId", o.memberId);
            if (member == null) throw new Routes.ApiError(500, "會員不存在");
            o.memberName = Routes.text(member, "userName");
            o.memberTel = Routes.text(member, "mobileNumber");
            o.memberDiscountAmt = round2(o.goodsPayAmt * (100 - gradeDiscount(c, member)) / 100.0);
        }
        double afterMember = o.goodsPayAmt - o.memberDiscountAmt;
        if (!o.couponIds.isEmpty()) {
            JsonObject k = coupon(c, o.couponIds);
            if (k == null || !usable(k)) throw new Routes.ApiError(500, "優惠券不存在或不可用");
            double value = num(k, "discountValue");
            if (afterMember < num(k, "useByAttainAmount")) throw new Routes.ApiError(500, "未達優惠券使用門檻");
            switch (Routes.text(k, "couponType")) {
                case "discount": o.couponAmt = round2(afterMember * (100 - value) / 100.0); break;
                default: o.couponAmt = Math.min(value, afterMember);
            }
        }
        o.discountAmt = round2((afterMember - o.couponAmt) * (1 - o.orderDiscount));
        double total = o.goodsPayAmt - o.discountAmt - o.orderReduceAmt - o.couponAmt - o.memberDiscountAmt + o.feeAmt;
        if (total < 0) throw new Routes.ApiError(500, "優惠金額超過商品金額");
        JsonObject config = c.store().commonConfig;
        if ("on".equals(Routes.text(config, "changeSwitch"))) {
            total = "angle".equals(Routes.text(config, "changeWay")) ? Math.floor(total + 1e-9) : Math.floor(total + 0.5);
        }
        o.orderPayAmt = round2(total);
        return o;
    }

    // ---- helpers ----

    static JsonObject memberState(Routes.Call c) {
        return Routes.GSON.toJsonTree(c.state.module("member", MemberState.class)).getAsJsonObject();
    }

    static List<JsonObject> list(JsonObject o, String name) {
        List<JsonObject> items = new ArrayList<>();
        if (o.has(name) && o.get(name).isJsonArray()) for (com.google.gson.JsonElement e : o.getAsJsonArray(name)) items.add(e.getAsJsonObject());
        return items;
    }

    /** The member of this merchant whose field equals the value, or null. */
    static JsonObject member(Routes.Call c, String field, String value) {
        if (value.isEmpty()) return null;
        for (JsonObject m : list(memberState(c), "members")) {
            if (value.equals(Routes.text(m, field)) && Routes.text(m, "merId").equals(c.store().merId)) return m;
        }
        return null;
    }

    /** A member's coupon by its myCouponId or its code, or null. */
    static JsonObject coupon(Routes.Call c, String id) {
        if (id.isEmpty()) return null;
        for (JsonObject k : list(memberState(c), "coupons")) {
            if (id.equals(Routes.text(k, "myCouponId")) || id.equals(Routes.text(k, "couponCode"))) return k;
        }
        return null;
    }

    static boolean usable(JsonObject k) {
        return !"0".equals(Routes.text(k, "canUse")) && "valid".equals(Routes.text(k, "couponStatus"));
    }

    /** The member grade's discount benefit in percent (95 = 5% off), 100 when none. */
    static double gradeDiscount(Routes.Call c, JsonObject member) {
        for (JsonObject g : list(memberState(c), "grades")) {
            if (!Routes.text(g, "gradeId").equals(Routes.text(member, "memberGradeId"))) continue;
            for (JsonObject b : list(g, "benefitList")) {
                if ("discount".equals(Routes.text(b, "benefitType"))) return num(b, "benefitValue");
            }
        }
        return 100;
    }

    static OrderState.Order order(Routes.Call c, String orderNo) {
        OrderState.Order o = of(c).order(orderNo == null ? "" : orderNo);
        if (o == null || !o.braId.equals(c.user.braId)) throw new Routes.ApiError(500, "訂單不存在");
        return o;
    }

    static OrderState.AfterSale afterSale(Routes.Call c, String returnNo) {
        OrderState.AfterSale a = of(c).afterSale(returnNo == null ? "" : returnNo);
        if (a == null || !a.braId.equals(c.user.braId)) throw new Routes.ApiError(500, "售後單不存在");
        return a;
    }

    static OrderState.AfterSale newReturn(Routes.Call c, OrderState.Order o) {
        OrderState s = of(c);
        OrderState.AfterSale a = new OrderState.AfterSale();
        a.returnId = s.nextId();
        a.returnNo = "R" + o.orderNo;
        a.orderNo = o.orderNo;
        a.orderId = Integer.parseInt(o.orderId);
        a.orderFrom = o.orderFrom;
        a.braId = o.braId;
        a.invoiceFlag = o.invoiceFlag;
        a.returnAmt = o.orderPayAmt;
        a.createdTime = now();
        a.userMobile = o.customerPhone;
        for (OrderState.Line l : o.orderDetailBos) {
            OrderState.ReturnGoods g = new OrderState.ReturnGoods();
            g.goodsReturnNum = l.goodsSaleNum;
            g.productName = l.productName;
            g.productLogo = l.productLogo;
            g.unitName = l.unitName;
            g.skuName = l.skuName;
            g.totalAmt = l.totalAmt;
            a.returnGoodsList.add(g);
        }
        s.afterSales.add(a);
        return a;
    }

    /** The store admin (1001) password and the operator's own, both MD5 hex (any case). */
    static void checkPasswords(Routes.Call c, JsonObject req) {
        State.Staff admin = null;
        for (State.Staff u : c.state.staff) if (u.braId.equals(c.user.braId) && "1001".equals(u.userNo)) admin = u;
        String adminPwd = Routes.text(req, "adminUserPassword");
        String userPwd = Routes.text(req, "userPassword");
        if (admin == null || !admin.userPwd.equalsIgnoreCase(adminPwd)) throw new Routes.ApiError(500, "超級管理員密碼錯誤");
        if (!c.user.userPwd.equalsIgnoreCase(userPwd)) throw new Routes.ApiError(500, "員工密碼錯誤");
    }

    static void restock(Routes.Call c, OrderState.Order o) {
        if (o.payTime.isEmpty()) return;
        GoodsState goods = goods(c);
        for (OrderState.Line l : o.orderDetailBos) goods.changeStock(l.productId, l.skuId, l.goodsSaleNum);
    }

    /** The goods module's products and stock (GoodsRoutes' state). */
    static GoodsState goods(Routes.Call c) {
        return c.state.module("goods", GoodsState.class);
    }

    static void status(OrderState.Order o, String status) {
        o.orderStatus = status;
        switch (status) {
            case "unpay": o.orderStatusDesc = "未付款"; break;
            case "complete": o.orderStatusDesc = "已完成"; break;
            case "cancel": o.orderStatusDesc = "已取消"; break;
            case "return": o.orderStatusDesc = "已退貨"; break;
            case "send": o.orderStatusDesc = "已發貨"; break;
            default: o.orderStatusDesc = "待發貨";
        }
    }

    static void returnStatus(OrderState.AfterSale a, String status) {
        a.returnStatus = status;
        switch (status) {
            case "apply": a.returnStatusDesc = "申請退款中"; break;
            case "agree": a.returnStatusDesc = "待退款"; break;
            case "refused": a.returnStatusDesc = "已拒絕"; break;
            default: a.returnStatusDesc = "已退款";
        }
    }

    static Map<String, Object> discussion(OrderState.AfterSale a) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("applyImg", a.applyImg);
        d.put("applyReason", a.applyReason);
        d.put("applyRemark", a.applyRemark);
        d.put("applyTime", a.createdTime);
        d.put("orderId", String.valueOf(a.orderId));
        d.put("orderReturnRecordBoList", a.records);
        d.put("returnAmt", a.returnAmt);
        d.put("returnId", String.valueOf(a.returnId));
        d.put("returnNo", a.returnNo);
        d.put("returnStatus", a.returnStatus);
        d.put("returnStatusDesc", a.returnStatusDesc);
        d.put("returnTime", a.returnTime);
        d.put("returnType", a.returnType);
        d.put("returnTypeDesc", a.returnTypeDesc);
        d.put("returnWay", a.returnWay);
        d.put("returnWayDesc", a.returnWayDesc);
        return d;
    }

    static void step(OrderState s, OrderState.Express e, String title, String desc) {
        OrderState.Step st = new OrderState.Step();
        st.logId = String.valueOf(s.nextId());
        st.expressId = e.expressId;
        st.stepTitle = title;
        st.stepDesc = desc.trim();
        st.createdTime = now();
        e.expressLogVoList.add(0, st);
    }

    static String channelName(Routes.Call c, String channel) {
        switch (channel) {
            case "cashpay": return "現金";
            case "cardpay": return "信用卡";
            case "scanpay": return "掃碼支付";
            case "linepay": return "LINE Pay";
            default:
                for (JsonObject w : c.store().payways) {
                    if (channel.equals(Routes.text(w, "pwId"))) return Routes.text(w, "pwName");
                }
                throw new Routes.ApiError(500, "支付方式不存在");
        }
    }

    static <T> List<T> page(Routes.Call c, List<T> all) {
        int no = Math.max(1, intOr(c.query.get("pageNo"), 1));
        int size = Math.max(1, intOr(c.query.get("pageSize"), 20));
        int from = Math.min(all.size(), (no - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The gateway's own reply shape, ScanPayRst {return_code, return_message, data}, outside the envelope. */
    static Routes.Raw gatewayError(Map<String, Object> rst, String code, String message) {
        rst.put("return_code", code);
        rst.put("return_message", message);
        rst.put("data", new JsonObject());
        return new Routes.Raw(rst);
    }

    static String aesDecrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(new byte[16]));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64.replaceAll("\\s", ""))), StandardCharsets.UTF_8);
    }

    static String sha256Upper(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static double num(JsonObject o, String name) {
        if (!o.has(name) || o.get(name).isJsonNull()) return 0;
        try {
            return o.get(name).getAsDouble();
        } catch (RuntimeException e) {
            throw new Routes.ApiError(500, "參數錯誤: " + name);
        }
    }

    static int intOr(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
