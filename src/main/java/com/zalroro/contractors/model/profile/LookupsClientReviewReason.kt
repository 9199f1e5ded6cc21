/*
 * Holds one nullable key/value lookup pair read by Gson.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Not a data class, so instances compare by identity.
 */
class LookupsClientReviewReason(

    @field:SerializedName("value")
    val value: String? = null,

    @field:SerializedName("key")
    val key: String? = null
)
