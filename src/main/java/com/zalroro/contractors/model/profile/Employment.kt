/*
 * Holds one employment record whose mutable properties can be set one by one after construction.
 */
package com.zalroro.contractors.model.profile

import com.zalroro.contractors.model.prelim.LookupsCountries
import com.zalroro.contractors.model.prelim.LookupsState

/**
 * All defaults allow Employment() to build a blank record: empty strings, ID 0, null state and
 * country.
 */
data class Employment(var fromDate: String = "",
                      var desc: String = "",
                      var city: String = "",
                      var jobTitle: String = "",
                      var toDate: String = "",
                      var employmentID: Int = 0,
                      var employerName: String = "",
                      var employmentExperience: String = "",
                      var state: LookupsState? = null,
                      var country: LookupsCountries? = null)
