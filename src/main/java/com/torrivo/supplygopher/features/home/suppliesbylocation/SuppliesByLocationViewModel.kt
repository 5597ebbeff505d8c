package com.torrivo.supplygopher.features.home.suppliesbylocation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Holds no state; SuppliesByLocationFragment binds it to its layout as viewModel.
 */
class SuppliesByLocationViewModel : ViewModel() {

    /**
     * Only request SuppliesByLocationViewModel from it. modelClass is ignored.
     */
    class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SuppliesByLocationViewModel() as T
        }
    }
}
