/*
 * Callback through which a location row's view model reports the chosen CbLocation.
 */
package com.torrivo.supplygopher.features.checkinout

import com.torrivo.data.models.sgmodels.CbLocation

interface LocationItemNavigation {
    fun onSelected(location: CbLocation)
}
