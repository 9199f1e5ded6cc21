/*
 * Validates the education form on click and, when every required field has text, builds a JSON
 * body from the fields, the activity's stored ids and its API-format dates. It then shows the
 * dialog and passes the body to the activity's save. The checks run in a fixed order, and only the
 * first failing one is reported.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

internal class EducationSaveClickListener(private val activity: EducationActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each check trims the text first, so a field holding only spaces counts as empty. The
        // notes field has no check and may be sent empty.
        if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_school_name).text.toString().trim())) {
            activity.view!!.showSnackbar("School Name cant't be empty")
        } else if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_degree).text.toString().trim())) {
            activity.view!!.showSnackbar("Please select degree")
        } else if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_area_of_study).text.toString().trim())) {
            activity.view!!.showSnackbar("Area of study can't be empty")
        } else if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_city).text.toString().trim())) {
            activity.view!!.showSnackbar("City can't be empty")
        } else if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_state).text.toString().trim())) {
            activity.view!!.showSnackbar("State can't be empty")
        } else if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_start_date).text.toString().trim())) {
            activity.view!!.showSnackbar("Please select start date")
        } else if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_end_date).text.toString().trim())) {
            activity.view!!.showSnackbar("Please select end date")
        } else {
            val nbResponse = JsonObject()
            nbResponse.addProperty("degreeTypeID", activity.degreeId)
            nbResponse.addProperty("schoolName", activity.findViewById<EditText>(R.id.et_school_name).text.toString().trim())
            nbResponse.addProperty("specialization", activity.findViewById<EditText>(R.id.et_area_of_study).text.toString().trim())
            // The dates are not taken from the form's display text. sDate and eDate were set by
            // the date pickers in the API format.
            nbResponse.addProperty("startDate", activity.sDate)
            nbResponse.addProperty("endDate", activity.eDate)
            val country = activity.getUSCountry("United States")
            // Gson stores a null value as JSON null, so when no matching country is found the body
            // still carries a countryID key.
            nbResponse.addProperty("countryID", if (country != null) country!!.key else null)
            nbResponse.addProperty("provinceID", activity.stateId)
            nbResponse.addProperty("city", activity.findViewById<EditText>(R.id.et_city).text.toString().trim())
            nbResponse.addProperty("notes", activity.findViewById<EditText>(R.id.et_desc).text.toString().trim())
            // The dialog is shown before saving, and the post and error observers dismiss it when
            // a result arrives.
            activity.dialog.show()
            activity.save(nbResponse)
        }
    }
}
