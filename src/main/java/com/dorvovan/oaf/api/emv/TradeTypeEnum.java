/*
 * Transaction type; its ordinal is the 9C value, so CONSUME sends 00.
 */
package com.dorvovan.oaf.api.emv;

public enum TradeTypeEnum {
    CONSUME
}
