/*
 * Six integer version parts, compared by value as a data class.
 */
package com.zalroro.contractors.model.signIn

data class Version(
    val build: Int,
    val major: Int,
    val majorRevision: Int,
    val minor: Int,
    val minorRevision: Int,
    val revision: Int
)
