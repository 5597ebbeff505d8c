/*
 * Shows supply locations as a searchable list, building one row per location from grouped supply
 * records that the data layer hands back through a callback. onCreateView sets up the binding, the
 * view model and the data layer, then calls UpdateUI, which shows whatever mList holds and starts
 * a fetch. The fetch callback rebuilds mList, sorts it by lowercase name, copies the result into
 * mOriginalList and gives it to the adapter. Search filters mOriginalList back into mList, so
 * mList serves as both the build buffer and the shown filtered list. Tapping a row opens
 * LocationDetailsActivity.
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
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torrivo.data.models.sgmodels.CbSupplies
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.data.dataLayer.DataCallback
import com.torrivo.supplygopher.data.dataLayer.DataLayer
import com.torrivo.supplygopher.data.dataModels.LocationModel
import com.torrivo.supplygopher.data.dataModels.PartQuantityModel
import com.torrivo.supplygopher.databinding.SuppliesBylocationFragmentBinding
import com.torrivo.supplygopher.features.base.ActivityFragmentPrerequisites
import java.lang.reflect.Field

class SuppliesByLocationFragment : Fragment(), ActivityFragmentPrerequisites {

    /**
     * Assigned twice: first with the factory in initBindingAndViewModel, then again in
     * onActivityCreated. Because ViewModelProviders caches by class for this fragment, the later
     * call gets the instance that already exists.
     */
    private lateinit var byLocationViewModel: SuppliesByLocationViewModel
    private var suppliesBinding: SuppliesBylocationFragmentBinding? = null
    private var mActivity: Activity? = null
    private val TAG = "Search LocationFrag: "
    /**
     * Stays null until initBindingAndViewModel runs with an attached activity. Fetches call it
     * null-safely, so no request is made before then.
     */
    private var dataLayer: DataLayer? = null

    /**
     * Created with the fragment rather than with its view, so the same adapter is attached again
     * if the view is rebuilt.
     */
    private var locationListAdapter: LocationListAdapter? = LocationListAdapter()

    /**
     * Cleared and refilled by each fetch and by each search. The adapter may be showing this list
     * directly after a search.
     */
    private val mList: ArrayList<LocationModel> = ArrayList()

    // This is original list does not get modify by search
    private var mOriginalList: ArrayList<LocationModel> = ArrayList()

    companion object {
        fun newInstance() = SuppliesByLocationFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must be an Activity, or this cast throws.
        mActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu is called and the search view gets set up.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        suppliesBinding = DataBindingUtil.inflate(inflater, R.layout.supplies_bylocation_fragment, container, false)
        suppliesBinding?.lifecycleOwner = this
        // Must run before UpdateUI, because it sets dataLayer. Without it, the first fetch would
        // silently do nothing.
        initBindingAndViewModel()
        suppliesBinding?.rvByLocation?.layoutManager = LinearLayoutManager(mActivity)
        /*
         This callback from Adapter class to access the data which selected by user
         */
        locationListAdapter?.setCallBack(object : LocationListAdapter.ItemSelectedCallBack {
            override fun itemSelected(locationModel: LocationModel, position: Int) {
                openItemOrLocationWindow(locationModel)
            }
        })

        UpdateUI()
        suppliesBinding?.rvByLocation?.adapter = locationListAdapter
        suppliesBinding?.swipeRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is cleared right after the request is made, not when the callback
                // arrives.
                getLocationListData()
                suppliesBinding?.swipeRefreshLayout?.setRefreshing(false)
            }
        })
        return suppliesBinding?.root
    }

    private fun openItemOrLocationWindow(model: LocationModel) {
        val intent = Intent(activity, LocationDetailsActivity::class.java)
        // The receiving activity reads these extras by key name, so the keys must match on both
        // sides.
        intent.putExtra("_id", model.locationId)
        intent.putExtra("locationName", model.locationName)
        intent.putExtra("locationCode", model.locationCode)
        intent.putExtra("locationStatus", model.locationStatus)
        val bundle = Bundle()
        // partList must be an ArrayList of Parcelable items for this cast, as the fetch sets it to
        // an ArrayList of PartQuantityModel.
        bundle.putParcelableArrayList("PART_LIST", model.partList as ArrayList<out Parcelable>)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        byLocationViewModel = ViewModelProviders.of(this).get(SuppliesByLocationViewModel::class.java)
    }

    /*
        SetUp viewModel and binding
     */
    override fun initBindingAndViewModel() {
        byLocationViewModel = ViewModelProviders.of(this, SuppliesByLocationViewModel.ViewModelFactory()).get(
            SuppliesByLocationViewModel::class.java
        )
        suppliesBinding?.viewModel = byLocationViewModel

        // Uses the application context rather than the activity when getting the DataLayer
        // instance.
        mActivity?.let {
            dataLayer = DataLayer.getInstance(it.applicationContext)
        }
    }

    override fun setupObservers() {
        TODO("Not yet implemented")
    }

    /**
     * An empty map leaves the current list untouched, and a failure is only logged. Only a
     * non-empty result replaces mList, mOriginalList and the adapter contents.
     */
    private fun getLocationListData() {
        dataLayer?.getSuppliesListForLocation(object : DataCallback.SuppliesLocationCallback {
            override fun getAllLocations(locationFragmentMap: Map<String, List<CbSupplies>>) {
                Log.d(TAG, "locationFragmentMap callback success")
                if (locationFragmentMap.size > 0) {
                    Log.d(TAG, "locationFragmentMap size" + locationFragmentMap.size)
                    // Replacing mList here also drops any active search filter, because the
                    // adapter is then given the full new list.
                    mList.clear()

                    for ((key, value) in locationFragmentMap) {
                        // Groups with no records produce no row.
                        if (value != null && value.size > 0) {

                            // Name, code and status come from the first record in each group; the
                            // map key itself is never read.
                            val locationModel = value[0].locationModel
                            // Quantity "0" and indicator false are placeholders that are
                            // overwritten after the loop below.
                            val locModel = LocationModel(
                                "",
                                locationModel?.locationName,
                                locationModel?.locationCode,
                                locationModel?.locationStatus,
                                "0", null, false, null
                            )

                            var lowQuantity: Boolean = false
                            var totalQuantity: Int = 0
                            val setCategory = HashSet<String>()
                            var list = ArrayList<PartQuantityModel>()
                            // Flags the location when any part quantity is below 10

                            for (values in value) {
                                list.add(PartQuantityModel(values.partModel, values.quantity))
                                // A part with no model or no category adds no category name.
                                values.partModel?.category?.let { setCategory.add(it) }
                                // For example, part quantities 4 and 12 give a total of 16, and
                                // the indicator is set because 4 is below 10.
                                totalQuantity += values.quantity.toInt()

                                if (values.quantity.toInt() < 10) {
                                    lowQuantity = true
                                }
                            }
                            locModel.partList = list
                            locModel.quantity = totalQuantity.toString()
                            locModel.indicator = lowQuantity

                            // A HashSet prints as "[a, b]", so trimming the first and last
                            // characters leaves "a, b". An empty set gives "". Category order
                            // follows the set's order and is not sorted.
                            val categoryList: String = setCategory.toString()
                            locModel.category = categoryList.substring(1, categoryList.length - 1)

                            mList.add(locModel)
                        }
                    }
                    // This is to sort list in Alaphabatic order
                    val sorted = mList.sortedBy { it.locationName?.lowercase() }

                    // Keeps the unfiltered copy current so that later searches filter the newest
                    // data. Any query already typed is not applied again here.
                    mOriginalList.clear()
                    mOriginalList.addAll(sorted)
                    locationListAdapter?.setList(sorted, mActivity)
                    locationListAdapter?.notifyDataSetChanged()

                }
            }

            override fun partsNotFound(reason: String) {
                Log.d(TAG, "partFragmentMap fail $reason")

            }
        })
    }

    /**
     * mList is never null, so this block always runs. On a first view it shows an empty list;
     * after the view is rebuilt it shows the fragment's last list again before the fetch replaces
     * it.
     */
    private fun UpdateUI() {
        mList?.let {

            val sorted = mList.sortedBy { it.locationName?.lowercase() }
            mOriginalList.clear()
            mOriginalList.addAll(sorted)
            locationListAdapter?.setList(sorted, mActivity)
            locationListAdapter?.notifyDataSetChanged()
        }
        getLocationListData()
    }

    //This function is use to customize the SerachView
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        //Menu View
        val menuItem = menu!!.findItem(R.id.action_search)
        val searchManager =
            mActivity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager

        //Search View
        val searchView = menuItem.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(mActivity?.componentName))

        //To Customize Search View design and functionality
        customizeSearchView(searchView, menuItem)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false lets the SearchView also carry out its default submit action; the
            // list is already filtered either way.
            override fun onQueryTextSubmit(query: String): Boolean {
                searchLocationList(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                searchLocationList(newText)
                return true
            }
        })
    }

    //This method Customizes design of search view
    private fun customizeSearchView(searchView: SearchView, searchItem : MenuItem) {
        // search_src_text is the AppCompat SearchView's own text field id, looked up so its
        // colours and size can be changed.
        val searchAutoComplete = searchView.findViewById<View>(R.id.search_src_text) as SearchAutoComplete

        mActivity?.apply {
            //To set color in hint
            searchAutoComplete.setHintTextColor(
                ContextCompat.getColor(
                    mActivity!!,
                    R.color.white_25
                )
            )

            //To set color in Typed Character
            searchAutoComplete.setTextColor(
                ContextCompat.getColor(
                    mActivity!!,
                    R.color.white
                )
            )
        }

        //Hint Name
        searchAutoComplete.hint = "Search"

        //Set the TextSize of hint and search view text
        searchAutoComplete.textSize = 12f

        //Accessing the close button
        val closeBtn = searchView.findViewById<View>(R.id.search_close_btn) as ImageView
        closeBtn.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP)


        //OnClickllister to close search view
        closeBtn.setOnClickListener {
            searchView.apply {
                setQuery("", false)
                onActionViewCollapsed()
            }

            searchItem.collapseActionView()
        }

        // Sets a private TextView field by reflection. If the field is missing or access is
        // refused, the exception is printed and the default cursor stays.
        try {
            //to customize the Cursor color
            val mCursorDrawableRes: Field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            mCursorDrawableRes.setAccessible(true)
            mCursorDrawableRes.set(searchAutoComplete, R.drawable.cursor)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /*
        This method use to Search list base on location name
     */
    private fun searchLocationList(key: String) {
        val filterList = ArrayList<LocationModel>()
        for (model in mOriginalList) {
            if (model.locationName?.lowercase()?.contains(key.lowercase()) == true) {
                filterList.add(model)
            }
        }

        // clear the previous list which was on search RecyclerView list
        mList.clear()

        // add all the filter locationm model into search list
        for (i in 0 until filterList.size) {
            mList.add(filterList.get(i))
        }

        // Set up visibility to swipe refresh layout and noResult layout
        if (mList.size == 0) {
            // Hiding the swipe layout also removes the pull-to-refresh gesture until a search
            // matches something again.
            suppliesBinding?.swipeRefreshLayout?.visibility = View.GONE
            suppliesBinding?.tvNoResultFound?.visibility = View.VISIBLE
        } else {
            suppliesBinding?.swipeRefreshLayout?.visibility = View.VISIBLE
            suppliesBinding?.tvNoResultFound?.visibility = View.GONE
        }

        locationListAdapter?.setList(mList, mActivity)
        locationListAdapter?.notifyDataSetChanged()
    }
}
