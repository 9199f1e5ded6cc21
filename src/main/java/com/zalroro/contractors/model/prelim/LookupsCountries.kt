/*
 * Holds one country lookup entry; as a data class, two entries with equal key and value compare
 * equal.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class LookupsCountries(
    @SerializedName("key") val key: String="",
    @SerializedName("value") val value: String="",
)
