/*
 * Runs a single check-in or check-out session for one location, chosen by the title extra. The
 * user first picks a location from a dialog list or by scanning its code. Parts are then added
 * through the quantity screen, either directly or after a barcode scan, and each returned part is
 * merged into pList and shown through AddNewItemListAdapter. The action button saves every listed
 * item through DataLayer, adding to or subtracting from the stored supplies quantity and writing a
 * CbHistory record for each. pendingSaves counts those saves down, and the screen finishes when
 * the last one answers.
 */
package com.torrivo.supplygopher.features.checkinout

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.vision.barcode.Barcode
import com.google.gson.reflect.TypeToken
import com.torrivo.data.internal.SharedPreferenceHelper
import com.torrivo.data.models.sgmodels.CbHistory
import com.torrivo.data.models.sgmodels.CbLocation
import com.torrivo.data.models.sgmodels.CbPartDefinition
import com.torrivo.data.models.sgmodels.CbSupplies
import com.torrivo.data.models.sgmodels.CbUser
import com.torrivo.data.models.sgmodels.getDefinition
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.common.LocationCallback
import com.torrivo.supplygopher.common.custom_views.text_fields.RobotoMedTextView
import com.torrivo.supplygopher.common.custom_views.text_fields.RobotoRegTextView
import com.torrivo.supplygopher.common.dialogLocationList
import com.torrivo.supplygopher.common.utils.DialogUtils
import com.torrivo.supplygopher.common.utils.GlobalConstants
import com.torrivo.supplygopher.data.common.DateUtils
import com.torrivo.supplygopher.data.dataLayer.DataCallback
import com.torrivo.supplygopher.data.dataLayer.DataLayer
import com.torrivo.supplygopher.features.barcode.BarcodeCaptureActivity
import com.torrivo.supplygopher.features.checkinout.AddNewItemListAdapter.PartModel
import java.util.Date

/**
 * Acts as the click listener for every view registered in initControl, so onClick dispatches on
 * view id; the spinner selection callbacks only read the item and change no state.
 */
class CheckinCheckoutActivity : AppCompatActivity(), View.OnClickListener, GlobalConstants, AdapterView.OnItemSelectedListener {

    val LOG_TAG = CheckinCheckoutActivity::class.java.name
    private var toolbarTitle: RobotoMedTextView? = null
    private var backButton: ImageView? = null
    private var tvSelectLocationButton: RobotoMedTextView? = null
    private var tvScanLocationButton: RobotoMedTextView? = null

    private var tvAddCodeButton: RobotoMedTextView? = null
    private var tvLocation: RobotoRegTextView? = null
    private var tvButton: RobotoMedTextView? = null
    /**
     * The operation name from the launching intent. It is compared case-insensitively with the
     * checkin and checkout strings to pick the save path, and it is copied into every history
     * record's operation field.
     */
    private var title: String? = null
    lateinit var adapter: AddNewItemListAdapter

    private var tvScanBarCodeButton: RobotoMedTextView? = null
    private var tvViewAll: RobotoRegTextView? = null
    private var tvListPlaceholder: RobotoMedTextView? = null


    /**
     * The items waiting to be saved, with at most one entry per part name and code pair (ignoring
     * case). The same list instance is handed to the adapter, so changes show after
     * notifyDataSetChanged.
     */
    private val pList: ArrayList<PartModel> = ArrayList()

    var rvAddNewItemList: RecyclerView? = null
    private lateinit var dataLayer: DataLayer
    /**
     * The location picked from the list or resolved from a scanned code. Check-in uses its
     * locationCode to fetch the location again before saving.
     */
    var cbLocationModel: CbLocation? = null
    var locationMap: Map<String, String>? = null
    var rlCheckinCheckout: RelativeLayout? = null
    private var isUpdated: Boolean = false
    // Items whose save has not yet answered; the screen finishes when the last one has.
    private var pendingSaves = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkin_checkout)
        // Pans the window instead of resizing it when the keyboard opens.
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        initControl()
    }

    private fun initControl() {
        // dataLayer is lateinit and is assigned here, before any click listener is attached, so
        // the save paths always find it initialised.
        dataLayer = DataLayer.getInstance(applicationContext)

        rlCheckinCheckout = findViewById(R.id.rl_checkin_checkout)
        rlCheckinCheckout?.requestLayout()

        backButton = findViewById(R.id.back_btn)
        backButton?.setOnClickListener(this)

        tvButton = findViewById(R.id.tv_button)
        tvButton?.setOnClickListener(this)

        tvViewAll = findViewById(R.id.tv_viewAll)
        tvViewAll?.setOnClickListener(this)

        tvSelectLocationButton = findViewById(R.id.tv_selectLocationButton)
        tvSelectLocationButton?.setOnClickListener(this)

        tvScanLocationButton = findViewById(R.id.tv_scanLocationButton)
        tvScanLocationButton?.setOnClickListener(this)

        tvScanBarCodeButton = findViewById(R.id.tv_scanBarCodeButton)
        tvScanBarCodeButton?.setOnClickListener(this)

        tvAddCodeButton = findViewById(R.id.tv_addCodeButton)
        tvAddCodeButton?.setOnClickListener(this)

        tvLocation = findViewById(R.id.tv_location)

        tvListPlaceholder = findViewById(R.id.tv_listPlaceholder)

        toolbarTitle = findViewById(R.id.toolbar_title_left)
        val extras = intent
        if (extras != null) {
            // The extra's key is itself a string resource. Concatenating with "" turns a missing
            // extra into the text "null" on the toolbar and the button.
            title = extras.getStringExtra(resources.getString(R.string.opetation))
            toolbarTitle?.text = title + ""
            tvButton?.text = title + ""
        }

        rvAddNewItemList = findViewById(R.id.rv_addNewItemList)
        rvAddNewItemList?.layoutManager = LinearLayoutManager(this)

        // create data adapter and set
        adapter = AddNewItemListAdapter(this, object : AddNewItemListAdapter.ItemSelector {
            override fun onLocationItemSelectedListener(location: String?) {
            }
        })

        rvAddNewItemList?.adapter = adapter

        // Called with a null part, this only binds the empty pList to the adapter; the placeholder
        // stays visible because the list size is 0.
        updateUI(null, "", "")
    }


    // Check the location list data
    private fun locationList(result: (List<CbLocation>) -> Unit){
        dataLayer.getLocationList(object : DataCallback.AllLocationList{
            override fun locationsNotFound(reason: String) {
                Log.e("TAG", reason)
            }

            override fun getAllLocations(locationList: List<CbLocation>?) {
                if(locationList!=null && locationList.isNotEmpty()){
                    Log.e("TAG", "locationList: "+locationList.size)
                    Log.e("TAG Name: ", locationList[0].locationName)

                    result(locationList)
                }
            }

        })
    }




    /**
     * Adds a returned part to pList or merges it. For example, with "Gloves"/"G1" at "3" already
     * listed, a return of "gloves"/"g1" with qty "2" makes the entry "5", and the new PartModel is
     * dropped together with its suppliesId. Both quantities must parse as Int.
     */
    private fun updateUI(partModel: CbPartDefinition?, qty: String, suppliesId: String) {
        if (partModel != null) {
            var mpartModel = PartModel(qty, partModel)
            mpartModel.suppliesId = suppliesId
            var available: Boolean = false;
            for (item in pList) {
                item.partModel?.let {
                    if (it.partName.equals(partModel.partName, true) &&
                        it.partCode.equals(partModel.partCode, true)) {
                        item.quantity = (item.quantity.toInt() + (qty.toInt())).toString()
                        available = true
                    }
                }
            }

            if (!available) {
                pList!!.add(mpartModel)
            }
        }
        // The placeholder and View All visibility change only when the list has items; nothing
        // here switches them back.
        adapter.data = pList
        adapter.notifyDataSetChanged()
        if (pList.size > 0) {
            tvListPlaceholder!!.visibility = View.GONE
            tvViewAll!!.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        parent.getItemAtPosition(position)

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }


    private fun openItemOrLocationWindow(id: String) {
        var bundle: Bundle? = Bundle()
        val intent = Intent(this@CheckinCheckoutActivity, QuantityCheckinCheckoutActivity::class.java)

        startActivity(intent);
    }


    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            R.id.back_btn -> onBackPressed()

            R.id.tv_viewAll -> {
                val intent = Intent(this@CheckinCheckoutActivity, ViewAllListItemActivity::class.java)
                val bundle = Bundle()
                // The cast requires the adapter's data to be an ArrayList of Parcelable
                // PartModels. The view-all screen reads it under the key "VIEWALL".
                bundle.putParcelableArrayList("VIEWALL", adapter.data as ArrayList<out Parcelable>)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.tv_selectLocationButton -> {
                // The location can change only while the list is empty, which keeps every item
                // tied to one location.
                if (pList.size == 0) {
                    showAlertDialogWithSingleChoice({ })


                } else {
                    DialogUtils().singleButtonAlertDialog(this, "Item cannot be combined from different locations.", false)
                }
            }
            R.id.tv_scanBarCodeButton -> {
                // Item scanning needs a location name already shown. The scan result comes back
                // under BARCODE_READER_REQUEST_CODE.
                if (tvLocation!!.text != null && tvLocation!!.text.length > 0) {
                    startActivityForResult(Intent(this, BarcodeCaptureActivity::class.java), BARCODE_READER_REQUEST_CODE)
                } else {
                    DialogUtils().singleButtonAlertDialog(this, "Please select or scan the location first", "OK")
                }
            }
            R.id.tv_scanLocationButton -> {
                if (pList.size == 0) {
                    // This assigns the activity's own intent property before launching the
                    // location scan.
                    intent = Intent(this, BarcodeCaptureActivity::class.java)
                    startActivityForResult(intent, BARCODE_READER_REQUEST_LOCATION_CODE)
                } else {
                    DialogUtils().singleButtonAlertDialog(this, "Items cannot be combined from different locations.", false)
                }
            }
            R.id.tv_addCodeButton -> {
                if (tvLocation!!.text != null && tvLocation!!.text.length > 0) {
                    val intent = Intent(this, QuantityCheckinCheckoutActivity::class.java)
                    // The quantity screen gets add_checkin or add_checkout depending on the title,
                    // plus the location name. Its result comes back under
                    // BARCODE_READER_SCAN_CODE.
                    if (title.equals(resources.getString(R.string.checkin), true))
                        intent.putExtra("operation", resources.getString(R.string.add_checkin))
                    else
                        intent.putExtra("operation", resources.getString(R.string.add_checkout))

                    intent.putExtra("location_name", tvLocation!!.text.toString())

                    startActivityForResult(intent, BARCODE_READER_SCAN_CODE)
                } else {
                    DialogUtils().singleButtonAlertDialog(this, "Please select the location", "OK")
                }
            }

            // Each item starts its own asynchronous save. The screen finishes once every item's
            // save has answered (savedOne); a failed lookup shows its dialog on the open screen.
            R.id.tv_button -> if (title.equals(resources.getString(R.string.checkin), ignoreCase = true)) {
                if (pList.size > 0) {
                    Log.e(LOG_TAG, "pList.size(): "+pList.size)
                    if(tvLocation!!.text.toString().length == 0){
                        DialogUtils().singleButtonAlertDialog(this, "Please select location", "OK")
                    }else{
                        // The counter is set to the full item count before any save starts, so an
                        // answer that arrives early cannot reach zero too soon. With 3 items it
                        // starts at 3, and the third savedOne finishes the screen.
                        pendingSaves = pList.size
                        for (item in pList) {
                            saveSuppliesDataForCheckin(item)
                        }
                    }
                } else {
                    DialogUtils().singleButtonAlertDialog(this, "Please add items in the list first", "OK")
                }
            } else if (title.equals(resources.getString(R.string.checkout), ignoreCase = true)) {
                // Mirrors the check-in branch but saves by suppliesId through
                // saveSuppliesDataForCheckout.
                Log.d(LOG_TAG, "working on it ")
                if (pList.size > 0) {
                    Log.e(LOG_TAG, "pList.size(): "+pList.size)
                    if(tvLocation!!.text.toString().length == 0){
                        DialogUtils().singleButtonAlertDialog(this, "Please select location", "OK")
                    }else{
                        pendingSaves = pList.size
                        for (item in pList) {
                            saveSuppliesDataForCheckout(item)
                        }
                    }
                } else {
                    DialogUtils().singleButtonAlertDialog(this, "Please add items in the list first", "OK")
                }
            }
            else -> {
            }
        }
    }


    // show list of locations to pick a single one
    fun showAlertDialogWithSingleChoice( result: (Boolean) -> Unit) {

        locationList { locationsList ->

            dialogLocationList(this,locationsList as ArrayList<CbLocation>, object: LocationCallback {
                override fun onCancel() {

                }

                override fun itemSelected(location: CbLocation) {
                    cbLocationModel = location
                    tvLocation!!.text = location.locationName
                    result(true)
                }
            })
        }
    }

    /**
     * Resolves the location again from cbLocationModel's code, then looks up the supplies record
     * by location id and part id. If no record exists, it creates one and counts the item as saved
     * at once. If a record exists, it adds the quantity, for example stored "7" plus "5" saved as
     * "12", writes history, and counts the item once the update answers. When the location lookup
     * fails, only a dialog is shown and savedOne is not called for that item.
     */
    private fun saveSuppliesDataForCheckin(pModel: PartModel?) {

        isUpdated = false;

        pModel?.let { pModel ->
            val locationName = tvLocation!!.text.toString()
            dataLayer.getLocationUsingLocationSKUCode(cbLocationModel?.locationCode, object : DataCallback.GetLocation {
                override fun locationNotFound(reason: String) {
                    DialogUtils().singleButtonAlertDialog(this@CheckinCheckoutActivity, "Location: " + reason, true)
                }

                override fun getLocation(location: CbLocation) {
                    Log.d(LOG_TAG, "Activity -> saveSuppliesDataForCheckin: locationID: " + location._id + " partId: " + pModel.partModel?._id)
                    dataLayer.getSuppliesItem(location._id, pModel.partModel?._id, object : DataCallback.GetSuppliesModel {
                        override fun onSuppliesNotFOund(reason: String?) {
                            createNewSupplyObject(location, pModel)
                            savedOne()
                        }


                        override fun getSupplies(suppliesModel: CbSupplies?) {
                            suppliesModel?.let {
                                Log.e(LOG_TAG, "Comming soon ")
                                Log.e(LOG_TAG, "Updating suppliesId:  " + suppliesModel._id)
                                // When the stored quantity is null, it is left unchanged, but
                                // updatedAt and the history record are still written.
                                if (suppliesModel.quantity != null) {
                                    suppliesModel.quantity = (suppliesModel.quantity!!.toInt() + (pModel.quantity.toInt())).toString()
                                }
                                suppliesModel.updatedAt = DateUtils.getDateInUTCFormat(Date())

                                val history = CbHistory()

                                // The logged-in user is read as JSON under "logged_in_user" and
                                // parsed with the helper's Gson. A missing or empty value leaves
                                // history.user null.
                                val sharedPreferences = SharedPreferenceHelper.getInstance()
                                val json = sharedPreferences.getString("logged_in_user")
                                var user: CbUser? = null
                                if (json!=null && !json.isEmpty()) {
                                    val type = object : TypeToken<CbUser>() {}.type
                                    user = sharedPreferences.mGson!!.fromJson(json, type)
                                }

                                history.quantity = pModel.quantity
                                history.operation =title
                                history.user = user?.getDefinition()
                                history.locationModel = suppliesModel.locationModel
                                history.partModel = suppliesModel.partModel
                                history.createdAt = DateUtils.getDateInUTCFormat(Date())
                                history.updatedAt = DateUtils.getDateInUTCFormat(Date())
                                // savedOne is passed as the update's completion callback, so the
                                // counter drops only after the update answers. The history record
                                // is created without waiting for it.
                                dataLayer.updateSuppliesObject(suppliesModel, { savedOne() })
                                dataLayer.createHistoryObject(history)
                                isUpdated =true
                            }
                        }


                    })
                }
            })

        }
    }

    /** Counts one item's save as done and finishes the screen after the last. */
    private fun savedOne() {
        // Pre-decrements and finishes only when the count reaches exactly zero; further calls push
        // it below zero without finishing again.
        if (--pendingSaves == 0) finish()
    }

    /**
     * Creates a supplies record and its history only when the quantity is positive. For zero or a
     * negative value nothing is written, yet the check-in caller still counts the item as saved.
     * The supply takes its location from location.getDefinition(), and the history copies its
     * location and part from the supply.
     */
    fun createNewSupplyObject(location: CbLocation, pModel: PartModel) {
        if (pModel.quantity.toInt() > 0) {
            val suppliesModel = CbSupplies()
            suppliesModel.quantity = pModel.quantity
            suppliesModel.locationModel = location.getDefinition()
            suppliesModel.partModel = pModel.partModel
            suppliesModel.createdAt = DateUtils.getDateInUTCFormat(Date())
            suppliesModel.updatedAt = DateUtils.getDateInUTCFormat(Date())

            val history = CbHistory()

            val sharedPreferences = SharedPreferenceHelper.getInstance()
            val json = sharedPreferences.getString("logged_in_user")
            var user: CbUser? = null
            if (json!=null && !json.isEmpty()) {
                val type = object : TypeToken<CbUser>() {}.type
                user = sharedPreferences.mGson!!.fromJson(json, type)
            }

            history.quantity = pModel.quantity
            history.operation =title
            history.user = user?.getDefinition()
            history.locationModel = suppliesModel.locationModel
            history.partModel = suppliesModel.partModel
            history.createdAt = DateUtils.getDateInUTCFormat(Date())
            history.updatedAt = DateUtils.getDateInUTCFormat(Date())

            Log.d(LOG_TAG, "***")
            Log.d("*****", suppliesModel.locationModel?.locationName)
            Log.d(LOG_TAG, "***")

            // The value returned by createSuppliesObject is only logged as the new record's ID.
            val message = dataLayer.createSuppliesObject(suppliesModel)
            dataLayer.createHistoryObject(history)
            Log.d(LOG_TAG, "Supplies created with ID : $message")
        }
    }

    /**
     * Check-out never looks up by location and part. It uses the suppliesId returned by the
     * quantity screen and subtracts the item quantity. For example, a stored "10" minus a
     * checked-out "4" is saved as "6". When no record matches, a dialog says so and its OK
     * closes the screen.
     */
    private fun saveSuppliesDataForCheckout(pModel: PartModel?) {
        if (pModel != null) {
            Log.e(LOG_TAG, "Updating suppliesId:  " + pModel.suppliesId)
            dataLayer.getSuppliesUsingSupplyId(pModel.suppliesId, object: DataCallback.GetSupplies{
                override fun suppliesNotFound(reason: String) {
                    Log.d(LOG_TAG, reason)
                    DialogUtils().singleButtonAlertDialog(this@CheckinCheckoutActivity, pModel.partModel?.partName + " is not at " + tvLocation!!.text, true)
                }

                override fun getSupplies(suppliesModel: CbSupplies?) {
                    if(suppliesModel!=null){
                        if (suppliesModel.quantity != null) {
                            // Nothing stops the result from going below zero; for example, stored
                            // "10" minus "12" is saved as "-2".
                            suppliesModel.quantity = (suppliesModel.quantity!!.toInt() - (pModel.quantity.toInt())).toString()
                        }
                        suppliesModel.updatedAt = DateUtils.getDateInUTCFormat(Date())

                        val history = CbHistory()

                        val sharedPreferences = SharedPreferenceHelper.getInstance()
                        val json = sharedPreferences.getString("logged_in_user")
                        var user: CbUser? = null
                        if (json!=null && !json.isEmpty()) {
                            val type = object : TypeToken<CbUser>() {}.type
                            user = sharedPreferences.mGson!!.fromJson(json, type)
                        }

                        history.quantity = pModel.quantity
                        history.operation =title
                        history.user = user?.getDefinition()
                        history.locationModel = suppliesModel.locationModel
                        history.partModel = suppliesModel.partModel
                        history.createdAt = DateUtils.getDateInUTCFormat(Date())
                        history.updatedAt = DateUtils.getDateInUTCFormat(Date())
                        // As in check-in, the item counts as saved only when the update's callback
                        // runs.
                        dataLayer.updateSuppliesObject(suppliesModel, { savedOne() })
                        dataLayer.createHistoryObject(history)

                    }
                }

            })
        }
    }


    /**
     * On success, sets both the shown name and cbLocationModel. On failure, the dialog appears and
     * the previously chosen location stays.
     */
    private fun getLocationUsingLocationCode(locationcode: String) {
        dataLayer.getLocationUsingLocationSKUCode(locationcode, object : DataCallback.GetLocation {
            override fun locationNotFound(reason: String) {
                DialogUtils().singleButtonAlertDialog(this@CheckinCheckoutActivity, "Location not exist for scanned code. Please scan the code again or select from the list.", false)
            }

            override fun getLocation(location: CbLocation) {
                tvLocation!!.text = location.locationName
                cbLocationModel = location
            }
        })
    }



    /**
     * Handles three request codes. A location scan leads to a location lookup. An item scan
     * forwards the code to the quantity screen, whose answer returns under
     * BARCODE_READER_SCAN_CODE. A quantity result is merged into the list by updateUI. Any other
     * code goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == BARCODE_READER_REQUEST_LOCATION_CODE) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    val barcode = data.getParcelableExtra<Barcode>(BarcodeCaptureActivity.BarcodeObject)
                    Log.d(LOG_TAG, "***Barcode read: " + barcode.displayValue)
                    getLocationUsingLocationCode(barcode.displayValue)
                } else {
                    Log.d(LOG_TAG, "No barcode captured, intent data is null")
                }
            } else {
                Log.e(LOG_TAG, String.format(resources
                        .getString(R.string.barcode_error_format),
                        CommonStatusCodes.getStatusCodeString(resultCode)))
            }
        } else if (requestCode == BARCODE_READER_REQUEST_CODE) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    val barcode = data.getParcelableExtra<Barcode>(BarcodeCaptureActivity.BarcodeObject)
                    Log.d(LOG_TAG, "***Barcode read: " + barcode.displayValue)
                    val intent = Intent(this@CheckinCheckoutActivity, QuantityCheckinCheckoutActivity::class.java)
                    intent.putExtra(resources.getString(R.string.scan_code), barcode.displayValue)
                    // Unlike the add-code button, this path passes the raw title as the operation,
                    // together with the scanned code under the scan_code resource key.
                    intent.putExtra("operation", title)
                    intent.putExtra("location_name", tvLocation!!.text.toString())
                    startActivityForResult(intent, BARCODE_READER_SCAN_CODE)
                } else {
                    Log.d(LOG_TAG, "No barcode captured, intent data is null")
                }
            } else {
                Log.e(LOG_TAG, String.format(resources
                        .getString(R.string.barcode_error_format),
                        CommonStatusCodes.getStatusCodeString(resultCode)))
            }
        } else if (requestCode == BARCODE_READER_SCAN_CODE) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    // The quantity screen returns "supplierId", a serializable "partModel" and
                    // "quantity". The supplies id is kept on the PartModel for the check-out
                    // lookup.
                    val suppliesId = data.getStringExtra("supplierId")
                    val partModel = data.getSerializableExtra("partModel") as CbPartDefinition
                    val quantity = data.getStringExtra("quantity")
                    updateUI(partModel, quantity, suppliesId)
                    // Hides the keyboard and moves focus to the now-visible action button, so the
                    // user can save or add more items.
                    this@CheckinCheckoutActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

                    tvButton!!.visibility = View.VISIBLE
                    tvButton!!.requestFocus()
                    Log.d(LOG_TAG, "" + data.getStringExtra("quantity"))
                } else {
                    Log.d(LOG_TAG, "Intent data is null")
                }
            } else {
                Log.e(LOG_TAG, "Item not available to add to the list")
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }


    companion object {
        /**
         * These request codes tell onActivityResult which launched screen is answering.
         */
        private val BARCODE_READER_REQUEST_CODE = 1
        private val BARCODE_READER_REQUEST_LOCATION_CODE = 2
        private val RC_BARCODE_CAPTURE = 9001;

        /**
         * Request code for the quantity screen.
         */
        private val BARCODE_READER_SCAN_CODE = 100
    }
}
