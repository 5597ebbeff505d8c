/*
 * Session record; endTime and deviceIds stay mutable so an open session can be updated in place.
 */
package com.torrivo.data.models.remote

data class P2pSession(
    val sessionId: String,
    val startTime: String,
    var endTime: String? = null,
    val deviceIds: MutableSet<String> = mutableSetOf()
)
