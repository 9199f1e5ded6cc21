/*
 * Validates the employment form and submits it. Company name, job title, city, state and start
 * date are checked in that order, and the first blank one shows a snackbar and stops the save.
 * When all pass, a Gson JsonObject is built from the trimmed field text plus the activity's sDate,
 * eDate, stateId and looked-up country key. The activity's dialog is then shown and the object is
 * passed to activity.save.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsCountries
import com.zalroro.contractors.utils.showSnackbar

class SaveClickListener(private val activity: EmploymentActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val school_name =
            activity.findViewById(R.id.et_school_name) as EditText

        val str_school_name = school_name.text.toString()
        // trim() runs before the emptiness test, so input that is only spaces is rejected like an
        // empty field.
        if (TextUtils.isEmpty(str_school_name.trim())) {
            showSnackbar(activity.view, "Please enter company name")
            return
        }

        val job_title = activity.findViewById(R.id.et_job_title) as EditText
        val str_job_title = job_title.getText().toString()
        if (TextUtils.isEmpty(str_job_title.trim())) {
            showSnackbar(activity.view, "Please enter job Title")
            return
        }

        val it_city = activity.findViewById(R.id.et_city) as EditText
        val city_name = it_city.text
        if (TextUtils.isEmpty(city_name.trim())) {
            showSnackbar(activity.view, "City can't be empty")
            return
        }

        val it_state = activity.findViewById(R.id.et_state) as EditText
        val it_state_name = it_state.text
        if (TextUtils.isEmpty(it_state_name.trim())) {
            showSnackbar(activity.view, "State can't be empty")
            return
        }

        val it_start_date = activity.findViewById(R.id.et_start_date) as EditText
        val str_start_date = it_start_date.text
        // Only the field text is checked here; the dates actually sent are sDate and eDate from
        // the pickers, and a null eDate is written by addProperty as JSON null.
        if (TextUtils.isEmpty(str_start_date.trim())) {
            showSnackbar(activity.view, "Please select start date")
            return
        } else {
            val employment = JsonObject()
            employment.addProperty("employerName", activity.findViewById<EditText>(R.id.et_school_name).text.toString().trim())
            employment.addProperty("jobtitle", activity.findViewById<EditText>(R.id.et_job_title).text.toString().trim())
            employment.addProperty("fromDate", activity.sDate)
            employment.addProperty("toDate", activity.eDate)
            // The lookup always uses the fixed name "United States", whatever the form contains.
            val country: LookupsCountries? = activity.getUSCountry("United States")
            // If getUSCountry returns null, country?.key is null and Gson stores countryID as JSON
            // null.
            employment.addProperty("countryID", country?.key)
            employment.addProperty("provinceID", activity.stateId)
            employment.addProperty(
                "city",
                activity.findViewById<EditText>(R.id.et_city).text.toString().trim())
            employment.addProperty(
                "notes",
                activity.findViewById<EditText>(R.id.et_desc).text.toString().trim())
            // EmploymentSavedObserver and EmploymentErrorObserver both dismiss this same
            // activity.dialog.
            activity.dialog.show()
            activity.save(employment)
        }
    }
}
