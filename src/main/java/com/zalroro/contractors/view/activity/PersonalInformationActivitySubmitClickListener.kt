/*
 * Validates the personal-information form when submit is clicked, then starts the phone-number
 * uniqueness check. Fields are read straight from the activity's EditTexts in a fixed order. The
 * first failing check shows its snackbar and returns, so the user sees one error at a time. Only
 * when every check passes is the stripped phone number sent to callPhoneNumberExistApi. Its answer
 * reaches PhoneNumberExistObserver, which rereads the same fields to build the full request.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

// Validates the form fields, then asks the API whether the phone number is already registered
internal class PersonalInformationActivitySubmitClickListener(private val activity: PersonalInformationActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        val firstName = activity.findViewById<EditText>(R.id.et_first_name).text.toString()
        // Blank or whitespace-only names fail, because the text is trimmed before the emptiness
        // test.
        if (TextUtils.isEmpty(firstName.trim())) {
            showSnackbar(activity.view, activity.getString(R.string.first_name_empty_error_msg))
            return
        }
        val lastName = activity.findViewById<EditText>(R.id.et_last_name).text.toString()
        if (TextUtils.isEmpty(lastName.trim())) {
            showSnackbar(activity.view, activity.getString(R.string.last_name_empty_error_msg))
            return
        }
        if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_phone).text.trim())) {
            showSnackbar(activity.view, activity.getString(R.string.phone_number_empty_error_msg))
            return
        }
        // Length check on the raw formatted text: a number typed as (123) 456-7890 has 14
        // characters and passes, while any shorter entry is rejected.
        if (activity.findViewById<EditText>(R.id.et_phone).text.length < 14) {
            showSnackbar(activity.view, activity.getString(R.string.phone_number_invalid_error_msg))
            return
        }
        val address1 = activity.findViewById<EditText>(R.id.et_address1).text.toString()
        if (TextUtils.isEmpty(address1.trim())) {
            showSnackbar(activity.view, activity.getString(R.string.address1_empty_error_msg))
            return
        }
        val city = activity.findViewById<EditText>(R.id.et_city).text.toString()
        if (TextUtils.isEmpty(city.trim())) {
            showSnackbar(activity.view, activity.getString(R.string.city_empty_error_msg))
            return
        }

        val state = activity.findViewById<EditText>(R.id.et_state).text.toString()
        if (TextUtils.isEmpty(state.trim())) {
            showSnackbar(activity.view, activity.getString(R.string.state_empty_error_msg))
            return
        }
        val zip = activity.findViewById<EditText>(R.id.et_zip).text.toString()
        if (TextUtils.isEmpty(zip.trim())) {
            showSnackbar(activity.view, activity.getString(R.string.zip_empty_error_msg))
            return
        }
        // The activity's isAllZero check runs before the length check, so its message wins when
        // both would fail.
        if (activity.isAllZero()) {
            showSnackbar(activity.view, activity.getString(R.string.valid_zip_empty_error_msg))
            return
        }
        // Only a lower bound: four digits fail, five or more pass.
        if (activity.findViewById<EditText>(R.id.et_zip).text.toString().length < 5) {
            showSnackbar(activity.view, activity.getString(R.string.zip_invalid_error_msg))
            return
        }

        val industry = activity.findViewById<EditText>(R.id.et_industry)
        // Industry and service are not trimmed, so text made only of spaces would pass these two
        // checks.
        if (TextUtils.isEmpty(industry.text.toString())) {
            showSnackbar(activity.view, activity.getString(R.string.industry_empty_error_msg))
            return
        }
        val service = activity.findViewById<EditText>(R.id.et_service)
        if (TextUtils.isEmpty(service.text.toString())) {
            showSnackbar(activity.view, activity.getString(R.string.service_empty_error_msg))
            return
        }

        val reference = activity.findViewById<EditText>(R.id.et_reference).text.toString()
        if (TextUtils.isEmpty(reference.trim())) {
            showSnackbar(activity.view, activity.getString(R.string.reference_empty_error_msg))
            return
        }

        // The others field is required only while it is visible; when hidden, its content is not
        // checked.
        if (activity.findViewById<EditText>(R.id.et_others).visibility == View.VISIBLE) {
            val others = activity.findViewById<EditText>(R.id.et_others).text.toString()
            if (TextUtils.isEmpty(others.trim())) {
                showSnackbar(activity.view, activity.getString(R.string.others_empty_error_msg))
                return
            }
        }
        val phoneNumberObject = JsonObject()
        // Parentheses, spaces and dashes are removed, so (123) 456-7890 becomes 1234567890, the
        // same form PhoneNumberExistObserver sends later.
        phoneNumberObject.addProperty("phoneNumber",
            activity.findViewById<EditText>(R.id.et_phone).text.toString().trim().replace("(","").replace(")","").replace(" ","").replace("-",""))
        activity.prelimViewModel.callPhoneNumberExistApi(phoneNumberObject)
    }
}
