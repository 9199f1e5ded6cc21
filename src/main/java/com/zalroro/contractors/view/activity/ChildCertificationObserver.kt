/*
 * Stores child-certification lookups on ProfileActivity and in the Singleton, redraws
 * certifications and then requests states. A null list does nothing, so no further call is made.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.LookupsChildCertification
import com.zalroro.contractors.utils.Singleton

internal class ChildCertificationObserver(val activity: ProfileActivity) :
    Observer<ArrayList<LookupsChildCertification>> {
    override fun onChanged(list : ArrayList<LookupsChildCertification>?) {
        if (list != null ) {

            activity.childCertificationList = list
            // Singleton gets the same list instance the activity holds, since Kotlin assignment
            // shares the reference.
            Singleton.getInstance().childCertificationList = activity.childCertificationList
            activity.updateCertificationView()
            activity.prelimViewModel.callGetSatesApi()
        }
    }
}
