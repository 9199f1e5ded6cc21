/*
 * Forwards every click to the activity's showReferenceDialog, ignoring which view was clicked.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class ReferenceClickListener(private val activity: PersonalInformationActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.showReferenceDialog()
    }

}
