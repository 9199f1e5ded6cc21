/*
 * Holds one certification record where every field, including the flags and dates, is a String
 * that defaults to empty.
 */
package com.zalroro.contractors.model.profile

/**
 * isParent and hasChild are Strings here, unlike the Booleans in Certificate.
 */
data class Certification(
    var certificationID: String = "",
    var certificationTypeID: String = "",
    var certificateNumber: String = "",
    var documentID: String = "",
    var documentPath: String = "",
    var documentTypeID: String = "",
    var documentFileName: String = "",
    var description: String = "",
    var certificationDate: String = "",
    var expirationDate: String = "",
    var isParent: String = "",
    var hasChild: String = "",
    var parentCertificationID: String = "",
)
