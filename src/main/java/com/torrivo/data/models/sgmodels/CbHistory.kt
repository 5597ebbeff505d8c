/*
 * One supplies-history entry: quantity and operation held as text, plus embedded user, location
 * and part definition objects keyed by the companion constants.
 */
package com.torrivo.data.models.sgmodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CbHistory(
        @SerializedName(QUANTITY)
        var quantity: String? = null,
        @SerializedName(OPERATION)
        var operation: String? = null,
        @SerializedName(USER)
        var user: CbUserDefinition? = null,
        @SerializedName(LOCATION_MODEL)
        var locationModel: CbLocationDefinition? = null,
        @SerializedName(PART_MODEL)
        var partModel: CbPartDefinition? = null
) : CbBaseModel(), Serializable {
    companion object {
        const val TYPE = "_sgf_supplies_history"
        const val QUANTITY = "quantity"
        const val OPERATION = "operation"
        /**
         * Stored under the JSON key owner, not user.
         */
        const val USER = "owner"
        const val LOCATION_MODEL = "locationModel"
        const val PART_MODEL = "partModel"
    }

    /**
     * Every instance gets the inherited type set to TYPE at construction.
     */
    init {
        type = TYPE
    }
}
