// Stand-in for the N5 terminal SDK com.dorvovan.oaf.apiv3 (vendor jar, not served): only the members this app calls.
// Where getTlv reads a tag from.
package com.dorvovan.oaf.apiv3.emv;

public enum EmvDataSourceEnum {
    FROM_KERNEL
}
