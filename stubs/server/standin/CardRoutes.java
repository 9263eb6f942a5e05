// Stand-in for the card-payment host the payment SDK calls (backend.md §5.1):
// POST /td-uas-web/rest/ipos/public/term/pay with {storeId, data}, data = AES/CBC (zero IV, key = the
// store's appSecret) of {"p": Base64("REQ_MESSAGE=" + JSON of the F-fields), "termId"}, headers sn and
// deviceType. F2 is the card number the SDK took from the reader's track 2 (no track data is sent);
// nothing is authorised with a card network: the payment is approved by store, terminal (termId =
// F41), order (third_pos_order_no, unpaid) and amount (F4, in cents, must equal the order's amount).
// Answers the SDK's own shape {rspCod, rspMsg, rspData{F39, txnNo, …}} (no envelope: Routes.Raw).
// State: CardState (seed-card.json); reads OrderState read-only (the order being paid).
package standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class CardRoutes {

    static final String TERM = "/td-uas-web/rest/ipos/public/term";

    private CardRoutes() {
    }

    static CardState of(Routes.Call c) {
        return c.state.module("card", CardState.class);
    }

    static void add(Routes r) {
        r.add("POST", TERM + "/pay", false, c -> {
            JsonObject req = c.body(JsonObject.class);
            State.Store store = c.state.store(Routes.text(req, "storeId"));
            if (store == null) return refuse("96", "商店不存在");
            JsonObject fields;
            String termId;
            try {
                JsonObject data = Routes.GSON.fromJson(OrderRoutes.aesDecrypt(Routes.text(req, "data"), store.appSecret), JsonObject.class);
                termId = Routes.text(data, "termId");
                String message = new String(Base64.getDecoder().decode(Routes.text(data, "p")), StandardCharsets.UTF_8);
                if (!message.startsWith("REQ_MESSAGE=")) return refuse("30", "報文格式錯誤");
                fields = Routes.GSON.fromJson(message.substring("REQ_MESSAGE=".length()), JsonObject.class);
            } catch (RuntimeException e) {
                return refuse("30", "報文格式錯誤");
            } catch (Exception e) {
                return refuse("A0", "資料解密失敗");
            }
            if (termId.isEmpty() || !termId.equals(Routes.text(fields, "F41"))) return refuse("58", "終端號不符");
            if (Routes.text(fields, "F2").isEmpty()) return refuse("14", "卡號無效");
            String orderNo = Routes.text(fields, "third_pos_order_no");
            OrderState.Order order = c.state.module("order", OrderState.class).order(orderNo);
            if (order == null || !store.braId.equals(order.braId) || !"unpay".equals(order.orderStatus)) {
                return refuse("12", "訂單不可支付");
            }
            long amount;
            try {
                amount = Long.parseLong(Routes.text(fields, "F4"));
            } catch (NumberFormatException e) {
                return refuse("13", "金額錯誤");
            }
            if (amount != Math.round(order.orderPayAmt * 100)) return refuse("13", "金額錯誤");

            CardState s = of(c);
            Date at = new Date();
            CardState.Payment p = new CardState.Payment();
            p.txnNo = "C" + new SimpleDateFormat("yyyyMMddHHmmss").format(at) + (s.nextTxn++);
            p.braId = store.braId;
            p.orderNo = orderNo;
            p.termId = termId;
            p.amount = amount;
            String pan = Routes.text(fields, "F2");
            p.cardNoForDisplay = pan.length() > 10 ? pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4) : pan;
            p.expDate = Routes.text(fields, "F14");
            p.serialNumber = Routes.text(fields, "F11");
            p.txnChannel = Routes.text(fields, "txnChannel");
            p.txnDateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(at);
            // Every card sale asks for the card holder's signature (only the N5 can take one).
            p.needSign = true;
            s.payments.add(p);

            Map<String, Object> data = new LinkedHashMap<>();
            data.put("F39", "00");
            data.put("txnNo", p.txnNo);
            data.put("payStatus", "S");
            data.put("returnToken", "");
            data.put("needSign", p.needSign);
            data.put("cardNoForDisplay", p.cardNoForDisplay);
            data.put("F4", String.valueOf(p.amount));
            data.put("F11", p.serialNumber);
            data.put("txnDateTime", p.txnDateTime);
            data.put("braId", p.braId);
            data.put("F41", p.termId);
            data.put("txnChannel", p.txnChannel);
            data.put("ConType", "0");
            return answer("200", "交易成功", data);
        });
    }

    private static Routes.Raw refuse(String code, String message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("F39", code);
        return answer("200", message, data);
    }

    private static Routes.Raw answer(String code, String message, Map<String, Object> data) {
        Map<String, Object> rsp = new LinkedHashMap<>();
        rsp.put("rspCod", code);
        rsp.put("rspMsg", message);
        rsp.put("rspData", data);
        return new Routes.Raw(rsp);
    }
}
