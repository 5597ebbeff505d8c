/*
 * Builds a CbPartDefinition from CbPart's id, category, name, code and type.
 */
@file:JvmName("CbPartKt")

package com.torrivo.data.models.sgmodels

fun CbPart.getDefinition(): CbPartDefinition {
    return CbPartDefinition(
        _id,
        category,
        partName,
        partCode,
        type
    )
}
