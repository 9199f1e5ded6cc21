/*
 * Holds one preferred work-environment entry together with its nested rate view, read by Gson.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

/**
 * preferredRateTypeView has no default, so there is no no-arg constructor; Gson then skips the
 * constructor, and the "" defaults do not apply to missing keys.
 */
data class PreferredJobTypeViewItem(

	@field:SerializedName("preferredRateTypeView")
	val preferredRateTypeView: PreferredRateTypeView,

	@field:SerializedName("contractorWorkEnvironmentID")
	val contractorWorkEnvironmentID: String = "",

	@field:SerializedName("workEnvironmentTypeID")
	val workEnvironmentTypeID: String = ""
)
