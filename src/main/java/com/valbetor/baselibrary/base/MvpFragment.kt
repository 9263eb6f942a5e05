/*
 * Base fragment for MVP screens that builds a Dagger page component, inflates the subclass layout
 * and runs the subclass setup hooks in a fixed order. onCreateView builds the component and calls
 * initData before inflating getLayoutId(), and onViewCreated then calls initView and initListener
 * on the inflated view. A loading dialog created in onAttach is shown by checkNetwork and
 * dismissed by checkNetworkAndRefresh. Errors from the BaseView contract appear as a short toast,
 * and status 401 or 407 also routes to the login page.
 */
package com.valbetor.baselibrary.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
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

abstract class MvpFragment<T : BasePresenter<*>> : ViewCacheFragment(), BaseView{

    @Inject
    lateinit var presenter:T
    val mPresenter: T get() = presenter

    /**
     * Assigned only in initInjection, so it can be used from initData onward but not before
     * onCreateView runs.
     */
    lateinit var activityComponent: PageComponent

    private lateinit var mProcessDialog: LoadingDialog

    private val viewCache: HashMap<Int, View?>? = null

    /**
     * 初始化注入
     */
    private fun initInjection() {

        // The application-wide component comes from BaseApplication, so the host activity's
        // application must be a BaseApplication or this cast throws.
        val builder = DaggerActivityComponent.builder()
            .appComponent((requireActivity().application as BaseApplication).appComponent)
            .activityModule(ActivityModule(requireActivity()))
            .lifecycleModule(LifecycleModule(this))

        activityComponent = builder.build()

    }

    override fun checkNetworkAndRefresh() {
        mProcessDialog.dismissDialog()
    }

    override fun checkNetwork() {
        // mProcessDialog is a lateinit set in onAttach, so calling this before the fragment is
        // attached throws.
        mProcessDialog.showDialog()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mProcessDialog = LoadingDialog.create(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        // Runs before initData so that subclasses can already use activityComponent inside
        // initData.
        initInjection()

        initData()

        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        initListener()

    }

    abstract fun getLayoutId(): Int
    /**
     * 初始化Inject
     */
    abstract fun initData()
    /**
     * 初始化View
     */
    abstract fun initView()
    /**
     * 初始化Listener
     */
    abstract fun initListener()

    override fun showError(baseException: BaseException) {
        val errorMsg = baseException.msg
        Toast.makeText(requireActivity(), errorMsg, Toast.LENGTH_SHORT).show()
        if (baseException.status == 401 || baseException.status == 407) {
            ARouter.getInstance().build("/userCenter/login")
                .withBoolean("KEY_LOGOUT_JUMP", true).navigation()
        }
    }

    /**
     * 清除view 缓存
     */
    override fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
