/*
 * Carries one profile status record that Gson reads from JSON, mapping each property to its
 * SerializedName key.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

/**
 * All properties default to null, so absent keys read as null; npn, typed Any?, takes whatever
 * JSON value type arrives, such as a Double for numbers.
 */
class Result(
		@SerializedName("activeEmp")
		val activeEmp: String? = null,
		@SerializedName("status")
		val status: String? = null,
		@SerializedName("lastCBC")
		val lastCBC: String? = null,
		@SerializedName("isLawsonVerified")
		val isLawsonVerified: Boolean? = null,
		@SerializedName("isEmployeeOnLawson")
		val isEmployeeOnLawson: Boolean? = null,
		@SerializedName("isFountainUpdated")
		val isFountainUpdated: Boolean? = null,
		@SerializedName("isNIPRVerified")
		val isNIPRVerified: Boolean? = null,
		@SerializedName("isStateLicenceVerified")
		val isStateLicenceVerified: Boolean? = null,
		@SerializedName("isRegisteredOnNIPR")
		val isRegisteredOnNIPR: Boolean? = null,
		@SerializedName("npn")
		val npn: Any? = null
)
