/*
 * Holds one software lookup entry from JSON, with an optional nested experience entry that stays
 * null until it is set.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class LookupsSoftwareKnowledge(
        @field:SerializedName(value = "value")
        val value: String = "",

        @field:SerializedName(value = "key")
        val key: String = "",

        var experience: LookupsSoftwareKnowledgeExperience? = null
)
