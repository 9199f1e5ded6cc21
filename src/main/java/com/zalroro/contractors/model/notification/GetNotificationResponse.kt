/*
 * Wraps a notification reply: status fields plus a mutable list of NotificationResult that Gson
 * fills from the result key.
 */
package com.zalroro.contractors.model.notification

import com.google.gson.annotations.SerializedName

class GetNotificationResponse(
    @SerializedName("message")
    val message: String = "",
    @SerializedName("isError")
    val isError: Boolean = false,
    @SerializedName("messageCode")
    val messageCode: Int = 0,
    @SerializedName("result")
    val result: MutableList<NotificationResult>?

    )
