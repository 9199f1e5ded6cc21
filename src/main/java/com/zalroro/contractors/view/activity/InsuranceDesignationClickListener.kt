/*
 * On click, asks the profile activity to toggle its insurance designation section.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class InsuranceDesignationClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.toggleInsuranceDesignationView()
    }
}
