/*
 * Holds app version info; every field is nullable and defaults to null.
 */
package com.zalroro.contractors.model.signIn

data class AppVersionResponse(
    val versionNo: String? = null,
    val appUrl: String? = null,
    val maxDistance: Int? = null,
    val hitCount: Int? = null
)
