/*
 * Builds one lazily created Retrofit instance whose API services share a single OkHttp client;
 * callers obtain interfaces through createService. Each request first passes ResponseInterceptor,
 * which rewrites the URL and adds fixed headers plus the encoded stored token, then the logging
 * interceptor. For two payment gateway paths the interceptor rewrites the JSON body into the
 * code/message shape used by BaseResp. The cookie jar only ever sends a version cookie and
 * discards response cookies. App and OS version strings are read once, when the companion
 * initializes.
 */
package com.valbetor.baselibrary.data.net

import android.os.Build
import android.util.Log
import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.valbetor.baselibrary.common.ServerConfig
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.PreferenceUtils

import java.util.concurrent.TimeUnit
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory private constructor() {

    companion object {
        /**
         * Created on first access and then reused, so every service shares the same client and
         * base URL.
         */
        val instance: RetrofitFactory by lazy { RetrofitFactory() }

        fun getInstanceLazy() = instance

        private val appVersion = AppUtils.getAppPackageInfo()?.versionName

        private val osVersion = Build.VERSION.SDK_INT.toString()
    }

    /**
     * Must stay declared above retrofit: property initializers run in order, and buildClient reads
     * this field while retrofit is being built.
     */
    private val responseInterceptor = ResponseInterceptor.instance

    private val retrofit = Retrofit.Builder()
        .baseUrl(ServerConfig.apiBaseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .client(buildClient())
        .build()

    /**
     * Interceptors run in the order added, so the logger sees the request after headers and URL
     * were rewritten.
     */
    private fun buildClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(responseInterceptor)
            .addInterceptor(createLoggingInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .cookieJar(VersionCookieJar())
            .build()
    }

    private fun createLoggingInterceptor(): Interceptor {
        return HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
    }

    fun <T> createService(service: Class<T>): T {
        return retrofit.create(service)
    }

    // Adds the stage version cookie when the gray flag is set
    class VersionCookieJar : CookieJar {

        /**
         * Builds a fresh list per request, reading the preference each time, so toggling the flag
         * takes effect without rebuilding the client.
         */
        override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
            val cookies: ArrayList<Cookie> = ArrayList()
            if (PreferenceUtils.instance.getBoolean("KEY_IS_GRAY")) {
                val cookie: Cookie = Cookie.Builder()
                    .hostOnlyDomain(url.host())
                    .name("version")
                    .value("TL-stage")
                    .build()
                cookies.add(cookie)
            }
            return cookies
        }

        /**
         * Left empty, so server-set cookies are never stored or replayed.
         */
        override fun saveFromResponse(url: HttpUrl, cookies: MutableList<Cookie>) {

        }

    }

    class ResponseInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            // Requests always go over https and to the .ai domain
            Log.d("请求的url:", chain.request().url().toString()
                .replace("http://", "https://")
                .replace(".cc/", ".ai/"))
            val request = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("TL-Origin", "app")
                .addHeader("TL-OS", "Android")
                .addHeader("TL-System", "umepos")
                .addHeader("TL-OS-Version", osVersion)
                .addHeader("TL-App-Version", appVersion)
                .addHeader("TL-Invoice-Origin", "umepos")
                .addHeader("Accept-Language", "zh-TW")
                .addHeader("Request-Tk", AppUtils.base64EncodeUtf8(PreferenceUtils.instance.getStringOrEmpty("SP_TOKEN")))
                .url(chain.request().url().toString()
                    .replace("http://", "https://")
                    .replace(".cc/", ".ai/"))
                .build()
            // The rewritten request is sent; other paths return this response untouched.
            var response = chain.proceed(request)

            if (!request.url().toString().contains("paygate/service/public/pay/index") && !request.url().toString().contains("paygate/service/public/order/query")) {
                return response
            }

            // Payment gateway responses use return_code/return_message; map them to code/message
            val body = response.body()!!
            // Reading the body consumes it, which is why a new body must be attached before
            // returning.
            var bodyStr = body.string()

            // Plain text replacement, so the key is renamed wherever that text appears, values
            // included.
            bodyStr = bodyStr.replace("return_message", "message")
            val parsed = try {
                JSON.parse(bodyStr)
            } catch (e: Exception) {
                null
            }
            // Unparsable or non-object bodies yield an empty map, ending as {"code":-1}.
            val map = (parsed as? Map<*, *>)?.toMutableMap() ?: mutableMapOf<Any?, Any?>()
            // Example: {"return_code":"0000","return_message":"ok"} becomes
            // {"message":"ok","code":200}.
            if (map["return_code"] == "0000") {
                map["code"] = 200
            } else {
                map["code"] = -1
            }
            map.remove("return_code")
            val str = Gson().toJson(map)
            val newBody: ResponseBody = ResponseBody.create(MediaType.get("text/plain"), str)
            response = response.newBuilder().body(newBody).build()
            return response
        }

        companion object {
            val instance = ResponseInterceptor()
        }
    }
}
