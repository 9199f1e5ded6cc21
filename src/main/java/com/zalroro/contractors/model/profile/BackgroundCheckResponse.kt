/*
 * Wraps a background check reply with a message, error flag, result and message code, each
 * nullable and null when absent.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BackgroundCheckResponse (
    @SerializedName("message") val message:String? =null,
    @SerializedName("isError") val isError : Boolean? =null,
    @SerializedName("result") val result: Result?= null,
    @SerializedName("messageCode") @Expose val messageCode: Int?= null
)
