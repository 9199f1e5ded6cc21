package com.zalroro.contractors.model.assignment

import com.google.gson.annotations.SerializedName

/**
 * Property type lookup, matched by key with the schema custom data "lb_property_type". value
 * defaults to ""; key stays null when absent.
 */
data class LookupsPropertyType(

        @SerializedName("value")
        val value: String = "",
        @SerializedName("key")
        val key: String? = null
)
