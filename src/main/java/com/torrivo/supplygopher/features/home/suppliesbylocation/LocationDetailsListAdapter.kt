/*
 * Adapter that keeps its own copy of a part-quantity list and draws one data-bound row for each
 * entry. setList replaces that copy and stores the activity used to load drawables; the caller
 * then has to call notifyDataSetChanged, as the activities do. onCreateViewHolder inflates the row
 * layout through DataBindingUtil and wraps the binding in a holder. onBindViewHolder passes the
 * model at that position to the holder's bind, which sets a new item view model, picks the
 * indicator colour from the quantity and writes the name, code and quantity text.
 */
package com.torrivo.supplygopher.features.home.suppliesbylocation

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.common.views.RobotoRegTextView
import com.torrivo.supplygopher.data.dataModels.PartQuantityModel
import com.torrivo.supplygopher.databinding.ItemForLocationDetailListBinding

class LocationDetailsListAdapter : RecyclerView.Adapter<LocationDetailsListAdapter.LocationDetailsListHolder>() {
    /**
     * Holds a copy, so later changes to the caller's list do not reach the rows until setList is
     * called again.
     */
    private val partQuantityList = ArrayList<PartQuantityModel>()
    private var mActivity : Activity?= null
    fun setList(list: List<PartQuantityModel>, activity: Activity?){
        // Clearing before addAll replaces the contents rather than appending, so calling twice
        // with the same list does not double the rows.
        partQuantityList.clear()
        partQuantityList.addAll(list)
        this.mActivity = activity
    }
    override fun getItemCount(): Int {
        return partQuantityList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationDetailsListHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The cast requires the generated binding for this layout to be
        // ItemForLocationDetailListBinding; any other type throws ClassCastException.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater,
            R.layout.item_for_location_detail_list,
            parent,
            false
        ) as ItemForLocationDetailListBinding

        return LocationDetailsListHolder(binding)
    }

    override fun onBindViewHolder(holder: LocationDetailsListHolder, position: Int) {
        val partQuantityModel = partQuantityList[position]
        partQuantityModel?.let {
            holder.bind(it)
        }
    }

    /**
     * Declared inner so that bind can read the adapter's mActivity.
     */
    inner class LocationDetailsListHolder(itemView : ItemForLocationDetailListBinding) : RecyclerView.ViewHolder(itemView.root){
        var mItemView : ItemForLocationDetailListBinding = itemView

        fun bind(partQuantityModel : PartQuantityModel){

            mItemView.itemViewModel =
                LocationDetailsListItemViewModel(partQuantityModel)

            try {
                // Quantity is a String. Below 10 shows red and 10 or more shows green, so "9" is
                // red and "10" is green. If it is not a whole number (for example "5.0" or empty),
                // or no activity was set, the exception is swallowed and the indicator image is
                // cleared, so a recycled row keeps no earlier colour.
                if(partQuantityModel.quantity.toInt()<10){
                    // Here itemView is the ViewHolder's root view, not the constructor's binding
                    // parameter, which is only visible in initializers.
                    itemView.findViewById<ImageView>(R.id.iv_item_indicator).setImageDrawable(ContextCompat.getDrawable(mActivity!!, R.drawable.drawable_red_solid_circle))
                }else{
                    itemView.findViewById<ImageView>(R.id.iv_item_indicator).setImageDrawable(ContextCompat.getDrawable(mActivity!!, R.drawable.drawable_green_solid_color))
                }
            }catch (e:Exception){
                itemView.findViewById<ImageView>(R.id.iv_item_indicator).setImageDrawable(null)
            }
            // A null partModel sets the text to null, which shows as an empty label.
            itemView.findViewById<RobotoRegTextView>(R.id.tv_item_name).text = partQuantityModel.partModel?.partName
            itemView.findViewById<RobotoRegTextView>(R.id.tv_item_code).text = partQuantityModel.partModel?.partCode
            itemView.findViewById<RobotoRegTextView>(R.id.tv_quantity).text = partQuantityModel.quantity

            // Applies the new itemViewModel at once instead of on the next frame, so a recycled
            // row does not briefly show its previous values.
            mItemView.executePendingBindings()
        }
    }
}
