/*
 * Models the resend-verification-email reply with the same error flag, message code, message text
 * and optional Result fields as the email-existence and forgot-password replies.
 */
package com.zalroro.contractors.model.signIn

import com.google.gson.annotations.SerializedName

data class ResendVerificationEmailResponse(
    @SerializedName("result")
    val result: Result? = null,
    @SerializedName("isError")
    val isError: Boolean = false,
    @SerializedName("messageCode")
    val messageCode: Int = 0,
    @SerializedName("message")
    val message: String = ""
)
