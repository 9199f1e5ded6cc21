/*
 * Broadcast receiver that reacts only to DownloadManager's completion action. It loads a fixed
 * JPEG from external storage into the profile image and then closes the activity's dialog.
 */
package com.zalroro.contractors.view.activity

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Environment
import com.zalroro.contractors.R
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File

class DownloadCompleteReceiver internal constructor(private val activity: ProfileActivity) :
    BroadcastReceiver() {

    override fun onReceive(
        contxt: Context,
        intent: Intent?
    ) {
        // Any other action, or a null intent, is ignored. The download id is not checked, so any
        // completed download triggers this branch.
        when (intent?.action) {
            DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                // decodeFile returns null if the file is missing or cannot be decoded, which
                // leaves the image view empty.
                activity.findViewById<CircleImageView>(R.id.profile_image).setImageBitmap(BitmapFactory.decodeFile(File(Environment.getExternalStorageDirectory().toString() + "/IndeHireProfile", "ProfilePicture.jpg").absolutePath))
                activity.dialog.dismiss()
            }
        }
    }
}
