/*
 * Mutable holder for one location's details and an optional list of part quantities; only
 * locationId is required.
 */
package com.torrivo.supplygopher.data.dataModels

data class LocationModel(
    var locationId: String,
    var locationName: String?,
    var locationCode: String?,
    var locationStatus: String?,
    var quantity: String?,
    var category: String?,
    var indicator: Boolean = false,
    var partList:List<PartQuantityModel>? = null)
