/*
 * Base MVP activity that builds the Dagger activity component and runs the subclass setup hooks in
 * a fixed order in onCreate. It implements BaseView by showing or closing a loading dialog and by
 * reporting BaseExceptions. Subscribers such as ViewSubscriber call checkNetworkAndRefresh and
 * showError on it, which close the dialog and then show a toast or open the login page.
 */
package com.valbetor.baselibrary.ui.activity

import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.valbetor.baselibrary.click.logD
import com.valbetor.baselibrary.common.BaseApplication
import com.valbetor.baselibrary.component.PageComponent
import com.valbetor.baselibrary.component.DaggerActivityComponent
import com.valbetor.baselibrary.module.ActivityModule
import com.valbetor.baselibrary.module.LifecycleModule
import com.valbetor.baselibrary.mvp.BasePresenter
import com.valbetor.baselibrary.mvp.view.BaseView
import com.valbetor.baselibrary.rx.BaseException
import com.valbetor.baselibrary.widgets.LoadingDialog
import javax.inject.Inject

/**
 * Description: MVP的基类
 */

abstract class BaseMvpActivity<T : BasePresenter<*>> : BaseActivity(),
        BaseView {

    /**
     * Nothing in this class fills it through activityComponent; mPresenter only returns it.
     */
    @Inject
    lateinit var presenter: T
    val mPresenter: T get() = presenter
    lateinit var activityComponent: PageComponent

    private lateinit var processDialog : LoadingDialog

    private fun initActivityComponent() {
        activityComponent = DaggerActivityComponent.builder()
                .appComponent((application as BaseApplication).appComponent)
                .activityModule(ActivityModule(this))
                .lifecycleModule(LifecycleModule(this))
                .build()
    }

    /**
     * Messages containing IllegalStateException are not shown as a toast. Status 401 or 407 opens
     * the /userCenter/login route whatever the message.
     */
    override fun showError(e: BaseException) {
        //这里是对异常的处理
        if(!e.msg.contains("IllegalStateException")){
            //因IllegalStateException导致的异常不提示
            val toast = Toast.makeText(this, e.msg, Toast.LENGTH_SHORT)
            toast.show()
        }
        if (e.status == 401 || e.status == 407) {
            ARouter.getInstance().build("/userCenter/login").navigation()
        }
        logD("======onError===" + e.status + "," + e.msg)
    }

    /**
     * The isFinishing guard skips dialog calls once the activity is closing.
     */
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

    /**
     * Order matters here. The component exists before initParams, and initParams must set
     * immersionBar before init is called. The dialog is created before initView and initData so
     * that both can use it.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        initActivityComponent()
        initParams()
        immersionBar.init()
        ARouter.getInstance().inject(this)
        processDialog = LoadingDialog.create(this)
        setContentView(getLayoutId())
        initView()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN//隐藏软键盘，弹出时平移页面
                or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        initData()
    }


    /**
     * 初始化视图控件
     */
    abstract fun initView()
    open fun initData(){}

    //绑定布局文件
    abstract fun getLayoutId(): Int

    //初始化参数
    abstract fun initParams()
}
