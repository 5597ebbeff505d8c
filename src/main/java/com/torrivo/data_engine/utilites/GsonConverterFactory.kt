package com.torrivo.data_engine.utilites

import com.google.gson.Gson

/**
 * Makes the Gson converter that CbHelper hands to [toMap] and [toModel].
 */
class GsonConverterFactory {
    fun create(): Gson = Gson()
}
