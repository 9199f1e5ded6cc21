/*
 * Click listener that forwards every click to the activity's insurance-designation toggle,
 * ignoring which view was clicked.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class InsuranceDesignationToggleClickListener(private val activity: ProfileActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        activity.toggleInsuranceDesignationView()
    }
}
