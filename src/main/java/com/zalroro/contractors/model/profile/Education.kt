/*
 * Mutable form of one education entry. Every field has a default, so an empty instance can be
 * created and then filled in field by field.
 */
package com.zalroro.contractors.model.profile

import com.zalroro.contractors.model.prelim.LookupsCountries
import com.zalroro.contractors.model.prelim.LookupsState

/**
 * State and country hold lookup objects rather than IDs and stay null until set. educationID is
 * nullable yet defaults to 0.
 */
data class Education(
        var fromDate: String = "",
        var desc: String = "",
        var city: String = "",
        var degreeTypeID: String = "",
        var toDate: String = "",
        var schoolName: String = "",
        var specialization: String = "",
        var state: LookupsState? =null,
        var country: LookupsCountries? = null,
        var educationID: Int? = 0)
