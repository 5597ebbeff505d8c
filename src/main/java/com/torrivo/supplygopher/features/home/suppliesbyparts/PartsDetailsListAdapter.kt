/*
 * Shows each location's stock for one part as a RecyclerView row. The caller fills it with setList
 * and then notifies it. Each bind sets a fresh item view model, picks a red or green indicator
 * from the quantity, and writes the location name, code and raw quantity text straight into the
 * row's views.
 */
package com.torrivo.supplygopher.features.home.suppliesbyparts

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.common.views.RobotoRegTextView
import com.torrivo.supplygopher.data.dataModels.LocationQuantityModel
import com.torrivo.supplygopher.databinding.ItemForPartDetailListBinding

import java.util.ArrayList

class PartsDetailsListAdapter : RecyclerView.Adapter<PartsDetailsListAdapter.PartsDetailsListHolder>() {


    private var locationQuantityList:ArrayList<LocationQuantityModel> = arrayListOf()
    /**
     * bind dereferences this with !!, so setList must run before any row binds.
     */
    private var mActivity:Activity?=null

    fun setList(list: List<LocationQuantityModel>,activity: Activity?){
        locationQuantityList.clear()
        locationQuantityList.addAll(list)
        mActivity = activity
    }
    override fun getItemCount(): Int {
        return locationQuantityList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartsDetailsListHolder {
        val binding: ItemForPartDetailListBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.item_for_part_detail_list, parent, false)

        return PartsDetailsListHolder(binding)
    }

    override fun onBindViewHolder(holder: PartsDetailsListHolder, position: Int) {
        val location = locationQuantityList[position]
        holder.bind(location)
    }



    inner class PartsDetailsListHolder(itemView:ItemForPartDetailListBinding) : RecyclerView.ViewHolder(itemView.root) {

         var mItemView:ItemForPartDetailListBinding = itemView

        fun bind(locationQuantityModel: LocationQuantityModel) {
            mItemView.itemViewModel = PartsDetailsListItemViewModel(locationQuantityModel)
            // Null or empty counts as 0, and other text goes through toInt, which throws unless it
            // is a whole number; e.g. "9" or null gives red, "10" gives green.
            val quantity = if (locationQuantityModel.quantity != null && locationQuantityModel.quantity!!.isNotEmpty()) locationQuantityModel.quantity!!.toInt() else 0
            // Red indicator below 10 in stock, green otherwise
            if (quantity < 10){

                itemView.findViewById<ImageView>(R.id.iv_itemIndicator).setImageDrawable(ContextCompat.getDrawable(mActivity!!,R.drawable.drawable_red_solid_circle))
            }else{
                itemView.findViewById<ImageView>(R.id.iv_itemIndicator).setImageDrawable(ContextCompat.getDrawable(mActivity!!,R.drawable.drawable_green_solid_color))
            }
            // itemView here is the ViewHolder's root row view, not the binding parameter, and this
            // layout's part name and code views carry the location's name and code.
            itemView.findViewById<RobotoRegTextView>(R.id.tv_partName).setText(locationQuantityModel.locationModel.locationName)
            itemView.findViewById<RobotoRegTextView>(R.id.tv_partCode).setText(locationQuantityModel.locationModel.locationCode)
            itemView.findViewById<RobotoRegTextView>(R.id.tv_quantity).setText(locationQuantityModel.quantity)
            // Runs the new binding now rather than on the next frame, so a recycled row is not
            // drawn with the previous item's binding.
            mItemView.executePendingBindings()


        }
    }

}
