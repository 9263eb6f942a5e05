// Stand-in for the POS backend's data (backend.md §6): the in-memory state of the stand-in
// server, loaded from seed.json and changed by the routes.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {

    public static class Merchant {
        public String merId, merUsr, merName, merEmail, merLogo, memberId, memberNumber, merAdminWebUrl;
    }

    public static class Store {
        public String braId, merId, braNo, braName, braTel, braAddr, braLogo, braShopUrl, braConter;
        public String appSecret, braSecret, payNotifyUrl, linkPaymentUrl;
        public String packageFlag, packageLevel, packageLevelCurrent;
        public List<JsonObject> packagePermissions = new ArrayList<>();
        public List<JsonObject> payChannels = new ArrayList<>();
        public List<JsonObject> payways = new ArrayList<>();
        public List<JsonObject> printers = new ArrayList<>();
        public JsonObject commonConfig = new JsonObject();
        public JsonObject printNoteConfig = new JsonObject();
        public List<JsonObject> pushTokens = new ArrayList<>();
    }

    public static class Permission {
        public String permissionId, permissionCode, permissionName, typeId;
    }

    public static class Role {
        public String roleId, merId, roleName, activated;
        public List<String> permissionIds = new ArrayList<>();
    }

    public static class Staff {
        public String userId, braId, userNo, userName, userPwd, roleId;
        public String mobileAreaCode, userMobile, userSex, userStatus;
    }

    public JsonObject app = new JsonObject();
    public List<Merchant> merchants = new ArrayList<>();
    public List<Store> stores = new ArrayList<>();
    public List<Permission> permissions = new ArrayList<>();
    public List<Role> roles = new ArrayList<>();
    public List<Staff> staff = new ArrayList<>();
    /** Message acknowledgements received (PUT message/onReceive). */
    public List<JsonObject> messageAcks = new ArrayList<>();
    /** The bytes of the uploaded files by id (GET /files/{id}). */
    public transient Map<String, byte[]> files = new HashMap<>();
    /** Session token → userId. */
    public transient Map<String, String> sessions = new HashMap<>();

    /** Each module's own state, loaded from its seed file on first use after a reset. */
    private transient Map<String, Object> modules;

    @SuppressWarnings("unchecked")
    public synchronized <T> T module(String name, Class<T> type) {
        if (modules == null) modules = new HashMap<>();
        return (T) modules.computeIfAbsent(name, n -> {
            Path seed = Paths.get(System.getProperty("standin.seed", "stubs/server/seed.json")).resolveSibling("seed-" + n + ".json");
            try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, type);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read seed " + seed.toAbsolutePath(), e);
            }
        });
    }

    public static State load(Path seed) {
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, State.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seed.toAbsolutePath(), e);
        }
    }

    public Merchant merchant(String merId) {
        for (Merchant m : merchants) if (m.merId.equals(merId)) return m;
        return null;
    }

    public Store store(String braId) {
        for (Store s : stores) if (s.braId.equals(braId)) return s;
        return null;
    }

    public Role role(String roleId) {
        for (Role r : roles) if (r.roleId.equals(roleId)) return r;
        return null;
    }

    public Permission permission(String permissionId) {
        for (Permission p : permissions) if (p.permissionId.equals(permissionId)) return p;
        return null;
    }

    public Staff staffById(String userId) {
        for (Staff s : staff) if (s.userId.equals(userId)) return s;
        return null;
    }

    /** The staff member of the store braNo of merchant account merUsr with operator number userNo. */
    public Staff findLogin(String merUsr, String braNo, String userNo) {
        for (Merchant m : merchants) {
            if (!m.merUsr.equals(merUsr)) continue;
            for (Store s : stores) {
                if (!s.merId.equals(m.merId) || !s.braNo.equals(braNo)) continue;
                for (Staff u : staff) {
                    if (u.braId.equals(s.braId) && u.userNo.equals(userNo)) return u;
                }
            }
        }
        return null;
    }

    public String openSession(Staff user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.userId);
        return token;
    }

    public Staff sessionUser(String token) {
        String userId = token == null ? null : sessions.get(token);
        return userId == null ? null : staffById(userId);
    }
}
