/*
 * Starts EmploymentActivity for a result in add mode, with is_edit false and
 * EMPLOYMENT_ADD_REQUEST_CODE. The outcome therefore returns to the activity's onActivityResult.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class ProfileActivityEmploymentAddClickListener(private val activity: ProfileActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(activity, EmploymentActivity::class.java)
        intent.putExtra("employment_type", "Add Employment")
        intent.putExtra("is_edit", false)
        activity.startActivityForResult(intent, activity.EMPLOYMENT_ADD_REQUEST_CODE)
    }
}
