/*
 * Runs a barcode and QR scanning screen: a TextureView shows the camera preview, a camera scanner
 * passes frames inside the on-screen scanner frame to a ZBar decoder, and decoded text comes back
 * through decodeComplete. The camera opens from onResume or onSurfaceTextureAvailable, whichever
 * finds a usable surface, after startCamera checks the camera permission, and it closes on every
 * pause. The decoder is attached only after the camera reports success. When the same text has
 * been decoded enough times in a row, the screen plays a sound, vibrates and finishes with result
 * code 215.
 */
package com.valbetor.goodscenter.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.TextureView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cn.simonlee.xcodescanner.core.CameraScanner
import cn.simonlee.xcodescanner.core.GraphicDecoder
import cn.simonlee.xcodescanner.core.NewCameraScanner
import cn.simonlee.xcodescanner.core.OldCameraScanner
import cn.simonlee.xcodescanner.core.ZBarDecoder

import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.logD
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.goodscenter.R

import kotlinx.android.synthetic.main.activity_scan_code.*

@Route(path = "/goodsCenter5/scanCode")
class ScanCodeActivity : BaseActivity(), TextureView.SurfaceTextureListener, CameraScanner.CameraListener, GraphicDecoder.DecodeListener {

    // Chosen by API level in initScanner; it is lateinit, so every lifecycle method that uses it
    // depends on onCreate having run initScanner first.
    private lateinit var cameraScanner: CameraScanner
    private lateinit var graphicDecoder: GraphicDecoder

    // Counts consecutive identical decode results equal to lastResult; a different text resets it
    // to 1.
    private var repeatCount = 0
    // Set once a result is accepted, so decode callbacks that still arrive before the activity is
    // gone are ignored.
    private var finished = false
    private var lastResult: String? = null
    // The scanner's error callbacks only show a toast; the screen stays open.
    override fun openCameraError() {
        Toast.makeText(this, getString(R.string.error_pls_retry), Toast.LENGTH_SHORT).show()
    }

    override fun noCameraPermission() {
        Toast.makeText(this, getString(R.string.no_camera_permission), Toast.LENGTH_SHORT).show()
    }

    override fun cameraDisconnected() {
        Toast.makeText(this, getString(R.string.no_camera_connection), Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_code)
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        initScanner()
    }

    fun initScanner() {
        // The listener is registered before the surface can exist, so on first display
        // onSurfaceTextureAvailable opens the camera.
        textureView.setSurfaceTextureListener(this)
        // SDK_INT > 22 is the same test as the >= 23 check startCamera uses for the runtime
        // permission.
        if (Build.VERSION.SDK_INT > 22) {// android 6.0
            cameraScanner = NewCameraScanner(this)
        } else {
            cameraScanner = OldCameraScanner(this)
        }
        graphicDecoder = ZBarDecoder(this, null)
    }

    override fun onResume() {
        super.onResume()
        // On first resume the surface is usually not ready yet; this path matters after a pause,
        // when the texture survives but onPause has closed the camera.
        if(textureView.isAvailable && !isFinishing) {
            startCamera(textureView.surfaceTexture, textureView.width, textureView.height)
        }
    }

    override fun onPause() {
        // Closing here frees the camera while in the background; onResume reopens it.
        cameraScanner.closeCamera()
        super.onPause()
    }

    override fun onDestroy() {
        // The decoder is taken off the scanner before it is released itself.
        cameraScanner.setGraphicDecoder(null)
        graphicDecoder?.let {
            it.setDecodeListener(null)
            it.detach()
        }
        cameraScanner.detach()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 222 is the request code sent by startCamera. An empty grantResults is treated as a
        // denial, and the screen closes.
        if (requestCode == 222 && (grantResults.isEmpty() || grantResults[0] != androidx.core.content.PermissionChecker.PERMISSION_GRANTED)) {
            Toast.makeText(this, getString(R.string.no_camera_permission), Toast.LENGTH_SHORT).show()
            finish()
        } else if (requestCode == 222 && textureView.isAvailable) {
            // With permission granted, the camera opens now if the surface exists; otherwise
            // onSurfaceTextureAvailable opens it later.
            startCamera(textureView.surfaceTexture, textureView.width, textureView.height)
        }
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        logD(this, "${this::class.java.name}.onSurfaceTextureAvailable() width = $width , height = $height")
        startCamera(surfaceTexture, width, height)
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        logD(this, "${this::class.java.name}.onSurfaceTextureSizeChanged() width = $width , height = $height")
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        logD(this, "${this::class.java.name}.onSurfaceTextureDestroyed()")
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    /**
     * 开启摄像头，Android 6.0及以上先检查Manifest.permission.CAMERA权限
     */
    private fun startCamera(surfaceTexture: SurfaceTexture?, width: Int, height: Int) {
        if (Build.VERSION.SDK_INT >= 23) {//动态申请权限
            val checkResult = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            if (checkResult == PackageManager.PERMISSION_GRANTED) {
                cameraScanner.setPreviewTexture(surfaceTexture)
                cameraScanner.setPreviewSize(width, height)
                cameraScanner.openCamera(this)
            } else {
                // The camera is not opened in this branch; the answer arrives in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 222)
            }
        } else {
            cameraScanner.setPreviewTexture(surfaceTexture)
            cameraScanner.setPreviewSize(width, height)
            cameraScanner.openCamera(this)
        }
    }

    override fun cameraBrightnessChanged(status: Int) {
    }

    /**
     * 开启摄像头回调方法
     * @param frameWidth 帧宽
     * @param frameHeight 帧高
     * @param frameDegree 帧旋转角度
     */
    override fun openCameraSuccess(frameWidth: Int, frameHeight: Int, frameDegree: Int) {
        logD(this, "${this::class.java.name}.openCameraSuccess() frameWidth = $frameWidth , frameHeight = $frameHeight , frameDegree = $frameDegree")
        // Fits the preview transform to the frame size and rotation before the decode region is
        // set.
        textureView.setImageFrameMatrix(frameWidth, frameHeight, frameDegree)
        val frame = scannerFrame
        // Decoding is limited to the bounds of the scannerFrame view.
        cameraScanner.setFrameRect(frame.left, frame.top, frame.right, frame.bottom)
        // The decoder is attached last, so frames are decoded only after the preview geometry and
        // frame rect are in place.
        cameraScanner.setGraphicDecoder(graphicDecoder)
    }

    /**
     * 解析结果回调
     */
    override fun decodeComplete(resultData: String?, resultType: Int, frameWidth: Int, frameHeight: Int) {
        if (finished) {
            return
        }
        // A null result is ignored without feedback.
        if (null != resultData) {
            // An empty string means a code was found but gave no text; the toast shows and the
            // repeat state is left unchanged.
            if(resultData.isEmpty()) {//二维码未能解析出字符串
                Toast.makeText(this, R.string.scan_fail, Toast.LENGTH_SHORT).show()
                return
            }
            // Example: the first "ABC" sets repeatCount to 1, and the next three equal results
            // raise it to 2, 3 and 4. Only at 4 does the check pass, so four consecutive equal
            // decodes are needed. A different text in between restarts the count at 1.
            if(resultData == lastResult){
                ++repeatCount
                if (repeatCount > 3 ) {//结果至少3次重复保证稳定性
                    finished = true
                    //播放
                   playAlertAndVibrate()
                    //返回数据
                    val intent =  Intent().apply{
                        this.putExtra("KEY_SCAN_RESULT", resultData)
                    }
                    // The caller reads the text from the "KEY_SCAN_RESULT" extra when the result
                    // code is 215.
                    setResult(215, intent)
                    finish()
                }
            }else {
                repeatCount = 1
                lastResult = resultData
            }
        }
    }

    private fun playAlertAndVibrate() {
        val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        RingtoneManager.getRingtone(applicationContext,notification).play()
        val vibrator: Vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists from API 26; createOneShot gives 200 ms at amplitude 100 on the
        // 1–255 scale, and older devices use the duration-only call.
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(200,
                100))
        } else {
            vibrator.vibrate(200)
        }
    }
}
