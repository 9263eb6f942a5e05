/*
 * Handles the header bar's right-button tap on the staff edit screen. It refuses to delete the
 * account numbered "1001"; otherwise it asks for confirmation and then has the activity's
 * presenter delete the staff by user id.
 */
package com.valbetor.usercenter.ui.activity

import android.widget.Toast
import com.valbetor.baselibrary.data.protocol.StaffInfo
import com.valbetor.baselibrary.widgets.HeaderBar
import com.valbetor.baselibrary.widgets.SimpleDialog
import com.valbetor.usercenter.R

class DeleteStaffListener(private val staffInfo: StaffInfo, private val activity : ModifyStaffActivity) : HeaderBar.OnRightClickListener {
    override fun onClick() {
        if(staffInfo.userNo== "1001"){
            Toast.makeText(activity, activity.getString(R.string.cant_delete_first), Toast.LENGTH_SHORT)
                    .show()
            return
        }
        val dialog = SimpleDialog.Builder(activity, 2)
        dialog.setMsg(activity.getString(R.string.sure_delete_staff))
        dialog.setConfirmListener(object : SimpleDialog.OnConfirmListener {
            override fun onConfirm(inputStr: String) {
                // Runs only after the user confirms in the dialog; the input string is ignored.
                activity.presenter.deleteStaff(staffInfo.userId)
            }
        })
        dialog.build().show()
    }
}
