/*
 * Listener for the location picker; dialogLocationList calls only itemSelected.
 */
package com.torrivo.supplygopher.common

import com.torrivo.data.models.sgmodels.CbLocation

interface LocationCallback {
    fun itemSelected(location: CbLocation)
    fun onCancel()
}
