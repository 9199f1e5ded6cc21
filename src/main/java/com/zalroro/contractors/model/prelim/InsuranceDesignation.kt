/*
 * Pairs a display value with an integer key for an insurance designation; the defaults are an
 * empty string and 0.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class InsuranceDesignation(
    @SerializedName("value")
    val value: String = "",
    @SerializedName("key")
    val key: Int = 0
)
