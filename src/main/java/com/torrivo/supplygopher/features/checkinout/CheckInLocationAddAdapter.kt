/*
 * Binds a list of PartModel rows to item_for_addnew_item through data binding. setList replaces
 * the adapter's own copy of the list. Each bind gives the row a new CheckInItemViewModel, whose
 * navigation forwards the part and the holder's position to an ItemSelectedCallBack. That callback
 * is optional and set through setCallBack.
 */
package com.torrivo.supplygopher.features.checkinout

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.data.model.PartModel
import com.torrivo.supplygopher.databinding.ItemForAddnewItemBinding

import java.util.ArrayList

class CheckInLocationAddAdapter() : RecyclerView.Adapter<CheckInLocationAddAdapter.CheckInLocationAddHolder>() {

    private val partsList: ArrayList<PartModel> = ArrayList()
    private var mActivity : Activity?  =null
    /**
     * The list is copied, so later changes to the caller's list are not shown. No notify call is
     * made here, so the caller must refresh the adapter after calling setList.
     */
    fun setList(list: List<PartModel>, activity: Activity?) {
        partsList.clear()
        partsList.addAll(list)
        mActivity = activity
    }

    override fun getItemCount(): Int {
        return partsList.size
    }

    private var mCallback: ItemSelectedCallBack? = null

    fun setCallBack(callback: ItemSelectedCallBack) {
        this.mCallback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckInLocationAddHolder {
        val itemView =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_for_addnew_item, parent, false
            )
        // The cast depends on item_for_addnew_item generating ItemForAddnewItemBinding; a
        // different binding class would throw ClassCastException.
        return CheckInLocationAddHolder(itemView as ItemForAddnewItemBinding)
    }

    override fun onBindViewHolder(holder: CheckInLocationAddAdapter.CheckInLocationAddHolder, position: Int) {
        val partModel: PartModel? = partsList.get(position)
        partModel?.let {
            holder.bind(partModel)
        }
    }

    inner class CheckInLocationAddHolder(itemView: ItemForAddnewItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        var mItemView: ItemForAddnewItemBinding = itemView
        fun bind(partModel: PartModel) {
            mItemView.setItemViewModel(CheckInItemViewModel(partModel, object : CheckInItemNavigation {
                override fun onSelected(partModel: PartModel) {
                    // adapterPosition is read when the click happens rather than at bind time, so
                    // it reflects later moves. If no callback has been set, the click does
                    // nothing.
                    mCallback?.itemSelected(partModel, adapterPosition)
                }
            }))
            // Applies the new view model at once, so a recycled row does not briefly show its
            // previous part.
            mItemView.executePendingBindings()
        }
    }

    interface ItemSelectedCallBack {
        fun itemSelected(partModel: PartModel, position: Int)
    }
}
