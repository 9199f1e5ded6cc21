/*
 * Carries a status reply parsed by Gson: a code, an error flag, a result and a message.
 */
package com.zalroro.contractors.model.job

import com.google.gson.annotations.SerializedName

class JobLikeDislikeResponse {
    /**
     * The setters are private, so only Gson's reflection writes these fields.
     */
    @SerializedName("messageCode")
    var messageCode = 0
        private set

    @SerializedName("isError")
    var isError = false
        private set

    @SerializedName("result")
    var result=false
        private set

    @SerializedName("message")
    var message: String? = null
        private set
}
