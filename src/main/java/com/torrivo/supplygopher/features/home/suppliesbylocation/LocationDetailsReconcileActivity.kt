/*
 * Reconcile version of the location details screen: it reads the intent and sets up the list the
 * same way, and adds a button that writes the adapter's quantities back to storage. reconcile
 * loads the logged-in user from shared preferences through Gson, then asks DataLayer for each
 * part's supply by supplyId. For each supply found, it sets the quantity and updatedAt, builds a
 * "Reconcile" history record, saves the supply and creates the history in the save callback. A
 * counter shared by the callbacks opens LocationListReconcileActivity and finishes once it reaches
 * the list's last index. Back also leads to that list screen.
 */
package com.torrivo.supplygopher.features.home.suppliesbylocation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.torrivo.data.internal.SharedPreferenceHelper
import com.torrivo.data.models.sgmodels.CbHistory
import com.torrivo.data.models.sgmodels.CbSupplies
import com.torrivo.data.models.sgmodels.CbUser
import com.torrivo.data.models.sgmodels.getDefinition
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.common.custom_views.text_fields.RobotoMedTextView
import com.torrivo.supplygopher.common.views.RobotoRegTextView
import com.torrivo.supplygopher.data.common.DateUtils
import com.torrivo.supplygopher.data.dataLayer.DataCallback
import com.torrivo.supplygopher.data.dataLayer.DataLayer
import com.torrivo.supplygopher.data.dataModels.PartQuantityModel
import java.util.Date

class LocationDetailsReconcileActivity : AppCompatActivity() {
    private var locationId: String? = null
    private var locationName: String? = null
    private var locationCode: String? = null
    private var locationStatus: String? = null
    var reconcileButton : RobotoMedTextView ?= null
    /**
     * Assigned in onCreate before the button can be tapped; reconcile relies on that with its
     * non-null assertions.
     */
    private var dataLayer:DataLayer?= null
    private var mActivity : Activity?= null
    private var locationDetailsListAdapter = LocationDetailsReconcileListAdapter()

    private var mList : List<PartQuantityModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_location_details_reconcile)

        dataLayer = DataLayer.getInstance(this)
        mActivity = this

        reconcileButton = findViewById(R.id.tv_reconcileButton)

        // Takes the list from the adapter at the moment of the tap, not from mList.
        reconcileButton?.setOnClickListener {
            val list = locationDetailsListAdapter.getList()
            mActivity?.let { it1 -> reconcile(list, it1) }
        }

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
                // If "PART_LIST" is missing, the null cast throws and the catch leaves mList
                // empty.
                mList = intent.extras?.getSerializable("PART_LIST") as List<PartQuantityModel>
            }catch (e:Exception){

            }
            Log.d("Detail screen:", "" + mList.size)
            findViewById<RobotoRegTextView>(R.id.tv_locationCode).text = locationCode
            findViewById<RobotoRegTextView>(R.id.tv_locationName).text = locationName
        }

        updateUI()

        findViewById<RecyclerView>(R.id.rv_inventoryDetail)?.apply {
            layoutManager = LinearLayoutManager(this@LocationDetailsReconcileActivity)
        }
        findViewById<RecyclerView>(R.id.rv_inventoryDetail)?.apply {
            adapter = locationDetailsListAdapter
        }
    }
    private fun updateUI(){
        locationDetailsListAdapter.setList(mList, this)
        locationDetailsListAdapter.notifyDataSetChanged()
    }


    fun reconcile(partQuantityModelList : List<PartQuantityModel>, mActivity:Activity){
        // Starts at -1 so that after n completed saves it equals n-1. For three parts, the saves
        // take it to 0, 1 and 2, and the third matches size-1 = 2. With an empty list, no save
        // runs, so navigation never happens.
        var partQuantityModelIndex = -1
        val sharedPrefObj =
            SharedPreferenceHelper.getInstance()
        val gson = sharedPrefObj.mGson
        // If nothing is stored under "logged_in_user", userMFMObject stays null and each history
        // record gets a null user.
        val savedMFMPreference: String? = sharedPrefObj.getString("logged_in_user")

        var userMFMObject: CbUser? = null
        if (!TextUtils.isEmpty(savedMFMPreference)) {
            // The anonymous TypeToken subclass keeps the CbUser type at runtime so Gson knows what
            // to build.
            val type = object : TypeToken<CbUser>() {

            }.type
            userMFMObject = gson.fromJson(savedMFMPreference, type)
        }
        partQuantityModelList?.forEach {
            dataLayer!!.getSuppliesUsingSupplyId(it.supplyId, object : DataCallback.GetSupplies{
                override fun getSupplies(suppliesModel: CbSupplies?) {
                    // The let names its parameter, so inside this block it still means the forEach
                    // element, and quantities come from the list item.
                    suppliesModel?.let {suppliesModel ->
                        //update quantity in suppliesModel object
                        suppliesModel.quantity = it.quantity.toLong().toString()
                        suppliesModel.updatedAt = DateUtils.getDateInUTCFormat(Date())
                        //create history object
                        val historyModel = CbHistory()
                        // History keeps the quantity text exactly as entered, without the Long
                        // conversion applied to the supply.
                        historyModel.quantity = it.quantity
                        historyModel.operation = "Reconcile"
                        historyModel.user = userMFMObject?.getDefinition()
                        historyModel.partModel = suppliesModel?.partModel
                        historyModel.locationModel = suppliesModel.locationModel
                        historyModel.createdAt = DateUtils.getDateInUTCFormat(Date())
                        historyModel.updatedAt = DateUtils.getDateInUTCFormat(Date())

                        //update supply object
                        dataLayer!!.updateSuppliesObject(suppliesModel){
                            //create history object
                            dataLayer?.createHistoryObject(historyModel)
                            // Counts only supplies whose save callback has run, so the screen
                            // closes only after every lookup succeeds and every save completes.
                            partQuantityModelIndex++
                            // leave once the last supply has been updated
                            if(partQuantityModelIndex == partQuantityModelList.size-1) {
                                // Uses the Activity passed in as the context for the intent.
                                startActivity(Intent(mActivity,LocationListReconcileActivity::class.java))
                                finish()
                            }
                        }
                    }

                }

                // A missing supply is only logged. The counter does not advance, so the screen
                // does not close by itself.
                override fun suppliesNotFound(reason: String) {
                    Log.d("LOG_TAG", reason)
                }

            })
        }
    }

    /**
     * After the default back handling, LocationListReconcileActivity is always started, so leaving
     * this screen goes to the location list rather than just returning to the previous screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this,LocationListReconcileActivity::class.java))
        finish()
    }
}
