/*
 * Opens the activity's degree-type dialog whenever the bound view is clicked.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class EducationDegreeClickListener(private val activity: EducationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.showDegreeTpyesDialog()
    }
}
