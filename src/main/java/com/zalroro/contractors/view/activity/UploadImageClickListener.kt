/*
 * On click, starts the upload image screen without asking for a result, so nothing comes back
 * through the profile activity's result handling.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

// Define upload image click listener
internal class UploadImageClickListener(val activity: LadderProfileActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(activity, UploadImageActivity::class.java)
        activity.startActivity(intent)
    }
}
