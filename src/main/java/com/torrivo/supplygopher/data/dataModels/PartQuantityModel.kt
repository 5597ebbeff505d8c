/*
 * Pairs an optional part definition with a quantity and supply id. Serializing it also requires
 * the CbPartDefinition it holds to be serializable.
 */
package com.torrivo.supplygopher.data.dataModels

import com.torrivo.data.models.sgmodels.CbPartDefinition

import java.io.Serializable

data class PartQuantityModel(
    var partModel: CbPartDefinition? = null,
    var quantity: String,
    var supplyId: String = ""

): Serializable
