/*
 * Holds a JSON reply: result and error flags, a numeric code and text.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Absent keys default to false, 0 and empty.
 */
class UpdateDataResponse(
		@SerializedName("result")
		val result: Boolean = false,
		@SerializedName("isError")
		val isError: Boolean = false,
		@SerializedName("messageCode")
		val messageCode: Int = 0,
		@SerializedName("message")
		val message: String = ""
)
