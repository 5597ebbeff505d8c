package com.torrivo.data.models.hogModels

fun CbEquipment.getDefinition(): CbEquipmentDefinition {
    val equipment = this
    // The arguments are positional, so their order must follow the CbEquipmentDefinition
    // constructor.
    return CbEquipmentDefinition(
        equipment._id,
        equipment.equipment,
        equipment.capacity,
        equipment.equipmentType
    )
}
