/*
 * On click, opens the professional summary screen with the summary text now shown on the profile,
 * and expects a result under the professional summary request code.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.zalroro.contractors.R

internal class ProfessionalSummaryEditClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        val intent =
            Intent(
                activity,
                ProfessionalSummaryActivity::class.java
            )
        val txtSummary: TextView = activity.findViewById(R.id.tv_summary)
        // The text is read from the view at click time, so whatever the screen currently shows is
        // what gets passed.
        intent.putExtra("summary", txtSummary.text)
        activity.startActivityForResult(
            intent,
            activity.PROFESSIONAL_SUMMARY_REQUEST_CODE
        )
    }
}
