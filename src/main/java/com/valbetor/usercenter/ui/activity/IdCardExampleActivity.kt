package com.valbetor.usercenter.ui.activity

import android.os.Bundle
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.usercenter.R
import kotlinx.android.synthetic.main.activity_id_example.*

class IdCardExampleActivity:BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_id_example)
        // The bar is stored before immersionBar is read, so the next call has an instance.
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this,headerBar)
    }
}
