// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// Card slots: chip (ICC1), magnetic stripe (SWIPE), contactless (RF).
package com.dorvovan.oaf.apiv3.device.reader;

public enum CardSlotTypeEnum {
    ICC1, SWIPE, RF
}
