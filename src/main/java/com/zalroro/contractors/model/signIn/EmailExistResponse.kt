/*
 * Models the email-existence reply as an error flag, message code, message text and optional
 * Result payload, each annotated with its JSON key.
 */
package com.zalroro.contractors.model.signIn

import com.google.gson.annotations.SerializedName

data class EmailExistResponse(
    @SerializedName("result")
    val result: Result? = null,
    @SerializedName("isError")
    val isError: Boolean = false,
    @SerializedName("messageCode")
    val messageCode: Int = 0,
    @SerializedName("message")
    val message: String = ""
)
