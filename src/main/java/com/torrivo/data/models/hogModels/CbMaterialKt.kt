/*
 * Copies a material's id, category and name into a reference.
 */
package com.torrivo.data.models.hogModels

fun CbMaterial.getDefinition(): CbMaterialDefinition {
    return CbMaterialDefinition(_id, materialCategory, materialName)
}
