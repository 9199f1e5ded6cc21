/*
 * Returns the filter form to its defaults: 100 miles, empty zip and specialty fields and no
 * specialty id. It then clears the stored filter preference.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.PrefUtils

class ResetFilterClickListener(private val activity: JobFilterActivity,private val seek: SeekBar) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Reverses the seek bar's mapping so that the thumb lands on 100 miles; for example, with
        // MIN 10 and STEP 5, progress is (100 - 10) / 5 = 18.
        seek.progress = (100 - activity.MIN) / activity.STEP
        activity.travelDistance = 100
        activity.findViewById<TextView>(R.id.tv_covered_distance).text =
            "${activity.travelDistance} miles"
        activity.findViewById<EditText>(R.id.et_zip).setText("")
        activity.findViewById<EditText>(R.id.et_specialties).setText("")
        activity.specialityId = ""
        PrefUtils.storeJobPreferenceData(activity, null)
    }
}
