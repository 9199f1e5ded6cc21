/*
 * Applies a fetched profile to the profile activity's screen. The response is kept on the
 * activity. A reduced copy with title, description and availability date, along with the travel
 * distance and each list of view items, goes into the shared Singleton. The agreement document ID
 * goes into preferences. Next the header texts and rating are set, the public profile toggle is
 * wired, and the activity's section builders run. Last, the loading dialog closes and the main
 * layout appears.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.lifecycle.Observer

import com.zalroro.contractors.R
import com.zalroro.contractors.model.profile.EquiepmentViewItem
import com.zalroro.contractors.model.profile.ExperienceViewsItem
import com.zalroro.contractors.model.profile.LanguageViewsItem
import com.zalroro.contractors.model.profile.LossTypeExpertiseViewsItem
import com.zalroro.contractors.model.profile.PreferredJobTypeViewItem
import com.zalroro.contractors.model.profile.ProfileGetResponse
import com.zalroro.contractors.model.profile.ProfileResponse
import com.zalroro.contractors.model.profile.SoftwareKnowledgeViewsItem
import com.zalroro.contractors.model.profile.SpecialityViewsItem
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.Singleton

import java.util.ArrayList

// Define ProfileGetResponseObserver class implements Observer to update the profile UI
internal class ProfileGetResponseObserver(val activity: LadderProfileActivity) :
    Observer<ProfileGetResponse> {
    /**
     * A null response changes nothing, so the dialog stays open and the main layout keeps its
     * prior visibility.
     */
    override fun onChanged(profileResponse: ProfileGetResponse?) {
        if (profileResponse != null) {
            activity.profileResponse = profileResponse
            // A fresh ProfileResponse replaces the one the Singleton held, and only the three
            // fields copied below are set on it.
            val profileSingletonResponse = ProfileResponse()
            // The availability date is copied only when it has non-blank text; for example, "  "
            // leaves the new object's field as it was created.
            if (!profileResponse.availablityDate.isNullOrBlank()) {
                profileSingletonResponse.availablityDate = profileResponse.availablityDate
            }
            profileSingletonResponse.profileDescription = profileResponse.profileDescription
            profileSingletonResponse.profileTitle = profileResponse.profileTitle
            Singleton.getInstance().profileResponse = profileSingletonResponse
            Singleton.getInstance().setTravalDistance(profileResponse.travelDistance)
            // A distance of 0 is shown as 10 miles: 0 shows "10 miles" and 25 shows "25 miles".
            // The Singleton still receives the raw 0.
            if (profileResponse.travelDistance == 0) {
                val txtViewTravelDistance: TextView =
                    activity.findViewById(R.id.tv_travel_value)
                txtViewTravelDistance.text = 10.toString() + " miles"
            } else {
                val txtViewTravelDistance: TextView =
                    activity.findViewById(R.id.tv_travel_value)
                txtViewTravelDistance.text = profileResponse.travelDistance.toString() + " miles"
            }
            val txtDesignation: TextView = activity.findViewById(R.id.tv_designation)
            txtDesignation.text = activity.profileResponse.profileTitle

            val txtProfileRating: TextView =
                activity.findViewById(R.id.tv_profile_rating)
            // starRating is text that is shown as is and then parsed for the bar. It must be
            // non-null and numeric, since !! and toFloat throw otherwise.
            txtProfileRating.text = activity.profileResponse.starRating
            val ratingBar = activity.findViewById<RatingBar>(R.id.profile_rating_view)
            ratingBar.setRating(activity.profileResponse.starRating!!.toFloat())
            val txtProfileRatingCount: TextView =
                activity.findViewById(R.id.tv_total_review_count)
            // Builds text such as "(12 Reviews)" from the total count.
            txtProfileRatingCount.text =
                "(" + activity.profileResponse.totalReviewCount + " " + "Reviews" + ")"
            val txtViewHidePublicProfile: TextView =
                activity.findViewById(R.id.tv_view_hide_profile)
            // A new listener replaces the old one on every response. It gets this observer, not
            // the activity, and reaches the activity through the public activity property.
            txtViewHidePublicProfile.setOnClickListener(PublicProfileToggleClickListener(this))
            // Each list is cast to ArrayList before it is stored, and a cast throws if the list is
            // null or of another type.
            Singleton.getInstance()
                .setPreferredJobTypeViewItem(activity.profileResponse.preferredJobTypeView as ArrayList<PreferredJobTypeViewItem>)
            Singleton.getInstance()
                .setExperiencesViewItemList(activity.profileResponse.experienceViews as ArrayList<ExperienceViewsItem>)
            Singleton.getInstance()
                .setSpecialityViewItemList(activity.profileResponse.specialityViews as ArrayList<SpecialityViewsItem>)
            Singleton.getInstance()
                .setEquipmentsViewsItem(activity.profileResponse.equipmentViews as ArrayList<EquiepmentViewItem>)
            Singleton.getInstance()
                .setLossTypeExpertisesViewItem(activity.profileResponse.lossTypeExpertiseViews as ArrayList<LossTypeExpertiseViewsItem>)
            Singleton.getInstance()
                .setSoftwareKnowledgeViewsItem(activity.profileResponse.softwareKnowledgeViews as ArrayList<SoftwareKnowledgeViewsItem>)
            Singleton.getInstance()
                .setLanguageTypeViewItem(activity.profileResponse.languageViews as ArrayList<LanguageViewsItem>)
            PrefUtils.storeAgreementDocumentId(
                activity,
                activity.profileResponse.acceptAgreementDocumentID
            )

            // The builders run after the Singleton lists and activity.profileResponse are set, so
            // any builder that reads them sees this response.
            activity.updateProfileView()
            activity.setProfessionalSummaryView()
            activity.updateVisiblityView()
            activity.setJobTypeView()
            activity.setAvailabilityStatusView()
            activity.updateExperienceView()
            activity.updateAutoSpecialityView()
            activity.updatePropertySpecialityView()
            activity.updateEquipmentsTypeView()
            activity.updateLossTypeExpertiseView()
            activity.updateSoftwareKnowledgeView()
            activity.updateLanguageView()
            activity.updateRelocateStateTypeView()
            activity.updateCertificationView()
            // Passes the activity's current isSeeMore value, so each refresh rebuilds employment
            // with that flag as it stands.
            activity.updateEmploymentView(activity.isSeeMore)
            activity.updateEducationView()

            // The dialog closes and the layout appears only after every section is updated; !!
            // throws if the dialog is null.
            activity.dialog!!.dismiss()
            activity.findViewById<LinearLayout>(R.id.main_layout).visibility = View.VISIBLE
        }
    }
}
