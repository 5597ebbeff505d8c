/*
 * Shows a read-only list of part quantities for one location. onCreate reads the location fields
 * and a serialized "PART_LIST" from the launching intent, fills the code and name labels, and
 * copies the list into LocationDetailsListAdapter. Only after that is the adapter attached to the
 * RecyclerView, so the first layout already has its rows. If there are no extras, or the list
 * cannot be read, mList stays empty and no rows appear.
 */
package com.torrivo.supplygopher.features.home.suppliesbylocation

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.common.views.RobotoRegTextView
import com.torrivo.supplygopher.data.dataModels.PartQuantityModel

class LocationDetailsActivity : AppCompatActivity() {
    private var locationId: String? = null
    private var locationName: String? = null
    private var locationCode: String? = null
    private var locationStatus: String? = null

    private val locationDetailsListAdapter = LocationDetailsListAdapter()

    /**
     * Starts as an empty list, so updateUI still works when the intent carries no list.
     */
    private var mList : List<PartQuantityModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_location_details)

        findViewById<ImageView>(R.id.iv_backArrow).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        //Get intent
        val bundle = intent
        if(bundle.extras!=null){
            locationId = intent.extras?.getString("_id")
            locationName = intent.extras?.getString("locationName")
            locationCode = intent.extras?.getString("locationCode")
            locationStatus = intent.extras?.getString("locationStatus")
            try {
                // If "PART_LIST" is absent, getSerializable gives null and the cast to a non-null
                // List throws. The catch then leaves mList as the empty list.
                mList = intent.extras?.getSerializable("PART_LIST") as List<PartQuantityModel>
            }catch (e:Exception){

            }
            Log.d("Detail screen:", "" + mList.size)
            findViewById<RobotoRegTextView>(R.id.tv_locationCode).text = locationCode
            findViewById<RobotoRegTextView>(R.id.tv_locationName).text = locationName
        }

        updateUI()

        // Without a layout manager the RecyclerView lays out no rows, even with an adapter set.
        findViewById<RecyclerView>(R.id.rv_inventoryDetail)?.apply {
            layoutManager = LinearLayoutManager(this@LocationDetailsActivity)
        }
        findViewById<RecyclerView>(R.id.rv_inventoryDetail)?.apply {
            adapter = locationDetailsListAdapter
        }
    }
    private fun updateUI(){
        // Passing this activity gives the adapter a context for loading the indicator drawables in
        // bind.
        locationDetailsListAdapter.setList(mList, this)
        locationDetailsListAdapter.notifyDataSetChanged()
    }
}
