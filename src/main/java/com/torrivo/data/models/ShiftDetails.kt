/*
 * Plain holder for a shift's name and dates, all optional strings.
 */
package com.torrivo.data.models

data class ShiftDetails (
    val shiftName: String? = null,
    val shiftStartDate: String? = null,
    val shiftEndDate: String? = null,
    val shiftDate: String? = null,
)
