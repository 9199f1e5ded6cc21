package com.zalroro.contractors.model.assignment

import com.google.gson.annotations.SerializedName

/**
 * Requirement type lookup (e.g. key "RRIN", value "Roof Inspection"). value defaults to "" so
 * callers can show it as a non-null String; key stays null when absent.
 */
data class LookupsRequirementTypes(

        @SerializedName("value")
        val value: String = "",
        @SerializedName("key")
        val key: String? = null
)
