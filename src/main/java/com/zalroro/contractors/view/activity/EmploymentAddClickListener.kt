/*
 * Opens the employment screen in add mode on click and waits for its result under the profile
 * activity's employment-add request code.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class EmploymentAddClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val intent =
            Intent(activity, EmploymentActivity::class.java)
        intent.putExtra("employment_type", "Add Employment")
        intent.putExtra("is_edit", false)
        // startActivityForResult sends the outcome back to the activity, matched by this code.
        activity.startActivityForResult(
            intent,
            activity.EMPLOYMENT_ADD_REQUEST_CODE
        )
    }
}
