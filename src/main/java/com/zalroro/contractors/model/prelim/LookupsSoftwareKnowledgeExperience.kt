/*
 * Holds one experience entry as a key and value pair, the type of LookupsSoftwareKnowledge's
 * optional experience.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class LookupsSoftwareKnowledgeExperience(
        @field:SerializedName(value = "value")
        val value: String = "",

        @field:SerializedName(value = "key")
        val key: String = ""
)
