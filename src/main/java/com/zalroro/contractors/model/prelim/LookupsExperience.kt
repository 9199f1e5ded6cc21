/*
 * Holds one experience lookup entry from JSON, plus a settable selectedYear that starts null.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class LookupsExperience(
    @SerializedName("value") val value: String = "",
    @SerializedName("key") val key: String = "",
    var selectedYear: LookupsExperienceYearType? = null
)
