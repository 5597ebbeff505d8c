/*
 * Small Gson-mapped summary of a piece of equipment, with id read from "_id". The companion also
 * provides a clone extension that returns a separate copy.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class CbEquipmentDefinition(
    @SerializedName(ID) var id: String? = null,
    @SerializedName(EQUIPMENT) var equipment: String? = null,
    @SerializedName(CAPACITY) var capacity: Float? = null,
    @SerializedName(EQUIPMENT_TYPE) var equipmentType: String? = null
) {
    companion object {
        const val CAPACITY = "capacity"
        const val EQUIPMENT = "equipment"
        const val EQUIPMENT_TYPE = "equipmentType"
        const val ID = "_id"

        /**
         * Builds an empty instance and copies all four fields. Every field is an immutable String
         * or Float, so later reassignments on either object do not affect the other.
         */
        fun CbEquipmentDefinition.clone(): CbEquipmentDefinition {
            val cloned = CbEquipmentDefinition()
            cloned.let {
                it.id = this.id
                it.equipment = this.equipment
                it.capacity = this.capacity
                it.equipmentType = this.equipmentType
            }

            return cloned
        }
    }
}
