/*
 * Holds mutable profile text; with no SerializedName, Gson uses the property names as JSON keys.
 */
package com.zalroro.contractors.model.profile

data class ProfileResponse(

    var profileDescription: String = "",
    var availablityDate: String = "",
    var profileTitle: String = ""
)
