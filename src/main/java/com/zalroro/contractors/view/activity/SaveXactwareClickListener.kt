/*
 * Checks that the Xactimate address and key code fields are not blank when the save view is
 * clicked. It then shows the loading dialog and sends both values to the profile view model.
 * XactwareUpdateObserver handles the reply.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

class SaveXactwareClickListener internal constructor(
        private val activity: EditXactwareActivity)
    : View.OnClickListener {

    override fun onClick(view: View) {
        // Emptiness is judged on trimmed text, but the values sent below are not trimmed.
        if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_xactimate_address).text.toString().trim())) {
            showSnackbar(activity.view, "Xactimate Id cant't be empty")
        } else if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_xactimate_key_code).text.toString().trim())) {
            showSnackbar(activity.view, "Xactimate Code cant't be empty")
        } else {
            val jsonObject: JsonObject = JsonObject()
            jsonObject.addProperty("xactanetAddress", activity.findViewById<EditText>(R.id.et_xactimate_address).text.toString())
            jsonObject.addProperty("xactanetCode", activity.findViewById<EditText>(R.id.et_xactimate_key_code).text.toString())
            // XactwareUpdateObserver dismisses this dialog when the save reply arrives.
            activity.dialog.show()
            activity.profileViewModel.callProfileSettingAddXactnetInfoApi(jsonObject)
        }
    }
}
