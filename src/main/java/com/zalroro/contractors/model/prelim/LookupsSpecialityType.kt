/*
 * Holds a Gson-mapped speciality key/value lookup with mutable checked and enabled flags,
 * defaulting to false and true.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

data class LookupsSpecialityType(
    @SerializedName("value")
    val value: String = "",
    @SerializedName("key")
    val key: String = "",
    var isChecked: Boolean = false,
    var isEnable: Boolean = true)
