/*
 * Validates the personal info form field by field on a save click and, once every check passes,
 * shows the loading dialog and sends the update to the profile view model. The contractor, phone
 * and address IDs come from profileSettingResponse, which ProfileSettingObserver sets.
 * UpdateDataObserver later handles the reply.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

class SavePersonalInfoClickListener internal constructor(
        private val activity: EditPersonalInfoAccountSettingActivity)
    : View.OnClickListener {

    override fun onClick(view: View) {
        // The checks run in order and stop at the first failure, so only one snackbar shows per
        // click.
        if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_first_name).text.toString().trim())) {
            showSnackbar(activity.view, activity.getString(R.string.first_name_empty_error_msg))
        } else if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_last_name).text.toString().trim())) {
            showSnackbar(activity.view, activity.getString(R.string.last_name_empty_error_msg))
        } else if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_phone_setting).text.toString().trim())) {
            showSnackbar(activity.view, activity.getString(R.string.phone_number_empty_error_msg))
        } else if (activity.findViewById<EditText>(R.id.et_phone_setting).text.length < 14) {
            showSnackbar(activity.view, activity.getString(R.string.phone_number_invalid_error_msg))
        }
        else if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_address1).text.toString().trim())) {
            showSnackbar(activity.view, activity.getString(R.string.address1_empty_error_msg))
        }
        else if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_city).text.toString().trim())) {
            showSnackbar(activity.view, activity.getString(R.string.city_empty_error_msg))
        }
        else if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_state).text.toString().trim())) {
            showSnackbar(activity.view, activity.getString(R.string.state_empty_error_msg))
        }
        else if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_zip).text.toString().trim())) {
            showSnackbar(activity.view, activity.getString(R.string.zip_empty_error_msg))
        }else if (activity.findViewById<EditText>(R.id.et_zip).text.toString().length < 5) {
            showSnackbar(activity.view, activity.getString(R.string.zip_invalid_error_msg))
        } else {
            // The dialog stays up until UpdateDataObserver dismisses it when the update reply
            // arrives.
            activity.dialog.show()

            val jsonObject = JsonObject()
            // Strip the phone mask characters before sending
            val phoneNumber: String = activity.findViewById<EditText>(R.id.et_phone_setting).text
                    .toString().trim()
                    .replace("(", "")
                    .replace(")", "")
                    .replace(" ", "")
                    .replace("-", "")

            // This reads profileSettingResponse, so the profile must have loaded before the user
            // saves.
            jsonObject.addProperty("contractorID", activity.profileSettingResponse.contractorID)
            jsonObject.addProperty("firstName", activity.findViewById<EditText>(R.id.et_first_name).text.toString().trim())
            jsonObject.addProperty("lastName", activity.findViewById<EditText>(R.id.et_last_name).text.toString().trim())
            jsonObject.addProperty("contractorPhoneID", activity.profileSettingResponse.contractorPhoneID)
            jsonObject.addProperty("phoneNumber", phoneNumber)
            jsonObject.addProperty("addressID", activity.profileSettingResponse.addressID)
            jsonObject.addProperty("address1", activity.findViewById<EditText>(R.id.et_address1).text.toString().trim())
            jsonObject.addProperty("address2", activity.findViewById<EditText>(R.id.et_address2).text.toString().trim())
            jsonObject.addProperty("city", activity.findViewById<EditText>(R.id.et_city).text.toString().trim())
            // The province comes from the activity's stateId rather than from the text in the
            // state field.
            jsonObject.addProperty("provinceID", activity.stateId)
            // The country is always sent as "US", whatever the address fields contain.
            jsonObject.addProperty("countryID", "US")
            jsonObject.addProperty("postalCode", activity.findViewById<EditText>(R.id.et_zip).text.toString().trim())

            activity.profileViewModel.callProfileSettingUpdatePersonalInfoApi(jsonObject)
        }
    }
}
