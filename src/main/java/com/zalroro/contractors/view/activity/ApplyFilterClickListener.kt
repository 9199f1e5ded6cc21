/*
 * Saves the job filter form when clicked and then leaves the filter screen. The zip and specialty
 * text are trimmed and go into one JSON string in preferences, along with the specialty id and
 * travel distance that the activity keeps current.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.EditText
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.PrefUtils
import org.json.JSONObject

class ApplyFilterClickListener(private val activity: JobFilterActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val jsonObject = JSONObject()
        jsonObject.put("zip", activity.findViewById<EditText>(R.id.et_zip).text.toString().trim())
        jsonObject.put(
            "specialties",
            activity.findViewById<EditText>(R.id.et_specialties).text.toString().trim()
        )
        jsonObject.put("specialtiesId", activity.specialityId)
        jsonObject.put("distance", activity.travelDistance)
        // The filter is written before onBackPressed, so it is already stored when the filter
        // screen closes.
        PrefUtils.storeJobPreferenceData(activity, jsonObject.toString())
        activity.onBackPressed()
    }

}
