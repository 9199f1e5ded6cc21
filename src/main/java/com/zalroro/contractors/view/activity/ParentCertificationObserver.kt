/*
 * Stores parent-certification lookups on the activity and in the Singleton, then requests child
 * certifications. Unlike the child step it draws nothing, and a null list stops the sequence here.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.profile.LookupsParentCertification
import com.zalroro.contractors.utils.Singleton

internal class ParentCertificationObserver(val activity :  ProfileActivity) : Observer<ArrayList<LookupsParentCertification>>{
    override fun onChanged(list : ArrayList<LookupsParentCertification>?) {
        if (list != null ) {
            activity.parentCertificationList = list
            Singleton.getInstance().parentCertificationList = activity.parentCertificationList
            activity.profileViewModel.callChildCertificationStatusApi()
        }
    }
}
