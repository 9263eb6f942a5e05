/*
 * Base activity that registers itself with AppManager from onCreate until onDestroy. On every
 * resume it reports the screen through DataReportUtils and keeps the display on.
 */
package com.valbetor.baselibrary.ui.activity

import android.os.Bundle
import android.view.WindowManager
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.common.AppManager
import com.valbetor.baselibrary.utils.DataReportUtils
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

abstract class BaseActivity : RxAppCompatActivity() {


    /**
     * This class never assigns it, and BaseMvpActivity calls init on it in onCreate, so a subclass
     * must set it first.
     */
    lateinit var immersionBar: ImmersionBar

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        AppManager.getInstanceLazy().addActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getInstanceLazy().removeActivity(this)

    }

    override fun onResume() {
        super.onResume()
        DataReportUtils.getInstanceLazy().reportActivityScreen(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)//页面生命周期，处于活跃状态时保持亮屏
    }


}
