/*
 * Gson-mapped work type lookup holding a nullable key and value.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class LookupsWorkType (
        @SerializedName("value")
        val value: String? = null,
        @SerializedName("key")
        val key: String? = null
)
