/*
 * Holds a rate type ID with its amount and percentage, all kept as strings, so numeric use needs
 * parsing.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

data class PreferredRateTypeView(

	@field:SerializedName("rateTypeID")
	val rateTypeID: String = "",

	@field:SerializedName("rateAmount")
	val rateAmount: String = "",

	@field:SerializedName("ratePercentage")
	val ratePercentage: String = ""
)
