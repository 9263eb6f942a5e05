// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// Where the EMV kernel talks to the card: contact chip or contactless.
package com.dorvovan.oaf.apiv3.emv;

public enum EmvChannelTypeEnum {
    FROM_ICC, FROM_PICC
}
