/*
 * Row view model whose selected() passes the held location to the LocationItemNavigation it was
 * built with.
 */
package com.torrivo.supplygopher.features.checkinout

import androidx.databinding.BaseObservable

import com.torrivo.data.models.sgmodels.CbLocation

class LocationSelectionItemViewModel(private var cbLocation: CbLocation, private var mNavigation: LocationItemNavigation) : BaseObservable() {

    fun selected() {
        mNavigation.onSelected(cbLocation)
    }

}
