@file:JvmName("CbUserKt")

package com.torrivo.data.models.sgmodels

/**
 * Copies the four definition fields; reassigning them later on either object leaves the other
 * unchanged.
 */
fun CbUser.getDefinition(): CbUserDefinition {
    return CbUserDefinition(
        _id,
        firstName,
        lastName,
        type
    )
}
