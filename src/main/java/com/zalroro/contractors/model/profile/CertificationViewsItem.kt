/*
 * Holds one certification entry of a contractor profile as Gson reads it from JSON. Dates stay as
 * raw strings, the document fields locate an attached file, and isParent, hasChild and
 * parentCertificationID link entries into a hierarchy.
 */
package com.zalroro.contractors.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Gson uses it, so
 * keys absent from the JSON keep these defaults; only expirationDate is left null when missing.
 */
data class CertificationViewsItem(
    @SerializedName("certificationDate")
    val certificationDate: String = "",

    @SerializedName("isParent")
    val isParent: Boolean = false,

    @SerializedName("certificationID")
    val certificationID: Int = 0,

    @SerializedName("documentTypeID")
    val documentTypeID: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("parentCertificationID")
    val parentCertificationID: String = "",

    @SerializedName("certificationTypeID")
    val certificationTypeID: String = "",

    @SerializedName("documentPath")
    val documentPath: String = "",

    @SerializedName("documentFileName")
    val documentFileName: String = "",

    @SerializedName("certificateNumber")
    val certificateNumber: String = "",

    @SerializedName("hasChild")
    val hasChild: Boolean = false,

    @SerializedName("documentID")
    val documentID: String = "",

    @SerializedName("expirationDate")
    val expirationDate: String? = null
)
