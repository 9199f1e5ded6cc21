/*
 * Forwards every click to the activity's showIndustryTypeDialog, ignoring which view was clicked.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class IndustryTypeClickListener(private val activity: PersonalInformationActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.showIndustryTypeDialog()
    }

}
