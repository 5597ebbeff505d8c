package com.torrivo.supplygopher.features.home.suppliesbyparts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Holds no state; SuppliesByPartsFragment binds it to its layout as viewModel.
 */
class SuppliesByPartsViewModel : ViewModel() {

    /**
     * Only request SuppliesByPartsViewModel from it. modelClass is ignored.
     */
    class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SuppliesByPartsViewModel() as T
        }
    }
}
