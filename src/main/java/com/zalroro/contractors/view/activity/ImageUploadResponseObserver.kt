/*
 * Handles the result of a profile image upload: when the upload succeeds, it saves the returned
 * document ID in preferences and then asks the view model to fetch the image by that same ID.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.uploadfile.ImageUploadResponseModel
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.showSnackbar

internal class ImageUploadResponseObserver(private val activity: LadderProfileActivity) :
    Observer<ImageUploadResponseModel> {

    override fun onChanged(imageUploadResponseModel: ImageUploadResponseModel) {
        // A refused upload has no document: the dialog closes and the server's message shows.
        if (imageUploadResponseModel.isError) {
            activity.dialog.dismiss()
            activity.view.showSnackbar(imageUploadResponseModel.message)
            return
        }
        // The ID is stored before the fetch starts, so it stays saved whatever the fetch returns.
        PrefUtils.storeImageProfileId(
            activity,
            imageUploadResponseModel.result.documentID.toString()
        )
        activity.profileViewModel.callGetProfileImageApi(
            imageUploadResponseModel.result.documentID.toString()
        )
    }
}
