/*
 * Holds stateless helpers in one singleton object: app and package lookups, AES encryption,
 * SHA-256 and Base64 encoding, string checks, price and duration formatting, permission checks
 * against strings stored in preferences, and bitmap scaling and saving. The methods do not share
 * state, and only encryptAes calls another member, createZeroIv. Several read
 * BaseApplication.context, so that context must be ready before they run. Many catch their own
 * exceptions and return an empty string, null or false instead of throwing.
 */
package com.valbetor.baselibrary.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.widget.TextView
import com.alibaba.android.arouter.utils.TextUtils
import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.click.formatNtdRounded
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.data.protocol.CouponInfo
import com.valbetor.baselibrary.data.protocol.MemberBenefitInfo
import org.apache.commons.codec.binary.Base64
import org.apache.commons.codec.binary.Hex
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AppUtils {

    /**
     * Builds an IV as long as the cipher's block size for the given transformation (16 bytes for
     * AES), with every byte set to zero.
     */
    private fun createZeroIv(transformation: String): ByteArray {
        val cipher = Cipher.getInstance(transformation)
        val result = ByteArray(cipher.blockSize)
        for (i in result.indices) {
            result[i] = 0x00.toByte()
        }
        return result
    }


    /**
     * Looks up this app's own package with flags 0; any exception is printed and turned into a
     * null result.
     */
    fun getAppPackageInfo(): PackageInfo? {
        var pi: PackageInfo?
        val pm = BaseApplication.context.packageManager
        try {
            pi = pm.getPackageInfo(BaseApplication.context.packageName, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            pi = null
        }
        return pi
    }

    /**
     * Encrypts the UTF-8 bytes of content with AES/CBC/PKCS5Padding and returns the ciphertext as
     * Base64 text. The key's UTF-8 bytes are used directly, so they must be 16, 24 or 32 bytes
     * long, or init throws and the method returns an empty string.
     */
    fun encryptAes(content: String, key: String): String {
        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val byteContent = content.toByteArray()

            val byteIv = createZeroIv("AES/CBC/PKCS5Padding")
            val iv = IvParameterSpec(byteIv)
            val skeySpec = SecretKeySpec(key.toByteArray(), "AES")
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)
            val utf8Str = Base64.encodeBase64(cipher.doFinal(byteContent))
            String(utf8Str)
        } catch (e: Exception) {
            Log.d("====", TextUtils.formatStackTrace(e.stackTrace))
            ""
        }
    }

    /**
     * Returns the digest as 64 uppercase hex characters, or an empty string if hashing fails.
     */
    fun sha256Upper(str: String): String {
        try {
            val sha256 = MessageDigest.getInstance("SHA-256")
            val encode = sha256.digest(str.toByteArray(charset("UTF-8")))

            return String(Hex.encodeHex(encode)).toUpperCase()

        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Counts chars below U+0080 as 1 and all others as 2, so "ab中" gives 4; a null value gives 0.
     */
    fun getByteLength(value: String?): Int {
        var valueLength = 0
        if (value != null) {
            /* 获取字段值的长度，非ASCII字符长度为2，否则为1 */
            for (i in 0 until value.length) {
                /* 判断是否为ASCII字符 */
                if (value[i] < '\u0080') {
                    valueLength++
                } else {
                    valueLength += 2
                }
            }
        }

        return valueLength
    }

    /**
     * Requires word characters in the local part, joined only by single '-' or '.', then '@' and a
     * domain whose last part follows a dot; "a.b@x-y.com" matches, "a@b" does not.
     */
    fun isEmail(strEmail: String?): Boolean {
        return strEmail != null && strEmail.trim().isNotEmpty() && Regex(
            "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$"
        ).matches(strEmail)
    }

    fun base64EncodeUtf8(str: String): String {
        try {
            val byte = str.toByteArray(charset("utf-8"))
            return String(Base64.encodeBase64(byte))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return ""
    }


    /**
     * Joins one label per known benefit type with commas. A "discount" value is divided by 10.0,
     * so 85 shows as 8.5. Unknown types add nothing, so a list made only of them yields an empty
     * string rather than the no-benefit text.
     */
    fun buildBenefitText(list: List<MemberBenefitInfo>?, mContext: Context): String {
        if (list == null) return mContext.getString(R.string.no_benefit)
        if (list.isEmpty()) return mContext.getString(R.string.no_benefit)

        val str = StringBuilder("")
        for (info in list) {
            when (info.benefitType) {
                "discount" -> {
                    str.append(",${String.format(mContext.getString(R.string.member_discount), info.benefitValue/10.toDouble())}")
                }
                "returnIntegral" -> str.append(",${String.format(mContext.getString(R.string.returnIntegral), info.benefitValue)}")

                "freeShop" -> str.append(",${mContext.getString(R.string.freeShop)}")

            }
        }
        return str.toString().removePrefix(",")
    }

    /**
     * Checks with a plain substring test, so a code such as "12" also passes when the stored
     * string holds only "123". A denial always shows a toast.
     */
    fun checkUserPermission(permissionCode: String): Boolean {
        val permissionString = PreferenceUtils.instance.getStringOrEmpty("SP_USER_PERMISSION")
        if (permissionString.isNotEmpty() && permissionString.contains(permissionCode)) {
            return true
        } else {
            ToastUtils.instance.showMessage(BaseApplication.context.getString(R.string.your_account_have_no_permission))
            return false
        }
    }

    /**
     * Scales to thousandths and rounds half up; 1.2345 becomes 1234.5, which rounds to "1235".
     * BigDecimal.valueOf works from the double's shortest decimal form.
     */
    fun toMilliString(price: Double): String {
        return BigDecimal.valueOf(price).multiply(BigDecimal(1000)).setScale(0, RoundingMode.HALF_UP).toString()
    }

    /**
     * Subtracts the start time from the end time and formats the gap. A null parse result is
     * turned into an exception, so any unparsable date gives an empty string.
     */
    fun getDateDiffText(startDate: String, endDate: String, mContext: Context): String {
        Log.d("getDatePoor=========>", "$startDate=========$endDate")
        try {
            val endDateMilSecond = DateUtils.instance.parse(endDate)?.time ?: throw NullPointerException()
            val startDateMilSecond = DateUtils.instance.parse(startDate)?.time ?: throw NullPointerException()
            val diff = endDateMilSecond - startDateMilSecond
            return formatDuration(diff, mContext)
        } catch (e: Exception) {
            return ""
        }
    }


    /**
     * Splits a millisecond count into whole days, hours and minutes and drops the seconds:
     * 90,061,000 ms gives 1 day, 25 − 24 = 1 hour and 1501 − 1440 − 60 = 1 minute.
     */
    fun formatDuration(l: Long, mContext: Context): String {
        val day = l / (24 * 60 * 60 * 1000)
        val hour = (l / (60 * 60 * 1000) - day * 24)
        val min = ((l / (60 * 1000)) - day * 24 * 60 - hour * 60)
        return "$day${mContext.getString(R.string.day_str)}$hour${mContext.getString(R.string.hour_str)}$min${mContext.getString(R.string.minute_str)}"
    }

    fun isIpAddress(s: String): Boolean {
        return Regex("((25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))").matches(s)
    }

    /**
     * Joins entries as key=value& in the map's iteration order without URL-encoding, removes the
     * trailing '&', then Base64-encodes the UTF-8 result; {a=1, b=2} becomes the Base64 of
     * "a=1&b=2", and an empty map gives "".
     */
    fun buildEncodedQuery(map: MutableMap<String, String>): String {
        try {
            val builder = java.lang.StringBuilder()
            map.keys.forEach {
                map[it]?.let { value ->
                    builder.append("$it=$value&")
                }
            }
            if (builder.toString().contains("&")) {
                builder.deleteCharAt(builder.length - 1) // 删除掉最后一个&
            }
            return String(Base64.encodeBase64(builder.toString().toByteArray(charset("utf-8"))))
        } catch (e: UnsupportedEncodingException) {
        }
        return ""
    }

    /**
     * Uses the same substring test as checkUserPermission, but reads the package key and shows a
     * toast only when showError is true.
     */
    fun checkPackagePermission(permissionCode: String, showError: Boolean): Boolean {
        val permissionString = PreferenceUtils.instance.getStringOrEmpty("SP_PACKAGE_PERMISSION")
        if (permissionString.isNotEmpty() && permissionString.contains(permissionCode)) {
            return true
        } else {
            if (showError) ToastUtils.instance.showMessage(BaseApplication.context.getString(R.string.your_package_have_no_permission))
            return false
        }
    }

    /**
     * Same as toMilliString but in hundredths: 12.345 gives 1234.5, which rounds half up to
     * "1235".
     */
    fun toCentString(price: Double): String {
        return BigDecimal.valueOf(price).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toString()

    }

    /**
     * The scale factors are target over source per axis, so 200x100 to 100x50 gives 0.5 on both
     * axes; filtering is off.
     */
    fun scaleBitmap(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val height = origin.height
        val width = origin.width
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)// 使用后乘
        val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
        return newBM
    }

    // 判断新版本号是否大于旧版本号
    fun isNewVersion(oVersion: String, nVersion: String): Boolean {
        // Returns true only when nVersion is greater. Parts are compared as integers left to
        // right, and a missing part counts as 0: "1.2" against "1.2.1" is equal for two parts,
        // then 1 > 0 gives true. Note that num1 comes from the new version. A part that is not an
        // integer throws NumberFormatException, which is not caught here.
        if (android.text.TextUtils.isEmpty(oVersion) || android.text.TextUtils.isEmpty(nVersion)) {
            return false
        }
        var newVersionNew = false

        val v1 = oVersion.split(".").toTypedArray()
        val v2 = nVersion.split(".").toTypedArray()
        val len = Math.max(v1.size, v2.size)

        for (idx in 0 until len) {

            val num1 = if (idx < v2.size) Integer.parseInt(v2[idx]) else 0
            val num2 = if (idx < v1.size) Integer.parseInt(v1[idx]) else 0
            if (num1 > num2) {
                newVersionNew = true
                break
            } else if (num1 < num2) {
                break
            }
        }
        return newVersionNew
    }

    /**
     * 判断App是否安装
     * @param context
     * @param pkgName App的包名
     * @return true 已经安装 false 没有安装
     */
    fun isPackageInstalled(context: Context, pkgName: String): Boolean {
        // An empty name returns false without a lookup. NameNotFoundException is the only
        // exception caught and means "not installed".
        if (android.text.TextUtils.isEmpty(pkgName)) {
            return false
        }

        var info: PackageInfo?
        info = try {
            context.packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
        return info != null

    }


    /**
     * Shows the first three characters of the formatted price at half size, so the formatted
     * string must be at least three characters long.
     */
    fun setPriceText(tv: TextView, price: Double) {
        val priceStr = formatNtdRounded(price)
        val ss = SpannableString(priceStr)
        ss.setSpan(RelativeSizeSpan(0.5f), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = ss
    }


    /**
     * Writes a PNG to DCIM/Camera, or to DCIM when that folder is missing, replacing any file with
     * the same name, then asks the media scanner to index it. The finally block recycles the
     * bitmap in every case, so callers must not use it afterwards. A null bitmap throws
     * NullPointerException, which neither catch handles.
     */
    fun saveBitmapToGallery(context: Context, bmp: Bitmap?, bitName: String): Boolean {
        var fileDir = Environment.getExternalStorageDirectory().path.toString() + "/DCIM/Camera/"
        if (!File(fileDir).exists())
            fileDir = Environment.getExternalStorageDirectory().path.toString() + "/DCIM/"

        val file = File(fileDir + bitName)
        if (file.exists()) {
            file.delete()
        }
        try {
            val out = FileOutputStream(file)
            if (bmp != null) {
                if (bmp.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                    out.flush()
                }
                out.close()
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$fileDir$bitName")))
                return true
            } else {
                out.close()
                throw NullPointerException()
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (bmp != null && !bmp.isRecycled) {
                bmp.recycle()
            }
        }
        return false
    }

    /**
     * Reads available() bytes in one read call and Base64-encodes them; a null file or any
     * exception gives an empty string.
     */
    fun fileToBase64(file: File?): String {
        var base64 = ""
        if (file != null) {
            //将文件转化为字节数组字符串，并对其进行Base64编码处理
            val input: FileInputStream
            try {
                input = FileInputStream(file.path)
                input.use {
                    val buffer = ByteArray(input.available())
                    //将文件内容读入字节数组
                    input.read(buffer)
                    base64 = String(Base64.encodeBase64(buffer))
                }
            } catch (e: Exception) {
                Log.e("bank card ", e.printStackTrace().toString())
            }
        }
        return base64
    }

    /**
     * Maps the three known coupon types to their labels; any other type gives an empty string.
     */
    fun getCouponTypeName(couponInfo: CouponInfo): String {
        return when (couponInfo.couponType) {
            "minus" -> BaseApplication.context.getString(R.string.sub_ticket)
            "discount" -> BaseApplication.context.getString(R.string.discount_ticket)
            "voucher" -> BaseApplication.context.getString(R.string.money_ticket)
            else -> ""

        }
    }
}
