/*
 * Maps an equipment inspection configuration record with Gson, keeping its data payload as a raw
 * JsonObject rather than as typed fields.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class CbEquipmentInspectionConfig(
    @SerializedName(EQUIPMENT_TYPE)
    val equipmentType: String? = null,

    @SerializedName(DATA)
    val data: JsonObject? = null,

    @SerializedName(ROLES)
    val roles: List<String>? = null,

    @SerializedName(OWNER)
    val owner: CbUserDefinition? = null,

    @SerializedName(DISPLAY_FIELDS)
    val displayFields: ArrayList<String>? = null

) : CbBaseModel() {
    /**
     * Tags each instance with TYPE; since every parameter has a default, Kotlin's generated
     * no-argument constructor also runs this block.
     */
    init {
        type = TYPE
    }

    companion object {
        const val TYPE = "_gh_equipment_inspection_configuration"
        const val EQUIPMENT_TYPE = "equipmentType"
        const val DATA = "data"
        const val ROLES = "roles"
        const val OWNER = "owner"
        const val DISPLAY_FIELDS = "displayFields"

        /**
         * Timestamp keys that no property of this class maps.
         */
        const val CREATED_AT = "createdAt"
        const val UPDATED_AT = "updatedAt"
    }
}
