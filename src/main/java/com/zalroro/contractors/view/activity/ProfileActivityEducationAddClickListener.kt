/*
 * Starts EducationActivity for a result in add mode, with is_edit false and the activity's
 * EDUCATION_ADD_REQUEST_CODE. The result therefore comes back to the activity's own
 * onActivityResult.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class ProfileActivityEducationAddClickListener(private val activity: ProfileActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(activity, EducationActivity::class.java)
        intent.putExtra("education_type", "Add Education")
        intent.putExtra("is_edit", false)
        activity.startActivityForResult(intent, activity.EDUCATION_ADD_REQUEST_CODE)
    }
}
