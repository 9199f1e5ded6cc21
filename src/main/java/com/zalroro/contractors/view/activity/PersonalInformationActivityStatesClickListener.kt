/*
 * Forwards every click to the activity's showStatesDialog, ignoring which view was clicked.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class PersonalInformationActivityStatesClickListener(private val activity: PersonalInformationActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.showStatesDialog()
    }

}
