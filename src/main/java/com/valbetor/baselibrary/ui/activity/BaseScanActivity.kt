package com.valbetor.baselibrary.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Bundle
import android.view.TextureView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.simonlee.xcodescanner.core.CameraScanner
import cn.simonlee.xcodescanner.core.GraphicDecoder
import cn.simonlee.xcodescanner.core.NewCameraScanner
import cn.simonlee.xcodescanner.core.OldCameraScanner
import cn.simonlee.xcodescanner.core.ZBarDecoder
import cn.simonlee.xcodescanner.view.AdjustTextureView
import cn.simonlee.xcodescanner.view.ScannerFrameView
import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.mvp.BasePresenter

/**
 * MVP base for screens with a camera scanner: the camera shows on getTextureView(), the area of
 * getScannerFrame() is decoded, and each decoded code goes to onResultDecoded until
 * pauseScanning(); resumeScanning() takes codes again.
 */
abstract class BaseScanActivity<T : BasePresenter<*>> : BaseMvpActivity<T>(),
        TextureView.SurfaceTextureListener, CameraScanner.CameraListener, GraphicDecoder.DecodeListener {

    private lateinit var cameraScanner: CameraScanner
    private lateinit var graphicDecoder: GraphicDecoder

    private var scanning = true

    /**
     * BaseMvpActivity injects (initParams) and sets the layout before initExtras and bindViews
     * touch views; the camera opens once the texture is available.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        getTextureView().surfaceTextureListener = this
        // API 23 (Android 6.0) and above use the camera2 scanner.
        cameraScanner = if (Build.VERSION.SDK_INT > 22) NewCameraScanner(this) else OldCameraScanner(this)
        graphicDecoder = ZBarDecoder(this, null)
    }

    override fun onResume() {
        super.onResume()
        // A texture that stayed available fires no new onSurfaceTextureAvailable, so the camera
        // closed in onPause is opened again here.
        val textureView = getTextureView()
        if (textureView.isAvailable && !isFinishing) {
            startCamera(textureView.surfaceTexture, textureView.width, textureView.height)
        }
    }

    override fun onPause() {
        cameraScanner.closeCamera()
        super.onPause()
    }

    override fun onDestroy() {
        cameraScanner.setGraphicDecoder(null)
        graphicDecoder.setDecodeListener(null)
        graphicDecoder.detach()
        cameraScanner.detach()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != RC_CAMERA) {
            return
        }
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, getString(R.string.no_camera_permission), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val textureView = getTextureView()
        if (textureView.isAvailable) {
            startCamera(textureView.surfaceTexture, textureView.width, textureView.height)
        }
    }

    /**
     * Android 6.0 and above check the CAMERA permission first and ask for it when missing.
     */
    private fun startCamera(surfaceTexture: SurfaceTexture?, width: Int, height: Int) {
        if (Build.VERSION.SDK_INT >= 23 &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), RC_CAMERA)
            return
        }
        cameraScanner.setPreviewTexture(surfaceTexture)
        cameraScanner.setPreviewSize(width, height)
        cameraScanner.openCamera(this)
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        startCamera(surfaceTexture, width, height)
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        // true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun openCameraSuccess(frameWidth: Int, frameHeight: Int, frameDegree: Int) {
        getTextureView().setImageFrameMatrix(frameWidth, frameHeight, frameDegree)
        val frame = getScannerFrame()
        // The decoder is attached only after the decoded area is set from the scanner frame.
        cameraScanner.setFrameRect(frame.left, frame.top, frame.right, frame.bottom)
        cameraScanner.setGraphicDecoder(graphicDecoder)
    }

    override fun openCameraError() {
        Toast.makeText(this, getString(R.string.error_pls_retry), Toast.LENGTH_SHORT).show()
    }

    override fun noCameraPermission() {
        Toast.makeText(this, getString(R.string.no_camera_permission), Toast.LENGTH_SHORT).show()
    }

    override fun cameraDisconnected() {
        Toast.makeText(this, getString(R.string.no_camera_connection), Toast.LENGTH_SHORT).show()
    }

    override fun cameraBrightnessChanged(brightness: Int) {
    }

    /**
     * Codes decoded while scanning is paused are dropped; an empty result (a code with no text)
     * only shows a toast.
     */
    override fun decodeComplete(result: String?, type: Int, frameWidth: Int, frameHeight: Int) {
        if (!scanning || result == null) {
            return
        }
        if (result.isEmpty()) {
            Toast.makeText(this, R.string.scan_fail, Toast.LENGTH_SHORT).show()
            return
        }
        onResultDecoded(result)
    }

    fun pauseScanning() {
        scanning = false
    }

    fun resumeScanning() {
        scanning = true
    }

    final override fun initView() {
        initExtras()
        bindViews()
    }

    abstract fun getTextureView(): AdjustTextureView

    abstract fun getScannerFrame(): ScannerFrameView

    /**
     * Optional hook after the layout is set, before bindViews.
     */
    open fun initExtras() {}

    abstract fun bindViews()

    abstract fun onResultDecoded(code: String)

    companion object {
        private const val RC_CAMERA = 222
    }
}
