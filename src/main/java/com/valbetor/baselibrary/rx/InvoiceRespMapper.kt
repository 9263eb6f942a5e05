/*
 * Unwraps an invoice response into its rspData when rspCod is "200"; any other code becomes a
 * BaseException with the parsed status.
 */
package com.valbetor.baselibrary.rx

import com.valbetor.baselibrary.data.invoice.InvoiceBaseResp
import rx.Observable
import rx.functions.Func1

class InvoiceRespMapper<T> : Func1<InvoiceBaseResp<T>, Observable<T>> {
    override fun call(t: InvoiceBaseResp<T>): Observable<T> =
            if (t.rspCod =="200") Observable.just(t.rspData)
            else Observable.error(BaseException(t.rspCod.toInt(), t.rspMsg))

}
