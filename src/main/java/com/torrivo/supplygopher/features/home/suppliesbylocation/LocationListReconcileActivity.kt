/*
 * Shows a searchable list of stock locations built by grouping supply records per location, and
 * opens a detail screen for the one the user picks. onCreate wires the views and adapter, then
 * UpdateUI pushes the still empty mList and starts getLocationListData. That method asks DataLayer
 * for supplies keyed by location and folds each non-empty group into one LocationModel holding the
 * total quantity, a low-stock flag, a category string and the parts, then sorts them by name.
 * mOriginalList keeps that full sorted result, and searchLocationList filters it into mList on
 * every query change.
 */
package com.torrivo.supplygopher.features.home.suppliesbylocation

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.torrivo.data.models.sgmodels.CbSupplies
import com.torrivo.supplygopher.MainActivity
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.common.custom_views.text_fields.RobotoMedTextView
import com.torrivo.supplygopher.data.dataLayer.DataCallback
import com.torrivo.supplygopher.data.dataLayer.DataLayer
import com.torrivo.supplygopher.data.dataModels.LocationModel
import com.torrivo.supplygopher.data.dataModels.PartQuantityModel

import java.util.ArrayList
import java.util.HashSet

class LocationListReconcileActivity : AppCompatActivity() {
    private val TAG = "Search LocationFrag: "
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var byLocationRv: RecyclerView? = null
    private var toolbarTitle: RobotoMedTextView? = null
    /**
     * Created when the activity object is built, so the selection callback can be set before any
     * data arrives.
     */
    private var locationListAdapter: LocationListAdapter? = LocationListAdapter()

    /**
     * The list currently handed to the adapter; the data fetch rebuilds it and each search refills
     * it with matches.
     */
    private val mList: ArrayList<LocationModel> = ArrayList()
    /**
     * Full sorted result of the last fetch; searches always filter this, never mList, so clearing
     * the query brings every location back.
     */
    private var mOriginalList: ArrayList<LocationModel> = ArrayList()
    private var dataLayer: DataLayer? = null
    private var mActivity: Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_list_reconcile)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        byLocationRv = findViewById(R.id.rv_byLocation)
        toolbarTitle = findViewById<RobotoMedTextView>(R.id.toolbar_title_left)
        toolbarTitle?.text = "Locations"

        dataLayer = DataLayer.getInstance(this)
        mActivity = this

        val iv_backArrow = findViewById<ImageView>(R.id.iv_backArrow)
        iv_backArrow.setOnClickListener {
            this.onBackPressed()
        }

        byLocationRv?.layoutManager = LinearLayoutManager(this)

        locationListAdapter?.setCallBack(object : LocationListAdapter.ItemSelectedCallBack {
            override fun itemSelected(locationModel: LocationModel, position: Int) {
               openItemOrLocationWindow(locationModel)
            }
        })

        // Runs before the adapter is attached, so the RecyclerView gets an adapter that already
        // has a list set.
        this.UpdateUI()
        byLocationRv?.adapter = locationListAdapter
        // The spinner is cleared right after the request is issued, not from the data callback.
        swipeRefreshLayout?.setOnRefreshListener {
            this.getLocationListData()
            swipeRefreshLayout?.isRefreshing = false
        }
    }

    private fun openItemOrLocationWindow(locationModel: LocationModel){
        val intent = Intent(this, LocationDetailsReconcileActivity::class.java)
        // Only fields of the tapped model are sent; the detail screen reads them under these keys.
        intent!!.putExtra("_id", locationModel!!.locationId)
        intent!!.putExtra("locationName", locationModel!!.locationName)
        intent!!.putExtra("locationCode", locationModel!!.locationCode)
        intent!!.putExtra("locationStatus", locationModel!!.locationStatus)
        val bundle = Bundle()
        // The cast throws ClassCastException unless partList is a java.util.ArrayList whose
        // elements are Parcelable.
        bundle.putParcelableArrayList("PART_LIST", locationModel!!.partList as java.util.ArrayList<out Parcelable?>)
        intent!!.putExtras(bundle)
        startActivity(intent)
        // Finishing here keeps this screen out of the back stack behind the detail screen.
        finish()
    }

    private fun getLocationListData() {
        dataLayer?.getSuppliesListForLocation(object : DataCallback.SuppliesLocationCallback {
            override fun getAllLocations(locationFragmentMap: Map<String, List<CbSupplies>>) {
                Log.d(TAG, "locationFragmentMap callback success")

                // An empty map leaves mList, mOriginalList and the adapter untouched, so the
                // previous results stay on screen.
                if (locationFragmentMap.size > 0) {
                    Log.d(TAG, "locationFragmentMap size" + locationFragmentMap.size)

                    mList.clear()
                    for (entry in locationFragmentMap.entries) {
                        val partsForLocation = entry.value

                        // Null or empty groups add no row for their location.
                        if (null != partsForLocation) {
                            if (partsForLocation.size > 0) {
                                var lowQuantity = false
                                var quantity: Int = 0
                                var partList = ArrayList<PartQuantityModel>()
                                val category = HashSet<String>()
                                // Name, code and status come from the first supply only, on the
                                // basis that every supply in a group shares one location.
                                var locationModel = partsForLocation[0].locationModel
                                // Quantity "0" and indicator false are placeholders, overwritten
                                // once the loop below has totalled the group.
                                var locationModelForAdapter = LocationModel("", locationModel?.locationName,
                                    locationModel?.locationCode, locationModel?.locationStatus,
                                    "0", null, false,null)
                                for (part in partsForLocation) {
                                    // A supply without an _id is left out of partList but still
                                    // counts toward quantity and the low-stock flag.
                                    part._id?.let{ partList.add(PartQuantityModel(part.partModel,part.quantity,
                                        it
                                    ))}
                                    // A part with no model or no category adds no category name.
                                    part.partModel?.category?.let { category.add(it) }
                                    quantity += part.quantity.toInt()
                                    // One supply under 10 flags the whole location; quantities 12
                                    // and 8 give a total of 20 with the indicator set.
                                    if (part.quantity.toInt() < 10) {
                                        lowQuantity = true
                                    }
                                }

                                locationModelForAdapter.partList = partList
                                locationModelForAdapter.quantity = quantity.toString()
                                locationModelForAdapter.indicator = lowQuantity
                                // Strip the brackets from the set's string form
                                locationModelForAdapter.category = category.toString().run {
                                    // A set holding Filters and Tape prints as "[Filters, Tape]",
                                    // in hash order rather than sorted, and becomes "Filters,
                                    // Tape"; an empty set prints "[]" and becomes "".
                                    substring(1, length - 1)}
                                mList.add(locationModelForAdapter)
                            }
                        }
                    }
                    // Sorting is case-insensitive, and locations with a null name sort first
                    // because sortedBy orders nulls before any value.
                    var list : List<LocationModel> = mList.sortedBy { it.locationName?.lowercase() }
                    // Replacing mOriginalList makes later searches use the new data, but a query
                    // already typed is not reapplied; the adapter gets the full list.
                    mOriginalList.clear()
                    mOriginalList.addAll(list)
                    locationListAdapter?.setList(list,mActivity)
                    locationListAdapter?.notifyDataSetChanged()
                }
            }

            // Failure is only logged; whatever the list showed before stays.
            override fun partsNotFound(reason: String) {
                Log.d(TAG, "partFragmentMap fail " + reason)
            }
        })
    }

    /**
     * Called once from onCreate, when mList is still empty, so the adapter starts with an empty
     * list and mOriginalList is appended to rather than replaced.
     */
    private fun UpdateUI() {
        if (mList != null) {
            var list : List<LocationModel> = mList.sortedBy { it.locationName?.lowercase() }
            mOriginalList.addAll(list)
            locationListAdapter?.setList(list,this)
            locationListAdapter?.notifyDataSetChanged()
        }

        this.getLocationListData()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        super.onCreateOptionsMenu(menu)

        val searchView: SearchView
        val searchItem = menu?.findItem(R.id.action_search)
        // The search service and component name come from mActivity, which onCreate has already
        // set to this activity.
        val searchManager = mActivity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView = searchItem?.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(mActivity?.componentName))

        if (searchView == null)
            return false

        this.customizeSearchView(searchView,searchItem,mActivity!!)

        // Submit returns false so SearchView still performs its default submit action; text
        // changes return true because the filter fully handles them.
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                searchLocationList(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                searchLocationList(newText)
                return true
            }
        })
        return true
    }

    /**
     * Restyles the SearchView's inner text field and close button by their framework ids and gives
     * the close button a collapse action.
     */
    private fun customizeSearchView(searchView: SearchView, searchItem: MenuItem,mActivity: Activity) {
        val editText = searchView!!.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
        editText.setHintTextColor(ContextCompat.getColor(mActivity, R.color.white_25))
        editText.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
        editText.setHint("Search")
        editText.textSize = 12F

        val closeButton = searchView!!.findViewById<View>(R.id.search_close_btn) as ImageView
        closeButton.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP)
        // setQuery with an empty string fires onQueryTextChange with "", which refills the list
        // with every location before the view collapses.
        closeButton?.setOnClickListener {
            searchView.setQuery("", false);
            searchView.onActionViewCollapsed()
            searchItem.collapseActionView()
        }

        // Set the cursor drawable through reflection
        try {
            // The field is private to TextView; if it is missing or inaccessible the exception is
            // printed and the default cursor stays.
            var field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            field.isAccessible = true
            field.set(editText, R.drawable.cursor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Case-insensitive substring match on the name: "dock" matches "Loading Dock", an empty key
     * matches every named location, and a null name never matches.
     */
    private fun searchLocationList(key: String){
        var mListSearch = ArrayList<LocationModel>()
        for(itemLoc : LocationModel in mOriginalList){
            if(itemLoc.locationName?.lowercase()?.contains(key.lowercase()) == true){
                mListSearch.add(itemLoc)
            }
        }

        // mList is refilled in place and that same list object is passed to the adapter.
        mList.clear()
        for(index in  0 until mListSearch.size ){
            mList.add(mListSearch[index])
        }
        locationListAdapter?.setList(mList,this)
        locationListAdapter?.notifyDataSetChanged()
    }

    /**
     * After the default back handling, MainActivity is started and this activity finished.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
