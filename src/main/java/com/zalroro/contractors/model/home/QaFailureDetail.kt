/*
 * Describes a failed QA review entry whose fields are all nullable except tilesTypeID, which
 * defaults to AD_QF. As a data class, it gets equals, hashCode and copy over all six values.
 */
package com.zalroro.contractors.model.home

import com.google.gson.annotations.SerializedName

data class QaFailureDetail(
    @SerializedName("reason")
    val reason: String? = null,
    @SerializedName("clientName")
    val clientName: String? = null,
    @SerializedName("reviewDate")
    val reviewDate: String? = null,
    @SerializedName("assignmentReferenceNo")
    val assignmentReferenceNo: String? = null,
    @SerializedName("assignmentID")
    val assignmentID: String? = null,
    @SerializedName("tilesTypeID")
    val tilesTypeID: String = "AD_QF"
)
