package com.zalroro.contractors.model.assignment

import com.google.gson.annotations.SerializedName

/**
 * Assignment terminate reason lookup. value "Other" is shown with the free-text reason appended.
 * value defaults to "" so callers can show it as a non-null String; key stays null when absent.
 */
data class LookupsTerminateReason(

        @SerializedName("value")
        val value: String = "",
        @SerializedName("key")
        val key: String? = null
)
