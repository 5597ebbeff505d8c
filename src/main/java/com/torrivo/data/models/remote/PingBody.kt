/*
 * Wraps a list of P2pSession records in one object.
 */
package com.torrivo.data.models.remote

data class PingBody(val p2p: List<P2pSession>)
