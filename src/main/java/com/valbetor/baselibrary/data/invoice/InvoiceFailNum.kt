/*
 * Data class wrapping one string, so instances compare equal by its value.
 */
package com.valbetor.baselibrary.data.invoice

data class InvoiceFailNum(val numberStr: String)
