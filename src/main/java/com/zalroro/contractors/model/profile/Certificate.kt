/*
 * Holds one certificate's details in mutable fields that all have defaults, so an empty instance
 * can be built first.
 */
package com.zalroro.contractors.model.profile

/**
 * Type and subtype stay null until they are set.
 */
data class Certificate(
    var issueDate: String = "",
    var isParent: Boolean = false,
    var hasChild: Boolean = false,
    var expirationDate: String = "",
    var certificationType: LookupsParentCertification? = null,
    var certificationSubType: LookupsChildCertification? = null,
    var certificateNumber: String = "",
    var documentFileName: String = "",
    var certificationTypeID: String = "",
    var parentCertificationID: String = "",
    var documentID: String = "",
)
