/*
 * Listener for the alert helpers' positive and negative button clicks.
 */
package com.torrivo.supplygopher.common.utils

interface AlertActionCallback {
    fun onPositive()
    fun onNegative()
}
