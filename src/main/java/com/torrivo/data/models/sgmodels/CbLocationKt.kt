/*
 * Builds a CbLocationDefinition from a location's id, name, code, status and type, dropping owner,
 * timestamps and sessions.
 */
@file:JvmName("CbLocationKt")

package com.torrivo.data.models.sgmodels

fun CbLocation.getDefinition(): CbLocationDefinition {
    return CbLocationDefinition(this._id,
            this.locationName,
            this.locationCode,
            this.locationStatus,
            this.type)
}
