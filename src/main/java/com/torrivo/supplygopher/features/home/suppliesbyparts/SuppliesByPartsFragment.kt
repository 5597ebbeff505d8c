/*
 * Shows a searchable list of parts, built by grouping supply records by part, with each part's
 * total quantity, its per-location quantities and a low-stock flag, and opens a detail screen when
 * a part is tapped. onCreateView inflates the binding, runs initBindingAndViewModel to get the
 * data layer, then UpdateUI shows the cached list and starts a fetch whose callback rebuilds
 * everything. The fetch result is kept twice: mOriginalList holds the full name-sorted set and
 * partArrayList holds what is shown. Search filters mOriginalList into partArrayList, so a new
 * fetch or UpdateUI replaces any active filter.
 */
package com.torrivo.supplygopher.features.home.suppliesbyparts

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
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
import com.torrivo.supplygopher.data.dataModels.LocationQuantityModel
import com.torrivo.supplygopher.data.dataModels.PartsModel
import com.torrivo.supplygopher.databinding.SuppliesBypartsFragmentBinding
import com.torrivo.supplygopher.features.base.ActivityFragmentPrerequisites

import java.lang.reflect.Field

class SuppliesByPartsFragment : Fragment(), ActivityFragmentPrerequisites {
    private var suppliesByPartsBinding: SuppliesBypartsFragmentBinding? = null
    private lateinit var byPartsViewModel: SuppliesByPartsViewModel
    private var mActivity: Activity? = null
    private var dataLayer: DataLayer? = null

    /**
     * Created with the fragment rather than the view, so the same adapter is reattached whenever
     * the view is recreated; its tap callback is set in onCreateView.
     */
    private var partsListAdapter: PartsListAdapter? = PartsListAdapter()
    /**
     * Holds the parts built by the last fetch, but searchPartsList overwrites it with the filtered
     * subset, so it is not always the full set.
     */
    private val partArrayList = ArrayList<PartsModel>()
    /**
     * Sorted snapshot of the full part list that every search filters from; it is replaced on each
     * UpdateUI and each non-empty fetch result.
     */
    private var mOriginalList = ArrayList<PartsModel>()

  companion object {
      const val TAG = "Search PartFragment:"
        fun newInstance(): SuppliesByPartsFragment {
            val fragment = SuppliesByPartsFragment()
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The attaching context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        mActivity = context as Activity?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is never called and the search view below is never
        // set up.
        setHasOptionsMenu(true)
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        suppliesByPartsBinding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.supplies_byparts_fragment,
                        container,
                        false
                )
        suppliesByPartsBinding?.lifecycleOwner = this

       // Must run after the binding exists, since it sets the view model on it, and before
       // UpdateUI, since the fetch that UpdateUI starts skips itself while dataLayer is null.
       initBindingAndViewModel()
        suppliesByPartsBinding?.rvByParts?.layoutManager = LinearLayoutManager(mActivity)
        partsListAdapter?.setCallBack(object : PartsListAdapter.ItemSelectedCallBack {
            override fun itemSelected(partsModel: PartsModel, position: Int) {
                openItemOrLocationWindow(partsModel)
            }
        })
        // On first creation partArrayList is empty, so this shows an empty list and the fetch's
        // callback fills it.
        UpdateUI()
        suppliesByPartsBinding?.rvByParts?.adapter = partsListAdapter

        suppliesByPartsBinding?.swipeRefreshLayout?.setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    getPartListData()
                    // The spinner is hidden as soon as the request is issued, without waiting for
                    // its callback.
                    suppliesByPartsBinding?.swipeRefreshLayout?.isRefreshing = false
                }
            })

        return suppliesByPartsBinding?.root

    }

    override fun onResume() {
        super.onResume()

        // Together with onCreateView, this means the first display starts two fetches.
        UpdateUI()
    }

    private fun openItemOrLocationWindow(partsModel: PartsModel){
        val intent = Intent(activity, PartsDetailsActivity::class.java)
        intent.putExtra("_id",partsModel.partId)
        intent.putExtra("partName", partsModel.partName)
        intent.putExtra("partCode", partsModel.partCode)
        intent.putExtra("category", partsModel.partCategory)

        val bundle = Bundle()
        // The cast only holds if the runtime list is an ArrayList, as getPartListData builds it; a
        // null list passes through as null.
        bundle.putSerializable(
            "LOCATION_LIST", partsModel.availablePartLocationsList as ArrayList<LocationQuantityModel>?
        )
        intent.putExtras(bundle)

        startActivity(intent)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProviders returns the instance already stored for this fragment by
        // initBindingAndViewModel, which runs earlier in onCreateView, so the missing factory is
        // not needed here.
        byPartsViewModel =
            ViewModelProviders.of(this).get(SuppliesByPartsViewModel::class.java)
    }

    override fun initBindingAndViewModel() {
        val factory = SuppliesByPartsViewModel.ViewModelFactory()
        byPartsViewModel =
                ViewModelProviders.of(this, factory).get(SuppliesByPartsViewModel::class.java)
        suppliesByPartsBinding?.setViewModel(byPartsViewModel)
        // With no attached activity dataLayer stays null and every fetch is silently skipped
        // through the safe calls.
        mActivity?.let { dataLayer = DataLayer.getInstance(it.applicationContext) }

    }

    private fun UpdateUI() {
        // Case-insensitive sort by name; parts with a null name have a null key and sort first.
        val sortedList = partArrayList.sortedBy { it.partName?.lowercase() }
        mOriginalList.clear()
        mOriginalList.addAll(sortedList)
        partsListAdapter?.setList(sortedList, mActivity)
        partsListAdapter?.notifyDataSetChanged()
        getPartListData()
    }

    override fun setupObservers() {
        TODO("Not yet implemented")
    }

    private fun getPartListData() {
        dataLayer?.getSuppliesListForPart(object : DataCallback.SuppliesPartCallback {
            // Each map entry is a group of supply records for one part, and the first record
            // supplies the part's name, code and category.
            override fun getAllParts(partFragmentMap: Map<String, List<CbSupplies>>) {
                Log.d(TAG,"getSuppliesListForPart callback success")
                // An empty map leaves the current list and adapter untouched.
                if (!partFragmentMap.isEmpty()) {
                    Log.d(TAG,"getSuppliesListForPart -> partFragmentMap size" + partFragmentMap.size)
                    partArrayList.clear()
                    for ((name, values) in partFragmentMap) {
                        var total = 0
                        var partModel: PartsModel? = null
                        if(!values.isNullOrEmpty()){
                            val part = values[0].partModel
                            if (part != null) {
                                // The quantity and indicator given here are overwritten after the
                                // loop below.
                                partModel = PartsModel("",part.partName,part.partCode,part.category,"0",null,false)
                            }
                            val locationQuantityList = ArrayList<LocationQuantityModel>()
                            var indicator = false
                            // Sums quantities across locations and records each location; for
                            // quantities 12, 5 and 30 the total is 47 and indicator is true
                            // because of the 5.
                            values.forEach {
                                total += it.quantity.toInt()

                                // Any location holding fewer than 10 units flags the part
                                if(it.quantity.toInt()<10){
                                    indicator = true
                                }

                                val locationModel = LocationQuantityModel(it.locationModel, it.quantity)
                                locationQuantityList.add(locationModel)
                            }

                            partModel?.availablePartLocationsList = locationQuantityList
                            partModel?.quantity = total.toString()
                            partModel?.indicator = indicator
                            // A group whose first record has no part model is dropped, even though
                            // its locations were counted.
                            partModel?.let { partArrayList.add(it) }

                        }


                    }
                    // Same ordering as UpdateUI; resetting mOriginalList here means a fetch
                    // replaces any search filter with the full list.
                    val sortedList = partArrayList.sortedBy { it.partName?.lowercase() }
                    mOriginalList.clear()
                    mOriginalList.addAll(sortedList)
                    partsListAdapter?.setList(sortedList, mActivity)
                    partsListAdapter?.notifyDataSetChanged()

                }
            }

            override fun partsNotFound(reason: String) {
               // Failure is only logged; the list keeps whatever it showed before.
               Log.d(TAG,"partFragmentMap fail $reason")
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val item = menu.findItem(R.id.action_search)

        // Assumes the fragment is attached, because a null activity cannot be cast to
        // SearchManager.
        val searchManager = mActivity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val mSearchView: SearchView? = item.actionView as SearchView
        mSearchView?.setSearchableInfo(
            searchManager.getSearchableInfo(mActivity?.componentName)
        )

        mSearchView?.let { customizeSearchView(it, item) }
        mSearchView?.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Returning false lets the SearchView also run its default submit handling; the list
            // has already been filtered while typing.
            override fun onQueryTextSubmit(query: String): Boolean {
                searchPartsList(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                searchPartsList(newText)
                // Filtering runs on every keystroke, always from the full list in mOriginalList,
                // so deleting characters widens the results again.
                return true
            }
        })

    }
    /**
     * Restyles the search field and the close button, and makes the close button clear the query
     * and collapse the search item.
     */
    private fun customizeSearchView(searchView: SearchView, searchItem: MenuItem) {
        val searchEditText: SearchView.SearchAutoComplete =
            searchView.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete
        mActivity?.let {
            searchEditText.setHintTextColor(ContextCompat.getColor(it, R.color.white_25))
            searchEditText.setTextColor(ContextCompat.getColor(it, R.color.white))

        }
        searchEditText.hint = "Search"
        searchEditText.textSize = 12f
        val imgView: ImageView = searchView.findViewById<View>(R.id.search_close_btn) as ImageView
        imgView.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP)
        imgView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clearing the text fires onQueryTextChange with an empty key, which matches every
                // part with a non-null name and so restores the list.
                searchView.setQuery("", false)
                searchView.onActionViewCollapsed()
                searchItem.collapseActionView()
            }
        })

        // Reflection on a private TextView field; if it cannot be found or set, the exception is
        // printed and the default cursor stays.
        try {
            val mCursorDrawableRes: Field =
                TextView::class.java.getDeclaredField("mCursorDrawableRes")
            mCursorDrawableRes.isAccessible = true
            mCursorDrawableRes.set(
                searchEditText,
                R.drawable.cursor
            ) //Sets the custom cursor drawable through the private TextView field
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Case-insensitive substring match on part name, so the key "bolt" matches "Hex Bolt"; parts
     * with a null name never match.
     */
    private fun searchPartsList(key:String){

        val newArray = ArrayList<PartsModel>()
        for (item in mOriginalList) {
            val partName = item.partName
            if (partName != null && partName.lowercase().contains(key.lowercase())) {
                newArray.add(item)
            }
        }
        partArrayList.clear()
        for (item in newArray) {
            partArrayList.add(item)
        }
        // An empty result hides the list and its refresh layout and shows the no-result text; any
        // match reverses that.
        if (partArrayList.size == 0) {
            suppliesByPartsBinding?.swipeRefreshLayout?.visibility = View.GONE
            suppliesByPartsBinding?.tvNoResultFound?.visibility = View.VISIBLE
        } else {
            suppliesByPartsBinding?.swipeRefreshLayout?.visibility = View.VISIBLE
            suppliesByPartsBinding?.tvNoResultFound?.visibility = View.GONE
        }
        partsListAdapter?.setList(partArrayList, mActivity)
        partsListAdapter?.notifyDataSetChanged()
    }

}
