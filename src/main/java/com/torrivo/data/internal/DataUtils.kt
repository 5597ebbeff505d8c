package com.torrivo.data.internal

import java.util.UUID

object DataUtils {
    /**
     * A new random id (UUID text).
     */
    fun getRandomUDID(): String = UUID.randomUUID().toString()

    /**
     * The error of a call a source does not offer; it is handed back, not thrown.
     */
    fun getNotImplementedException() = UnsupportedOperationException("Not implemented.")
}
