@file:JvmName("CbUserKt")

package com.torrivo.data.models.sgmodels

/**
 * The supply app's user is the "_sgf_user" document that hogModels.CbUser already holds.
 */
typealias CbUser = com.torrivo.data.models.hogModels.CbUser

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
