/*
 * Observable row view model that only keeps the part quantity it is given.
 */
package com.torrivo.supplygopher.features.home.suppliesbylocation

import androidx.databinding.BaseObservable
import com.torrivo.supplygopher.data.dataModels.PartQuantityModel

class LocationDetailsReconcileItemViewModel(private var partQuantityModel : PartQuantityModel) : BaseObservable() {

}
