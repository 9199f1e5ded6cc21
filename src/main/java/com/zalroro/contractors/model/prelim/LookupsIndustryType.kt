/*
 * Holds one industry lookup entry as a key and value pair that Gson reads from JSON.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

/**
 * This is not a data class, so two instances compare by identity, not by key and value.
 */
class LookupsIndustryType (
                         @field:SerializedName(value = "key")
                         val key: String = "",

                         @field:SerializedName(value = "value")
                         val value: String = ""

) {
}
