/*
 * Unwraps a BaseResp into an Observable of its data, or emits a BaseException when the response
 * fails.
 */
package com.valbetor.baselibrary.rx

import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.baselibrary.utils.PreferenceUtils
import rx.Observable
import rx.functions.Func1

/**
 * Description:服务器返回数据的基本类成功转换，失败转成BaseException
 */

class BaseRespMapper<T> : Func1<BaseResp<out T>, Observable<T>> {
    override fun call(t: BaseResp<out T>): Observable<T> =
            when{
                t.code == 200 && t.data != null -> Observable.just(t.data)
                // A 400 that carries data still counts as success, and its message is saved under
                // REG_MESSAGE before the data is emitted.
                t.code == 400 && t.data != null ->{
                    PreferenceUtils.putString("REG_MESSAGE",t.message)
                    Observable.just(t.data)
                }
                else -> Observable.error(BaseException(t.code, t.message?:"Error"))
            }
}
