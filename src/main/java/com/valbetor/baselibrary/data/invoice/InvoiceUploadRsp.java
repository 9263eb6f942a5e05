/*
 * Holds the result of one invoice upload: the invoice number, result code, message and status.
 */
package com.valbetor.baselibrary.data.invoice;

public class InvoiceUploadRsp {
    public String invoiceNumber;
    public String resultCode;
    public String resultMsg;
    public String status;
}
