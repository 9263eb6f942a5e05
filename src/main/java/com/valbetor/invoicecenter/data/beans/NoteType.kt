/*
 * Pairs each printable note kind with a display name and a code string.
 */
package com.valbetor.invoicecenter.data.beans

enum class NoteType(var noteName: String, var noteCode: String) {
    InvoiceNote("發票單", "invoice"), DailyNote("日結單", "daily"),
    ReceiptNote("收銀小票單", "receipt"), ShiftNote("交接班單", "shift")
}
