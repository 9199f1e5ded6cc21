/*
 * Holds one equipment lookup entry whose key and value come from JSON, plus two local flags.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

class LookupsEquipments(
    @SerializedName("key") val key: String = "",
    @SerializedName("value") val value: String = "",
    var isChecked: Boolean = false,
    val isMandatory: Boolean = false
)
