/*
 * Applies a file upload result. On success it stores the returned documentID, which
 * SubmitClickListener requires before saving, and reports success. In either case activity.dialog
 * is dismissed.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import androidx.lifecycle.Observer
import com.zalroro.contractors.uploadfile.ImageUploadResponseModel
import com.zalroro.contractors.utils.showSnackbar

class UploadResultObserver(private val activity: CertificationsActivity) : Observer<ImageUploadResponseModel> {
    override fun onChanged(model: ImageUploadResponseModel) {
        // On error the dialog closes and the server's message shows; documentID keeps its previous
        // value.
        if (!model.isError) {
            activity.documentID = model.result.documentID
            activity.dialog.dismiss()
            activity.view!!.showSnackbar("Uploaded Successfully")
            // RESULT_OK is set by the upload alone, so the caller sees success even if the form is
            // never saved.
            activity.setResult(Activity.RESULT_OK)
        } else {
            activity.dialog.dismiss()
            activity.view!!.showSnackbar(model.message)
        }
    }
}
