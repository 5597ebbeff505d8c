/*
 * Formats dates as UTC timestamps and builds a location picker dialog. The picker sorts the given
 * locations, shows them through LocationSelectionAdapter, reports the first tapped location to the
 * LocationCallback and then dismisses itself. The Dialog is returned so the caller can dismiss it
 * later.
 */
package com.torrivo.supplygopher.common

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrivo.data.models.sgmodels.CbLocation
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.features.checkinout.LocationSelectionAdapter

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Comparator
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The trailing Z is written as a literal, so the zone is forced to UTC to make the digits match
 * it. Any exception, such as one from a null date, yields an empty string instead of propagating.
 */
fun getDateInUTCFormat(date: Date?): String {
    return try {
        val simpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        simpleDateFormat.format(date)
    } catch (e: Exception) {
        ""
    }
}

/**
 * Used to display a location list dialog, sorted by location name
 * @param list locations to choose from
 */
fun dialogLocationList(
    context: Context,
    list: ArrayList<CbLocation>,
    callback: LocationCallback
): Dialog {
    var location: CbLocation? = null
    val dialog = Dialog(context)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.dialog_location_list)

    // Copies the window's current attributes so that only width, height and gravity change: full
    // width, content height, centered.
    var layoutParams = WindowManager.LayoutParams()
    val window = dialog.window
    layoutParams.copyFrom(window?.attributes)
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
    layoutParams.gravity = Gravity.CENTER
    dialog.window?.attributes = layoutParams
    // A transparent decor view leaves only the layout's own background visible instead of the
    // default window frame.
    dialog.window?.decorView?.setBackgroundResource(android.R.color.transparent)

    val rvLocationDialog = dialog.findViewById<RecyclerView>(R.id.rvLocationsList)
    val btnCancel = dialog.findViewById<TextView>(R.id.btnCancel)

    //setup recycler view
    rvLocationDialog.apply {
        layoutManager = LinearLayoutManager(context)
        // Sorts a copy by name, case-insensitively in the default locale, so "Alpha" precedes
        // "beta". compareValues puts null names first.
        adapter = LocationSelectionAdapter(list.sortedWith(object : Comparator<CbLocation> {
            override fun compare(cb1: CbLocation?, cb2: CbLocation?): Int {
                return compareValues(cb1?.locationName?.lowercase(Locale.getDefault()),cb2?.locationName?.lowercase(Locale.getDefault()))
            }
        }),
            object : LocationSelectionAdapter.LocationSelection {
                override fun onLocationSelected(newLocation: CbLocation) {
                    location = newLocation
                    location?.let {
                        callback.itemSelected(it)
                        dialog.dismiss()
                    }
                }
            })
    }

    //Click listener
    btnCancel.setOnClickListener {
        // Cancel only dismisses the dialog and does not call callback.onCancel.
        dialog.dismiss()
    }

    // A failure to show is printed, and the dialog is still returned unshown.
    try {
        dialog.show()
    }catch (e:Exception){
        e.printStackTrace()
    }
    dialog.setCanceledOnTouchOutside(true)
    return dialog
}
