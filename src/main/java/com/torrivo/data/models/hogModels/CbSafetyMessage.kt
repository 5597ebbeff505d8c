/*
 * Gson-mapped safety message document that holds a list of message definitions under the messages
 * key.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class CbSafetyMessage(
        @SerializedName(MESSAGES)
        var messages: List<CbSafetyMessageDefinition>? = null) : CbBaseModel() {
    companion object {
        /**
         * This is the fully qualified class name,
         * "com.torrivo.data.models.hogModels.CbSafetyMessage".
         */
        val TAG = CbSafetyMessage::class.java.name
        /**
         * The init block below writes this into the inherited type property, marking the document
         * as a safety message.
         */
        const val TYPE = "_gh_safety_message"
        const val MESSAGES = "messages"
        const val CREATED_AT = "createdAt"
        const val UPDATED_AT = "updatedAt"
        const val COMPANY = "company"
    }

    init {
        type = TYPE
    }
}
