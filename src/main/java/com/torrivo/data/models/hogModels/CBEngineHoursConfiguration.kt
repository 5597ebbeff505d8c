/*
 * Engine-hours settings tied to one equipment type, serialized by Gson with the companion keys;
 * the init block tags each constructed instance with TYPE.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class CBEngineHoursConfiguration(
    @SerializedName(EQUIPMENT_TYPE)
    val equipmentType: String? = null,
    @SerializedName(DATA)
    val data: JsonObject? = null,
    @SerializedName(OWNER)
    val owner: CbUserDefinition? = null
) : CbBaseModel() {

    /**
     * Set in init so the inherited type is fixed whatever the constructor arguments are.
     */
    init {
        this.type = TYPE
    }

    companion object {

        const val TYPE = "_gh_engine_hours_configuration"

        const val CREATED_AT = "createdAt"
        const val UPDATED_AT = "updatedAt"
        const val EQUIPMENT_TYPE = "equipmentType"
        const val DATA = "data"
        const val OWNER = "owner"

    }
}
