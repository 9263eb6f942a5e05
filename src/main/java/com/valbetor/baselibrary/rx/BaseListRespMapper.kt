/*
 * Turns a list response into an Observable of its rspList when rspCod is the string "200", and
 * otherwise into an error.
 */
package com.valbetor.baselibrary.rx

import com.valbetor.baselibrary.data.protocol.BaseListResp
import rx.Observable
import rx.functions.Func1

/**
 * Description:针对服务器返回数据为列表专用，服务器返回数据的基本类成功转换，失败转成BaseException
 */

class BaseListRespMapper<T> : Func1<BaseListResp<out T>, Observable<List<T>>> {
    /**
     * On failure, the string code is parsed to an Int to become the BaseException status.
     */
    override fun call(t: BaseListResp<out T>): Observable<List<T>> =
            if (t.rspCod =="200") Observable.just(t.rspList)
            else Observable.error(BaseException(t.rspCod.toInt(), t.rspMsg))
}
