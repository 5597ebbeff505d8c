/*
 * Lets the user enter a part's name, category and SKU code, typing them or filling the code from a
 * barcode scan, and saves the part as new. init binds the views and sets the labels from the
 * operation extra, and onClick dispatches by view id. The add/save button's visible text then
 * decides what a tap does, so that label acts as screen state. addNewPart cleans up the input,
 * attaches the stored logged-in user and timestamps, and asks the data layer to look the part up.
 * The callback then either reports a duplicate or creates the part and closes the screen.
 */
package com.torrivo.supplygopher.features.addpartnlocation

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.vision.barcode.Barcode
import com.google.gson.reflect.TypeToken
import com.torrivo.data.internal.SharedPreferenceHelper
import com.torrivo.data.models.sgmodels.CbPart
import com.torrivo.data.models.sgmodels.CbUser
import com.torrivo.data.models.sgmodels.getDefinition
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.common.custom_views.text_fields.RobotoMedTextView
import com.torrivo.supplygopher.common.utils.DialogUtils
import com.torrivo.supplygopher.data.common.DateUtils
import com.torrivo.supplygopher.data.dataLayer.DataCallback
import com.torrivo.supplygopher.data.dataLayer.DataLayer
import com.torrivo.supplygopher.features.barcode.BarcodeCaptureActivity

import java.util.Date

class AddEditNewPartActivity : AppCompatActivity(), View.OnClickListener {

    private var dataLayer: DataLayer? = null
    var toolbarTitle: RobotoMedTextView? = null
    private var backButton: ImageView? = null
    var etPartSKUCode: EditText? = null
    var etPartName : EditText? = null
    var etPartCategory : EditText? = null
    var tvAddSaveButton : RobotoMedTextView ? = null
    var tvScanBarCodeButton: RobotoMedTextView ? = null
    /**
     * Passed to startActivityForResult and checked in onActivityResult, so only the scanner's
     * result is handled there.
     */
    private val BARCODE_READER_REQUEST_CODE = 1
    private val LOG_TAG = AddEditNewLocationActivity::class.java.name
    var title : String ? = null
    var dialogUtils : DialogUtils = DialogUtils()
    /**
     * The one model instance is filled in addNewPart and read again in onPartNotFOund, so the part
     * that gets created is the one just looked up.
     */
    var sgPartModel : CbPart = CbPart()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_edit_new_part)
        init()
    }

    private fun init(){
        dataLayer = DataLayer.getInstance(applicationContext)

        toolbarTitle = findViewById(R.id.toolbar_title_left)
        backButton = findViewById(R.id.iv_back_navigation_button)
        backButton?.setOnClickListener(this)
        tvAddSaveButton = findViewById(R.id.tv_addSaveButton)
        tvScanBarCodeButton = findViewById(R.id.tv_scanBarCodeButton)
        etPartSKUCode = findViewById(R.id.et_partSKUCode)
        etPartName = findViewById(R.id.et_partName)
        etPartCategory = findViewById(R.id.et_partCategory)
        toolbarTitle = findViewById(R.id.toolbar_title_left)

        tvScanBarCodeButton?.setOnClickListener(this)
        tvAddSaveButton?.setOnClickListener(this)

        if (intent != null) {
            // The operation extra is looked up under a key taken from a string resource. If it is
            // missing, empty or matches neither operation, the labels from the layout stay as they
            // are.
            title = intent.getStringExtra(resources.getString(R.string.opetation))
            if (title != null && title!!.length > 0) {
                // The match ignores case, so "ADD PART" and "add part" choose the same branch.
                if (title.equals(resources.getString(R.string.add_part), ignoreCase = true)) {
                    toolbarTitle?.setText("Add New Part")
                    tvAddSaveButton?.setText("Add")
                    tvScanBarCodeButton?.setText("SCAN BARCODE")
                } else if (title.equals(resources.getString(R.string.edit_part), ignoreCase = true)) {
                    toolbarTitle?.setText("Edit Part")
                    tvAddSaveButton?.setText("Save")
                    tvScanBarCodeButton?.setText("RE-SCAN BARCODE")
                }
            }
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            // The toolbar back arrow goes through the same path as the system back button.
            R.id.iv_back_navigation_button -> { onBackPressed()
            }

            R.id.tv_scanBarCodeButton ->{
                val intent = Intent(this, BarcodeCaptureActivity::class.java)
                startActivityForResult(intent, BARCODE_READER_REQUEST_CODE)
                // The label changes as soon as the scanner starts, whether or not a barcode is
                // later read.
                tvScanBarCodeButton!!.setText("RE-SCAN BARCODE")
            }

            R.id.tv_addSaveButton -> {
                // The action depends on the button text set in init. If those label strings
                // change, this comparison must change with them or taps will do nothing; for
                // example, the text "Add" leads to addNewPart.
                if(tvAddSaveButton!!.text.toString().equals("Add", ignoreCase = true)){
                    addNewPart()

                } else if(tvAddSaveButton!!.text.toString().equals("Save", ignoreCase = true)){

                }
            }

        }
    }

    private fun addNewPart(){
        // Trim each field and collapse runs of whitespace into a single space
        val partName = Regex("\\s{2,}").replace(etPartName!!.text.toString().trim { it <= ' ' }, " ")
        val category = Regex("\\s{2,}").replace(etPartCategory!!.text.toString().trim { it <= ' ' }, " ")
        // Trimming drops every character up to and including the space, so control characters at
        // the ends go as well. For example, "  Brake   pad " becomes "Brake pad".
        val partCode = Regex("\\s{2,}").replace(etPartSKUCode!!.text.toString().trim { it <= ' ' }, " ")
        // All three fields are required. If any is empty after cleanup, an alert is shown and
        // nothing reaches the data layer.
        if(partName.length > 0 && category.length > 0 && partCode.length >  0){
            sgPartModel.partName = partName
            sgPartModel.category = category
            sgPartModel.partCode = partCode

            val preferenceHelper = SharedPreferenceHelper.getInstance()
            val user_info = preferenceHelper.getString("logged_in_user")

             val token = object : TypeToken<CbUser>() {}.type
            // The user is stored as JSON and parsed with Gson through the TypeToken. A missing or
            // empty value gives a null user instead of a parse attempt.
            val user: CbUser? = if (user_info != null && user_info.length > 0) preferenceHelper.mGson.fromJson<CbUser>(
                user_info,
                token
            ) else null

            // When no user was stored, the part's user field is set to null.
            sgPartModel.user = if (user != null) user.getDefinition() else null

            // Each timestamp makes its own Date, so the two values can differ slightly.
            sgPartModel.createdAt = DateUtils.getDateInUTCFormat(Date())
            sgPartModel.updatedAt = DateUtils.getDateInUTCFormat(Date())

            // The answer comes back through dataCallBack, which chooses between reporting a
            // duplicate and creating the part.
            dataLayer!!.getPartModel(sgPartModel, dataCallBack)
        }else{
            dialogUtils.singleButtonAlertDialog(
                this,
                "Please enter all the details",
                false
            )
        }

    }
    /**
     * getPart means a part matching the model already exists, and onPartNotFOund is the only path
     * that creates one.
     */
    private val dataCallBack: DataCallback.GetPart = object : DataCallback.GetPart {
        override fun getPart(part: CbPart) {
            dialogUtils.singleButtonAlertDialog(
                this@AddEditNewPartActivity,
                "Part already exist. Please re-check",
                false
            )
        }

        override fun onPartNotFOund(reason: String) {
            // A null or empty id from createPartObject is reported to the user as a code clash
            // with an existing part.
            val partId = dataLayer!!.createPartObject(sgPartModel)
            if (partId != null && partId.length > 0) {
                Log.d("PartID: ", partId)
                // The screen closes only after a part is created. On every failure the user stays
                // on the form.
                finish()
            } else {
                dialogUtils.singleButtonAlertDialog(
                    this@AddEditNewPartActivity,
                    "Code is already associated with an existing part. Please re-check",
                    false
                )
            }
        }

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BARCODE_READER_REQUEST_CODE) {
            // Only a successful result that carries data fills the SKU field. Every other outcome
            // is only logged.
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                   val barcode: Barcode = data.getParcelableExtra<Barcode>(BarcodeCaptureActivity.BarcodeObject)
                    Log.d(LOG_TAG, "***Barcode read: " + barcode.displayValue)
                    // The scanned value replaces whatever code was typed before.
                    etPartSKUCode!!.setText(barcode.displayValue)
                }else{
                    Log.d(LOG_TAG, "No barcode captured, intent data is null")
                }
            } else {
                // The failing status code is turned into readable text and placed into the error
                // format string for the log.
                val errorMsg = String.format(resources.getString(R.string.barcode_error_format), CommonStatusCodes.getStatusCodeString(resultCode))
                Log.e(LOG_TAG, errorMsg)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
