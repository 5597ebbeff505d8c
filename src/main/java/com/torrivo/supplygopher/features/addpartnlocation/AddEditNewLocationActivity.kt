/*
 * Provides a form for entering a new location's name, status and code, where the code can also be
 * filled in by scanning a barcode in a separate activity. onCreate calls init, which binds the
 * views and reads an operation extra from the launching intent to set the toolbar and button
 * labels for adding or editing. Those labels then decide what a button tap does. Adding normalises
 * the input and builds a location stamped with the stored logged-in user and UTC times. It asks
 * the data layer whether that location exists and creates it only when not found, closing the
 * screen on success.
 */
package com.torrivo.supplygopher.features.addpartnlocation

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.vision.barcode.Barcode
import com.google.gson.reflect.TypeToken
import com.torrivo.data.internal.SharedPreferenceHelper
import com.torrivo.data.models.sgmodels.CbLocation
import com.torrivo.data.models.sgmodels.CbUser
import com.torrivo.data.models.sgmodels.getDefinition
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.common.custom_views.text_fields.RobotoMedTextView
import com.torrivo.supplygopher.common.utils.DialogUtils
import com.torrivo.supplygopher.data.common.DateUtils
import com.torrivo.supplygopher.data.dataLayer.DataCallback
import com.torrivo.supplygopher.data.dataLayer.DataLayer
import com.torrivo.supplygopher.features.barcode.BarcodeCaptureActivity
import com.torrivo.supplygopher.features.checkinout.SpinnerAdapter

import java.util.Date

/**
 * Class implemented for adding new location
 */
class AddEditNewLocationActivity : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener {

    var toolbarTitle: RobotoMedTextView? = null
    private var backButton: ImageView? = null
    var tvAddSaveButton: RobotoMedTextView? = null
    var etLocationCode : EditText? = null
    var etLocationName : EditText? = null
    var spCurrentStatus : Spinner? = null
    var tvScanBarCodeButton : RobotoMedTextView? = null
    /**
     * Assigned in init from the application context; the later non-null assertions on it rely on
     * init having run in onCreate.
     */
    private var dataLayer: DataLayer? = null
    public var title : String? = null

    /**
     * Sent with the scan request and matched in onActivityResult; results arriving with any other
     * request code are ignored.
     */
    private val BARCODE_READER_REQUEST_CODE = 1

    private val LOG_TAG = AddEditNewLocationActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_edit_new_location)
        init()
    }

    private fun init(){
        dataLayer = DataLayer.getInstance(applicationContext)
        toolbarTitle = this.findViewById(R.id.toolbar_title_left)
        backButton = this.findViewById(R.id.ivBack)
        backButton?.setOnClickListener(this)
        tvAddSaveButton = findViewById<RobotoMedTextView>(R.id.tv_addSaveButton)
        tvScanBarCodeButton = findViewById<RobotoMedTextView>(R.id.tv_scanBarCodeButton)
        etLocationCode = findViewById<EditText>(R.id.et_locationCode)
        etLocationName = findViewById<EditText>(R.id.et_locationName)
        spCurrentStatus = findViewById<Spinner>(R.id.sp_currentStatus)
        toolbarTitle = this.findViewById(R.id.toolbar_title_left)

        tvScanBarCodeButton?.setOnClickListener(this)
        tvAddSaveButton?.setOnClickListener(this)

        val intent = this.intent

        if (intent != null) {

            // The extra's key is a string resource. Its value is compared, ignoring case, with the
            // add_location and edit_location strings; a missing, empty or unmatched value leaves
            // the layout's own labels.
            title = intent.getStringExtra(resources.getString(R.string.opetation))
            if (title != null && title!!.length > 0) {
                if (title.equals(resources.getString(R.string.add_location), true)) {
                    toolbarTitle?.text = "Add New Location"
                    tvAddSaveButton?.text = "Add"
                    tvScanBarCodeButton?.text = "SCAN BARCODE"

                } else if (title.equals(resources.getString(R.string.edit_location), true)) {
                    toolbarTitle?.text = "Edit Location"
                    tvAddSaveButton?.text = "Save"
                    tvScanBarCodeButton?.text = "RE-SCAN BARCODE"

                }
            }
        }

        // The status choices come from array_locationStatus; the selected entry's text becomes the
        // location status when adding.
        val adapter = SpinnerAdapter(
            this, R.layout.custom_spinner,
            resources.getStringArray(R.array.array_locationStatus)
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCurrentStatus?.adapter = adapter
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
            R.id.tv_addSaveButton -> {
                // The action is picked from the button label set in init, compared ignoring case,
                // so changing those label texts changes which branch runs.
                if (tvAddSaveButton!!.text.toString().equals("Add", true)) {
                    addNewLocation()
                } else if (tvAddSaveButton!!.text.toString().equals("Save", true)){
                }
            }
            R.id.tv_scanBarCodeButton -> {
                val scanBarCodeIntent = Intent(this, BarcodeCaptureActivity::class.java)
                startActivityForResult(scanBarCodeIntent, BARCODE_READER_REQUEST_CODE)
                // The label is changed as soon as the scanner is launched, before any result comes
                // back and whatever that result turns out to be.
                tvScanBarCodeButton!!.text = "RE-SCAN BARCODE"
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == BARCODE_READER_REQUEST_CODE) {

            when (resultCode) {

                // Only a SUCCESS result that carries data fills the code field, replacing its text
                // with the barcode's displayValue read from the "Barcode" extra.
                CommonStatusCodes.SUCCESS -> if (data != null) {

                    val barcode = data.getParcelableExtra<Barcode>("Barcode")

                    Log.d(LOG_TAG, "***Barcode read: " + barcode.displayValue)
                    etLocationCode!!.setText(barcode.displayValue)
                } else {
                    Log.d(LOG_TAG, "No barcode captured, intent data is null")
                }

                else -> Log.e(
                    LOG_TAG, String.format(
                        resources.getString(R.string.barcode_error_format),
                        CommonStatusCodes.getStatusCodeString(resultCode)
                    )
                )
            }
        }
    }

    private fun addNewLocation(){
        val dialogUtils: DialogUtils =
            DialogUtils()
        // Characters up to and including space are trimmed from both ends, then runs of two or
        // more whitespace characters become one space, so "  Main   Dock " becomes "Main Dock".
        val locationName = etLocationName!!.text.toString().trim { it <= ' ' }.replace("\\s{2,}".toRegex(), " ")
        val currentStatus = spCurrentStatus!!.getSelectedItem().toString()
        val locationCode = etLocationCode!!.text.toString().trim { it <= ' ' }.replace("\\s{2,}".toRegex(), " ")

        // All three values must be non-empty after normalising; otherwise only the "Please enter
        // all the details" dialog is shown.
        if (locationName.length > 0 && currentStatus.length > 0 && locationCode.length > 0){

            val locationObject = CbLocation()
            locationObject.locationName = locationName
            locationObject.locationStatus =  currentStatus
            locationObject.locationCode = locationCode
            val sharedPref = SharedPreferenceHelper.getInstance()
            var objUsr: CbUser? = null
            // The user is parsed from the JSON stored under "logged_in_user"; if that entry is
            // missing or empty, objUsr stays null and the location's user is set to null.
            val objUsrJson = sharedPref.getString("logged_in_user")
            if (objUsrJson != null && !objUsrJson.isEmpty()) {
                objUsr = sharedPref.mGson.fromJson<CbUser>(
                    objUsrJson,
                    object : TypeToken<CbUser>() {

                    }.type
                )
            }

            locationObject.user = objUsr?.getDefinition()
            // Each timestamp comes from its own Date() call, so createdAt and updatedAt can differ
            // slightly.
            locationObject.createdAt = DateUtils.getDateInUTCFormat(Date())
            locationObject.updatedAt = DateUtils.getDateInUTCFormat(Date())
            // Looks up the candidate location: the found callback only shows an alert, while the
            // not-found callback goes on to create it.
            dataLayer!!.getLocationModel(locationObject, object : DataCallback.GetLocation{
                override fun getLocation(location: CbLocation) {
                    dialogUtils.singleButtonAlertDialog(
                        this@AddEditNewLocationActivity,
                        "Location already exist. Please re-check",
                        false
                    )
                }

                override fun locationNotFound(reason: String) {
                    // A non-empty id counts as a successful create and closes the screen; a null
                    // or empty id keeps the form open behind the alert.
                    val locationId= dataLayer!!.createLocationObject(locationObject)
                    if (locationId != null && locationId.length>0){
                        Log.d("LocationID: ", locationId)
                        this@AddEditNewLocationActivity.finish()
                    }
                    else{
                        dialogUtils.singleButtonAlertDialog(
                            this@AddEditNewLocationActivity,
                            "Code is already associated with an existing location. Please re-check",
                            false
                        )
                    }
                }
            })

        }
        else {
            dialogUtils.singleButtonAlertDialog(this, "Please enter all the details", false)
        }
    }

    /**
     * Calls finish after the default back handling so that the activity is closed.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
