/*
 * Copies _id, equipment, capacity and equipmentType, in that order, into a new
 * CbEquipmentDefinition.
 */
package com.torrivo.data.models.hogModels

fun CbEquipment.getDefinition(): CbEquipmentDefinition {
    return CbEquipmentDefinition(
        _id,
        equipment,
        capacity,
        equipmentType
    )
}
