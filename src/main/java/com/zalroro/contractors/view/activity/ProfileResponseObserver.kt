/*
 * Applies a fetched profile to ProfileActivity. It keeps the full response on the activity and
 * shares a trimmed ProfileResponse through the Singleton. It then shows the title, redraws the
 * profile and summary, and requests work types.
 */
package com.zalroro.contractors.view.activity

import android.widget.TextView
import androidx.lifecycle.Observer
import com.zalroro.contractors.R
import com.zalroro.contractors.model.profile.ProfileGetResponse
import com.zalroro.contractors.model.profile.ProfileResponse
import com.zalroro.contractors.utils.Singleton

internal class ProfileResponseObserver(val activity :  ProfileActivity) : Observer<ProfileGetResponse>{
    override fun onChanged(list : ProfileGetResponse?) {
        if (list != null ){
            // This is assigned first because other handlers here, such as WorkTypeObserver and
            // ExperienceYearTypeObserver, read activity.profileResponse.
            activity.profileResponse = list
            val profileResponse = ProfileResponse()
            // A blank date is skipped, so "  " leaves the trimmed copy's date at its default. A
            // title of "  " is still shown below, since only isNotEmpty is checked.
            if (list.availablityDate != null && !list.availablityDate!!.isBlank()){
                profileResponse.availablityDate = list.availablityDate
            }
            profileResponse.profileDescription = list.profileDescription
            profileResponse.profileTitle = list.profileTitle
            Singleton.getInstance().profileResponse = profileResponse

            val designation = activity.profileResponse.profileTitle
            if (designation != null && designation.isNotEmpty()) {
                activity.findViewById<TextView>(R.id.tv_designation).text = designation
            } else
                activity.findViewById<TextView>(R.id.tv_designation).text = "Update Title here"
            activity.updateProfileView()
            activity.setProfessionalSummaryView()
            activity.prelimViewModel.callWorkTypeApi()
        }
    }
}
