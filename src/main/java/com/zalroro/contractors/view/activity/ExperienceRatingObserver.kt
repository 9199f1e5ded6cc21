/*
 * Stores each new experience rating list on the profile activity, rebuilds its rating list view,
 * and then asks the view model to fetch the profile again.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.model.profile.ExperienceRating

import java.util.ArrayList

internal class ExperienceRatingObserver(private val activity: LadderProfileActivity) :
    Observer<ArrayList<ExperienceRating>> {
    override fun onChanged(experienceRatingList: ArrayList<ExperienceRating>) {
        activity.expirenceRatingList = experienceRatingList
        activity.setExperienceRatingRecycler()
        activity.profileViewModel.callProfileGetApi()
    }
}
