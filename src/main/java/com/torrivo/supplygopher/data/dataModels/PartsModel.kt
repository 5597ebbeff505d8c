/*
 * Holds one part's details, with quantity kept as text and optional per-location quantities.
 */
package com.torrivo.supplygopher.data.dataModels

data class PartsModel(
    var partId: String,
    var partName: String?,
    var partCode: String?,
    var partCategory: String?,
    var quantity: String?,
    var availablePartLocationsList: List<LocationQuantityModel> ?= null,
    var indicator: Boolean = false
)
