// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// Handed to onFinish when the kernel ends a card read; the app reads nothing from it (it reads
// the card data through getTlv / getTlvByTags), so it carries nothing here.
package com.dorvovan.oaf.apiv3.emv;

public class EmvProcessResultEntity {
}
