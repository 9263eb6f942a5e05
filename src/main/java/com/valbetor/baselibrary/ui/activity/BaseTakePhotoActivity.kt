package com.valbetor.baselibrary.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.WindowManager
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.bigkoo.alertview.AlertView
import com.bigkoo.alertview.OnItemClickListener
import com.valbetor.baselibrary.R
import com.valbetor.baselibrary.click.logD
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.component.DaggerActivityComponent
import com.valbetor.baselibrary.component.PageComponent
import com.valbetor.baselibrary.module.ActivityModule
import com.valbetor.baselibrary.module.LifecycleModule
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.widgets.LoadingDialog
import org.devio.takephoto.model.TImage
import org.devio.takephoto.model.TResult
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

/**
 * MVP base for screens that take a picture: showPickDialog() offers the camera or the gallery,
 * and the chosen image, copied into the cache with a compressed JPEG beside it, arrives at
 * takeSuccess.
 */
abstract class BaseTakePhotoActivity<T : BasePresenter<*>> : BaseActivity(), BaseView {

    @Inject
    lateinit var presenter: T
    val mPresenter: T get() = presenter
    lateinit var activityComponent: PageComponent

    private lateinit var processDialog: LoadingDialog

    private fun initActivityComponent() {
        activityComponent = DaggerActivityComponent.builder()
                .appComponent((application as BaseApplication).appComponent)
                .activityModule(ActivityModule(this))
                .lifecycleModule(LifecycleModule(this))
                .build()
    }

    /**
     * Injection (injectComponent or initData) runs before the bar and the layout; initViews and
     * initListeners run once the views exist.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initActivityComponent()
        injectComponent()
        initData()
        immersionBar.init()
        ARouter.getInstance().inject(this)
        processDialog = LoadingDialog.create(this)
        setContentView(getLayoutId())
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        initViews()
        initListeners()
    }

    /**
     * Camera (position 0) or gallery (position 1); cancel does nothing.
     */
    fun showPickDialog() {
        AlertView(null, null, getString(R.string.cancel), null,
                arrayOf(getString(R.string.take_photo), getString(R.string.from_photo)),
                this, AlertView.Style.ActionSheet, object : OnItemClickListener {
            override fun onItemClick(o: Any?, position: Int) {
                when (position) {
                    0 -> startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), RC_TAKE_PHOTO)
                    1 -> startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), RC_PICK_PHOTO)
                }
            }
        }).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode != RC_TAKE_PHOTO && requestCode != RC_PICK_PHOTO) || resultCode != RESULT_OK) {
            return
        }
        val original = File(cacheDir, "take_photo_${System.currentTimeMillis()}.jpg")
        try {
            val uri: Uri? = data?.data
            val thumbnail = data?.extras?.get("data") as? Bitmap
            if (uri != null) {
                contentResolver.openInputStream(uri)!!.use { input ->
                    FileOutputStream(original).use { input.copyTo(it) }
                }
            } else if (thumbnail != null) {
                // The camera without an output file hands back only this thumbnail.
                FileOutputStream(original).use { thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            } else {
                return
            }
        } catch (e: Exception) {
            logD("======takePhoto===" + e.message)
            Toast.makeText(this, getString(R.string.error_pls_retry), Toast.LENGTH_SHORT).show()
            return
        }
        val image = TImage.of(original.path)
        image.compressPath = compress(original).path
        takeSuccess(TResult.of(image))
    }

    /**
     * A JPEG copy at quality 80 beside the original; a file that is no bitmap, or too large to
     * decode, is used as it is.
     */
    private fun compress(original: File): File {
        val bitmap = (try {
            BitmapFactory.decodeFile(original.path)
        } catch (e: OutOfMemoryError) {
            null
        }) ?: return original
        val compressed = File(original.parentFile, original.nameWithoutExtension + "_compress.jpg")
        FileOutputStream(compressed).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return compressed
    }

    /**
     * The picked image; subclasses read result.image.compressPath.
     */
    open fun takeSuccess(result: TResult?) {}

    override fun showError(e: BaseException) {
        Toast.makeText(this, e.msg, Toast.LENGTH_SHORT).show()
        // 401 and 407 open the login page, after the toast.
        if (e.status == 401 || e.status == 407) {
            ARouter.getInstance().build("/userCenter/login").navigation()
        }
        logD("======onError===" + e.status + "," + e.msg)
    }

    override fun checkNetworkAndRefresh() {
        if (!isFinishing) {
            processDialog.dismissDialog()
        }
    }

    override fun checkNetwork() {
        if (!isFinishing) {
            processDialog.showDialog()
        }
    }

    //绑定布局文件
    abstract fun getLayoutId(): Int

    abstract fun initViews()

    /**
     * Optional hooks, empty by default; injection goes in injectComponent or initData.
     */
    open fun injectComponent() {}

    open fun initData() {}

    open fun initListeners() {}

    companion object {
        private const val RC_TAKE_PHOTO = 0x7A01
        private const val RC_PICK_PHOTO = 0x7A02
    }
}
