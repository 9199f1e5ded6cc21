/*
 * Opens the activity's specialty picker dialog when its view is clicked.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class SpecialityClickListener(private val activity: JobFilterActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        activity.showSpecialityDialog()
    }

}
