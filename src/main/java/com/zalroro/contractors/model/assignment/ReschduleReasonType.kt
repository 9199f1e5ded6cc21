package com.zalroro.contractors.model.assignment

/**
 * A fixed reschedule reason built on the client (never read from the server): key is the reason
 * id, value the text shown in the picker.
 */
data class ReschduleReasonType(
        val key: String,
        val value: String
)
