/*
 * Lets the user choose the server base host stored under KEY_BASE_HOST in preferences: one of
 * three fixed hosts or a custom one typed into cmvDefined. initData checks the radio button that
 * matches the stored value, and the confirm handler writes the choice back and then exits the app.
 */
package com.valbetor.usercenter.ui.activity

import android.os.Bundle
import android.widget.Toast

import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.click
import com.valbetor.baselibrary.common.AppManager
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.baselibrary.utils.PreferenceUtils
import com.valbetor.usercenter.R

import kotlinx.android.synthetic.main.activity_switch_base_host.*

class SwitchBasePostActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_switch_base_host)
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        ImmersionBar.setTitleBar(this, headerBar)
        initData()
    }

    fun initData() {
        // The host is stored under the key from "KEY_BASE_HOST"; the confirm handler
        // writes under that same key.
        val host = PreferenceUtils.getStringOrEmpty("KEY_BASE_HOST")
        // An empty value leaves no button checked; any value that matches none of the fixed hosts
        // is treated as custom and shown in the field.
        when (host) {
            "http://api-test.example/" -> rgSwitch.check(rbTest.id)
            "http://192.168.1.201:18317/" -> rgSwitch.check(rbDevelop.id)
            "https://api.example/" -> rgSwitch.check(rbReal.id)
            "" -> {
            }
            else -> {
                rgSwitch.check(rbDefined.id)
                cmvDefined.setRightEtValue(PreferenceUtils.getStringOrEmpty("KEY_BASE_HOST"))
            }
        }
        // click 确认
        btConfirm.click {
            // If no button is checked, nothing is written, yet the app still exits below.
            when (rgSwitch.checkedRadioButtonId) {
                rbTest.id -> PreferenceUtils.putString("KEY_BASE_HOST", "http://api-test.example/")
                rbDevelop.id -> PreferenceUtils.putString("KEY_BASE_HOST", "http://192.168.1.201:18317/")
                rbReal.id -> PreferenceUtils.putString("KEY_BASE_HOST", "https://api.example/")
                rbDefined.id -> {
                    val definedUrl = cmvDefined.getRightEdTextValue()
                    // An empty custom host shows a prompt and returns before saving or exiting.
                    if (definedUrl.isEmpty()) {
                        Toast.makeText(this, "请输入自定义的host", Toast.LENGTH_SHORT).show()
                        return@click
                    } else {
                        PreferenceUtils.putString("KEY_BASE_HOST", definedUrl)
                    }
                }
            }
            // Exit runs after any save, through the app-wide AppManager instance.
            AppManager.getInstanceLazy().exitApp(this)
        }
    }
}
