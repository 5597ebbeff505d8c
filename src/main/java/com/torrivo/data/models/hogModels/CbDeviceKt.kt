/*
 * Reduces a CbDevice to a CbDeviceDefinition holding only its _id, deviceId and name.
 */
@file:JvmName("CbDeviceKt")

package com.torrivo.data.models.hogModels

fun CbDevice.getDefinition(): CbDeviceDefinition {
    return CbDeviceDefinition(this._id, this.deviceId, this.name)
}
