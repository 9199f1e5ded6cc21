/*
 * Holds one software knowledge entry that Gson maps from JSON keys.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Equal when all four fields match; absent keys keep the empty or zero defaults.
 */
data class SoftwareKnowledgeViewsItem(
		@SerializedName("softwareKnowledgeExperienceTypeID")
		val softwareKnowledgeExperienceTypeID: String = "",
		@SerializedName("softwareKnowledgeID")
		val softwareKnowledgeID: Int = 0,
		@SerializedName("softwareKnowledgeTypeID")
		val softwareKnowledgeTypeID: String = "",
		@SerializedName("optionNotes")
		val optionNotes: String = ""
)
