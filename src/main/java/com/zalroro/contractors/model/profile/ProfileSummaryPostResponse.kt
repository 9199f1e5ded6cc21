/*
 * Holds the Gson-decoded reply to a profile summary POST: a result flag, an error flag, a numeric
 * code and the message text.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class ProfileSummaryPostResponse(
        @SerializedName("result")
        val result : Boolean = false,

        @SerializedName("isError")
        val isError : Boolean = false,

        @SerializedName("messageCode")
        val messageCode : Int = 0,

        @SerializedName("message")
        val message : String = ""
)
