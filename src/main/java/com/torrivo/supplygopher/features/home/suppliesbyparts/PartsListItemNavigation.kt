/*
 * Callback through which a parts row view model reports its selected part.
 */
package com.torrivo.supplygopher.features.home.suppliesbyparts

import com.torrivo.supplygopher.data.dataModels.PartsModel

interface PartsListItemNavigation {
    fun onSelected(partsModel: PartsModel)
}
