/*
 * Supplies record: a quantity string defaulting to "0", plus optional location and part
 * definitions, tagged with a fixed type.
 */
package com.torrivo.data.models.sgmodels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CbSupplies(

    @SerializedName("quantity")
    var quantity: String = "0",

    @SerializedName("locationModel")
    var locationModel: CbLocationDefinition? = null,

    @SerializedName("partModel")
    var partModel: CbPartDefinition? = null,

    ) : CbBaseModel(), Serializable {

    /**
     * This runs on every constructor call, so each instance carries TYPE.
     */
    init {
        type = TYPE
    }

    companion object {

        const val QUANTITY = "quantity"
        const val LOCATION_MODEL = "locationModel"
        const val PART_MODEL = "partModel"

        const val TYPE = "_sgf_supplies"

    }
}
