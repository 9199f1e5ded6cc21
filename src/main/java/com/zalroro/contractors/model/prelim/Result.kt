/*
 * Holds the status flag from a JSON reply; it is null when the key is absent.
 */
package com.zalroro.contractors.model.prelim

import com.google.gson.annotations.SerializedName

class Result {
    @SerializedName("status")
    var status: Boolean? = null
}
