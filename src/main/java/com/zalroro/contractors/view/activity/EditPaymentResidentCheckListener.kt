/*
 * Reacts to the resident radio group by storing the resident answer in the activity and switching
 * between the business section and the download-and-fill PDF section. The business section shows
 * when either the citizen yes or the resident yes button is checked. The PDF section shows only
 * when both no buttons are checked. The citizen listener applies the same rule, so the layout
 * agrees whichever group changed last.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout

import com.zalroro.contractors.R

class EditPaymentResidentCheckListener(private val activity: EditPaymentTaxActivity) : RadioGroup.OnCheckedChangeListener{

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.rd_btn_resident_yes -> {
                if ((activity.findViewById<RadioButton>(R.id.rd_btn_resident_yes)).isChecked) {
                    activity.setUSResident(true)
                }
                // Either yes answer is enough to show the business section and hide the PDF
                // section.
                if ((activity.findViewById<RadioButton>(R.id.rd_btn_uscitizen_yes)).isChecked || (activity.findViewById<RadioButton>(R.id.rd_btn_resident_yes)).isChecked) {
                    val llBusinessLayout = activity.findViewById<RelativeLayout>(R.id.rl_business)
                    val llDownloadPdfLayout = activity.findViewById<RelativeLayout>(R.id.rl_download_fill_pdf)
                    llBusinessLayout.visibility = View.VISIBLE
                    llDownloadPdfLayout.visibility = View.GONE
                }
            }
            R.id.rd_btn_resident_no -> {
                activity.setUSResident(false)
                // Example: resident no with citizen yes leaves both sections as they were, because
                // both no buttons must be checked to switch.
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
