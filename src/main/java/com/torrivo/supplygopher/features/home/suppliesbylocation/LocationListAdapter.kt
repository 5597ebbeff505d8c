/*
 * Feeds a RecyclerView with location rows. setList copies the given rows and keeps the activity,
 * onCreateViewHolder inflates a data-bound row, and bind gives each row a fresh item view model
 * and fills its texts and indicator. When a row's view model gets onSelect, the selection passes
 * through LocationListItemNavigation to the callback set with setCallBack, along with the holder's
 * adapter position. setList has to run with a non-null activity before rows bind, because the
 * indicator drawable is looked up from that activity.
 */
package com.torrivo.supplygopher.features.home.suppliesbylocation

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.data.dataModels.LocationModel
import com.torrivo.supplygopher.databinding.ItemForLocationListBinding

class LocationListAdapter: RecyclerView.Adapter<LocationListAdapter.LocationListHolder>() {

    /**
     * This is the adapter's own list, cleared and refilled by setList, so later changes to the
     * caller's list do not reach it.
     */
    private val locationModelList = ArrayList<LocationModel>()
    private var mActivity: Activity? = null
    /**
     * Stays null until setCallBack runs, and selections made before then are dropped by the safe
     * call in bind.
     */
    private var mCallback: ItemSelectedCallBack? = null

    interface ItemSelectedCallBack{
        fun itemSelected(locationModel: LocationModel, position: Int)
    }

    fun setList(list: List<LocationModel>, activity: Activity?){
        this.locationModelList.clear()
        this.locationModelList.addAll(list)
        this.mActivity = activity
    }

    override fun getItemCount(): Int {
        return locationModelList.size
    }

    fun setCallBack( callback: ItemSelectedCallBack){
        this.mCallback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationListHolder {
        val itemLocationListBinding: ItemForLocationListBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_for_location_list, parent, false)
        return LocationListHolder(itemLocationListBinding)
    }

    override fun onBindViewHolder(holder: LocationListHolder, position: Int) {
        val locationModel: LocationModel? = locationModelList[position]
        if (locationModel != null) {
            holder.bind(locationModel)
        }
    }

    inner class LocationListHolder(var mItemView: ItemForLocationListBinding): RecyclerView.ViewHolder(mItemView.root) {

        fun bind(locationModel: LocationModel){
            mItemView.itemViewModel = LocationListItemViewModel(locationModel, object: LocationListItemNavigation{
                override fun onSelected(locationModel: LocationModel) {
                    // adapterPosition is read when the row is selected, not when it is bound, so
                    // it gives the holder's current place.
                    mCallback?.itemSelected(locationModel, adapterPosition)
                }
            })

            // Low stock (total or any one part under 10: indicator) gets a red indicator, otherwise green
            if((locationModel.quantity?.toInt() ?: 0) < 10 || locationModel.indicator){
                itemView.findViewById<ImageView>(R.id.itemIndicatorIv).setImageDrawable(ContextCompat.getDrawable(mActivity!!, R.drawable.drawable_red_solid_circle));
            }else{
                itemView.findViewById<ImageView>(R.id.itemIndicatorIv).setImageDrawable(ContextCompat.getDrawable(mActivity!!, R.drawable.drawable_green_solid_color));
            }

            mItemView.tvLocationName.text = locationModel.locationName
            mItemView.tvPartQty.text = locationModel.quantity

            mItemView.tvLocationCode.text = locationModel.locationCode
            locationModel.category?.let {
                mItemView.tvPartCategories.text = it
            }


            // This applies the new itemViewModel binding at once, so the row is up to date before
            // it is drawn.
            mItemView.executePendingBindings()
        }
    }
}
