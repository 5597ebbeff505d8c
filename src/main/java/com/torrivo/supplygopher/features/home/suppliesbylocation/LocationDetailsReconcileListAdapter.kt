/*
 * Keeps its own list holding the caller's model objects. Each holder attaches one TextWatcher in
 * init, and that watcher writes the quantity text into whichever model the holder is currently
 * bound to. bind switches that model first, then refreshes the row's view model, indicator and
 * texts and applies the bindings at once. getList returns that same list, so the caller reads the
 * edited quantities from it.
 */
package com.torrivo.supplygopher.features.home.suppliesbylocation

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.data.dataModels.PartQuantityModel
import com.torrivo.supplygopher.databinding.ItemForLocationDetailReconcileListBinding

/**
 * Shows one row per PartQuantityModel with an editable quantity. What is typed in a row is written
 * back into that row's PartQuantityModel.quantity, which is what the reconcile reads.
 */
class LocationDetailsReconcileListAdapter : RecyclerView.Adapter<LocationDetailsReconcileListAdapter.LocationDetailsReconcileListHolder>() {
    private val partQuantityList = ArrayList<PartQuantityModel>()
    private var mActivity : Activity?= null

    /**
     * Replaces the rows with the given models (the same objects, so edits reach them). The caller
     * must call notifyDataSetChanged.
     */
    fun setList(list: List<PartQuantityModel>, activity: Activity?){
        partQuantityList.clear()
        partQuantityList.addAll(list)
        this.mActivity = activity
    }

    fun getList(): List<PartQuantityModel> {
        // The live internal list, not a copy: a later setList changes what a held reference sees.
        return partQuantityList
    }

    override fun getItemCount(): Int {
        return partQuantityList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationDetailsReconcileListHolder {
        val binding: ItemForLocationDetailReconcileListBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_for_location_detail_reconcile_list, parent, false)
        return LocationDetailsReconcileListHolder(binding)
    }

    override fun onBindViewHolder(holder: LocationDetailsReconcileListHolder, position: Int) {
        holder.bind(partQuantityList[position])
    }

    inner class LocationDetailsReconcileListHolder(var mItemView : ItemForLocationDetailReconcileListBinding) : RecyclerView.ViewHolder(mItemView.root){
        // The row's current model; a recycled row moves on to another one.
        private var partQuantityModel : PartQuantityModel? = null

        init {
            mItemView.tvPartQuantity.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Runs on every change, including the setText in bind, which writes the same
                    // text back into the model just bound.
                    partQuantityModel?.quantity = s.toString()
                }
            })
        }

        fun bind(partQuantityModel : PartQuantityModel){
            // Must come before the setText below; in the other order the watcher would write the
            // new row's quantity into the previous model.
            this.partQuantityModel = partQuantityModel
            mItemView.itemViewModel = LocationDetailsReconcileItemViewModel(partQuantityModel)

            // toInt throws on text such as "" or "4.5", and mActivity!! throws when setList got
            // null; both are swallowed, so a recycled row keeps the indicator it already showed.
            try {
                // Red below 10, green otherwise, as in the location details list.
                if(partQuantityModel.quantity.toInt()<10){
                    mItemView.ivItemIndicatorReconcile.setImageDrawable(ContextCompat.getDrawable(mActivity!!, R.drawable.drawable_red_solid_circle))
                }else{
                    mItemView.ivItemIndicatorReconcile.setImageDrawable(ContextCompat.getDrawable(mActivity!!, R.drawable.drawable_green_solid_color))
                }
            }catch (e:Exception){

            }
            mItemView.tvItemName.text = partQuantityModel.partModel?.partName
            mItemView.tvItemCode.text = partQuantityModel.partModel?.partCode
            mItemView.tvPartQuantity.setText(partQuantityModel.quantity)

            // Applies the new view model now rather than on the next frame, so a recycled row
            // shows no stale values.
            mItemView.executePendingBindings()
        }
    }
}
