// Stand-in for the POS backend's HTTP API (backend.md §4, §8): the route table of the stand-in
// server (method + path pattern → handler over the State). Tier 0 routes only.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Routes {

    /** Answers a call with the envelope's data (never null), or throws ApiError. */
    public interface Handler {
        Object handle(Call c);
    }

    /** An answer with code != 200. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer sent as it is, without the envelope (hosts that answer in their own shape). */
    public static final class Raw {
        public final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    /** One request as a handler sees it. */
    public static class Call {
        public State state;
        public String method, path, body;
        /** The body as it was sent, byte for byte. */
        public byte[] bytes;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> params = new LinkedHashMap<>();
        /** The session token (decoded Request-Tk) and its staff member on protected routes. */
        public String token;
        public State.Staff user;

        public <T> T body(Class<T> type) {
            T value = GSON.fromJson(body, type);
            if (value == null) throw new ApiError(400, "empty body");
            return value;
        }

        public State.Store store() {
            return state.store(user.braId);
        }
    }

    public static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
            this.names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    static final Gson GSON = new Gson();
    private static final String POS = "/v1/ume/pos";
    private final List<Route> table = new ArrayList<>();

    public Routes() {
        tier0();
        UserRoutes.add(this);
        GoodsRoutes.add(this);
        OrderRoutes.add(this);
        InvoiceRoutes.add(this);
        MemberRoutes.add(this);
        CardRoutes.add(this);
    }

    void add(String method, String path, boolean auth, Handler handler) {
        table.add(new Route(method, path, auth, handler));
    }

    /** The first route matching method and path; fills c.params. */
    public Route find(String method, String path, Call c) {
        for (Route r : table) {
            if (!r.method.equals(method)) continue;
            Matcher m = r.pattern.matcher(path);
            if (!m.matches()) continue;
            for (int i = 0; i < r.names.size(); i++) c.params.put(r.names.get(i), m.group(i + 1));
            return r;
        }
        return null;
    }

    // ---- tier 0: start, login, main screen, logout ----

    private void tier0() {
        add("GET", POS + "/app/version", false, c -> {
            String pkg = c.query.get("appPackage");
            if (pkg != null && !pkg.equals(c.state.app.get("appPackage").getAsString())) {
                throw new ApiError(404, "未知的應用");
            }
            return c.state.app;
        });

        // The release package the version answer's appFileUrl points at.
        add("GET", "/download/{file}", false, c -> {
            if (!c.params.get("file").equals(text(c.state.app, "appFileName"))) throw new ApiError(404, "找不到檔案");
            return new Raw(releasePackage(c.state.app));
        });

        // A file uploaded to the goods centre or the files host, as it was sent.
        add("GET", "/files/{id}", false, c -> {
            byte[] file = c.state.files.get(c.params.get("id"));
            if (file == null) throw new ApiError(404, "找不到檔案");
            return new Raw(file);
        });

        add("POST", POS + "/login", false, c -> {
            JsonObject req = c.body(JsonObject.class);
            State.Staff user = c.state.findLogin(text(req, "merUsr"), text(req, "braNo"), text(req, "userNo"));
            if (user == null || !user.userPwd.equalsIgnoreCase(text(req, "password"))) {
                throw new ApiError(500, "帳號或密碼錯誤");
            }
            if (!"1".equals(user.userStatus)) throw new ApiError(500, "帳號已停用");
            return userInfo(c.state, user, c.state.openSession(user));
        });

        add("POST", POS + "/logout", true, c -> {
            c.state.sessions.remove(c.token);
            return userInfo(c.state, c.user, c.token);
        });

        add("GET", POS + "/app/package/store", true, c -> {
            State.Store s = c.store();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("packageFlag", s.packageFlag);
            info.put("packageLevel", s.packageLevel);
            info.put("packageLevelCurrent", s.packageLevelCurrent);
            return info;
        });

        add("GET", POS + "/app/payChannel", true, c -> c.store().payChannels);

        add("GET", POS + "/app/printNoteConfig", true, c -> c.store().printNoteConfig);

        add("GET", POS + "/app/print/list", true, c -> c.store().printers);

        add("GET", POS + "/app/payway", true, c -> c.store().payways);

        add("GET", POS + "/app/commonConfig", true, c -> {
            State.Store s = c.store();
            JsonObject config = s.commonConfig.deepCopy();
            config.addProperty("braId", s.braId);
            config.addProperty("merId", s.merId);
            return config;
        });

        add("POST", POS + "/firebase/token", true, c -> {
            JsonObject req = c.body(JsonObject.class);
            List<JsonObject> tokens = c.store().pushTokens;
            tokens.removeIf(t -> text(t, "token").equals(text(req, "token")));
            tokens.add(req);
            return "";
        });

        add("DELETE", POS + "/firebase/token/{token}", true, c -> {
            c.store().pushTokens.removeIf(t -> text(t, "token").equals(c.params.get("token")));
            return "";
        });

        add("PUT", POS + "/message/onReceive/{msgId}", true, c -> {
            JsonObject ack = c.body(JsonObject.class);
            ack.addProperty("msgId", c.params.get("msgId"));
            ack.addProperty("braId", c.user.braId);
            c.state.messageAcks.add(ack);
            return "";
        });
    }

    // ---- shared builders ----

    /** The login answer: every field of the app's UserInfo, none null. */
    static Map<String, Object> userInfo(State state, State.Staff user, String token) {
        State.Store s = state.store(user.braId);
        State.Merchant m = state.merchant(s.merId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("token", token);
        info.put("userId", user.userId);
        info.put("userNo", user.userNo);
        info.put("userName", user.userName);
        info.put("braId", s.braId);
        info.put("braName", s.braName);
        info.put("merId", m.merId);
        info.put("merName", m.merName);
        info.put("braLogo", s.braLogo);
        info.put("merLogo", m.merLogo);
        info.put("appSecret", s.appSecret);
        info.put("packageFlag", s.packageFlag);
        info.put("braTel", s.braTel);
        info.put("braAddr", s.braAddr);
        info.put("braShopUrl", s.braShopUrl);
        info.put("merAdminWebUrl", m.merAdminWebUrl);
        info.put("payNotifyUrl", s.payNotifyUrl);
        info.put("braConter", s.braConter);
        info.put("memberId", m.memberId);
        info.put("memberNumber", m.memberNumber);
        info.put("merEmail", m.merEmail);
        info.put("linkPaymentUrl", s.linkPaymentUrl);
        info.put("permissionVoList", rolePermissions(state, user.roleId));
        info.put("packagePermissionList", s.packagePermissions);
        return info;
    }

    /** The app's RolePermissionInfo list of a role. */
    static List<Map<String, Object>> rolePermissions(State state, String roleId) {
        List<Map<String, Object>> list = new ArrayList<>();
        State.Role role = state.role(roleId);
        if (role == null) return list;
        for (String id : role.permissionIds) {
            State.Permission p = state.permission(id);
            if (p == null) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("permissionCode", p.permissionCode);
            item.put("permissionId", p.permissionId);
            item.put("permissionName", p.permissionName);
            item.put("isSelected", true);
            item.put("typeId", p.typeId);
            list.add(item);
        }
        return list;
    }

    /** The app's package as an apk (a zip): its release note, and a body of appFileSize bytes. */
    public static byte[] releasePackage(JsonObject app) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.setLevel(Deflater.NO_COMPRESSION);
            zip.putNextEntry(new ZipEntry("assets/release.txt"));
            zip.write((text(app, "appPackage") + " " + text(app, "appVersion") + "\n" + text(app, "appContent")).getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[Integer.parseInt(text(app, "appFileSize"))]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Keeps the part "file" of a multipart upload, byte for byte, under the id. */
    static void keepFile(Call c, String id) {
        String file = UserRoutes.multipart(new String(c.bytes, StandardCharsets.ISO_8859_1)).get("file");
        c.state.files.put(id, file.getBytes(StandardCharsets.ISO_8859_1));
    }

    static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
