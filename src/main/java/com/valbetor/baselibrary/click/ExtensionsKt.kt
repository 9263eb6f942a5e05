package com.valbetor.baselibrary.click

import android.content.Context
import android.text.Editable
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.valbetor.baselibrary.data.invoice.InvoiceBaseResp
import com.valbetor.baselibrary.data.protocol.BaseListResp
import com.valbetor.baselibrary.data.protocol.BaseResp
import com.valbetor.baselibrary.rx.BaseFunc
import com.valbetor.baselibrary.rx.BaseFuncBoolean
import com.valbetor.baselibrary.rx.InvoiceBaseFunc
import com.valbetor.baselibrary.rx.ListBaseFunc
import com.valbetor.baselibrary.rx.SimpleSubscriber
import com.valbetor.baselibrary.rx.ViewSubscriber
import com.valbetor.baselibrary.widgets.NoOpTextWatcher
import com.trello.rxlifecycle.LifecycleProvider
import java.text.DecimalFormat
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Wraps the lambda in a listener that takes no View, so every call replaces any earlier click
 * listener.
 */
fun View.onClick(method: () -> Unit) = setOnClickListener { method.invoke() }

fun View.onClick(listener: View.OnClickListener) = apply { setOnClickListener(listener) }


/**
 * Button enablement is recomputed by calling method on every text change. imageView, if given,
 * shows only while the field has non-blank text.
 */
fun Button.enable(editText: EditText, imageView: ImageView?, method: () -> Boolean) {
    editText.addTextChangedListener(object : NoOpTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            imageView?.apply { visibility = if (editText.text.isNotBlank()) View.VISIBLE else View.INVISIBLE }
        }

        // onTextChanged runs before afterTextChanged, so the button state updates before the icon
        // does.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            isEnabled = method.invoke()
        }
    })
}

/**
 * 网络请求。
 */
fun <T> Observable<T>.executeInService(baseSubscriber: SimpleSubscriber<T>) {
    // Work runs on the io scheduler and results arrive on the main thread. Unlike execute, this is
    // not bound to a lifecycle.
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(baseSubscriber)
}

fun <T> Observable<T>.execute(baseSubscriber: ViewSubscriber<T>, lifecycleProvider: LifecycleProvider<*>) {
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(lifecycleProvider.bindToLifecycle())
        .subscribe(baseSubscriber)
}

/**
 * 转换Base相应类型, 这里转换为泛型
 */
fun <T> Observable<BaseResp<T>>.convert(): Observable<T> = this.flatMap(BaseFunc())

fun <T> Observable<BaseListResp<T>>.listConvert(): Observable<List<T>> = this.flatMap(ListBaseFunc())

/**
 * 转换Base相应类型, 这里转换为Boolean
 */
fun <T> Observable<BaseResp<T>>.convertBoolean(): Observable<Boolean> = this.flatMap(BaseFuncBoolean())

/**
 * 转换Base相应类型, 这里转换为泛型
 */
fun <T> Observable<InvoiceBaseResp<T>>.invoiceConvert(): Observable<T> = this.flatMap(InvoiceBaseFunc())

/**
 * Strips trailing fraction zeros, then a bare point. For example, 12.50 gives "12.5" and 100.0
 * gives "100", because the zeros before the point stay.
 */
fun Double.trimTrailingZeros(): String {
    var s = this.toString()
    if (s.indexOf(".") > 0) {
        //去掉所有结尾0
        s = s.replace("0+?$".toRegex(), "")
        //如果末位是小数点则去掉末尾小数点
        s = s.replace("[.]$".toRegex(), "")
    }
    return s
}

fun Double.roundTo1Decimal(): Double {
    // DecimalFormat rounds HALF_EVEN, so 0.25 becomes 0.2.
    val df = DecimalFormat("0.0")
    return df.format(this).toDouble()
}

fun Double.roundTo2Decimals(): Double {
    // For example, 3.14159 becomes 3.14.
    val df = DecimalFormat("0.00")
    return df.format(this).toDouble()
}

/**
 * For example, 12.499 rounds to 12.5 and shows as "NT$12.5".
 */
fun Double.ntdFormattedRounded2Trim(): String {
    return "NT$${this.roundTo2Decimals().trimTrailingZeros()}"
}

/**
 * There is no rounding here, so 0.1 + 0.2 shows as "NT$0.30000000000000004".
 */
fun Double.ntdFormatted(): String {
    return "NT$${this.trimTrailingZeros()}"
}

fun Context.logD(message: String) {
    Log.d("umePos---logD===>>>>", message)
}
