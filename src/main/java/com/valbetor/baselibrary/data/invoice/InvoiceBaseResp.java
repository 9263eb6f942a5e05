/*
 * Wraps an invoice response: a code, a message and a payload of type T.
 */
package com.valbetor.baselibrary.data.invoice;

public class InvoiceBaseResp<T> {
    public String rspCod;
    public String rspMsg;
    public T rspData;
}
