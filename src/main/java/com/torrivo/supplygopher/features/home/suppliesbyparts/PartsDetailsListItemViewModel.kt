/*
 * Wraps one LocationQuantityModel as the observable view model assigned to each location row.
 */
package com.torrivo.supplygopher.features.home.suppliesbyparts

import androidx.databinding.BaseObservable

import com.torrivo.supplygopher.data.dataModels.LocationQuantityModel

class PartsDetailsListItemViewModel(private var locationQuantityModel: LocationQuantityModel) : BaseObservable()
