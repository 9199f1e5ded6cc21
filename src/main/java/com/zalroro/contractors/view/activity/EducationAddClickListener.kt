/*
 * Opens the education screen in add mode on click and waits for its result under the profile
 * activity's education-add request code.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class EducationAddClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val intent =
            Intent(activity, EducationActivity::class.java)
        intent.putExtra("education_type", "Add Education")
        intent.putExtra("is_edit", false)
        // startActivityForResult sends the outcome back to the activity, matched by this code.
        activity.startActivityForResult(
            intent,
            activity.EDUCATION_ADD_REQUEST_CODE
        )
    }
}
