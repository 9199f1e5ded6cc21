/*
 * One experience entry whose id defaults to 0 and whose two type identifiers default to empty
 * strings.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class ExperienceViewsItem(
    @SerializedName("experienceID")
    val experienceID: Int = 0,
    @SerializedName("experienceTypeID")
    val experienceTypeID: String = "",
    @SerializedName("experienceYearTypeID")
    val experienceYearTypeID: String = ""
)
