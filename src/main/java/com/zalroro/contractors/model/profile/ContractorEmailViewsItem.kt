/*
 * Holds one email address that Gson maps from JSON, tied to a contractor by contractorID, with
 * isPrimary flagging it.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class ContractorEmailViewsItem(

	@SerializedName("contractorEmailID")
	val contractorEmailID: Int = 0,

	@SerializedName("emailAddress")
	val emailAddress: String = "",

	@SerializedName("contractorID")
	val contractorID: Int = 0,

	@SerializedName("isPrimary")
	val isPrimary: Boolean = false
)
