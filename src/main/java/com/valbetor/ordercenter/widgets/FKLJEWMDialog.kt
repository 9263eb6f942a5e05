package com.valbetor.ordercenter.widgets

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.utils.AppUtils
import com.valbetor.baselibrary.utils.DeviceUuidFactory
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.ordercenter.R
import com.solsatia.core.task.Task
import com.solsatia.core.task.TaskScheduler
import kotlinx.android.synthetic.main.dialog_fklj_ewm.*

class FKLJEWMDialog private constructor(context: Context, themeResId: Int) :
    Dialog(context, themeResId) {

    // Set only by the secondary constructor; while it is empty, the send button does nothing.
    var url = ""
        private set
    // Stays null until encoding returns a bitmap; the save button checks it.
    var ewmBitmap: Bitmap? = null
    private var deviceSn = ""

    init {
        setContentView(R.layout.dialog_fklj_ewm)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        ivClose.setOnClick {
            dismiss()
        }
        tvSendUrl.setOnClick {
            if (url.isNotEmpty()) {
                openLine(url)
            }
        }
        tvSave.setOnClick {
            ewmBitmap?.let {
                // The file name joins the stored `SP_BARID` preference with the current
                // millisecond time, so repeated saves get different timestamps.
                if (AppUtils.saveBitmapToGallery(context, it, "${PreferenceUtils.getStringOrEmpty(
                        "SP_BARID"
                    )}_${System.currentTimeMillis()}.JPEG")) {
                    Toast.makeText(context, context.getString(R.string.fklj_btn_save_s), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, context.getString(R.string.fklj_btn_save_f), Toast.LENGTH_SHORT).show()
                }
            } ?: Toast.makeText(context, context.getString(R.string.fklj_make_code_fail), Toast.LENGTH_SHORT).show()
        }
    }

    constructor(context: Context, url: String) : this(context, R.style.LightDialog) {
        this.url = url
        loadQrCode(this.url)
        deviceSn = DeviceUuidFactory(context).sn
        // The send-link button is shown unless the device serial contains "N5".
        if (deviceSn.contains("N5")) {
            tvSendUrl.visibility = View.GONE
        } else {
            tvSendUrl.visibility = View.VISIBLE
        }
    }

    // Layout params are applied after `super.show()`, so every show centres the window at full
    // width and removes the decor view's padding.
    override fun show() {
        super.show()
        val window = window
        val lp = window.attributes
        lp?.gravity = Gravity.CENTER
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = lp
    }

    private fun loadQrCode(content: String) {
        TaskScheduler.execute(object : Task<Bitmap>() {
            override fun doInBackground(): Bitmap {
                val logo = LogoHolder.logoBitmap
                // The side is 250 dp converted for this device's density, e.g. about 500 px at
                // density 2. Colours are black on white, and the logo is passed as is, even when
                // null.
                return QRCodeEncoder.syncEncode(content, BGAQRCodeUtil.dp2px(
                    context, 250f), Color.BLACK, Color.WHITE, logo)
            }

            // A null result keeps `ewmBitmap` as it was and shows the code-failure message.
            override fun onSuccess(result: Bitmap?) {
                if (result != null) {
                    ewmBitmap = result
                    ivEWMImage.setImageBitmap(ewmBitmap)
                } else {
                    Toast.makeText(context, context.getString(R.string.fklj_make_code_fail), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    fun openLine(content: String) {
        try {
            val u = Uri.parse("line://msg/text/$content")
            context.startActivity(Intent(Intent.ACTION_VIEW, u))
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(R.string.share_line_error), Toast.LENGTH_SHORT).show()
        }
    }

    // One shared holder for every instance; whatever value is set when a background encode runs is
    // the one drawn.
    companion object LogoHolder {
        // Logo drawn into the generated QR code
        var logoBitmap: Bitmap? = null
    }
}
