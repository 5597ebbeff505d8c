package com.torrivo.data.internal

import java.util.UUID

object DataUtils {
    /**
     * A new random id (UUID text).
     */
    fun getRandomUDID(): String = UUID.randomUUID().toString()
}
