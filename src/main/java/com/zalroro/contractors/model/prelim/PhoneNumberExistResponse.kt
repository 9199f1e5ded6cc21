/*
 * Maps a JSON reply carrying an error flag, message, numeric code and result; all four stay null
 * when absent.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

class PhoneNumberExistResponse {

    @SerializedName("isError")
    var isError: Boolean? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("messageCode")
    var messageCode: Int? = null

    @SerializedName("result")
    var result: Result? = null
}
