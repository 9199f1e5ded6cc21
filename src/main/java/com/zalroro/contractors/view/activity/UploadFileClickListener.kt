/*
 * Opens the system content chooser for any file type with request code 7, like
 * FileChooserClickListener but without the permission check.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

class UploadFileClickListener(private val uploadButtonListener: UploadButtonClickListener) : View.OnClickListener {
    override fun onClick(view: View) {
        uploadButtonListener.activity.intent = Intent(Intent.ACTION_GET_CONTENT)
        uploadButtonListener.activity.intent!!.type = "*/*"
        uploadButtonListener.activity.startActivityForResult(uploadButtonListener.activity.intent, 7)
    }
}
