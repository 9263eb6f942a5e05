// Stand-in for the POS backend's data of the user centre (backend.md §4.2, §6): shifts, day
// closes, messages, store packages and payment-application status, the payment application with
// its uploaded files, pay types and banks on offer, seeded from seed-user.json.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class UserState {

    /** A handed-over shift (recordType "shift") or a closed day (recordType "daily"). */
    public List<JsonObject> records = new ArrayList<>();
    /** braId → start time of the open shift and of the open day. */
    public JsonObject shiftStart = new JsonObject();
    public JsonObject dailyStart = new JsonObject();
    /** In-app messages: msgId, braId, title, content, createTime, msgType, isRead. */
    public List<JsonObject> messages = new ArrayList<>();
    /** The app's OwnerPackageInfo of each store. */
    public List<JsonObject> packages = new ArrayList<>();
    /** The app's ProcessInfo (payment application) of each store, keyed by braId. */
    public JsonObject paymentStatus = new JsonObject();
    /** Area code + mobile → the SMS code sent. */
    public JsonObject captchas = new JsonObject();
    /** Registered merchant accounts waiting for their first shop: merId, password (MD5), mobile, mobileArea. */
    public List<JsonObject> registrations = new ArrayList<>();
    /** The shop types offered on shop creation (the app's ManageTypeInfo: text, value). */
    public List<JsonObject> managementTypes = new ArrayList<>();
    /** The pay ways a payment application may ask for (the app's PayWayForOpenInfo: text, value). */
    public List<JsonObject> paymentTypes = new ArrayList<>();
    /** Settlement banks (BankInfo: bankCode, bankName, bankNo) and their branches (BankBranchInfo, by bankParentCode). */
    public List<JsonObject> banks = new ArrayList<>();
    public List<JsonObject> subBanks = new ArrayList<>();
    /** Files uploaded to the files host: id, slot (ORDERNUM), table, fileName, size, path. */
    public List<JsonObject> uploads = new ArrayList<>();
    /** The payment application of each store (the app's OpenPayFunReq as sent), keyed by braId. */
    public JsonObject applications = new JsonObject();
    public int nextId = 1;
}
