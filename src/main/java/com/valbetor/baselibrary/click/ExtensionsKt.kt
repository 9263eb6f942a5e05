/*
 * Kotlin extension helpers shared across the app. Most of them have a plain top-level twin renamed
 * with @JvmName so Java callers get a distinct method. View helpers wire click listeners, change
 * TextView side drawables and tie a button's enabled state to an EditText. RxJava helpers unwrap
 * response envelopes through flatMap mappers, then subscribe on the io scheduler and deliver
 * results on the Android main thread, with or without a lifecycle binding. Number helpers strip
 * trailing zeros, round through DecimalFormat and prefix amounts with NT$.
 */
package com.valbetor.baselibrary.click

import android.content.Context
import android.text.Editable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valbetor.baselibrary.data.invoice.InvoiceBaseResp
import com.valbetor.baselibrary.data.protocol.BaseListResp
import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.baselibrary.rx.BaseRespMapper
import com.valbetor.baselibrary.rx.BaseRespToBooleanMapper
import com.valbetor.baselibrary.rx.InvoiceRespMapper
import com.valbetor.baselibrary.rx.BaseListRespMapper
import com.valbetor.baselibrary.rx.SimpleSubscriber
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.trello.rxlifecycle.LifecycleProvider
import java.text.DecimalFormat
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Wraps the lambda in a listener and returns Unit, while the listener overload below returns the
 * view so calls can chain.
 */
fun View.setOnClick(method: () -> Unit) = setOnClickListener { method.invoke() }

infix fun View.setOnClick(listener: View.OnClickListener) = apply { setOnClickListener(listener) }

/**
 * The extension and this plain function compile to the same JVM signature (View, Function0), so
 * without the new JVM name the two would clash.
 */
@JvmName("setOnClickFun")
fun setOnClick(view: View, method: () -> Unit) = view.setOnClick(method)

@JvmName("setOnClickFun")
fun setOnClick(view: View, listener: View.OnClickListener) = view.setOnClick(listener)

infix fun View.click(method: () -> Unit) = setOnClick(method)

/**
 * Puts the drawable on the right (end) side of the text, keeping the other three.
 */
fun TextView.setmDrawable(drawableId: Int) {
    // The relative array is ordered start, top, end, bottom, and only index 2 is replaced, so in a
    // right-to-left layout the new drawable lands on the left.
    val drawables = compoundDrawablesRelative
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], ContextCompat.getDrawable(context, drawableId), drawables[3])
}

/**
 * Gives the text's side drawables the selected state (or takes it away), so selector drawables
 * switch image.
 */
fun TextView.setDrawableSelected(selected: Boolean) {
    // An empty state array removes the selected state. Both the absolute and relative arrays are
    // walked, so drawables set either way change; null sides are skipped, and a drawable found in
    // both arrays is just set twice.
    val state = if (selected) intArrayOf(android.R.attr.state_selected) else intArrayOf()
    (compoundDrawables + compoundDrawablesRelative).filterNotNull().forEach { it.state = state }
}


/**
 * The button's enabled flag is recomputed from method on every text change, so it keeps its
 * current state until the first edit. The optional image shows only while the text is not blank,
 * and INVISIBLE keeps its layout space when hidden.
 */
fun Button.bindEnabled(editText: EditText, imageView: ImageView?, method: () -> Boolean) {
    editText.addTextChangedListener(object : NoOpTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            imageView?.apply { visibility = if (editText.text.isNotBlank()) View.VISIBLE else View.INVISIBLE }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            isEnabled = method.invoke()
        }
    })
}

/**
 * 网络请求。
 */
fun <T> Observable<T>.executeInService(baseSubscriber: SimpleSubscriber<T>) {
    // There is no lifecycle binding here, so the subscriber keeps receiving until the stream ends
    // or it unsubscribes.
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(baseSubscriber)
}

@JvmName("executeInServiceFun")
fun <T> executeInService(observable: Observable<T>, baseSubscriber: SimpleSubscriber<T>) = observable.executeInService(baseSubscriber)

fun <T> Observable<T>.executeWithLifecycle(baseSubscriber: ViewSubscriber<T>, lifecycleProvider: LifecycleProvider<*>) {
    // bindToLifecycle ends the stream at the lifecycle event that matches the one it was
    // subscribed in; for example, a subscription made in onResume ends at onPause.
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(lifecycleProvider.bindToLifecycle())
        .subscribe(baseSubscriber)
}

@JvmName("executeWithLifecycleFun")
fun <T> executeWithLifecycle(observable: Observable<T>, baseSubscriber: ViewSubscriber<T>, lifecycleProvider: LifecycleProvider<*>) = observable.executeWithLifecycle(baseSubscriber, lifecycleProvider)

/**
 * 转换Base相应类型, 这里转换为泛型
 */
fun <T> Observable<BaseResp<T>>.convert(): Observable<T> = this.flatMap(BaseRespMapper())

/**
 * Each envelope goes through BaseRespMapper by flatMap, so the mapper decides which item or error
 * reaches the subscriber.
 */
@JvmName("convertFun")
fun <T> convert(observable: Observable<BaseResp<T>>): Observable<T> = observable.convert()

/**
 * Works like convert, but the list envelope goes through BaseListRespMapper and gives one List per
 * response.
 */
fun <T> Observable<BaseListResp<T>>.convertList(): Observable<List<T>> = this.flatMap(BaseListRespMapper())

@JvmName("convertListFun")
fun <T> convertList(observable: Observable<BaseListResp<T>>): Observable<List<T>> = observable.convertList()

/**
 * 转换Base相应类型, 这里转换为Boolean
 */
fun <T> Observable<BaseResp<T>>.convertBoolean(): Observable<Boolean> = this.flatMap(BaseRespToBooleanMapper())

/**
 * T stays generic only so any envelope is accepted; the mapper emits a Boolean per response
 * instead of the data.
 */
@JvmName("convertBooleanFun")
fun <T> convertBoolean(observable: Observable<BaseResp<T>>): Observable<Boolean> = observable.convertBoolean()

/**
 * 转换Base相应类型, 这里转换为泛型
 */
fun <T> Observable<InvoiceBaseResp<T>>.convertInvoice(): Observable<T> = this.flatMap(InvoiceRespMapper())

@JvmName("convertInvoiceFun")
fun <T> convertInvoice(observable: Observable<InvoiceBaseResp<T>>): Observable<T> = observable.convertInvoice()

/**
 * The input is read through Double.toString. For example, 3.0 prints as "3.0", the zero run is cut
 * to give "3.", then the dot goes, leaving "3".
 */
fun Double.trimTrailingZeros(): String {
    var s = this.toString()
    // Only zeros that run to the end are removed, so "100.0" becomes "100." and then "100".
    if (s.indexOf(".") > 0) {
        //去掉所有结尾0
        s = s.replace("0+?$".toRegex(), "")
        //如果末位是小数点则去掉末尾小数点
        s = s.replace("[.]$".toRegex(), "")
    }
    return s
}

@JvmName("trimTrailingZerosFun")
fun trimTrailingZeros(value: Double): String = value.trimTrailingZeros()

/**
 * DecimalFormat rounds with its default half-even mode and the text is parsed back, so 1.256 gives
 * 1.3 here and 1.26 in roundTo2Decimals.
 */
fun Double.roundTo1Decimal(): Double {
    val df = DecimalFormat("0.0")
    return df.format(this).toDouble()
}

fun Double.roundTo2Decimals(): Double {
    val df = DecimalFormat("0.00")
    return df.format(this).toDouble()
}

/**
 * Example: 12.504 rounds to 12.5, trims to "12.5" and yields "NT$12.5"; formatNtd below skips the
 * rounding.
 */
fun Double.formatNtdRounded(): String {
    // The first $ is literal because another $ follows it, so the result is NT$ followed by the
    // amount.
    return "NT$${this.roundTo2Decimals().trimTrailingZeros()}"
}

@JvmName("formatNtdRoundedFun")
fun formatNtdRounded(value: Double): String = value.formatNtdRounded()

fun Double.formatNtd(): String {
    return "NT$${this.trimTrailingZeros()}"
}

@JvmName("formatNtdFun")
fun formatNtd(value: Double): String = value.formatNtd()

/**
 * Every message uses one fixed tag, so all of them can be filtered together.
 */
fun Context.logD(message: String) {
    Log.d("umePos---logD===>>>>", message)
}

@JvmName("logDFun")
fun logD(context: Context, message: String) = context.logD(message)
