/*
 * Lets the user pick member benefits and send them back to the caller. initBenefits reads the
 * incoming benefit list, checks the option for each known type and fills its value field. It then
 * wires the save button, which rebuilds the list from the checked options and returns it with
 * result code 222. An over-100 discount blocks saving.
 */
package com.valbetor.memberCenter.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.widget.Toast
import com.gyf.barlibrary.ImmersionBar
import com.valbetor.baselibrary.click.setOnClick
import com.valbetor.baselibrary.data.protocol.MemberBenefitInfo
import com.valbetor.baselibrary.ui.activity.BaseActivity
import com.valbetor.memberCenter.R
import kotlinx.android.synthetic.main.activity_choose_benefit.*

class ChooseBenefitActivity : BaseActivity() {

    // Holds the benefit list passed in by the caller; it is only read in initBenefits to preset
    // the controls.
    private val benefitInfos = mutableListOf<MemberBenefitInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_benefit)
        immersionBar = ImmersionBar.with(this)
        immersionBar.init()
        // Offsets headerBar so it sits below the status bar drawn by the immersion bar set up just
        // above.
        ImmersionBar.setTitleBar(this, headerBar)
        initBenefits()
    }

    fun initBenefits() {
        // The caller must put a List of MemberBenefitInfo under this key; the cast is unchecked.
        val bs = intent.getSerializableExtra("KEY_GRADE_BENEFIT_INFO") as List<MemberBenefitInfo>
        benefitInfos.addAll(bs)
        // Types other than the three below are ignored. If a type appears twice, its last entry's
        // value stays in the field.
        for (benefitInfo in benefitInfos) {
            when (benefitInfo.benefitType) {
                "freeShop" -> {
                    rbFreeShop.isChecked = true
                }
                "discount" -> {
                    rbConsumeDiscount.isChecked = true
                    etDiscountValue.text = Editable.Factory.getInstance().newEditable(benefitInfo.benefitValue.toString())
                }
                "returnIntegral" -> {
                    rbIntegralReturnTime.isChecked = true
                    etTimeValue.text = Editable.Factory.getInstance().newEditable(benefitInfo.benefitValue.toString())
                }
            }
        }
        // The saved list is built only from what is checked on screen, not from benefitInfos.
        btSave.setOnClick {
            val bs = ArrayList<MemberBenefitInfo>()
            if (rbFreeShop.isChecked) {
                bs.add(MemberBenefitInfo("freeShop", 100))
            }
            if (rbConsumeDiscount.isChecked) {
                // For example, "120" shows the describe9 toast and returns early, so the screen
                // stays open and nothing is sent back.
                if (etDiscountValue.text.isNotEmpty() && etDiscountValue.text.toString().toInt() > 100) {
                    val toast = Toast.makeText(this@ChooseBenefitActivity, getString(R.string.describe9), Toast.LENGTH_SHORT)
                    toast.show()
                    return@setOnClick
                }
                // An empty discount field is saved as 100.
                if (etDiscountValue.text.isNotEmpty()) {
                    bs.add(MemberBenefitInfo("discount", etDiscountValue.text.toString().toInt()))
                } else {
                    bs.add(MemberBenefitInfo("discount", 100))
                }
            }
            if (rbIntegralReturnTime.isChecked) {
                if (etTimeValue.text.isNotEmpty()) {
                    bs.add(MemberBenefitInfo("returnIntegral", etTimeValue.text.toString().toInt()))
                } else {
                    // An empty time field is saved as 1.
                    bs.add(MemberBenefitInfo("returnIntegral", 1))
                }
            }

            val data = Intent()
            // The output key differs from the input key, so the caller must read
            // "KEY_GRADE_BENEFIT_INFO2".
            data.putExtra("KEY_GRADE_BENEFIT_INFO2", bs)
            setResult(222, data)
            finish()
        }
    }
}
