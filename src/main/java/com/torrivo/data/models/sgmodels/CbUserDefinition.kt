/*
 * Gson-mapped, serializable user snapshot: id, first and last name, and type, plus JSON key
 * constants and a clone helper.
 */
package com.torrivo.data.models.sgmodels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CbUserDefinition(

    @SerializedName("_id")
    var _id: String? = null,

    @SerializedName("firstName")
    var firstName: String? = null,

    @SerializedName("lastName")
    var lastName: String? = null,

    @SerializedName("type")
    var type: String? = null
) : Serializable {
    companion object {

        const val ID = "_id"
        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val TYPE = "type"

        /**
         * Copies all four String fields, so reassigning a var on either object later leaves the
         * other unchanged.
         */
        fun CbUserDefinition.clone(): CbUserDefinition = CbUserDefinition(
           _id,
            firstName,
            lastName,
            type
        )


    }
}
