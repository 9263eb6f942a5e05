// Stand-in state of the card-payment host (payment SDK /term/pay): the card payments approved.
// Seeded from seed-card.json.
package standin;

import java.util.ArrayList;
import java.util.List;

public class CardState {

    public static class Payment {
        public String txnNo = "", braId = "", orderNo = "", termId = "", cardNoForDisplay = "",
                expDate = "", serialNumber = "", txnDateTime = "", txnChannel = "";
        /** In cents (F4). */
        public long amount;
        public boolean needSign;
    }

    public List<Payment> payments = new ArrayList<>();
    public int nextTxn = 1;
}
