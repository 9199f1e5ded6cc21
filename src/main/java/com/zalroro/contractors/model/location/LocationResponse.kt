/*
 * Gson maps a JSON status reply onto LocationResponse; each field defaults to null, so any absent
 * key reads as null.
 */
package com.zalroro.contractors.model.location

import com.google.gson.annotations.SerializedName

data class LocationResponse(

    @field:SerializedName("result")
    val result: Boolean? = null,

    @field:SerializedName("isError")
    val isError: Boolean? = null,

    @field:SerializedName("messageCode")
    val messageCode: Int? = null,

    @field:SerializedName("message")
    val message: String? = null
)
