/*
 * Holds one experience-year lookup entry as a mutable key and value pair that Gson reads from
 * JSON.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class LookupsExperienceYearType(
        @field:SerializedName(value = "value")
        var value: String = "",

        @field:SerializedName(value = "key")
        var key: String = ""

)
