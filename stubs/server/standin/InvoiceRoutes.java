// Stand-in for the POS backend: the routes of e-invoices and printers (backend.md §4.4), and the
// e-invoice platform https://openapi.invoice.example/invoice/* (answers InvoiceBaseResp
// {rspCod, rspMsg, rspData}, checks the token as the app makes it, backend.md §3).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.Routes.text;

final class InvoiceRoutes {

    private static final String POS = "/v1/ume/pos";

    /** A whole answer in the e-invoice platform's envelope (sent without the POS envelope). */
    private static Routes.Raw platform(String code, String message, Object data) {
        Map<String, Object> rsp = new LinkedHashMap<>();
        rsp.put("rspCod", code);
        rsp.put("rspMsg", message);
        rsp.put("rspData", data);
        return new Routes.Raw(rsp);
    }

    private InvoiceRoutes() {
    }

    static InvoiceState st(Routes.Call c) {
        return c.state.module("invoice", InvoiceState.class);
    }

    static void add(Routes r) {
        platform(r);
        pos(r);
        printers(r);
    }

    // ---- e-invoice platform ----

    private static void platform(Routes r) {
        String inv = "/invoice";
        r.add("POST", inv + "/login", false, c -> {
            JsonObject req = c.body(JsonObject.class);
            InvoiceState s = st(c);
            State.Store store = c.state.store(text(req, "braId"));
            if (store == null) return platform("404", "未知的商店", null);
            String expected = sha256Upper(String.join(",", text(req, "userName"), text(req, "passWord"),
                    text(req, "braId"), text(req, "deviceId"), text(req, "officeId"), store.appSecret));
            if (!expected.equals(text(req, "token"))) return platform("401", "簽章錯誤", null);
            InvoiceState.Account a = s.account(text(req, "officeId"));
            if (a == null || !a.userName.equals(text(req, "userName")) || !a.passWord.equals(text(req, "passWord"))) {
                return platform("500", "統編、帳號或密碼錯誤", null);
            }
            if (!a.braId.equals(store.braId)) return platform("500", "帳號未綁定此商店", null);
            String invoiceToken = UUID.randomUUID().toString().replace("-", "");
            s.sessions.put(invoiceToken, a.officeId);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("invoiceToken", invoiceToken);
            user.put("officeId", a.officeId);
            user.put("userName", a.userName);
            user.put("passWord", a.passWord);
            user.put("deviceId", text(req, "deviceId"));
            user.put("sign", "");
            user.put("token", text(req, "token"));
            user.put("invoicePlatform", text(req, "invoicePlatform"));
            user.put("braId", a.braId);
            return platform("200", "success", user);
        });

        r.add("POST", inv + "/getVehType", false, c -> platform("200", "success", st(c).vehTypes));

        r.add("POST", inv + "/getOfficeInfo", false, c -> {
            InvoiceState.Account a = signed(c);
            return a == null ? refusal() : platform("200", "success", a.office);
        });

        r.add("POST", inv + "/getLoveCode", false, c -> {
            InvoiceState.Account a = signed(c);
            return a == null ? refusal() : platform("200", "success", st(c).loveCodes);
        });

        r.add("POST", inv + "/getInvoiceNumber", false, c -> {
            InvoiceState.Account a = signed(c);
            if (a == null) return refusal();
            Calendar now = Calendar.getInstance();
            int month = now.get(Calendar.MONTH) + 1;
            int first = month % 2 == 1 ? month : month - 1;
            InvoiceState.Range range = new InvoiceState.Range();
            range.officeId = a.officeId;
            range.compCode = a.officeId;
            range.trnYear = String.valueOf(now.get(Calendar.YEAR) - 1911);
            range.trnMonth = String.format("%02d-%02d", first, first + 1);
            range.prefix = a.prefix;
            range.startNo = String.format("%08d", a.nextNo);
            range.endNo = String.format("%08d", a.nextNo + a.rangeSize - 1);
            range.currtNo = range.startNo;
            range.applyId = "AP" + (st(c).ranges.size() + 1);
            a.nextNo += a.rangeSize;
            st(c).ranges.add(range);
            List<Map<String, Object>> list = new ArrayList<>();
            for (InvoiceState.Range x : st(c).ranges) {
                if (x.officeId.equals(a.officeId) && !x.returned) list.add(numberBean(a, x));
            }
            return platform("200", "success", list);
        });

        r.add("POST", inv + "/logout", false, c -> {
            InvoiceState.Account a = signed(c);
            if (a == null) return refusal();
            JsonObject req = c.body(JsonObject.class);
            if (req.has("invoiceNumList") && req.get("invoiceNumList").isJsonArray()) {
                for (JsonElement e : req.getAsJsonArray("invoiceNumList")) {
                    String applyId = text(e.getAsJsonObject(), "applyId");
                    for (InvoiceState.Range x : st(c).ranges) {
                        if (x.officeId.equals(a.officeId) && x.applyId.equals(applyId)) {
                            x.returned = true;
                            x.currtNo = text(e.getAsJsonObject(), "currtNo");
                        }
                    }
                }
            }
            st(c).sessions.remove(text(req, "invoiceToken"));
            return platform("200", "success", "");
        });

        r.add("POST", inv + "/uploadInvoice", false, c -> {
            InvoiceState.Account a = signed(c);
            if (a == null) return refusal();
            InvoiceState s = st(c);
            JsonObject req = c.body(JsonObject.class);
            List<Map<String, Object>> results = new ArrayList<>();
            JsonArray data = req.has("invoiceData") ? req.getAsJsonArray("invoiceData") : new JsonArray();
            for (JsonElement e : data) {
                JsonObject d = e.getAsJsonObject();
                String number = text(d, "invoiceNumber");
                String orderId = text(d, "orderId");
                String code = null;
                String msg = "success";
                InvoiceState.Invoice sameOrder = s.invoiceByOrder(orderId);
                if (sameOrder != null && !"cancel".equals(sameOrder.status)) {
                    code = "upload_filter_orderid_used";
                    msg = "訂單號已開立發票";
                } else if (s.invoiceByNumber(number) != null) {
                    code = "M:number_used";
                    msg = "發票號碼已使用";
                } else if (!handedOut(s, a, number)) {
                    code = "M:number_not_allocated";
                    msg = "發票號碼不在配號區間";
                } else if ("3J0002".equals(text(d, "carrierType")) && !s.phoneCarriers.contains(text(d, "carrierId1"))) {
                    code = "M:carrier_not_registered";
                    msg = "手機條碼不存在";
                }
                Map<String, Object> rsp = new LinkedHashMap<>();
                rsp.put("invoiceNumber", number);
                if (code != null) {
                    rsp.put("status", "fail");
                    rsp.put("resultCode", code);
                    rsp.put("resultMsg", msg);
                    JsonObject refused = new JsonObject();
                    refused.addProperty("invoiceNumber", number);
                    refused.addProperty("orderId", orderId);
                    refused.addProperty("resultCode", code);
                    s.refused.add(refused);
                } else {
                    InvoiceState.Invoice i = new InvoiceState.Invoice();
                    i.braId = a.braId;
                    i.officeId = a.officeId;
                    i.userName = a.userName;
                    i.invoiceNumber = number;
                    i.orderId = orderId;
                    i.status = "valid";
                    i.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    i.data = d;
                    s.invoices.add(i);
                    // The POS order shows it has an invoice (OrderDetailInfo.invoiceFlag).
                    OrderState.Order o = c.state.module("order", OrderState.class).order(orderId);
                    if (o != null) o.invoiceFlag = 1;
                    rsp.put("status", "success");
                    rsp.put("resultCode", "0000");
                    rsp.put("resultMsg", "success");
                }
                results.add(rsp);
            }
            return platform("200", "success", results);
        });

        // Voiding (OrderApiService.cancelInvoice, gateway host): the same platform and token.
        r.add("POST", "/invoice/cancelInvoice", false, c -> {
            InvoiceState.Account a = signed(c);
            if (a == null) return refusal();
            JsonObject req = c.body(JsonObject.class);
            List<Map<String, Object>> results = new ArrayList<>();
            JsonArray data = req.has("invoiceData") ? req.getAsJsonArray("invoiceData") : new JsonArray();
            for (JsonElement e : data) {
                JsonObject d = e.getAsJsonObject();
                InvoiceState.Invoice i = st(c).invoiceByNumber(text(d, "invoiceNumber"));
                Map<String, Object> rsp = new LinkedHashMap<>();
                rsp.put("invoiceNumber", text(d, "invoiceNumber"));
                if (i == null || !i.officeId.equals(a.officeId) || "cancel".equals(i.status)) {
                    rsp.put("status", "fail");
                    rsp.put("resultCode", "M:invoice_not_valid");
                    rsp.put("resultMsg", "發票不存在或已作廢");
                } else {
                    i.status = "cancel";
                    i.cancelDate = text(d, "cancelDate");
                    i.cancelTime = text(d, "cancelTime");
                    i.cancelReason = text(d, "reason");
                    rsp.put("status", "success");
                    rsp.put("resultCode", "0000");
                    rsp.put("resultMsg", "success");
                }
                results.add(rsp);
            }
            return platform("200", "success", results);
        });
    }

    /** The account of a signed platform call, or null if the token or session is wrong. */
    private static InvoiceState.Account signed(Routes.Call c) {
        JsonObject req = c.body(JsonObject.class);
        String officeId = st(c).sessions.get(text(req, "invoiceToken"));
        if (officeId == null) return null;
        InvoiceState.Account a = st(c).account(officeId);
        State.Store store = c.state.store(a.braId);
        String expected = sha256Upper(text(req, "invoiceToken") + "," + text(req, "randomStr") + "," + store.appSecret);
        return expected.equals(text(req, "token")) ? a : null;
    }

    private static Routes.Raw refusal() {
        return platform("401", "發票平台登入已失效或簽章錯誤", null);
    }

    private static boolean handedOut(InvoiceState s, InvoiceState.Account a, String number) {
        for (InvoiceState.Range x : s.ranges) {
            if (!x.officeId.equals(a.officeId) || x.returned || !number.startsWith(x.prefix)) continue;
            String digits = number.substring(x.prefix.length());
            if (digits.length() == 8 && digits.compareTo(x.startNo) >= 0 && digits.compareTo(x.endNo) <= 0) return true;
        }
        return false;
    }

    private static Map<String, Object> numberBean(InvoiceState.Account a, InvoiceState.Range x) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userName", a.userName);
        m.put("site", "");
        m.put("stockNo", "");
        m.put("compCode", x.compCode);
        m.put("trnYear", x.trnYear);
        m.put("trnMonth", x.trnMonth);
        m.put("prefix", x.prefix);
        m.put("startNo", x.startNo);
        m.put("endNo", x.endNo);
        m.put("currtNo", x.currtNo);
        m.put("tmNo", "");
        m.put("invoiceType", "07");
        m.put("invoicePlatform", "cetustek");
        m.put("applyId", x.applyId);
        return m;
    }

    // ---- POS invoice history, detail, mail ----

    private static void pos(Routes r) {
        r.add("GET", POS + "/app/invoice/history", true, c -> {
            int pageNo = Math.max(1, Integer.parseInt(c.query.getOrDefault("pageNo", "1")));
            int pageSize = Math.max(1, Integer.parseInt(c.query.getOrDefault("pageSize", "20")));
            List<Map<String, Object>> all = new ArrayList<>();
            List<InvoiceState.Invoice> invoices = st(c).invoices;
            for (int k = invoices.size() - 1; k >= 0; k--) {
                InvoiceState.Invoice i = invoices.get(k);
                if (!i.braId.equals(c.user.braId)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("createTime", i.createTime);
                m.put("invoiceNumber", i.invoiceNumber);
                m.put("invoiceStatus", statusCode(i));
                m.put("invoiceStatusDesc", statusDesc(i));
                m.put("orderNo", i.orderId);
                all.add(m);
            }
            int from = Math.min(all.size(), (pageNo - 1) * pageSize);
            return all.subList(from, Math.min(all.size(), from + pageSize));
        });

        r.add("GET", POS + "/app/invoice/detail/{orderNo}", true, c -> {
            InvoiceState.Invoice i = st(c).invoiceByOrder(c.params.get("orderNo"));
            if (i == null || !i.braId.equals(c.user.braId)) i = st(c).invoiceByNumber(c.params.get("orderNo"));
            if (i == null || !i.braId.equals(c.user.braId)) throw new Routes.ApiError(500, "查無發票");
            JsonObject d = i.data.deepCopy();
            for (String f : new String[]{"braId", "buyerAddress", "buyerEmailAddress", "buyerFacsimileNumber", "buyerName",
                    "buyerPersonInCharge", "buyerTelephoneNumber", "channelCode", "channelMsg", "donateMark",
                    "freeTaxSalesAmount", "invoiceDate", "invoicePlatform", "invoiceTime", "invoiceType", "orderDate",
                    "payWay", "randomNumber", "saleAmount", "taxAmount", "taxRate", "taxType", "totalAmount",
                    "zeroTaxSalesAmount"}) {
                if (!d.has(f) || d.get(f).isJsonNull()) d.addProperty(f, "");
            }
            if (!d.has("invoiceDetail") || !d.get("invoiceDetail").isJsonArray()) d.add("invoiceDetail", new JsonArray());
            d.addProperty("braId", i.braId);
            d.addProperty("officeId", i.officeId);
            d.addProperty("userName", i.userName);
            d.addProperty("mailSend", i.mails.isEmpty() ? "0" : "1");
            d.addProperty("syncStatus", "1");
            d.addProperty("invoiceStatus", statusCode(i));
            d.addProperty("invoiceStatusDesc", statusDesc(i));
            if (i.cancelDate != null) d.addProperty("cancelDate", i.cancelDate);
            if (i.cancelTime != null) d.addProperty("cancelTime", i.cancelTime);
            return d;
        });

        // How the order's invoice is to be issued (InvoiceDescibeMsg), from the order: a web order's
        // buyer has the default invoice (no buyer id, printed with its detail), due while the order has none.
        r.add("GET", POS + "/app/invoice/order/{orderNo}", true, c -> {
            OrderState.Order o = c.state.module("order", OrderState.class).order(c.params.get("orderNo"));
            if (o == null || !o.braId.equals(c.user.braId)) throw new Routes.ApiError(500, "訂單不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("invoiceType", 1);
            m.put("invoiceValue", "");
            m.put("isWriteIt", o.invoiceFlag == 0);
            m.put("isPrintDetail", true);
            m.put("orderId", o.orderId);
            m.put("orderNo", o.orderNo);
            return m;
        });

        r.add("POST", POS + "/app/invoice/sendMail", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            InvoiceState.Invoice i = st(c).invoiceByNumber(text(req, "invoiceNumber"));
            if (i == null || !i.braId.equals(c.user.braId)) throw new Routes.ApiError(500, "查無發票");
            String mail = text(req, "mail");
            if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Routes.ApiError(500, "電子郵件格式錯誤");
            i.mails.add(mail);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("vehCode", "");
            answer.put("vehName", "");
            return answer;
        });
    }

    private static int statusCode(InvoiceState.Invoice i) {
        return "cancel".equals(i.status) ? 2 : 1;
    }

    private static String statusDesc(InvoiceState.Invoice i) {
        return "cancel".equals(i.status) ? "已作廢" : "已開立";
    }

    // ---- printers, note types, receipt template ----

    private static void printers(Routes r) {
        r.add("GET", POS + "/app/note/list", true, c -> st(c).notes);

        r.add("PUT", POS + "/app/printNoteConfig", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            JsonObject config = c.store().printNoteConfig;
            for (Map.Entry<String, JsonElement> e : req.entrySet()) {
                if (config.has(e.getKey()) && !e.getValue().isJsonNull()) config.add(e.getKey(), e.getValue());
            }
            return config;
        });

        r.add("GET", POS + "/app/print/{id}", true, c -> {
            JsonObject p = printer(c, c.params.get("id"));
            if (p == null) throw new Routes.ApiError(500, "查無印表機");
            return p;
        });

        r.add("POST", POS + "/app/print", true, c -> {
            JsonObject p = checked(c, c.body(JsonObject.class));
            p.addProperty("printId", "P" + st(c).nextPrintId++);
            c.store().printers.add(p);
            return printerReq(p);
        });

        r.add("PUT", POS + "/app/print", true, c -> {
            JsonObject p = checked(c, c.body(JsonObject.class));
            List<JsonObject> list = c.store().printers;
            for (int k = 0; k < list.size(); k++) {
                if (text(list.get(k), "printId").equals(text(p, "printId"))) {
                    list.set(k, p);
                    return printerReq(p);
                }
            }
            throw new Routes.ApiError(500, "查無印表機");
        });

        r.add("DELETE", POS + "/app/print/{id}", true, c -> {
            JsonObject p = printer(c, c.params.get("id"));
            if (p == null) throw new Routes.ApiError(500, "查無印表機");
            c.store().printers.remove(p);
            return printerReq(p);
        });
    }

    private static JsonObject printer(Routes.Call c, String id) {
        for (JsonObject p : c.store().printers) if (text(p, "printId").equals(id)) return p;
        return null;
    }

    /** A printer as sent, with every field the app reads and its note types filled from noteIds. */
    private static JsonObject checked(Routes.Call c, JsonObject p) {
        if (text(p, "printName").isEmpty()) throw new Routes.ApiError(500, "請輸入印表機名稱");
        if (!text(p, "printIp").matches("\\d{1,3}(\\.\\d{1,3}){3}")) throw new Routes.ApiError(500, "IP位址格式錯誤");
        for (String f : new String[]{"deviceBrand", "noteIds", "printId", "paperSize", "connectType"}) {
            if (!p.has(f) || p.get(f).isJsonNull()) p.addProperty(f, "");
        }
        JsonArray notes = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (String id : text(p, "noteIds").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        for (JsonObject n : st(c).notes) {
            if (ids.contains(n.get("noteId").getAsString())) {
                JsonObject copy = n.deepCopy();
                copy.addProperty("isSelected", true);
                notes.add(copy);
            }
        }
        p.add("noteInfoVoList", notes);
        return p;
    }

    private static Map<String, Object> printerReq(JsonObject p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("deviceId", "");
        m.put("deviceIp", text(p, "printIp"));
        m.put("deviceName", text(p, "printName"));
        m.put("noteId", text(p, "noteIds"));
        m.put("noteName", "");
        m.put("printId", text(p, "printId"));
        m.put("printName", text(p, "printName"));
        m.put("printType", text(p, "connectType"));
        m.put("printTypeDesc", "");
        m.put("printCount", 0);
        return m;
    }

    static String sha256Upper(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
