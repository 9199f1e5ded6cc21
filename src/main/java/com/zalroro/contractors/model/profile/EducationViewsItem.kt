/*
 * Read-only record of one saved education entry as Gson maps it from JSON, with each property
 * bound to the key named in its SerializedName annotation.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Unlike Education, location arrives as plain provinceID and countryID strings, the dates as
 * startDate and endDate, and the description as notes.
 */
data class EducationViewsItem(
        @SerializedName("educationID")
        val educationID: Int = 0,
        @SerializedName("notes")
        val notes: String = "",
        @SerializedName("degreeTypeID")
        val degreeTypeID: String = "",
        @SerializedName("endDate")
        val endDate: String = "",
        @SerializedName("city")
        val city: String = "",
        @SerializedName("specialization")
        val specialization: String = "",
        @SerializedName("schoolName")
        val schoolName: String = "",
        @SerializedName("provinceID")
        val provinceID: String = "",
        @SerializedName("startDate")
        val startDate: String = "",
        @SerializedName("countryID")
        val countryID: String = ""
)
