/*
 * Checks the availability form and sends it to the work preference API. One of the two
 * availability radio buttons must be checked, and if unavailable is checked the date field must
 * not be blank. Otherwise a snackbar is shown and nothing is sent.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioButton

import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

class SaveAvailabilityClickListener(private val activity: LadderWorkPrefrenceActivity) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.apply {
            if (!findViewById<RadioButton>(R.id.btn_available).isChecked && !findViewById<RadioButton>(R.id.btn_unavailable).isChecked) {
                showSnackbar(view, "Please select availability")
                return
            } else if (findViewById<RadioButton>(R.id.btn_unavailable).isChecked) {
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_date).text.toString().trim())) {
                    showSnackbar(view, "Please Enter date")
                    return
                }
            }

            val jsonObject = JsonObject()
            // The preference and rate fields go out as empty strings and zeros; only the
            // availability date and type carry form values.
            jsonObject.addProperty("jobPreference", "")
            jsonObject.addProperty("hourlyRateTypeID", "")
            jsonObject.addProperty("hourlyRate", 0)
            jsonObject.addProperty("perClaimBasisRateTypeID", "")
            jsonObject.addProperty("perClaimRate", 0)
            jsonObject.addProperty("perClaimCommission", 0)

            jsonObject.addProperty("availablityDate", date)
            jsonObject.addProperty("availabilityTypeID", availabilityTypeID)
            // ErrorMessageObserver and WorkPreferenceResponseObserver each dismiss this dialog
            // when they are notified.
            dialog.show()
            profileViewModel.callWorkPreferenceApi(jsonObject)
        }
    }

}
