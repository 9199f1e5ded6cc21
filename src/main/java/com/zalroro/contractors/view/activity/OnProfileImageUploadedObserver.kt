package com.zalroro.contractors.view.activity

import android.widget.ImageView

import androidx.lifecycle.Observer

import com.zalroro.contractors.R
import com.zalroro.contractors.uploadfile.ImageUploadResponseModel
import com.zalroro.contractors.utils.PrefUtils

class OnProfileImageUploadedObserver(private val activity: ProfileVerificationCheckActivity) :
    Observer<ImageUploadResponseModel> {

    override fun onChanged(result: ImageUploadResponseModel) {
        val ivProfileIcon = activity.findViewById<ImageView>(R.id.iv_profile_img)
        // Marks the icon verified on any upload result, before the image is fetched back.
        ivProfileIcon.setImageResource(R.drawable.verified)

        // Stored as text; the fetch below passes the unconverted ID.
        PrefUtils.storeImageProfileId(activity, result.result.documentID.toString())
        activity.profileViewModel.callGetProfileImageApi(result.result.documentID)
    }
}
