/*
 * Shows one part's code and name with its stock at each location. onCreate reads the part fields
 * and a serialized location list from the intent extras. updateUI then passes that list and this
 * activity to PartsDetailsListAdapter, and the adapter is attached to a vertical RecyclerView.
 */
package com.torrivo.supplygopher.features.home.suppliesbyparts

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.common.views.RobotoRegTextView
import com.torrivo.supplygopher.data.dataModels.LocationQuantityModel

import java.util.ArrayList

class PartsDetailsActivity : AppCompatActivity() {

    private var partDetailsListAdapter = PartsDetailsListAdapter()
    private var partID: String? = null
    private var partName: String? = null
    private var partCode: String? = null
    private var partCategory:String?=null
    private var mList: ArrayList<LocationQuantityModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parts_details)

        findViewById<ImageView>(R.id.iv_backArrow).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                 onBackPressed()
            }
        })
        val intent = getIntent()
        if (intent.getExtras() != null){
            partID = intent.extras?.getString("_id")
            partName = intent.extras?.getString("partName")
            partCode = intent.extras?.getString("partCode")
            partCategory = intent.extras?.getString("category")
            try {
                // If the extra is missing or is not an ArrayList, the cast throws and the
                // exception is ignored. mList keeps its empty initial list, so no rows appear.
                mList = intent.extras?.getSerializable("LOCATION_LIST") as ArrayList<LocationQuantityModel>
            }catch (e: java.lang.Exception){}
            Log.d("Location Detail screen",""+mList.size.toString())

            findViewById<RobotoRegTextView>(R.id.tv_partCode).setText(partCode)
            findViewById<RobotoRegTextView>(R.id.tv_partName).setText(partName)
        }
        updateUI()

        findViewById<RecyclerView>(R.id.rv_locationDetailList)?.apply {
            layoutManager = LinearLayoutManager(this@PartsDetailsActivity)
        }
        findViewById<RecyclerView>(R.id.rv_locationDetailList)?.adapter = partDetailsListAdapter

    }



    /**
     * setList also hands the adapter this activity, which its rows need for drawables. It does not
     * notify, so notifyDataSetChanged follows, and calling it before the adapter is attached is
     * harmless.
     */
    fun updateUI(){
        partDetailsListAdapter!!.setList(mList, this)
        partDetailsListAdapter!!.notifyDataSetChanged()
    }
}
