/*
 * Holds one insurance-designation lookup entry from JSON, plus checked and enabled flags for its
 * selection state.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

/**
 * isChecked and isEnable have no annotation and start unchecked and enabled.
 */
data class LookupsInsuranceDesignationsType (
                     @field:SerializedName(value = "value")
                     val value: String = "",

                     @field:SerializedName(value = "key")
                     val key: String = "",

                     var isChecked: Boolean = false,
                     var isEnable: Boolean = true

) {
}
