/*
 * A location document with name, code, status and owner, inheriting timestamps and sessions from
 * CbBaseModel; getDefinition in CbLocationKt turns it into a CbLocationDefinition.
 */
package com.torrivo.data.models.sgmodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CbLocation(
        @SerializedName(LOCATION_NAME)
        var locationName: String? = null,
        @SerializedName(LOCATION_CODE)
        var locationCode: String? = null,
        @SerializedName(LOCATION_STATUS)
        var locationStatus: String? = null,
        @SerializedName(USER)
        var user: CbUserDefinition? = null
) : CbBaseModel(), Serializable {
    companion object {
        const val TYPE="_sgf_location"
        const val LOCATION_NAME = "locationName"
        const val LOCATION_CODE = "locationCode"
        const val LOCATION_STATUS = "locationStatus"
        const val USER = "owner"
    }

    /**
     * Sets the inherited type to TYPE whenever a location is constructed.
     */
    init {
        type = TYPE
    }
}
