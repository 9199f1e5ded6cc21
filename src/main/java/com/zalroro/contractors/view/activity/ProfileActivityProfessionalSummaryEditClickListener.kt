/*
 * Opens ProfessionalSummaryActivity for a result under the professional-summary request code,
 * starting it with the summary text currently shown.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zalroro.contractors.R

internal class ProfileActivityProfessionalSummaryEditClickListener(private val activity: ProfileActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        val intent = Intent(activity, ProfessionalSummaryActivity::class.java)
        // The extra is the TextView's CharSequence as displayed under the key "summary".
        intent.putExtra("summary", activity.findViewById<TextView>(R.id.tv_summary).text)
        activity.startActivityForResult(
            intent,
            activity.PROFESSIONAL_SUMMARY_REQUEST_CODE
        )
    }
}
