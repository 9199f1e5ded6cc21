package com.zalroro.contractors.model.schema

import com.google.gson.annotations.SerializedName

/**
 * A saved value keyed by field id. Checkbox values are comma-separated without spaces.
 */
data class FormDataItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("value")
    val value: String? = null
)
