/*
 * Payload of RegisterDeviceResponse, recording a status code, reason phrase, success flag,
 * content, headers, request message and version.
 */
package com.zalroro.contractors.model.signIn

data class ResultX(
    val content: Any,
    val headers: List<Any>,
    val isSuccessStatusCode: Boolean,
    val reasonPhrase: String,
    val requestMessage: Any,
    val statusCode: Int,
    val version: Version
)
