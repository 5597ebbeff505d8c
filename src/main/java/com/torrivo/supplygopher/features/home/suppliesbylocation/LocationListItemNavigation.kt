/*
 * Reports a selected row's location from its view model back to the adapter.
 */
package com.torrivo.supplygopher.features.home.suppliesbylocation

import com.torrivo.supplygopher.data.dataModels.LocationModel

interface LocationListItemNavigation {
    fun onSelected(locationModel: LocationModel)
}
