/*
 * Holds no state of its own and forwards each click handler to the matching CheckInNavigation
 * method. The nested factory exists because the ViewModel needs that navigation object passed to
 * its constructor.
 */
package com.torrivo.supplygopher.features.checkinout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CheckInViewModel(
    private val mNav: CheckInNavigation) : ViewModel() {

    fun onLocationQRCodeScanClick() {
        mNav.navigateToLocationQRCodeScan()
    }

    fun onLocationSelectClick() {
        mNav.navigateToSelectLocation()
    }

    fun onViewAllItemListClick() {
        mNav.navigateToViewAllItemList()
    }

    class ViewModelFactory(private val nav: CheckInNavigation) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored and the result is cast without a check, so asking this factory for
         * any other ViewModel type fails with ClassCastException when the result is used.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CheckInViewModel(nav) as T
        }
    }
}
