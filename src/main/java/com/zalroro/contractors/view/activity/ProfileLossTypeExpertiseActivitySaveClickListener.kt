/*
 * Requires at least one checked loss type expertise and shows a snackbar otherwise. It joins the
 * checked keys into a single string sent as lossTypeExpertiseID through the profile view model,
 * with the progress dialog showing.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import com.google.gson.JsonObject
import com.zalroro.contractors.utils.showSnackbar

internal class ProfileLossTypeExpertiseActivitySaveClickListener(private val activity: ProfileLossTypeExpertiseActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.getSelectedExpertiseCount(activity.lossTypeExpertiseList) <= 0) {
            showSnackbar(activity.view, "Please select Loss type Expertise")
        } else {
            activity.dialog.show()
            val body = JsonObject()
            // Keys are appended in list order with " , " between them, so checked keys X, Y and Z
            // give "X , Y , Z".
            var ids = ""
            activity.lossTypeExpertiseList.forEach { lossTypeExpertise ->
                if (lossTypeExpertise.isChecked) {
                    if (ids.isNotEmpty()) {
                        ids += (" , " + lossTypeExpertise.key)
                    } else
                        ids = lossTypeExpertise.key
                }
            }
            body.addProperty("lossTypeExpertiseID", ids)
            activity.dialog.show()
            activity.profileViewModel.callLossTypeExpertiseUpdateApi(body)
        }
    }
}
