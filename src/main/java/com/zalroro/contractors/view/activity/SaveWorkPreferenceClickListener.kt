/*
 * Validates the work-preference form and, if it passes, posts it through the profile view model.
 * Checks run in a fixed order, and the first failure shows a snackbar and stops, so at most one
 * message appears per tap. Input that passes becomes a JSON body holding the chosen job types,
 * their rates, and the availability date and type kept on the activity. The progress dialog shown
 * before the call is dismissed by WorkPreferenceSavedObserver on success or by ApiErrorObserver on
 * error.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton

import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

class SaveWorkPreferenceClickListener(private val activity: ProfileWorkPreferenceActivity)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        // One availability radio button must be selected.
        if(!activity.findViewById<RadioButton>(R.id.btn_available).isChecked
                && !activity.findViewById<RadioButton>(R.id.btn_unavailable).isChecked) {
            activity.view.showSnackbar("Please select availability")
            return
        }

        // A date is required only when unavailable; when available, the date field may be left
        // blank.
        if(activity.findViewById<RadioButton>(R.id.btn_unavailable).isChecked) {
            if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_date).text.toString().trim())) {
                activity.view.showSnackbar("Please Enter date")
                return
            }
        }

        // At least one job type is required.
        if(!activity.findViewById<CheckBox>(R.id.cb_desk).isChecked &&
                !activity.findViewById<CheckBox>(R.id.cb_field).isChecked) {
            activity.view
                    .showSnackbar(activity.getString(R.string.jobtype_unchecke_error_msg))
            return
        }

        // Desk needs an hourly rate. Field needs both a per-claim rate and a commission
        // percentage. A rate that is not a number, such as a lone ".", counts as none.
        if (activity.findViewById<CheckBox>(R.id.cb_desk).isChecked
                && activity.findViewById<EditText>(R.id.et_hour_rate).text.toString().trim().toDoubleOrNull() == null) {
            activity.view
                    .showSnackbar(activity.getString(R.string.hour_rate_empty_error_msg))
            return
        }

        if (activity.findViewById<CheckBox>(R.id.cb_field).isChecked
                && activity.findViewById<EditText>(R.id.et_free).text.toString().trim().toDoubleOrNull() == null) {
            activity.view
                    .showSnackbar(activity.getString(R.string.perclaim_empty_error_msg))
            return
        }

        if (activity.findViewById<CheckBox>(R.id.cb_field).isChecked
                && activity.findViewById<EditText>(R.id.et_percentage).text.toString().trim().toDoubleOrNull() == null) {
            activity.view
                    .showSnackbar(activity.getString(R.string.percentage_empty_error_msg))
            return
        }

        // Each branch sends only the rates for the checked job types. Those fields were confirmed
        // to hold numbers above before being parsed to Double.
        val postBody = JsonObject()
        // The case where both are checked must come first, because either single branch would also
        // match it; the job-type check above ensures one branch always runs.
        when {
            activity.findViewById<CheckBox>(R.id.cb_desk).isChecked
                    && activity.findViewById<CheckBox>(R.id.cb_field).isChecked -> {

                // Keys are joined by a comma, so keys A and B give "A,B"; the single branches use
                // index 0 for desk and index 1 for field.
                postBody.addProperty("jobPreference", activity.workType[0].key + ","
                        + activity.workType[1].key)
                postBody.addProperty("hourlyRateTypeID", "PPHR")
                // Trimmed text such as " 12.5 " is sent as the number 12.5, not as a string.
                postBody.addProperty("hourlyRate", activity.findViewById<EditText>(R.id.et_hour_rate)
                        .text.toString().trim().toDouble())

                postBody.addProperty("perClaimBasisRateTypeID", "PPCL")
                postBody.addProperty("perClaimRate", activity.findViewById<EditText>(R.id.et_free)
                        .text.toString().trim().toDouble())
                postBody.addProperty("perClaimCommission",
                        activity.findViewById<EditText>(R.id.et_percentage).text.toString().trim().toDouble())
            }

            // Desk alone sends no per-claim fields.
            activity.findViewById<CheckBox>(R.id.cb_desk).isChecked -> {

                // Only one key is sent, with no comma.
                postBody.addProperty("jobPreference", activity.workType[0].key.toString())

                postBody.addProperty("hourlyRateTypeID", "PPHR")
                postBody.addProperty("hourlyRate",activity.findViewById<EditText>(R.id.et_hour_rate)
                        .text.toString().trim().toDouble())

            }

            // Field alone sends no hourly fields.
            activity.findViewById<CheckBox>(R.id.cb_field).isChecked -> {

                postBody.addProperty("jobPreference", activity.workType[1].key.toString())

                postBody.addProperty("perClaimBasisRateTypeID", "PPCL")
                postBody.addProperty("perClaimRate", activity.findViewById<EditText>(R.id.et_free)
                        .text.toString().trim().toDouble())
                postBody.addProperty("perClaimCommission",
                        activity.findViewById<EditText>(R.id.et_percentage).text.toString().trim().toDouble())
            }
        }

        // activity.date is set by DatePickerListener and ClearDateClickListener.
        postBody.addProperty("availablityDate", activity.date)
        // availabilityTypeID is not set here; it comes from the activity's own state.
        postBody.addProperty("availabilityTypeID", activity.availabilityTypeID)
        activity.dialog.show()
        activity.profileViewModel.callWorkPreferenceApi(postBody)
    }
}
