package com.torrivo.supplygopher.features.checkinout

import android.content.Context
import android.widget.ArrayAdapter

/**
 * Shows each string in a TextView inflated from layout.
 */
class SpinnerAdapter(context: Context, layout: Int, items: Array<String>) :
    ArrayAdapter<String>(context, layout, items)
