package com.zalroro.contractors.model.schema

import com.google.gson.annotations.SerializedName

/**
 * Where and how a field is shown: environment "wgl-csr" (job detail) or "looker-app" (assignment
 * detail), render e.g. "read-only".
 */
data class ContextsItem(
    @SerializedName("environment")
    val environment: String? = null,
    @SerializedName("render")
    val render: String? = null
)
