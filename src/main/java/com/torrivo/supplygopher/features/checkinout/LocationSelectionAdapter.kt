/*
 * Lists CbLocation rows using item_location_selection through data binding. Each bind attaches a
 * new LocationSelectionItemViewModel whose selection goes straight to the LocationSelection
 * callback given to the constructor. The name and code texts are written directly to the binding's
 * views.
 */
package com.torrivo.supplygopher.features.checkinout

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.torrivo.data.models.sgmodels.CbLocation
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.databinding.ItemLocationSelectionBinding

/**
 * The list is kept by reference, not copied, and the adapter has no method to replace it.
 */
class LocationSelectionAdapter(
    private var cbLocationsList: List<CbLocation>,
    private val mCallback: LocationSelection
) : RecyclerView.Adapter<LocationSelectionAdapter.LocationSelectionHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationSelectionHolder {
        val itemView =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_location_selection, parent, false
            )
        return LocationSelectionHolder(itemView as ItemLocationSelectionBinding)
    }

    override fun getItemCount(): Int {
        return cbLocationsList.size
    }

    override fun onBindViewHolder(holder: LocationSelectionAdapter.LocationSelectionHolder, position: Int) {
        holder.bind(cbLocationsList.get(position))
    }

    inner class LocationSelectionHolder(itemView: ItemLocationSelectionBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        var mItemView: ItemLocationSelectionBinding = itemView
        fun bind(cbLocation: CbLocation) {
            // Each bind builds a new item view model and callback for the row's current location.
            mItemView.setItemViewModel(LocationSelectionItemViewModel(cbLocation, object : LocationItemNavigation {
                override fun onSelected(location: CbLocation) {
                    mCallback.onLocationSelected(location)
                }
            }))
            // These texts are set on the views directly instead of through a binding expression.
            // No executePendingBindings call is made, so the view model itself is applied at the
            // next frame.
            mItemView.tvLocationName.text = cbLocation.locationName
            mItemView.tvLocationCode.text = cbLocation.locationCode
        }
    }

    interface LocationSelection {
        fun onLocationSelected(location: CbLocation)
    }
}
