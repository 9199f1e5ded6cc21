/*
 * Holds the reply to a job application; Gson's SerializedName binds each property to its JSON key,
 * and absent keys keep these defaults.
 */
package com.zalroro.contractors.model.job

import com.google.gson.annotations.SerializedName

class ApplyJobResponse(

    @SerializedName("result")
    val result: Boolean = false,

    @SerializedName("isError")
    val isError: Boolean = false,

    @SerializedName("messageCode")
    val messageCode: Int = 0,

    @SerializedName("message")
    val message: String = ""
)
