/*
 * Holds one part and its navigation callback; onSelect hands that part to the callback the adapter
 * supplied.
 */
package com.torrivo.supplygopher.features.home.suppliesbyparts

import androidx.databinding.BaseObservable

import com.torrivo.supplygopher.data.dataModels.PartsModel

class PartsListItemViewModel(private var partsModel: PartsModel,private val mNav: PartsListItemNavigation) : BaseObservable() {

    fun onSelect() {
        mNav.onSelected(partsModel)
    }



}
