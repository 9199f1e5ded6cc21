/*
 * Models a registration reply with an error flag, a message, a code and a nested result that holds
 * a status.
 */
package com.zalroro.contractors.model.signIn

import com.google.gson.annotations.SerializedName

class ContractorRegistrationResponse {
    @SerializedName("isError")
    var isError: Boolean = false

    @SerializedName("message")
    var message: String? = null

    @SerializedName("messageCode")
    var messageCode: Int? = null

    /**
     * Stays null when the reply has no result object, so check it before reading status.
     */
    @SerializedName("result")
    var result: Result? = null

    class Result {
        @SerializedName("status")
        var status: Boolean? = null
    }
}
