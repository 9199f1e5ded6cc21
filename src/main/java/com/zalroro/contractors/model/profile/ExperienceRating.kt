/*
 * Read-only feedback record that Gson fills by reflection, writing these null-initialised vals
 * even though they are final.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

class ExperienceRating {

    @SerializedName("address1")
    val address1: String? = null

    @SerializedName("companyName")
    val companyName: String? = null

    /**
     * Nullable, so a missing contractor id stays null instead of 0.
     */
    @SerializedName("contractorID")
    val contractorID: Int? = null

    @SerializedName("feedback")
    val feedback: String? = null

    @SerializedName("feedbackTypeID")
    val feedbackTypeID: String? = null

    /**
     * A missing rating stays null, which differs from an actual 0.0.
     */
    @SerializedName("rating")
    val rating: Double? = null

    @SerializedName("requirementTypeID")
    val requirementTypeID: String? = null

    @SerializedName("scheduleDate")
    val scheduleDate: String? = null
}
