/*
 * Holds one loss-expertise lookup entry from JSON, with a mutable isChecked flag that starts
 * false.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class LookupsLossExpertise(
        @field:SerializedName("value")
        val value: String = "",

        @field:SerializedName("key")
        val key: String = "",

        var isChecked: Boolean = false
)
