/*
 * Timestamp and session fields shared by the document models in this package, layered on CbModel
 * and mapped to Gson keys by the companion constants.
 */
package com.torrivo.data.models.sgmodels

import com.google.gson.annotations.SerializedName
import com.torrivo.couchbasecoremodels.CbModel
import java.io.Serializable

open class CbBaseModel(
        @SerializedName(UPDATED_AT)
        var updatedAt: String? = null,
        @SerializedName(CREATED_AT)
        var createdAt: String? = null,
        @SerializedName(APP_SESSION)
        var appSessions: Set<String>? = null,
        @SerializedName(USER_SESSION)
        var userSessions: Set<String>? = null
) : CbModel(), Serializable {
    /**
     * All parameters default to null, so subclasses call CbBaseModel() with none.
     */
    companion object {
        const val UPDATED_AT = "updatedAt"
        const val CREATED_AT = "createdAt"
        const val APP_SESSION = "appSessions"
        const val USER_SESSION = "userSessions"
    }
}
