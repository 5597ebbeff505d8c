/*
 * Binds a list of PartModel rows to view_all_list_item_layout through data binding, giving each
 * row a new ViewAllListItemViewModel. No selection callback is wired. setList replaces the
 * adapter's own copy of the list.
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
import com.torrivo.supplygopher.databinding.ViewAllListItemLayoutBinding

import java.util.ArrayList

class ViewAllListAdapter() : RecyclerView.Adapter<ViewAllListAdapter.AddNewItemListHolder>() {

    private val partModelList: ArrayList<PartModel> = ArrayList()
    private var mActivity : Activity?  =null
    /**
     * Copies the list without notifying the adapter, so the caller must refresh it.
     */
    fun setList(list: List<PartModel>, activity: Activity?) {
        partModelList.clear()
        partModelList.addAll(list)
        mActivity = activity
    }

    override fun getItemCount(): Int {
        return partModelList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddNewItemListHolder {
        val itemView =
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.view_all_list_item_layout, parent, false
            )
        // The cast depends on the layout generating ViewAllListItemLayoutBinding; any other
        // binding class throws ClassCastException.
        return AddNewItemListHolder(itemView as ViewAllListItemLayoutBinding)
    }

    override fun onBindViewHolder(holder: ViewAllListAdapter.AddNewItemListHolder, position: Int) {
        val partModel: PartModel? = partModelList.get(position)
        partModel?.let {
            holder.bind(partModel)
        }
    }

    inner class AddNewItemListHolder(itemView: ViewAllListItemLayoutBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        var mItemView: ViewAllListItemLayoutBinding = itemView
        fun bind(partModel: PartModel) {
            mItemView.setItemViewModel(ViewAllListItemViewModel(
                partModel
            ))
            // Applies the binding at once so that a recycled row shows the new part right away.
            mItemView.executePendingBindings()
        }
    }
}
