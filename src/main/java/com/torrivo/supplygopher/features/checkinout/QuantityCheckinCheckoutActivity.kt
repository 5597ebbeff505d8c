/*
 * Reads the operation and location from the intent in onCreate and decides between check-in and
 * check-out; when a scanned code is passed, it fills it in and looks it up only to show the part
 * name. On submit the typed code is validated and looked up again through findPart. Check-in then
 * returns right away, while check-out first needs the part's supply at the location from the data
 * layer. A failed lookup shows a message and leaves the screen open.
 */
package com.torrivo.supplygopher.features.checkinout

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.common.api.CommonStatusCodes
import com.torrivo.data.models.sgmodels.CbPartDefinition
import com.torrivo.data.models.sgmodels.CbSupplies
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.common.utils.DialogUtils
import com.torrivo.supplygopher.common.utils.GlobalConstants
import com.torrivo.supplygopher.data.dataLayer.DataCallback
import com.torrivo.supplygopher.data.dataLayer.DataLayer

/**
 * Finds the part by its scanned or typed code and takes a quantity for it. Returns
 * CommonStatusCodes.SUCCESS with "partModel", "quantity" and "supplierId": for check-out the id of
 * that part's supply at the location, for check-in "" (check-in finds the supply itself).
 */
class QuantityCheckinCheckoutActivity : AppCompatActivity() {

    private lateinit var dataLayer: DataLayer
    private var etPartCode: EditText? = null
    private var etQuantity: EditText? = null
    private var tvPartName: TextView? = null
    private var locationName: String? = null
    private var isCheckout = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quantity_checkin_checkout)
        dataLayer = DataLayer.getInstance(applicationContext)

        etPartCode = findViewById(R.id.et_partCode)
        etQuantity = findViewById(R.id.et_quantity)
        tvPartName = findViewById(R.id.tv_partName)
        findViewById<View>(R.id.iv_backArrow).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.tv_submitButton).setOnClickListener { submit() }

        val operation = intent.getStringExtra(GlobalConstants.OPERATION)
        findViewById<TextView>(R.id.toolbar_title_left).text = operation
        // equals with ignoreCase gives false on a null operation, so a missing extra means
        // check-in; matching is case-insensitive against either check-out string.
        isCheckout = operation.equals(getString(R.string.checkout), true) || operation.equals(getString(R.string.add_checkout), true)
        locationName = intent.getStringExtra(GlobalConstants.LOCATION_NAME)

        // The scan path brings the code; show which part it is while the quantity is typed.
        intent.getStringExtra(getString(R.string.scan_code))?.let { code ->
            etPartCode?.setText(code)
            // The empty callback means a scanned code only shows the part name; the result comes
            // from submit.
            findPart(code) {}
        }
    }

    /**
     * found runs only when the part exists; on a miss the name is cleared and a dialog shown, so
     * submit goes no further.
     */
    private fun findPart(code: String, found: (CbPartDefinition) -> Unit) {
        dataLayer.getPartModel(code, object : DataCallback.GetPartDefinition {
            override fun getPart(part: CbPartDefinition) {
                tvPartName?.text = part.partName
                found(part)
            }

            override fun onPartNotFOund(message: String) {
                tvPartName?.text = null
                DialogUtils().singleButtonAlertDialog(this@QuantityCheckinCheckoutActivity, "No part found for code $code", false)
            }
        })
    }

    private fun submit() {
        val code = etPartCode!!.text.toString().trim()
        val quantity = etQuantity!!.text.toString().trim()
        // The code must be non-blank after trimming and the quantity must parse as an Int: "12"
        // passes, while "1.5" or "" does not. The trimmed string, not the number, is what gets
        // returned.
        if (code.isEmpty() || quantity.toIntOrNull() == null) {
            DialogUtils().singleButtonAlertDialog(this, "Please enter the part code and quantity", false)
            return
        }
        findPart(code) { part ->
            if (!isCheckout) {
                done(part, quantity, "")
            } else {
                dataLayer.getSuppliesObject(code, locationName, object : DataCallback.GetSuppliesModel {
                    override fun getSupplies(supplies: CbSupplies) = done(part, quantity, supplies._id)

                    override fun onSuppliesNotFOund(message: String) {
                        // No result is set and the activity stays open; the message takes the part
                        // name's place.
                        tvPartName?.text = "${part.partName} is not at $locationName"
                    }
                })
            }
        }
    }

    private fun done(part: CbPartDefinition, quantity: String, suppliesId: String?) {
        val data = Intent()
        data.putExtra(GlobalConstants.SUPPLIERID, suppliesId)
        data.putExtra(GlobalConstants.PART_MODEL, part)
        data.putExtra(GlobalConstants.QUANTITY, quantity)
        setResult(CommonStatusCodes.SUCCESS, data)
        finish()
    }
}
