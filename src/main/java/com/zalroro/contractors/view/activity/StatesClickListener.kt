/*
 * Click handler that opens the activity's states dialog through showStatesDialog.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class StatesClickListener(private val activity: EmploymentActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.showStatesDialog()
    }
}
