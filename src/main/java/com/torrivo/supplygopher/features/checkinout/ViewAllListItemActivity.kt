/*
 * Shows a list of parts passed in through the intent extra "VIEWALL" in a vertical RecyclerView,
 * using AddNewItemListAdapter with a selection callback that does nothing. The list is read once
 * in onCreate and handed to the adapter before it is attached. Both the back arrow and the system
 * back press finish the activity.
 */
package com.torrivo.supplygopher.features.checkinout

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.torrivo.supplygopher.R

import kotlinx.android.synthetic.main.activity_view_all_list_item.*

class ViewAllListItemActivity : AppCompatActivity() {


    private var adapter: AddNewItemListAdapter? = null
    var pList = ArrayList<AddNewItemListAdapter.PartModel>()




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_all_list_item)

        iv_backArrow?.setOnClickListener {
            onBackPressed()
        }


      rv_addNewItemList?.layoutManager = LinearLayoutManager(this)
        try {
            // If the extra is missing or is not an ArrayList, the cast fails, the catch swallows
            // the error and pList stays the empty list it started as.
            intent?.extras?.getSerializable("VIEWALL")?.let {
                pList = it as ArrayList<AddNewItemListAdapter.PartModel>
            }
        } catch (e: Exception) {
        }
        // The adapter is built only for a non-empty list, so with no parts rv_addNewItemList gets
        // a null adapter and shows nothing.
        if (pList.isNullOrEmpty() ==false && pList.size>0) {
        adapter = AddNewItemListAdapter(this, object : AddNewItemListAdapter.ItemSelector {
            override fun onLocationItemSelectedListener(
                 location: String?
             ) {
            }
        })

            adapter?.data = pList
         adapter?.notifyDataSetChanged()
    }

        rv_addNewItemList?.adapter =adapter

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


}
