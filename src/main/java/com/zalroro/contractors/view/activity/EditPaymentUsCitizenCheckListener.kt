/*
 * Mirrors the resident listener for the US citizen radio group. It stores the citizen answer in
 * the activity, then shows the business section when either yes button is checked, or the
 * download-and-fill PDF section when both no buttons are checked.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout

import com.zalroro.contractors.R

class EditPaymentUsCitizenCheckListener (private val activity: EditPaymentTaxActivity): RadioGroup.OnCheckedChangeListener{

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rd_btn_uscitizen_yes -> {
                activity.setUSCitizen(true)
                // Choosing citizen yes always passes this check, so the business section shows
                // whatever the resident answer is.
                if ((activity.findViewById<RadioButton>(R.id.rd_btn_uscitizen_yes)).isChecked || (activity.findViewById<RadioButton>(R.id.rd_btn_resident_yes)).isChecked) {
                    val llBusinessLayout = activity.findViewById<RelativeLayout>(R.id.rl_business)
                    val llDownloadPdfLayout = activity.findViewById<RelativeLayout>(R.id.rl_download_fill_pdf)
                    llBusinessLayout.visibility = View.VISIBLE
                    llDownloadPdfLayout.visibility = View.GONE
                }
            }
            R.id.rd_btn_uscitizen_no -> {
                activity.setUSCitizen(false)
                // Example: citizen no with resident yes fails this check and leaves both sections
                // as they were.
                if ((activity.findViewById<RadioButton>(R.id.rd_btn_uscitizen_no)).isChecked && (activity.findViewById<RadioButton>(R.id.rd_btn_resident_no)).isChecked) {
                    val llBusinessLayout = activity.findViewById<RelativeLayout>(R.id.rl_business)
                    val llDownloadPdfLayout = activity.findViewById<RelativeLayout>(R.id.rl_download_fill_pdf)
                    llBusinessLayout.visibility = View.GONE
                    llDownloadPdfLayout.visibility = View.VISIBLE
                }
            }
        }
    }

}
