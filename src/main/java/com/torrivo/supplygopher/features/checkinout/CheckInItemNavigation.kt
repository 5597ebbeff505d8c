/*
 * Callback through which a check-in row's view model reports the chosen PartModel.
 */
package com.torrivo.supplygopher.features.checkinout

import com.torrivo.supplygopher.data.model.PartModel

interface CheckInItemNavigation {

    fun onSelected(partModel: PartModel)
}
