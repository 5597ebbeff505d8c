/*
 * Gson-mapped equipment make: its name and a nullable list of models whose entries may also be
 * null, keyed by the companion constants.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class EquipmentMake(
    @SerializedName(EQUIPMENT_MODEL)
    val equipmentModels: List<EquipmentModels?>? = null,
    @SerializedName(EQUIPMENT_MAKE)
    val equipmentMake: String? = null
) {
    companion object {
        const val EQUIPMENT_MAKE = "equipmentMake"
        const val EQUIPMENT_MODEL = "equipmentModels"
    }
}
