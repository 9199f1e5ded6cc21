/*
 * Carries a single responseMessage string from JSON, empty by default.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class PersonalInformationPostResponse(
        @SerializedName("responseMessage")
        val responseMessage: String = ""
)
