/*
 * Key and value pair from a lookup list; either is null when missing.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class LookupsAvailabilityStatus(

    @SerializedName("value") val value: String? = null,
    @SerializedName("key") val key: String? = null
)
