/*
 * Opens the system content chooser for any file type once permissions are granted, and otherwise
 * shows a snackbar asking for them. The picked file comes back to the activity's onActivityResult
 * under request code 7.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View
import com.zalroro.contractors.utils.showSnackbar

class FileChooserClickListener(private val activity: CertificationsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.checkAndRequestPermissions()) {
            // Assigning activity.intent replaces what the activity's getIntent returns.
            activity.intent = Intent(Intent.ACTION_GET_CONTENT)
            activity.intent!!.type = "*/*"
            activity.startActivityForResult(activity.intent, 7)
        } else {
            activity.findViewById<View>(android.R.id.content).showSnackbar("Please Allow Required Permission")
        }
    }
}
