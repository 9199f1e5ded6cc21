/*
 * Wraps the reply message from posting professional information; it is empty when the key is
 * absent.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class ProfessionalInformationPostResponse(

	@SerializedName("responseMessage")
	val responseMessage: String = ""
)
