/*
 * Carries the sign-in reply: a session token with its expiresIn value and the user's profile
 * fields.
 */
package com.zalroro.contractors.model.signIn

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor. Gson uses it, so a missing
 * key keeps 0 or an empty string.
 */
data class AccessToken(
    @SerializedName("expiresIn")
    val expiresIn: Int = 0,
    @SerializedName("firstName")
    val firstName: String = "",
    @SerializedName("lastName")
    val lastName: String = "",
    @SerializedName("prelimStatusID")
    val prelimStatusID: Int = 0,
    @SerializedName("contractorType")
    val contractorType: String = "",
    @SerializedName("profileImageID")
    val profileImageID: String = "",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("token")
    val token: String = ""
)
