/*
 * Holds one experience entry read by Gson: an integer experience ID plus the experience type and
 * year type as string IDs.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

/**
 * Missing keys fall back to 0 and empty strings rather than null.
 */
data class ExperiencesViewItem(
    @SerializedName("experienceID")
    val experienceID: Int = 0,
    @SerializedName("experienceYearTypeID")
    val experienceYearTypeID: String = "",
    @SerializedName("experienceTypeID")
    val experienceTypeID: String = ""
)
