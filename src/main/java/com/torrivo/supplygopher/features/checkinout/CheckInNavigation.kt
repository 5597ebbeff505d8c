/*
 * Actions the check-in screen delegates to its host: scan a location QR code, pick a location, or
 * view all items.
 */
package com.torrivo.supplygopher.features.checkinout

interface CheckInNavigation {
    fun navigateToLocationQRCodeScan()
    fun navigateToSelectLocation()
    fun navigateToViewAllItemList()
}
