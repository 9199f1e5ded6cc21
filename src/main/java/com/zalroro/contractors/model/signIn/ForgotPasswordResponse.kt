/*
 * Models the forgot-password reply in the same shape: error flag, message code, message text and
 * an optional Result that defaults to null.
 */
package com.zalroro.contractors.model.signIn

import com.google.gson.annotations.SerializedName

data class ForgotPasswordResponse(
    @SerializedName("result")
    val result: Result? = null,
    @SerializedName("isError")
    val isError: Boolean = false,
    @SerializedName("messageCode")
    val messageCode: Int = 0,
    @SerializedName("message")
    val message: String = ""
)
