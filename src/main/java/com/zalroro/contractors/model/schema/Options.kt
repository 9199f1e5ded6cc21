package com.zalroro.contractors.model.schema

import com.google.gson.annotations.SerializedName

/**
 * A choice of a Checkboxes or Dropdown field: value is stored, text is shown. isChecked is
 * client-side and starts false.
 */
data class Options(
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("text")
    val text: String? = null,
    var isChecked: Boolean = false
)
