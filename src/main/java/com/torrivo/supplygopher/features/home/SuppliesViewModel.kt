package com.torrivo.supplygopher.features.home

import androidx.lifecycle.ViewModel

/**
 * Holds no state; the type of fragment_supplies' viewModel variable.
 */
class SuppliesViewModel : ViewModel()
