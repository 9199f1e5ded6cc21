/*
 * Switches the profile screen between an edit view and a public view, using two activity flags
 * that each branch sets to opposite values. From the view state, a click labels the control "Hide
 * Public Profile", shows the rating block and experience ratings, and hides the edit controls. The
 * next click reverses every one of those steps.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.zalroro.contractors.R

internal class PublicProfileToggleClickListener(private val observer: ProfileGetResponseObserver) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // The activity is reached through the observer that created this listener.
        val activity = observer.activity

        // The flags are checked in this order, so nothing changes if both are false. The !! throws
        // if the flag being checked is null.
        if (activity.isViewPublicProfile!!) {
            val txtViewHidePublicProfile: TextView =
                activity.findViewById(R.id.tv_view_hide_profile)
            txtViewHidePublicProfile.text = "Hide Public Profile"
            activity.isHidePublicProfile = true
            activity.isViewPublicProfile = false
            val layoutRatingView: RelativeLayout =
                activity.findViewById(R.id.rl_rating_view)
            layoutRatingView.visibility = View.VISIBLE
            activity.hideEditView()
            val layoutExperienceRatingView =
                activity.findViewById<View>(R.id.layout_experience_ratings)
            layoutExperienceRatingView.visibility = View.VISIBLE
        } else if (activity.isHidePublicProfile!!) {
            val txtViewHidePublicProfile: TextView =
                activity.findViewById(R.id.tv_view_hide_profile)
            txtViewHidePublicProfile.text = "View Public Profile"
            activity.isViewPublicProfile = true
            activity.isHidePublicProfile = false
            val layoutRatingView: RelativeLayout =
                activity.findViewById(R.id.rl_rating_view)
            layoutRatingView.visibility = View.GONE
            val layoutExperienceRatingView =
                activity.findViewById<View>(R.id.layout_experience_ratings)
            layoutExperienceRatingView.visibility = View.GONE
            activity.visibleEditView()
        }
    }
}
