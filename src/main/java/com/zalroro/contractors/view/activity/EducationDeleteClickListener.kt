/*
 * Forwards a click to the activity so it shows its delete alert dialog.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class EducationDeleteClickListener(private val activity: EducationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showDeleteAlertDialog()
    }
}
