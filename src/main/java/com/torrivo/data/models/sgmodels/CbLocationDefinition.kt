/*
 * Flat location summary with id, name, code, status and type as plain Gson fields, embedded in
 * CbHistory; unlike CbLocation it extends nothing but Serializable.
 */
package com.torrivo.data.models.sgmodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CbLocationDefinition(
        @SerializedName(ID)
        var _id: String? = null,
        @SerializedName(LOCATION_NAME)
        var locationName: String? = null,
        @SerializedName(LOCATION_CODE)
        var locationCode: String? = null,
        @SerializedName(LOCATION_STATUS)
        var locationStatus: String? = null,
        @SerializedName(TYPE)
        var type: String? = null
) : Serializable {
    companion object {
        /**
         * Being a companion member, it is callable outside the class only with the companion in
         * scope; copies all five fields.
         */
        fun CbLocationDefinition.clone() = CbLocationDefinition(_id, locationName, locationCode, locationStatus, type)
        const val ID = "_id"
        const val LOCATION_NAME = "locationName"
        const val LOCATION_CODE = "locationCode"
        const val LOCATION_STATUS = "locationStatus"
        const val TYPE = "type"
    }
}
