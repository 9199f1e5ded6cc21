/*
 * Gson-mapped body of the refresh call; callers check isError, then read result's access and
 * refresh tokens.
 */
package com.zalroro.contractors.model.signIn

import com.google.gson.annotations.SerializedName

data class SignInTokenResponse(

	@field:SerializedName("result")
	val result: Result,

	@field:SerializedName("isError")
	val isError: Boolean = false,

	@field:SerializedName("messageCode")
	val messageCode: Int = 0,

	@field:SerializedName("message")
	val message: String = ""
)
