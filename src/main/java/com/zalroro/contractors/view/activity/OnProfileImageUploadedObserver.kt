package com.zalroro.contractors.view.activity

import android.widget.ImageView

import androidx.lifecycle.Observer

import com.zalroro.contractors.R
import com.zalroro.contractors.uploadfile.ImageUploadResponseModel
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.showSnackbar

class OnProfileImageUploadedObserver(private val activity: ProfileVerificationCheckActivity) :
    Observer<ImageUploadResponseModel> {

    override fun onChanged(result: ImageUploadResponseModel) {
        // A refused upload has no document: the dialog closes and the server's message shows.
        if (result.isError) {
            activity.dialog.dismiss()
            activity.view.showSnackbar(result.message)
            return
        }
        val ivProfileIcon = activity.findViewById<ImageView>(R.id.iv_profile_img)
        // Marks the icon verified on an accepted upload, before the image is fetched back.
        ivProfileIcon.setImageResource(R.drawable.verified)

        // Stored as text; the fetch below passes the unconverted ID.
        PrefUtils.storeImageProfileId(activity, result.result.documentID.toString())
        activity.profileViewModel.callGetProfileImageApi(result.result.documentID)
    }
}
