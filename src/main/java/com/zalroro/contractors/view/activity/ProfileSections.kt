/*
 * Holds helpers that the profile screens call to draw their sections. setRecycler attaches a
 * vertical, non-nested-scrolling RecyclerView, and toggle opens or closes a section and flips its
 * arrow. availability builds the status text, adding the formatted date for ASUA. The
 * certificates, employments and educations helpers map the profile's saved rows into display
 * models. They resolve IDs to lookup items by key and use null where no key matches. edit starts
 * an editor for a result with is_edit set.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsCountries
import com.zalroro.contractors.model.prelim.LookupsState
import com.zalroro.contractors.model.profile.Certificate
import com.zalroro.contractors.model.profile.CertificationViewsItem
import com.zalroro.contractors.model.profile.Education
import com.zalroro.contractors.model.profile.EducationViewsItem
import com.zalroro.contractors.model.profile.Employment
import com.zalroro.contractors.model.profile.EmploymentViewsItem
import com.zalroro.contractors.model.profile.LookupsAvailabilityStatus
import com.zalroro.contractors.model.profile.ProfileGetResponse
import com.zalroro.contractors.utils.Singleton
import com.zalroro.contractors.utils.convertStringToDate

/** What both profile screens draw alike: the rows of the profile's lists, named through the lookups. */
internal object ProfileSections {

    /**
     * Nested scrolling is turned off so the list scrolls with its parent; adapter is set last,
     * after the layout manager.
     */
    fun setRecycler(activity: Activity, id: Int, adapter: RecyclerView.Adapter<*>) {
        val recycler = activity.findViewById<RecyclerView>(id)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.isNestedScrollingEnabled = false
        recycler.adapter = adapter
    }

    /** Expands or collapses a section; the arrow points up while it is open. */
    fun toggle(activity: Activity, body: Int, arrow: Int) {
        // The state comes from the view itself: anything not VISIBLE, INVISIBLE included, counts
        // as closed and opens.
        val section = activity.findViewById<View>(body)
        val open = section.visibility != View.VISIBLE
        section.visibility = if (open) View.VISIBLE else View.GONE
        // The arrow is set from the same open flag, so it matches the section after each call.
        activity.findViewById<ImageView>(arrow).setImageResource(if (open) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
    }

    /** "Available", or "Unavailable until MM/dd/yyyy" when a date goes with it. */
    fun availability(status: LookupsAvailabilityStatus?, profile: ProfileGetResponse): String = when {
        // A null status gives an empty string, not the text "null".
        status == null -> ""
        status.key == "ASUA" && profile.availablityDate.isNotEmpty() ->
            status.value + " until " + convertStringToDate(profile.availablityDate)
        else -> status.value ?: ""
    }

    /**
     * Null views give an empty list; type and sub type are lookup items matched by parent ID and
     * by type ID, null where no key matches, and a null expiration date becomes "".
     */
    fun certificates(views: List<CertificationViewsItem>?): ArrayList<Certificate> = ArrayList(views.orEmpty().map { c ->
        Certificate(issueDate = c.certificationDate, isParent = c.isParent, hasChild = c.hasChild,
            expirationDate = c.expirationDate ?: "",
            certificationType = Singleton.instance.parentCertificationList.firstOrNull { it.key == c.parentCertificationID },
            certificationSubType = Singleton.instance.childCertificationList.firstOrNull { it.key == c.certificationTypeID },
            certificateNumber = c.certificateNumber, documentFileName = c.documentFileName,
            certificationTypeID = c.certificationTypeID, parentCertificationID = c.parentCertificationID, documentID = c.documentID)
    })

    /**
     * Null views give an empty list; state and country are null when no lookup key matches, and a
     * null end date becomes "".
     */
    fun employments(views: List<EmploymentViewsItem>?, states: List<LookupsState>, countries: List<LookupsCountries>) =
        ArrayList(views.orEmpty().map { e ->
            Employment(fromDate = e.fromDate, desc = e.notes, city = e.city, jobTitle = e.jobTitle, toDate = e.toDate ?: "",
                employmentID = e.employmentID, employerName = e.employerName, employmentExperience = e.employmentExperince,
                state = states.firstOrNull { it.key == e.provinceID }, country = countries.firstOrNull { it.key == e.countryID })
        })

    /**
     * Like employments, except the end date is passed as it is, with no fallback.
     */
    fun educations(views: List<EducationViewsItem>?, states: List<LookupsState>, countries: List<LookupsCountries>) =
        ArrayList(views.orEmpty().map { e ->
            Education(fromDate = e.startDate, desc = e.notes, city = e.city, degreeTypeID = e.degreeTypeID, toDate = e.endDate,
                schoolName = e.schoolName, specialization = e.specialization,
                state = states.firstOrNull { it.key == e.provinceID }, country = countries.firstOrNull { it.key == e.countryID },
                educationID = e.educationID)
        })

    /** Opens [editor] in its edit mode (is_edit, the title under [typeExtra]) on the row the Singleton holds. */
    fun edit(activity: Activity, editor: Class<*>, typeExtra: String, title: String, requestCode: Int, extras: Intent.() -> Unit = {}) =
        activity.startActivityForResult(Intent(activity, editor).putExtra(typeExtra, title).putExtra("is_edit", true).apply(extras), requestCode)

    /** The parent certification types already on the profile (CertificationsActivity greys them out). */
    fun parentCertificationIDs(views: List<CertificationViewsItem>?) = ArrayList(views.orEmpty().map { it.parentCertificationID })
}
