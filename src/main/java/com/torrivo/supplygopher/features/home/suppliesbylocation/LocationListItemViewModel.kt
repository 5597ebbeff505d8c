/*
 * Row view model whose onSelect passes its location to the navigation handed in by the adapter.
 */
package com.torrivo.supplygopher.features.home.suppliesbylocation

import androidx.databinding.BaseObservable
import com.torrivo.supplygopher.data.dataModels.LocationModel

class LocationListItemViewModel(private var locationModel: LocationModel, private val mNav: LocationListItemNavigation): BaseObservable() {

    fun onSelect() {
        mNav.onSelected(locationModel)
    }

}
