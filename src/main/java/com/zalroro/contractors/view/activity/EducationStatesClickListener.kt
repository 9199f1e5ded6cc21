/*
 * Forwards a click to the activity so it shows its states dialog.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class EducationStatesClickListener(private val activity: EducationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showStatesDialog()
    }
}
