/*
 * Gson-mapped state lookup; key and value may be null, and checked starts false.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class LookupsState (

        @SerializedName("value")
        val value: String? = null,
        @SerializedName("key")
        val key: String? = null,
        var isChecked: Boolean = false
)
