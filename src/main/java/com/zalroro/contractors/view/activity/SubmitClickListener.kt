/*
 * Validates the certification form on submit and, when every check passes, builds a JSON body for
 * activity.save. The checks run in order (parent, visible child, number, issue date, uploaded
 * document) and stop at the first failure, which shows a snackbar.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

class SubmitClickListener(private val activity: CertificationsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_parent_certification).text.toString().trim())) {
            activity.view!!.showSnackbar("Parent certifcation cant't be empty")
        } else if (activity.findViewById<EditText>(R.id.et_child_certification).isShown && TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_child_certification).text.toString().trim())) {
            activity.view!!.showSnackbar("Sub certifcation cant't be empty")
        } else if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_certification_number).text.toString().trim())) {
            activity.view!!.showSnackbar("Certification number cant't be empty")
        } else if (TextUtils.isEmpty(activity.findViewById<EditText>(R.id.et_start_date).text.toString().trim())) {
            activity.view!!.showSnackbar("Issue Date cant't be empty")
        } else if (activity.documentID.isNullOrEmpty()) {
            activity.view!!.showSnackbar("Please Select File")
        } else {
            val jsonObject = JsonObject()
            jsonObject.addProperty("documentID", activity.documentID)
            jsonObject.addProperty("parentCertificationID", activity.parentCertificationID)
            jsonObject.addProperty("childCertificationID", activity.childCertificationID)
            // The number is sent untrimmed, although the check above trims it.
            jsonObject.addProperty("certificateNumber", activity.findViewById<EditText>(R.id.et_certification_number).text.toString())
            jsonObject.addProperty("certificationDate", activity.sDate)
            // The expiry date is not validated. If eDate is null, Gson stores JSON null for it.
            jsonObject.addProperty("expirationDate", activity.eDate)
            // The dialog is shown before save, and SaveResultObserver dismisses it when a save
            // response arrives.
            activity.dialog.show()
            activity.save(jsonObject)
        }
    }
}
