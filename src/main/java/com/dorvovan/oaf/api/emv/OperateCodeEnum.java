/*
 * Table operation for AID and key loads: clear, add, delete or read.
 */
package com.dorvovan.oaf.api.emv;

public enum OperateCodeEnum {
    CLEAN_ALL, ADD_ONE, DELETE_ONE, READ_ALL, READ_ONE
}
