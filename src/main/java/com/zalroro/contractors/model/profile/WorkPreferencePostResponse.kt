/*
 * Wraps the single response message string Gson reads from JSON.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class WorkPreferencePostResponse(
		@SerializedName("responseMessage")
		val responseMessage: String = ""
)
