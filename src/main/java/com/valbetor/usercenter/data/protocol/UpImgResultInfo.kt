/*
 * Holds eighteen non-null strings as one immutable value, with equality, hashing, copying and
 * destructuring generated by the data class.
 */
package com.valbetor.usercenter.data.protocol

/**
 * Each componentN function follows the order of the constructor parameters, so reordering them
 * changes what destructuring returns.
 */
data class UpImgResultInfo(
    val FJID_PIC_01: String,
    val FJID_PIC_02: String,
    val FJID_PIC_03: String,
    val FJID_PIC_04: String,
    val FJID_PIC_05: String,
    val FJID_PIC_01_1: String,
    val FJID_PIC_01_2: String,
    val FJID_PIC_01_3: String,
    val FJID_PIC_01_4: String,
    val FJID_PIC_01_5: String,
    val FJID_PIC_01_6: String,
    val FJID_PIC_01_7: String,
    val FJID_PIC_01_8: String,
    val FJID_PIC_01_9: String,
    val FJNAME_PIC_01: String,
    val FJSRCS_PIC_01: String,
    val FJSRC_PIC_01: String,
    val FJ_PATH: String
)
