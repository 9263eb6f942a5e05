// Stand-in for the POS backend: the routes of the user centre (backend.md §4.2): store package and
// payment-application status, staff, roles and permissions, shifts and day closes, custom pay ways,
// common settings and messages, the payment-function application (pay types, banks and branches,
// uploads to the files host, the application, its status per channel). Staff and roles live in the core State (log-in reads them); the
// rest in UserState (seed-user.json). Shift and day totals are computed from the order module's
// state (OrderState, read-only): the paid orders of the store since the shift or day began.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class UserRoutes {

    private static final String POS = "/v1/ume/pos";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private UserRoutes() {
    }

    static void add(Routes r) {
        onboarding(r);
        mine(r);
        roles(r);
        staff(r);
        shifts(r, "shift");
        shifts(r, "daily");
        settings(r);
        payFun(r);
    }

    private static UserState us(Routes.Call c) {
        return c.state.module("user", UserState.class);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    // ---- register a merchant and create its first shop ----

    private static void onboarding(Routes r) {
        r.add("POST", "/rest/member/register/captcha/send", false, c -> {
            JsonObject req = c.body(JsonObject.class);
            String mobile = Routes.text(req, "mobile");
            if (mobile.isEmpty()) throw new Routes.ApiError(500, "請輸入手機號碼");
            String code = String.format("%06d", (mobile.hashCode() & 0x7fffffff) % 1000000);
            us(c).captchas.addProperty(Routes.text(req, "mobileAreaCode") + mobile, code);
            JsonObject info = new JsonObject();
            info.addProperty("captcha", code);
            return info;
        });

        r.add("POST", "/rest/member/member/register", false, c -> {
            JsonObject req = c.body(JsonObject.class);
            String phone = Routes.text(req, "mobileArea") + Routes.text(req, "mobilePhone");
            JsonElement sent = us(c).captchas.get(phone);
            if (sent == null || !sent.getAsString().equals(Routes.text(req, "captcha"))) throw new Routes.ApiError(500, "驗證碼錯誤");
            String email = Routes.text(req, "email");
            // An email already registered is a warning (400) that carries the account's merchant.
            for (State.Merchant m : c.state.merchants) {
                if (!m.merUsr.equals(email) && !m.merEmail.equals(email)) continue;
                int stores = 0;
                for (State.Store s : c.state.stores) if (s.merId.equals(m.merId)) stores++;
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("memberId", m.memberId);
                info.put("merIds", List.of(m.merId));
                info.put("merCount", 1);
                info.put("storeCount", stores);
                Map<String, Object> envelope = new LinkedHashMap<>();
                envelope.put("code", 400);
                envelope.put("message", "此信箱已註冊");
                envelope.put("data", info);
                return new Routes.Raw(envelope);
            }
            UserState us = us(c);
            State.Merchant m = new State.Merchant();
            m.merId = "M" + (100 + us.nextId++);
            m.merUsr = email;
            m.merEmail = email;
            m.merName = "";
            m.merLogo = "";
            m.memberId = "MB" + m.merId;
            m.memberNumber = m.merId;
            m.merAdminWebUrl = "";
            c.state.merchants.add(m);
            JsonObject account = new JsonObject();
            account.addProperty("merId", m.merId);
            account.addProperty("password", Routes.text(req, "password").toLowerCase());
            account.addProperty("mobile", Routes.text(req, "mobilePhone"));
            account.addProperty("mobileArea", Routes.text(req, "mobileArea"));
            us.registrations.add(account);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("memberId", m.memberId);
            info.put("merIds", List.of(m.merId));
            info.put("merCount", 1);
            info.put("storeCount", 0);
            return info;
        });

        r.add("GET", "/rest/member/data/management/type", false, c -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", us(c).managementTypes);
            return data;
        });

        r.add("POST", "/rest/member/ume/store/add", false, c -> {
            JsonObject req = c.body(JsonObject.class);
            UserState us = us(c);
            State.Merchant m = c.state.merchant(Routes.text(req, "merId"));
            JsonObject account = null;
            for (JsonObject a : us.registrations) if (Routes.text(a, "merId").equals(Routes.text(req, "merId"))) account = a;
            if (m == null || account == null) throw new Routes.ApiError(500, "商戶不存在");
            for (State.Store s : c.state.stores) if (s.merId.equals(m.merId)) throw new Routes.ApiError(500, "商戶已建立門市");
            if (Routes.text(req, "braName").isEmpty() || Routes.text(req, "merName").isEmpty()) throw new Routes.ApiError(500, "請輸入名稱");
            m.merName = Routes.text(req, "merName");
            State.Store demo = c.state.stores.get(0);
            State.Store s = Routes.GSON.fromJson(Routes.GSON.toJson(demo), State.Store.class);
            s.braId = "B" + (100 + us.nextId++);
            s.merId = m.merId;
            s.braNo = "0001";
            s.braName = Routes.text(req, "braName");
            s.braTel = Routes.text(req, "braMobile");
            s.braAddr = Routes.text(req, "braArea") + Routes.text(req, "braAddr");
            s.braLogo = "";
            s.payways = new ArrayList<>();
            s.printers = new ArrayList<>();
            s.pushTokens = new ArrayList<>();
            c.state.stores.add(s);
            State.Role admin = new State.Role();
            admin.roleId = "R" + us.nextId++;
            admin.merId = m.merId;
            admin.roleName = "管理員";
            admin.activated = "1";
            for (State.Permission p : c.state.permissions) admin.permissionIds.add(p.permissionId);
            c.state.roles.add(admin);
            State.Staff owner = new State.Staff();
            owner.userId = "U" + s.braId + "-1001";
            owner.braId = s.braId;
            owner.userNo = "1001";
            owner.userName = m.merName;
            owner.userPwd = Routes.text(account, "password");
            owner.roleId = admin.roleId;
            owner.mobileAreaCode = Routes.text(account, "mobileArea");
            owner.userMobile = Routes.text(account, "mobile");
            owner.userSex = "1";
            owner.userStatus = "1";
            c.state.staff.add(owner);
            JsonObject status = new JsonObject();
            status.addProperty("paymentApplyStatus", "0");
            status.addProperty("paymentApplyStatusDesc", "未申請");
            us.paymentStatus.add(s.braId, status);
            Map<String, Object> info = new LinkedHashMap<>();
            for (String name : CREATE_STORE_NAMES) info.put(name, "");
            info.put("braId", s.braId);
            info.put("braNo", s.braNo);
            info.put("braName", s.braName);
            info.put("braAddr", s.braAddr);
            info.put("braArea", Routes.text(req, "braArea"));
            info.put("braMobile", s.braTel);
            info.put("braMobileAreacode", Routes.text(req, "braMobileAreacode"));
            info.put("managementType", Routes.text(req, "managementType"));
            info.put("merId", m.merId);
            info.put("paymentApplyStatus", "0");
            return info;
        });
    }

    /** Every field of the app's CreateStoreInfo (all strings). */
    private static final String[] CREATE_STORE_NAMES = ("applyType auditUpdateTime auditingStatus auditingTime braAddTim braAddUsr braAddr "
            + "braApprovedTime braArea braAuditTime braCity braComment braConter braEditTime braFirstAuditTime braId braIsApproved "
            + "braLatitude braLaunchDate braLongitude braMapTyp braMemStatus braMobile braMobileAreacode braName braNameE braNo braPost "
            + "braProv braRemark braScanSup braSecret braShortName braStatus braTel braType braUpdTim braUpdUsr brandName chnStatus "
            + "contractDate editFields firstSendAuditTime industryId lastCommitInfo lastSendAuditTime linepayMid managementType merId "
            + "paymentApplyStatus qrcodeSpecialRequest salesUserId scanType storeStatus storeWebsite ticketPlatBraId ticketPlatUrl "
            + "tradingAreaId umeStatus umeStoreUrl websiteType writeOffReason writeOffReasonDesc writeOffTime").split(" ");

    // ---- my account ----

    private static void mine(Routes r) {
        r.add("GET", "/public/service/ume/store/package", true, c -> {
            String braId = c.query.getOrDefault("braId", c.user.braId);
            for (JsonObject p : us(c).packages) if (Routes.text(p, "braId").equals(braId)) return p;
            JsonObject none = new JsonObject();
            none.addProperty("braId", braId);
            none.addProperty("packageType", "");
            none.add("permissions", new JsonArray());
            return none;
        });

        r.add("GET", "/rest/member/store/paymentStatus/{braId}", true, c -> {
            JsonElement status = us(c).paymentStatus.get(c.params.get("braId"));
            if (status != null) return status;
            JsonObject none = new JsonObject();
            none.addProperty("paymentApplyStatus", "0");
            none.addProperty("paymentApplyStatusDesc", "未申請");
            return none;
        });
    }

    // ---- roles and permissions ----

    private static void roles(Routes r) {
        r.add("GET", POS + "/app/user/role", true, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Role role : c.state.roles) if (role.merId.equals(c.store().merId)) list.add(roleInfo(role));
            return list;
        });

        r.add("POST", POS + "/app/user/role", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            String name = Routes.text(req, "roleName");
            if (name.isEmpty()) throw new Routes.ApiError(500, "請輸入角色名稱");
            for (State.Role role : c.state.roles) {
                if (role.merId.equals(c.store().merId) && role.roleName.equals(name)) throw new Routes.ApiError(500, "角色名稱已存在");
            }
            State.Role role = new State.Role();
            role.roleId = "R" + us(c).nextId++;
            role.merId = c.store().merId;
            role.activated = "1";
            role.roleName = name;
            role.permissionIds = ids(req);
            c.state.roles.add(role);
            return roleInfo(role);
        });

        r.add("PUT", POS + "/app/user/role/{roleId}", true, c -> {
            State.Role role = role(c);
            JsonObject req = c.body(JsonObject.class);
            if (!Routes.text(req, "roleName").isEmpty()) role.roleName = Routes.text(req, "roleName");
            if (req.has("permissionIds")) role.permissionIds = ids(req);
            return roleInfo(role);
        });

        r.add("DELETE", POS + "/app/user/role/{roleId}", true, c -> {
            State.Role role = role(c);
            for (State.Staff s : c.state.staff) {
                if (role.roleId.equals(s.roleId)) throw new Routes.ApiError(500, "角色仍有員工使用，無法刪除");
            }
            c.state.roles.remove(role);
            return roleInfo(role);
        });

        r.add("GET", POS + "/app/user/permission", true, c -> {
            Map<String, Map<String, Object>> byType = new LinkedHashMap<>();
            for (State.Permission p : c.state.permissions) {
                Map<String, Object> group = byType.computeIfAbsent(p.typeId, t -> {
                    Map<String, Object> g = new LinkedHashMap<>();
                    g.put("typeId", t);
                    g.put("typeName", p.permissionName);
                    g.put("permissionList", new ArrayList<Map<String, Object>>());
                    return g;
                });
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> items = (List<Map<String, Object>>) group.get("permissionList");
                items.add(permission(p, false));
            }
            return new ArrayList<>(byType.values());
        });

        r.add("GET", POS + "/app/user/permission/{roleId}", true, c -> Routes.rolePermissions(c.state, c.params.get("roleId")));
    }

    private static State.Role role(Routes.Call c) {
        State.Role role = c.state.role(c.params.get("roleId"));
        if (role == null || !role.merId.equals(c.store().merId)) throw new Routes.ApiError(500, "角色不存在");
        return role;
    }

    private static List<String> ids(JsonObject req) {
        List<String> ids = new ArrayList<>();
        JsonElement e = req.get("permissionIds");
        if (e == null || e.isJsonNull()) return ids;
        if (e.isJsonArray()) {
            for (JsonElement id : e.getAsJsonArray()) ids.add(id.getAsString());
        } else {
            for (String id : e.getAsString().split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    private static Map<String, Object> roleInfo(State.Role role) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("activated", Integer.parseInt(role.activated));
        info.put("merId", role.merId);
        info.put("roleId", role.roleId);
        info.put("roleName", role.roleName);
        info.put("permissionIds", String.join(",", role.permissionIds));
        return info;
    }

    private static Map<String, Object> permission(State.Permission p, boolean selected) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("permissionCode", p.permissionCode);
        item.put("permissionId", p.permissionId);
        item.put("permissionName", p.permissionName);
        item.put("isSelected", selected);
        item.put("typeId", p.typeId);
        return item;
    }

    // ---- staff ----

    private static void staff(Routes r) {
        r.add("GET", POS + "/app/user", true, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Staff s : c.state.staff) if (s.braId.equals(c.user.braId)) list.add(staffInfo(c.state, s));
            return list;
        });

        // The staff screen's search sends the typed staff number here.
        r.add("GET", POS + "/app/user/{userId}", true, c -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String key = c.params.get("userId");
            for (State.Staff s : c.state.staff) {
                if (s.braId.equals(c.user.braId) && (s.userId.equals(key) || s.userNo.contains(key))) list.add(staffInfo(c.state, s));
            }
            return list;
        });

        r.add("POST", POS + "/app/user", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            if (Routes.text(req, "userName").isEmpty()) throw new Routes.ApiError(500, "請輸入姓名");
            if (Routes.text(req, "userPwd").isEmpty() || Routes.text(req, "userPwd").equalsIgnoreCase(NO_PASSWORD)) {
                throw new Routes.ApiError(500, "請輸入密碼");
            }
            if (c.state.role(Routes.text(req, "roleId")) == null) throw new Routes.ApiError(500, "角色不存在");
            int max = 1000;
            for (State.Staff s : c.state.staff) {
                if (s.braId.equals(c.user.braId)) max = Math.max(max, Integer.parseInt(s.userNo));
            }
            State.Staff s = new State.Staff();
            s.userId = "U" + c.user.braId + "-" + us(c).nextId++;
            s.braId = c.user.braId;
            s.userNo = String.valueOf(max + 1);
            s.userStatus = "1";
            fill(c, s, req);
            c.state.staff.add(s);
            return staffInfo(c.state, s);
        });

        r.add("PUT", POS + "/app/user/{userId}", true, c -> {
            State.Staff s = staffMember(c);
            JsonObject req = c.body(JsonObject.class);
            String old = Routes.text(req, "oldPsw");
            if (!old.isEmpty() && !old.equalsIgnoreCase(s.userPwd)) throw new Routes.ApiError(500, "原密碼錯誤");
            fill(c, s, req);
            return staffInfo(c.state, s);
        });

        r.add("DELETE", POS + "/app/user/{userId}", true, c -> {
            State.Staff s = staffMember(c);
            if ("1001".equals(s.userNo)) throw new Routes.ApiError(500, "管理員帳號不可刪除");
            if (s.userId.equals(c.user.userId)) throw new Routes.ApiError(500, "不可刪除目前登入的帳號");
            c.state.staff.remove(s);
            c.state.sessions.values().removeIf(s.userId::equals);
            return staffInfo(c.state, s);
        });
    }

    private static State.Staff staffMember(Routes.Call c) {
        State.Staff s = c.state.staffById(c.params.get("userId"));
        if (s == null || !s.braId.equals(c.user.braId)) throw new Routes.ApiError(500, "員工不存在");
        return s;
    }

    /** MD5 of the empty text: the staff screen sends it when the password field is left empty. */
    private static final String NO_PASSWORD = "d41d8cd98f00b204e9800998ecf8427e";

    /** Copies the non-empty fields of a StaffReq; userNo and the store never change. */
    private static void fill(Routes.Call c, State.Staff s, JsonObject req) {
        if (!Routes.text(req, "userName").isEmpty()) s.userName = Routes.text(req, "userName");
        String pwd = Routes.text(req, "userPwd").toLowerCase();
        if (!pwd.isEmpty() && !pwd.equals(NO_PASSWORD)) s.userPwd = pwd;
        if (!Routes.text(req, "userMobile").isEmpty()) s.userMobile = Routes.text(req, "userMobile");
        if (!Routes.text(req, "mobileAreaCode").isEmpty()) s.mobileAreaCode = Routes.text(req, "mobileAreaCode");
        if (!Routes.text(req, "userSex").isEmpty()) s.userSex = Routes.text(req, "userSex");
        String roleId = Routes.text(req, "roleId");
        if (!roleId.isEmpty()) {
            if (c.state.role(roleId) == null) throw new Routes.ApiError(500, "角色不存在");
            s.roleId = roleId;
        }
    }

    private static Map<String, Object> staffInfo(State state, State.Staff s) {
        State.Store store = state.store(s.braId);
        State.Role role = state.role(s.roleId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("braId", s.braId);
        info.put("braName", store.braName);
        info.put("merId", store.merId);
        info.put("merName", state.merchant(store.merId).merName);
        info.put("roleId", s.roleId);
        info.put("roleName", role == null ? "" : role.roleName);
        info.put("userId", s.userId);
        info.put("mobileAreaCode", s.mobileAreaCode);
        info.put("userMobile", s.userMobile);
        info.put("userName", s.userName);
        info.put("userNo", s.userNo);
        info.put("userPwd", "");
        info.put("userSex", s.userSex);
        info.put("userStatus", s.userStatus);
        return info;
    }

    // ---- shifts (kind "shift") and day closes (kind "daily") ----

    private static void shifts(Routes r, String kind) {
        r.add("GET", POS + "/app/" + kind, true, c -> totals(c, kind, "", false));

        r.add("POST", POS + "/app/" + kind, true, c -> {
            UserState us = us(c);
            JsonObject record = totals(c, kind, kind.charAt(0) + String.valueOf(us.nextId++), true);
            us.records.add(0, record);
            (kind.equals("shift") ? us.shiftStart : us.dailyStart).addProperty(c.user.braId, Routes.text(record, "updatedTime"));
            return record;
        });

        r.add("GET", POS + "/app/" + kind + "/history", true, c -> {
            String from = c.query.getOrDefault("startTime", ""), to = c.query.getOrDefault("endTime", "");
            String empNo = c.query.getOrDefault("empNo", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject rec : us(c).records) {
                if (!Routes.text(rec, "recordType").equals(kind) || !Routes.text(rec, "braId").equals(c.user.braId)) continue;
                String day = Routes.text(rec, "createdDate");
                if (!from.isEmpty() && day.compareTo(from.substring(0, Math.min(10, from.length()))) < 0) continue;
                if (!to.isEmpty() && day.compareTo(to.substring(0, Math.min(10, to.length()))) > 0) continue;
                if (!empNo.isEmpty() && !Routes.text(rec, "createdBy").contains(empNo)) continue;
                found.add(rec);
            }
            int size = Math.max(1, parse(c.query.get("pageSize"), 20)), page = Math.max(1, parse(c.query.get("pageNo"), 1));
            int start = Math.min(found.size(), (page - 1) * size);
            return new ArrayList<>(found.subList(start, Math.min(found.size(), start + size)));
        });

        r.add("GET", POS + "/app/" + kind + "/{id}", true, c -> {
            for (JsonObject rec : us(c).records) {
                if (Routes.text(rec, "shiftDailyId").equals(c.params.get("id")) && Routes.text(rec, "braId").equals(c.user.braId)) return rec;
            }
            throw new Routes.ApiError(500, "記錄不存在");
        });
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The app's ShiftInfo of the open shift or day, totalled over the orders since it began. */
    private static JsonObject totals(Routes.Call c, String kind, String id, boolean closed) {
        UserState us = us(c);
        JsonObject starts = kind.equals("shift") ? us.shiftStart : us.dailyStart;
        String start = starts.has(c.user.braId) ? starts.get(c.user.braId).getAsString() : "";
        String now = now();
        double saleAmt = 0, cashAmt = 0, returnAmt = 0, cashReturnAmt = 0;
        int saleNum = 0, cashNum = 0, returnNum = 0, cashReturnNum = 0;
        Map<String, JsonObject> channels = new LinkedHashMap<>();
        for (OrderState.Order order : c.state.module("order", OrderState.class).orders) {
            if (!order.braId.equals(c.user.braId)) continue;
            if (order.orderStatus.equals("unpay") || order.orderStatus.equals("cancel")) continue;
            String time = order.payTime.isEmpty() ? order.createdTime : order.payTime;
            if (time.compareTo(start) < 0) continue;
            double amt = order.orderPayAmt;
            String channel = order.channelCode.isEmpty() ? "other" : order.channelCode;
            boolean cash = channel.contains("cash");
            boolean refund = order.orderStatus.equals("return");
            saleAmt += amt;
            saleNum++;
            if (cash) {
                cashAmt += amt;
                cashNum++;
            }
            if (refund) {
                returnAmt += amt;
                returnNum++;
                if (cash) {
                    cashReturnAmt += amt;
                    cashReturnNum++;
                }
            }
            JsonObject ch = channels.computeIfAbsent(channel, code -> {
                JsonObject d = new JsonObject();
                d.addProperty("detailId", id + "-" + code);
                d.addProperty("shiftDailyId", id);
                d.addProperty("channelCode", code);
                d.addProperty("channelName", order.channelName.isEmpty() ? code : order.channelName);
                d.addProperty("typeCount", 0);
                d.addProperty("channelNum", "0");
                d.addProperty("channelMoney", 0.0);
                d.addProperty("channelChange", 0.0);
                return d;
            });
            ch.addProperty("typeCount", ch.get("typeCount").getAsInt() + 1);
            ch.addProperty("channelNum", String.valueOf(ch.get("typeCount").getAsInt()));
            ch.addProperty("channelMoney", ch.get("channelMoney").getAsDouble() + (refund ? 0 : amt));
        }
        JsonObject info = new JsonObject();
        info.addProperty("braId", c.user.braId);
        info.addProperty("merId", c.store().merId);
        info.addProperty("createdBy", c.user.userNo + " " + c.user.userName);
        info.addProperty("createdDate", now.substring(0, 10));
        info.addProperty("createdTime", now);
        info.addProperty("recordType", kind);
        JsonArray details = new JsonArray();
        channels.values().forEach(details::add);
        info.add("shiftDailyDetailBoList", details);
        info.addProperty("shiftDailyId", id);
        info.addProperty("startTime", start);
        info.addProperty("totalCashAmt", cashAmt - cashReturnAmt);
        info.addProperty("totalCashNum", cashNum - cashReturnNum);
        info.addProperty("totalReturnAmt", returnAmt);
        info.addProperty("couponAmt", 0.0);
        info.addProperty("cashReturnAmt", cashReturnAmt);
        info.addProperty("totalReturnNum", returnNum);
        info.addProperty("cashReturnNum", cashReturnNum);
        info.addProperty("actualCashNum", cashNum - cashReturnNum);
        info.addProperty("actualCashAmt", cashAmt - cashReturnAmt);
        info.addProperty("cashChangeAmt", cashAmt - cashReturnAmt);
        info.addProperty("totalSaleAmt", saleAmt);
        info.addProperty("totalActualAmt", saleAmt - returnAmt);
        info.addProperty("totalSaleNum", saleNum);
        info.addProperty("updatedBy", c.user.userNo);
        info.addProperty("isShift", closed && kind.equals("shift"));
        info.addProperty("updatedTime", now);
        return info;
    }

    // ---- pay ways, common settings, messages ----

    private static void settings(Routes r) {
        r.add("POST", POS + "/app/payway", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            String name = Routes.text(req, "pwName").trim();
            if (name.isEmpty()) throw new Routes.ApiError(500, "請輸入支付方式名稱");
            for (JsonObject p : c.store().payways) {
                if (Routes.text(p, "pwName").equals(name)) throw new Routes.ApiError(500, "支付方式已存在");
            }
            JsonObject way = new JsonObject();
            way.addProperty("pwId", "PW" + us(c).nextId++);
            way.addProperty("pwName", name);
            c.store().payways.add(way);
            return way;
        });

        r.add("DELETE", POS + "/app/payway/{id}", true, c -> {
            for (JsonObject p : c.store().payways) {
                if (Routes.text(p, "pwId").equals(c.params.get("id"))) {
                    c.store().payways.remove(p);
                    return p;
                }
            }
            throw new Routes.ApiError(500, "支付方式不存在");
        });

        r.add("PUT", POS + "/app/commonConfig", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            JsonObject config = c.store().commonConfig;
            for (String key : new String[]{"voiceRemindSwitch", "stockSaleSwitch", "couponWarnSwitch"}) {
                String value = Routes.text(req, key);
                if (value.isEmpty()) continue;
                if (!value.equals("on") && !value.equals("off")) throw new Routes.ApiError(500, "設定值錯誤: " + key);
                config.addProperty(key, value);
            }
            JsonObject answer = config.deepCopy();
            answer.addProperty("braId", c.store().braId);
            answer.addProperty("merId", c.store().merId);
            return answer;
        });

        r.add("GET", POS + "/message/list", true, c -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : us(c).messages) if (Routes.text(m, "braId").equals(c.user.braId)) mine.add(m);
            int size = Math.max(1, parse(c.query.get("pageSize"), 20)), page = Math.max(1, parse(c.query.get("pageNo"), 1));
            int start = Math.min(mine.size(), (page - 1) * size);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("umeMessageList", new ArrayList<>(mine.subList(start, Math.min(mine.size(), start + size))));
            data.put("size", mine.size());
            return data;
        });

        r.add("PUT", POS + "/message/read/{msgId}", true, c -> {
            for (JsonObject m : us(c).messages) {
                if (Routes.text(m, "msgId").equals(c.params.get("msgId")) && Routes.text(m, "braId").equals(c.user.braId)) {
                    m.addProperty("isRead", "1");
                    return "";
                }
            }
            throw new Routes.ApiError(500, "訊息不存在");
        });
    }

    // ---- apply for payment functions ----

    private static final String FILES = "/rest/mms/common";
    private static final String FILES_ORIGIN = "https://files.shop-platform.example";

    private static void payFun(Routes r) {
        r.add("GET", "/rest/member/payment/type", false, c -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", us(c).paymentTypes);
            return data;
        });

        // The files host answers {rspCod, rspMsg, rspList | rspData}, without the envelope.
        r.add("GET", FILES + "/banks/select", false, c -> filesList(us(c).banks));

        // p is Base64 of "bankParentCode=<code>".
        r.add("GET", FILES + "/subBanks/select", false, c -> {
            Map<String, String> q = new LinkedHashMap<>();
            try {
                String decoded = new String(Base64.getDecoder().decode(c.query.getOrDefault("p", "")), StandardCharsets.UTF_8);
                for (String pair : decoded.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) q.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            } catch (IllegalArgumentException e) {
                return filesError("參數錯誤");
            }
            String parent = q.getOrDefault("bankParentCode", "");
            List<JsonObject> branches = new ArrayList<>();
            for (JsonObject b : us(c).subBanks) if (Routes.text(b, "bankParentCode").equals(parent)) branches.add(b);
            return filesList(branches);
        });

        // Multipart: the file part "file" and the text parts LX, TABLENAME, ORDERNUM (the slot).
        r.add("POST", FILES + "/upload/new", false, c -> {
            Map<String, String> parts = multipart(c.body);
            String slot = parts.getOrDefault("ORDERNUM", "");
            if (!parts.containsKey("file") || slot.isEmpty()) return filesError("未收到檔案");
            UserState us = us(c);
            String id = "IMG" + us.nextId++;
            Routes.keepFile(c, id);
            JsonObject file = new JsonObject();
            file.addProperty("id", id);
            file.addProperty("slot", slot);
            file.addProperty("table", parts.getOrDefault("TABLENAME", ""));
            file.addProperty("fileName", parts.getOrDefault("file.name", ""));
            file.addProperty("size", parts.get("file").length());
            file.addProperty("path", FILES_ORIGIN + "/files/" + id);
            us.uploads.add(file);
            JsonObject data = new JsonObject();
            data.addProperty("FJSRC_PIC_" + slot, Routes.text(file, "path"));
            data.addProperty("FJID_PIC_" + slot, id);
            Map<String, Object> rsp = new LinkedHashMap<>();
            rsp.put("rspCod", "200");
            rsp.put("rspMsg", "success");
            rsp.put("rspData", data);
            return new Routes.Raw(rsp);
        });

        // The application is kept as sent; the store's status and its channels then read "審核中".
        r.add("PUT", "/rest/member/payment/apply", false, c -> {
            JsonObject req = c.body(JsonObject.class);
            UserState us = us(c);
            String braId = Routes.text(req, "braId");
            State.Store store = c.state.store(braId);
            if (store == null || !store.merId.equals(Routes.text(req, "merId"))) throw new Routes.ApiError(500, "門市不存在");
            JsonElement types = req.get("paymentType");
            if (types == null || !types.isJsonArray() || types.getAsJsonArray().size() == 0) throw new Routes.ApiError(500, "請選擇收款方式");
            for (JsonElement t : types.getAsJsonArray()) {
                if (payType(us, t.getAsString()) == null) throw new Routes.ApiError(500, "不支援的收款方式: " + t.getAsString());
            }
            for (String pic : new String[]{"idCardFrontPic", "idCardBackPic", "passbook"}) {
                if (upload(us, Routes.text(req, pic)) == null) throw new Routes.ApiError(500, "請上傳圖片: " + pic);
            }
            JsonObject bank = null;
            for (JsonObject b : us.banks) if (Routes.text(b, "bankCode").equals(Routes.text(req, "stlBank"))) bank = b;
            if (bank == null) throw new Routes.ApiError(500, "銀行不存在");
            JsonObject branch = null;
            for (JsonObject b : us.subBanks) {
                if (Routes.text(b, "bankCode").equals(Routes.text(req, "stlCnaps")) && Routes.text(b, "bankParentCode").equals(Routes.text(bank, "bankCode"))) branch = b;
            }
            if (branch == null) throw new Routes.ApiError(500, "分行不存在");
            if (Routes.text(req, "stlAcc").isEmpty() || Routes.text(req, "stlName").isEmpty()) throw new Routes.ApiError(500, "請輸入帳戶資料");
            req.addProperty("applyTime", now());
            us.applications.add(braId, req);
            JsonObject status = new JsonObject();
            status.addProperty("paymentApplyStatus", "1");
            status.addProperty("paymentApplyStatusDesc", "審核中");
            us.paymentStatus.add(braId, status);
            return new JsonObject();
        });

        r.add("GET", "/rest/member/payment/apply/detail/{braId}/edit", true, c -> {
            UserState us = us(c);
            JsonElement stored = us.applications.get(c.params.get("braId"));
            if (stored == null) throw new Routes.ApiError(500, "尚未申請");
            JsonObject app = stored.getAsJsonObject();
            JsonObject info = new JsonObject();
            for (String name : EDIT_TEXTS) info.addProperty(name, Routes.text(app, name));
            if (info.get("braName").getAsString().isEmpty()) info.addProperty("braName", c.state.store(c.params.get("braId")).braName);
            for (String pic : new String[]{"passbook", "taxDeclaration", "idCardFrontPic", "idCardBackPic"}) {
                JsonObject file = upload(us, Routes.text(app, pic));
                if (file != null) info.add(pic, picObj(file));
            }
            JsonArray photos = new JsonArray();
            JsonElement ids = app.get("registerCertificate");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject file = upload(us, id.getAsString());
                    if (file != null) photos.add(picObj(file));
                }
            }
            info.add("registerCertificate", photos);
            info.add("paymentType", app.get("paymentType"));
            if (app.has("rejectReason")) info.add("rejectReason", app.get("rejectReason"));
            return info;
        });

        r.add("GET", "/rest/member/store/chn/status/{braId}", true, c -> {
            UserState us = us(c);
            List<Map<String, Object>> list = new ArrayList<>();
            JsonElement stored = us.applications.get(c.params.get("braId"));
            if (stored == null) return list;
            JsonObject app = stored.getAsJsonObject();
            String status = app.has("channelStatus") ? Routes.text(app, "channelStatus") : "審核中";
            for (JsonElement t : app.getAsJsonArray("paymentType")) {
                JsonObject type = payType(us, t.getAsString());
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("chnName", type == null ? t.getAsString() : Routes.text(type, "text"));
                item.put("chnStatus", status);
                list.add(item);
            }
            return list;
        });
    }

    /** Every text field of the app's EditPayFunInfo. */
    private static final String[] EDIT_TEXTS = ("applyType bizLic braId braName individualBusiness merId stlAcc stlBank "
            + "stlBankName stlCnaps stlCnapsName stlName taxNo").split(" ");

    private static JsonObject payType(UserState us, String value) {
        for (JsonObject t : us.paymentTypes) if (Routes.text(t, "value").equals(value)) return t;
        return null;
    }

    private static JsonObject upload(UserState us, String id) {
        for (JsonObject f : us.uploads) if (Routes.text(f, "id").equals(id)) return f;
        return null;
    }

    private static JsonObject picObj(JsonObject file) {
        JsonObject pic = new JsonObject();
        pic.addProperty("id", Routes.text(file, "id"));
        pic.addProperty("key", Routes.text(file, "slot"));
        pic.addProperty("path", Routes.text(file, "path"));
        return pic;
    }

    private static Routes.Raw filesList(List<JsonObject> list) {
        Map<String, Object> rsp = new LinkedHashMap<>();
        rsp.put("rspCod", "200");
        rsp.put("rspMsg", "success");
        rsp.put("rspList", list);
        return new Routes.Raw(rsp);
    }

    private static Routes.Raw filesError(String message) {
        Map<String, Object> rsp = new LinkedHashMap<>();
        rsp.put("rspCod", "500");
        rsp.put("rspMsg", message);
        return new Routes.Raw(rsp);
    }

    /**
     * The parts of a multipart/form-data body (read as text): name → value; the file part's
     * content under its name and its file name under name + ".name".
     */
    static Map<String, String> multipart(String body) {
        Map<String, String> parts = new LinkedHashMap<>();
        if (body == null || !body.startsWith("--")) return parts;
        String boundary = body.substring(0, body.indexOf("\r\n"));
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            String value = part.substring(end + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            parts.put(name.group(1), value);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) parts.put(name.group(1) + ".name", file.group(1));
        }
        return parts;
    }
}
