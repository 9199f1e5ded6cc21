package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.uploadfile.ImageUploadResponseModel
import com.zalroro.contractors.utils.PrefUtils

internal class ImageUploadResponseObserver(private val activity: LadderProfileActivity) :
    Observer<ImageUploadResponseModel> {

    override fun onChanged(imageUploadResponseModel: ImageUploadResponseModel) {
        // Saves the new document ID first, then fetches the image for that same ID so it can be
        // displayed.
        PrefUtils.storeImageProfileId(
            activity,
            imageUploadResponseModel.result.documentID.toString()
        )
        activity.profileViewModel.callGetProfileImageApi(
            imageUploadResponseModel.result.documentID.toString()
        )
    }
}
