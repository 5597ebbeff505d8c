/*
 * Drives the add-location and add-part forms as the logged-in user Ann. Each form is opened with
 * no intent extras, its fields are filled by view id, and it is submitted with the add button. A
 * scan taps the scan button, checks that BarcodeCaptureActivity was started for a result, and
 * hands back a Barcode through Robolectric's result delivery. Saved documents are read back with
 * stored, which waits until the expected number exists. Refusals are read from the message of the
 * latest dialog once it shows.
 */
package com.torrivo.supplygopher.features.addpartnlocation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.vision.barcode.Barcode
import com.torrivo.data.models.sgmodels.CbLocation
import com.torrivo.data.models.sgmodels.CbPart
import com.torrivo.data.models.sgmodels.getDefinition
import com.torrivo.data_engine.sources.databases.couchbase.await
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.ScreenTestSupport.ann
import com.torrivo.supplygopher.ScreenTestSupport.freshStart
import com.torrivo.supplygopher.ScreenTestSupport.logIn
import com.torrivo.supplygopher.ScreenTestSupport.saved
import com.torrivo.supplygopher.ScreenTestSupport.stored
import com.torrivo.supplygopher.features.barcode.BarcodeCaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Adding a location and a part from the options sheet, which starts each form with no extras. */
@RunWith(RobolectricTestRunner::class)
class AddLocationAndPartTest {
    /**
     * freshStart rebuilds the preference helper, and logIn writes into that new instance.
     * Reversing the two calls would lose the logged-in user.
     */
    @Before
    fun setUp() {
        freshStart()
        logIn()
    }

    /**
     * setup() runs the activity through create, start and resume with a default intent, as the
     * options sheet starts it without extras.
     */
    private fun <T : Activity> open(screen: Class<T>): T = Robolectric.buildActivity(screen).setup().get()

    private fun Activity.type(vararg fields: Pair<Int, String>) = fields.forEach { findViewById<EditText>(it.first).setText(it.second) }

    /** Taps scan and answers as the scanner does. */
    private fun Activity.scan(code: String) {
        findViewById<View>(R.id.tv_scanBarCodeButton).performClick()
        // Takes the intent the scan button started and checks it targets the scanner before
        // answering it.
        val request = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(BarcodeCaptureActivity::class.java.name, request.component?.className)
        // The form reads the code from the Barcode's displayValue in the BarcodeObject extra of a
        // SUCCESS result.
        shadowOf(this).receiveResult(request, CommonStatusCodes.SUCCESS,
            Intent().putExtra(BarcodeCaptureActivity.BarcodeObject, Barcode().apply { displayValue = code }))
    }

    private fun Activity.add() = findViewById<View>(R.id.tv_addSaveButton).performClick()

    /**
     * Waits until the latest dialog is showing, then reads its one-button message text.
     */
    private fun shownMessage() = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        .findViewById<TextView>(R.id.dialog_with_one_button_msg_tv).text.toString()

    @Test
    fun addsALocationWithItsScannedCodeAndStatusOwnedByTheUser() {
        val screen = open(AddEditNewLocationActivity::class.java)
        // The name is expected back as "Main Dock": trimmed, with the run of inner spaces
        // collapsed to one.
        screen.type(R.id.et_locationName to "  Main   Dock ")
        screen.scan("L9")
        // Position 1 of the status spinner is stored as "Inactive".
        screen.findViewById<Spinner>(R.id.sp_currentStatus).setSelection(1)
        screen.add()
        // The save and finish follow the click, so the test waits for finish before reading the
        // database.
        await { screen.isFinishing.takeIf { it } }
        val location = stored<CbLocation>(CbLocation.TYPE, 1).single()
        assertEquals(listOf("Main Dock", "L9", "Inactive"), listOf(location.locationName, location.locationCode, location.locationStatus))
        // The owner is Ann's definition, taken from the user that logIn stored.
        assertEquals(ann.getDefinition(), location.user)
    }

    @Test
    fun addsAPartWithItsScannedSkuCodeOwnedByTheUser() {
        val screen = open(AddEditNewPartActivity::class.java)
        // "Hex  bolt" is expected back as "Hex bolt", with its inner spaces collapsed like the
        // location name.
        screen.type(R.id.et_partName to "Hex  bolt", R.id.et_partCategory to "Tools")
        screen.scan("P9")
        screen.add()
        await { screen.isFinishing.takeIf { it } }
        val part = stored<CbPart>(CbPart.TYPE, 1).single()
        assertEquals(listOf("Hex bolt", "Tools", "P9"), listOf(part.partName, part.category, part.partCode))
        assertEquals(ann.getDefinition(), part.user)
    }

    @Test
    fun formsRefuseAnExistingCodeAndAnEmptyFieldAndKeepWhatWasTyped() {
        // Both documents use the code X1 that the forms will then be given.
        saved(CbLocation("Dock", "X1", "Active"))
        saved(CbPart("Bolt", "X1", "Tools"))
        listOf(
            Triple(AddEditNewLocationActivity::class.java, listOf(R.id.et_locationName, R.id.et_locationCode), "Location already exist. Please re-check"),
            Triple(AddEditNewPartActivity::class.java, listOf(R.id.et_partName, R.id.et_partCategory, R.id.et_partSKUCode), "Part already exist. Please re-check")
        ).forEach { (form, fields, exists) ->
            val screen = open(form)
            // Every field is set to X1, so the code field clashes with the saved document and the
            // form shows the "already exist" message.
            screen.type(*fields.map { it to "X1" }.toTypedArray())
            screen.add()
            assertEquals(exists, shownMessage())
            ShadowDialog.getLatestDialog().dismiss()
            // Spaces alone count as an empty field, which gives the "enter all the details"
            // message.
            screen.type(fields.first() to "  ")
            screen.add()
            assertEquals("Please enter all the details", shownMessage())
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_with_one_button_ok_tv).performClick()
            // Tapping OK closes the message without finishing the form.
            assertFalse(screen.isFinishing)
            // What was typed stays: the code field still holds X1.
            assertEquals("X1", screen.findViewById<EditText>(fields.last()).text.toString())
        }
        // Exactly one of each type is stored, so neither refused form added a document.
        assertEquals(1, stored<CbLocation>(CbLocation.TYPE, 1).size)
        assertEquals(1, stored<CbPart>(CbPart.TYPE, 1).size)
    }
}
