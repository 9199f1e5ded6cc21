/*
 * Observer for profile image bytes that Base64-encodes them and stores the string in preferences.
 * It then shows a success snackbar, dismisses the activity's dialog and sets the activity result
 * to OK.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.util.Base64

import androidx.lifecycle.Observer

import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.showSnackbar

class OnProfileImageBytesObserver(private val activity: ProfileVerificationCheckActivity) :
    Observer<ByteArray> {

    override fun onChanged(result: ByteArray?) {
        val imgString = Base64.encodeToString(result, Base64.DEFAULT)
        PrefUtils.storeProfileImageByteArray(activity, imgString)
        activity.view.showSnackbar("Uploaded Successfully")
        activity.dialog.dismiss()
        activity.setResult(Activity.RESULT_OK)
    }
}
