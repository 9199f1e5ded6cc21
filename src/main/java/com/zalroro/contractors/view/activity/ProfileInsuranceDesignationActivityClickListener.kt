/*
 * Checks that at least one insurance designation is selected and shows a snackbar if none is.
 * Otherwise it joins the keys of all checked entries into one string and sends it as
 * insuranceDesignationTypeID through the activity's profile view model, with the progress dialog
 * showing.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import com.google.gson.JsonObject
import com.zalroro.contractors.utils.showSnackbar

internal class ProfileInsuranceDesignationActivityClickListener(private val activity: ProfileInsuranceDesignationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.getSelectedInsuranceDesignationCount(activity.insuranceDesignationList) <= 0) {
            showSnackbar(activity.view, "Please select Loss type Insurance Designation")
        } else {
            activity.dialog.show()
            val body = JsonObject()
            // Checked keys are joined in list order with " , ", so checked keys A and C become "A
            // , C".
            var ids = ""
            activity.insuranceDesignationList.forEach { insuranceDesignation ->
                if (insuranceDesignation.isChecked) {
                    if (ids.isNotEmpty()) {
                        ids += (" , " + insuranceDesignation.key)
                    } else
                        ids = insuranceDesignation.key
                }
            }
            body.addProperty("insuranceDesignationTypeID", ids)
            activity.dialog.show()
            activity.profileViewModel.callInsuranceDesignationUpdateApi(body)
        }
    }

}
