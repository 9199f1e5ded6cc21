/*
 * Holds one contractor-type lookup entry as a string key and value, both defaulting to empty
 * strings.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

class LookupsContractorType(
    @SerializedName("key") val key: String="",
    @SerializedName("value") val value: String="",
)
