// Stand-in for the e-invoice platform's and the POS invoice/printer data (backend.md §4.4, §6):
// accounts, sessions, number ranges handed out, invoices issued/voided/emailed, note types.
// Loaded from seed-invoice.json by State.module("invoice", ...).
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceState {

    /** An account on the e-invoice platform, bound to a POS store. */
    public static class Account {
        public String officeId, userName, passWord, braId, prefix;
        public JsonObject office = new JsonObject();
        /** Next number to hand out (8 digits) and the size of a range. */
        public long nextNo;
        public int rangeSize;
    }

    /** A number range handed out (InvoiceNumberBean); returned = given back at logout. */
    public static class Range {
        public String officeId, compCode, trnYear, trnMonth, prefix, startNo, endNo, currtNo, applyId;
        public boolean returned;
    }

    /** An invoice issued through uploadInvoice (the uploaded JSON plus the platform's fields). */
    public static class Invoice {
        public String braId, officeId, userName, invoiceNumber, orderId, status, createTime;
        public String cancelDate, cancelTime, cancelReason;
        public JsonObject data;
        public List<String> mails = new ArrayList<>();
    }

    public List<Account> accounts = new ArrayList<>();
    public List<JsonObject> loveCodes = new ArrayList<>();
    public List<JsonObject> vehTypes = new ArrayList<>();
    public List<JsonObject> notes = new ArrayList<>();
    /** Phone barcodes (carrier 3J0002) registered on the carrier platform; others are refused. */
    public List<String> phoneCarriers = new ArrayList<>();
    public List<Range> ranges = new ArrayList<>();
    public List<Invoice> invoices = new ArrayList<>();
    /** Uploads the platform refused (invoiceNumber + resultCode), as a run can show them. */
    public List<JsonObject> refused = new ArrayList<>();
    /** invoiceToken → officeId of the account logged in with it. */
    public Map<String, String> sessions = new HashMap<>();
    public int nextPrintId = 1;

    public Account account(String officeId) {
        for (Account a : accounts) if (a.officeId.equals(officeId)) return a;
        return null;
    }

    public Invoice invoiceByOrder(String orderId) {
        Invoice found = null;
        for (Invoice i : invoices) if (i.orderId.equals(orderId)) found = i;
        return found;
    }

    public Invoice invoiceByNumber(String number) {
        for (Invoice i : invoices) if (i.invoiceNumber.equals(number)) return i;
        return null;
    }
}
