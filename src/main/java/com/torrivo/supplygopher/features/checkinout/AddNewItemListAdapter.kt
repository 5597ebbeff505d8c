/*
 * Shows a list of PartModel rows in the item_for_addnew_item layout, with each row's part name,
 * quantity and part code. Tapping a row's location area passes that row's part name to the
 * ItemSelector given at construction. The data list must be set before the RecyclerView asks for a
 * count, because getItemCount and onBindViewHolder both use data!! and throw while it is null.
 * PartModel pairs a quantity string with a CbPartDefinition.
 */
package com.torrivo.supplygopher.features.checkinout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrivo.data.models.sgmodels.CbPartDefinition
import com.torrivo.supplygopher.R

import java.io.Serializable

class AddNewItemListAdapter(private val mContext: Context, private val itemSelectorInf:ItemSelector) : RecyclerView.Adapter<AddNewItemListAdapter.AddNewItemHolder>() {

    var data: List<PartModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddNewItemHolder {

        return AddNewItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_for_addnew_item, parent, false))
    }

    override fun onBindViewHolder(holder: AddNewItemHolder, position: Int) {

        val model = data!![position]
        holder.tvPartName.text = model.partModel!!.partName
        holder.tvQuantity.text = model.quantity
        holder.tvSkuCode.text = model.partModel!!.partCode

        holder.llOnclickLocation.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // The row is found again through indexOf on the current data list. PartModel does
                // not override equals, so indexOf matches the exact instance that was bound.
                itemSelectorInf.onLocationItemSelectedListener(data!![data!!.indexOf(model)].partModel!!.partName)
            }
        })
    }

    override fun getItemCount(): Int {
        return data!!.size
    }

    inner class AddNewItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var tvPartName: TextView
        var tvQuantity: TextView
        var llOnclickLocation: LinearLayout
        var tvSkuCode: TextView

        init {
            tvPartName = itemView.findViewById(R.id.tv_partName)
            tvQuantity = itemView.findViewById(R.id.tv_quantity)
            llOnclickLocation = itemView.findViewById(R.id.ll_onclick_item_location)
            tvSkuCode = itemView.findViewById(R.id.tv_skuCode)
        }
    }

    class PartModel(quantity: String, model: CbPartDefinition?) : Serializable {
        var partModel: CbPartDefinition? = model
        /**
         * The "0" default is always replaced in init by the quantity passed to the constructor.
         */
        var quantity = "0"
        var suppliesId: String? = null

        init {
            this.quantity = quantity
        }
    }

    interface ItemSelector {
        fun onLocationItemSelectedListener(location: String?)
    }
}
