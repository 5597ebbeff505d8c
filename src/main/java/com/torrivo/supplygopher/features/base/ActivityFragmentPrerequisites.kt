package com.torrivo.supplygopher.features.base

/**
 * The set-up steps a screen built on data binding and a view model provides.
 */
interface ActivityFragmentPrerequisites {
    fun initBindingAndViewModel()

    fun setupObservers()
}
