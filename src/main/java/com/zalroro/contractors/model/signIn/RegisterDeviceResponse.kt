/*
 * Models the device-registration reply; with no SerializedName annotations, its JSON keys must
 * match the property names exactly, and every constructor argument is required.
 */
package com.zalroro.contractors.model.signIn

data class RegisterDeviceResponse(
    val isError: Boolean,
    val message: String,
    val messageCode: Int,
    val result: ResultX
)
