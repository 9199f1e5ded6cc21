/*
 * Carries a server reply that Gson maps by the annotated keys: result and error flags, a numeric
 * message code and text.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class EmploymentPostResponse(@SerializedName("result") val result: Boolean = false,
                                  @SerializedName("isError") val isError: Boolean = false,
                                  @SerializedName("messageCode") val messageCode: Int = 0,
                                  @SerializedName("message") val message: String = "")
