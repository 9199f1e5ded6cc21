/*
 * A click uploads nothing. It installs UploadFileClickListener on btn_upload, so the chooser opens
 * on that button's next click.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.Button
import com.zalroro.contractors.R

class UploadButtonClickListener(val activity: CertificationsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.findViewById<Button>(R.id.btn_upload).setOnClickListener(UploadFileClickListener(this))
    }
}
