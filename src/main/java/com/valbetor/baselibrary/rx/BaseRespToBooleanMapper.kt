/*
 * Maps a BaseResp to true when code is 200 and to a BaseException otherwise, so data is never
 * read.
 */
package com.valbetor.baselibrary.rx

import com.valbetor.baselibrary.data.protocol.BaseResp
import rx.Observable
import rx.functions.Func1

/**
 * Description: 普通接口到Boolean的映射器，200成功，其他失败
 */

class BaseRespToBooleanMapper<T> : Func1<BaseResp<out T>, Observable<Boolean>> {
    override fun call(t: BaseResp<out T>) =
            if (t.code == 200) Observable.just(true)
            else Observable.error(BaseException(t.code, t.message))
}
