/*
 * Carries the sign-in payload: an access token, a refresh token string, a status flag and the
 * user's first and last names.
 */
package com.zalroro.contractors.model.signIn

import com.google.gson.annotations.SerializedName

/**
 * accessToken is the only property without a default, so every construction must supply it; the
 * others default to empty strings or false.
 */
data class Result(
    @SerializedName("accessToken")
    val accessToken: AccessToken,
    @SerializedName("refreshToken")
    val refreshToken: String = "",
    @SerializedName("status")
    val status: Boolean = false,
    @SerializedName("firstName")
    val firstName: String = "",
    @SerializedName("lastName")
    val lastName: String = ""
)
