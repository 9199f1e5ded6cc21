/*
 * Receives profile image bytes and shows a success message. When the bytes are non-empty, it saves
 * them as Base64 in preferences, decodes them into the circular profile image and sets the
 * activity's result to OK. After that it closes the loading dialog.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.graphics.BitmapFactory
import android.util.Base64

import androidx.lifecycle.Observer

import com.zalroro.contractors.R
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.showSnackbar

import de.hdodenhof.circleimageview.CircleImageView

internal class ProfileImageObserver(private val activity: LadderProfileActivity) :
    Observer<ByteArray> {
    override fun onChanged(result: ByteArray) {
        activity.view.showSnackbar("Uploaded Successfully")
        // Empty bytes skip saving and display, but they still get the message and the dialog
        // close.
        if (result.isNotEmpty()) {
            val base64String = Base64.encodeToString(result, Base64.DEFAULT)
            PrefUtils.storeProfileImageByteArray(activity, base64String)
            val bitmap = BitmapFactory.decodeByteArray(result, 0, result.size)
            activity.findViewById<CircleImageView>(R.id.profile_image).setImageBitmap(bitmap)
            activity.findViewById<CircleImageView>(R.id.profile_image).setImageBitmap(bitmap)
            activity.setResult(Activity.RESULT_OK)
        }
        activity.dialog!!.dismiss()
    }
}
