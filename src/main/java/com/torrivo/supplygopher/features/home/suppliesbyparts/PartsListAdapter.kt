/*
 * Binds the parts list to RecyclerView rows and reports row selections. setList copies the parts
 * and stores the activity used for indicator drawables, and setCallBack registers the listener.
 * Each bind creates a PartsListItemViewModel whose navigation object forwards the selected part
 * and the holder's current position to that listener.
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
import com.torrivo.supplygopher.data.dataModels.PartsModel
import com.torrivo.supplygopher.databinding.ItemForPartListBinding

import java.util.ArrayList

class PartsListAdapter : RecyclerView.Adapter<PartsListAdapter.PartsListHolder>() {

    /**
     * Optional; while it is null, selections are dropped without error.
     */
    private var mCallback: ItemSelectedCallBack?=null
    private var partsModelList:ArrayList<PartsModel> = arrayListOf()
    /**
     * Dereferenced with !! in bind, so setList must run before rows bind.
     */
    private var mActivity:Activity?=null

    fun setList(list: List<PartsModel>,activity: Activity?){
        partsModelList.clear()
        partsModelList.addAll(list)
        mActivity = activity
    }
    override fun getItemCount(): Int {
        return partsModelList.size
    }

    fun setCallBack(callback: ItemSelectedCallBack){
        this.mCallback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartsListHolder {
        val binding: ItemForPartListBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.item_for_part_list, parent, false)

        return PartsListHolder(binding)
    }

    override fun onBindViewHolder(holder: PartsListHolder, position: Int) {
        val part = partsModelList[position]
        holder.bind(part)
    }

    interface ItemSelectedCallBack{
        fun itemSelected(partsModel: PartsModel,position: Int)
    }


    inner class PartsListHolder(itemView:ItemForPartListBinding) : RecyclerView.ViewHolder(itemView.root) {

        var mItemView:ItemForPartListBinding = itemView

        fun bind(partsModel: PartsModel) {

            mItemView.itemViewModel = PartsListItemViewModel(partsModel,object : PartsListItemNavigation{
                override fun onSelected(partsModel: PartsModel) {
                    // adapterPosition is read at selection time, so it reflects moves since
                    // binding; it is RecyclerView.NO_POSITION (-1) if the row was removed but is
                    // still on screen.
                    mCallback?.itemSelected(partsModel, adapterPosition)
                }
            })
            // Blank or null quantity counts as 0. The indicator flag turns the row red even when
            // the total is high: quantity "25" with indicator true is red, "25" with false is
            // green.
            val quantity = if (partsModel.quantity != null && partsModel.quantity!!.isNotEmpty()) partsModel.quantity!!.toInt() else 0
            // Red when the total or any one location is below 10 (indicator), green otherwise
            if (quantity < 10 || partsModel.indicator){

                itemView.findViewById<ImageView>(R.id.itemIndicatorIv).setImageDrawable(ContextCompat.getDrawable(mActivity!!,R.drawable.drawable_red_solid_circle))
            }else{
                itemView.findViewById<ImageView>(R.id.itemIndicatorIv).setImageDrawable(ContextCompat.getDrawable(mActivity!!,R.drawable.drawable_green_solid_color))
            }
            mItemView.tvPartName.text = partsModel.partName
            mItemView.tvLocationCount.text = partsModel.availablePartLocationsList?.size.toString()
            mItemView.tvPartQty.text = partsModel.quantity
            mItemView.tvPartSkuCode.text = partsModel.partCode
            // Flushes the new view model binding at once so a recycled row does not keep the
            // previous part's binding for a frame.
            mItemView.executePendingBindings()

        }


    }

}
