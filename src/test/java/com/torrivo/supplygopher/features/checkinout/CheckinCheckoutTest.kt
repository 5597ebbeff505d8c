/*
 * Runs the check-in/check-out screen against documents saved in setUp: Dock L1 and Bay L2, Bolt P1
 * and Nut P2, and supplies of 10 Bolts at Dock and 7 at Bay. Helpers act for the user. pick
 * chooses a location in the list dialog, scan answers the barcode scanner, and add runs the
 * quantity screen the main screen started and passes its result back through receiveResult. The
 * main looper is idled after each tap so posted work runs before assertions. stored reads supplies
 * and history straight from the database as sorted strings, and storedEventually waits for them,
 * since history saves can land after the screen finishes.
 */
package com.torrivo.supplygopher.features.checkinout

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.vision.barcode.Barcode
import com.torrivo.couchbasecoremodels.CbModel
import com.torrivo.data.DatabaseManager
import com.torrivo.data.models.sgmodels.*
import com.torrivo.data_engine.sources.databases.DbQuery.WHERE.EQUALS
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import com.torrivo.data_engine.sources.databases.couchbase.await
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.ScreenTestSupport.freshStart
import com.torrivo.supplygopher.ScreenTestSupport.logIn
import com.torrivo.supplygopher.ScreenTestSupport.saved
import com.torrivo.supplygopher.features.barcode.BarcodeCaptureActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Check in, check out and view all, started as the options sheet starts them, on documents saved beforehand. */
@RunWith(RobolectricTestRunner::class)
class CheckinCheckoutTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * freshStart and logIn come before the saves, so the documents go into the database the
     * rebuilt app reads. Nut is left with no supply anywhere.
     */
    @Before
    fun setUp() {
        freshStart()
        logIn()
        val (dock, bay) = listOf(saved(CbLocation("Dock", "L1", "Active")), saved(CbLocation("Bay", "L2", "Active")))
        val bolt = saved(CbPart("Bolt", "P1", "Tools"))
        saved(CbPart("Nut", "P2", "Tools"))
        saved(CbSupplies("10", dock.getDefinition(), bolt.getDefinition()))
        saved(CbSupplies("7", bay.getDefinition(), bolt.getDefinition()))
    }

    /** The intent OptionsFragment builds for "check in" / "check out". */
    private fun open(operation: Int) = Robolectric.buildActivity(CheckinCheckoutActivity::class.java,
        Intent(app, CheckinCheckoutActivity::class.java).putExtra(app.getString(R.string.opetation), app.getString(operation))).setup().get()

    /**
     * Runs every task queued on the main looper, including answers posted from database callbacks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Idles after the click so that the dialogs and screens the click posts exist before the next
     * check.
     */
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick().also { idle() }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * With no dialog the safe call gives null, and toString turns it into the text "null". A
     * missing dialog therefore fails the comparison instead of throwing.
     */
    private fun dialogText(id: Int = R.id.dialog_with_one_button_msg_tv) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text.toString()
    /**
     * Joins, for each visible row, the texts of whichever of these ids the row holds. A location
     * row, for example, reads "Bay L2".
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
        .map { row -> listOf(R.id.tv_partName, R.id.tv_skuCode, R.id.tv_quantity, R.id.tv_locationName, R.id.tv_locationCode).mapNotNull { row.findViewById<TextView>(it)?.text }.joinToString(" ") }

    /** Picks [name] in the location list dialog. */
    private fun CheckinCheckoutActivity.pick(name: String) {
        tap(R.id.tv_selectLocationButton)
        // The dialog's list fills asynchronously, so this waits until it has rows.
        val list = await { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rvLocationsList)?.takeIf { it.childCount > 0 } }
        // Bay is listed before Dock even though Dock was saved first.
        assertEquals(listOf("Bay L2", "Dock L1"), rows(list))
        // Clicks the row whose text starts with the name, whatever its position.
        list.getChildAt(rows(list).indexOfFirst { it.startsWith(name) }).performClick()
        idle()
    }

    /** Taps [button] and delivers [code] as the scanner's result. */
    private fun CheckinCheckoutActivity.scan(button: Int, code: String) {
        tap(button)
        // Answers the scanner the tap started, as the scanner would, with the code in a Barcode
        // under BarcodeObject.
        val scanner = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(BarcodeCaptureActivity::class.java.name, scanner.component!!.className)
        shadowOf(this).receiveResult(scanner, CommonStatusCodes.SUCCESS, Intent().putExtra(BarcodeCaptureActivity.BarcodeObject, Barcode().apply { displayValue = code }))
        idle()
    }

    /** Runs the quantity screen [intent] opens: types [code] (unless scanned) and [qty], then submits. */
    private fun quantity(intent: Intent, qty: String, code: String? = null) =
        Robolectric.buildActivity(QuantityCheckinCheckoutActivity::class.java, intent).setup().get().apply {
            // The code is typed only when given. A scanned item arrives with its code already in
            // the intent.
            code?.let { findViewById<EditText>(R.id.et_partCode).setText(it) }
            findViewById<EditText>(R.id.et_quantity).setText(qty)
            tap(R.id.tv_submitButton)
        }

    /** Adds [code] through "add item", or else the scanned item, on the quantity screen; returns the intent that opened it. */
    private fun CheckinCheckoutActivity.add(qty: String, code: String? = null): Intent {
        // With a code, the add-code button starts the quantity screen. Without one, the previous
        // scan has already started it, which is why add("2") follows scan.
        if (code != null) tap(R.id.tv_addCodeButton)
        val started = shadowOf(this).nextStartedActivityForResult.intent
        val screen = quantity(started, qty, code)
        await { screen.isFinishing.takeIf { it } }
        // Passes the finished quantity screen's result code and intent back to the main screen, as
        // Android would.
        shadowOf(this).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        idle()
        // Returned so that tests can check the extras the main screen put on the intent.
        return started
    }

    private fun <T : CbModel> docs(type: Class<T>, typeName: String): List<T> {
        var found: List<T>? = null
        DeQuery.from<T>(DatabaseManager.cbHelper).where("type", EQUALS, typeName).run(type, object : DeQuery.CbQueryCallback<T> {
            override fun onResponse(responseList: List<T>) { found = responseList }
            // An error ends the wait with an empty list instead of leaving await to give up.
            override fun onError(errorCode: Int, errorMessage: String) { found = emptyList() }
        })
        return await { found }
    }

    /** Stock per part and location, and the history, as "operation part quantity user location". */
    private fun stored() = docs(CbSupplies::class.java, CbSupplies.TYPE).map { "${it.partModel!!.partCode}@${it.locationModel!!.locationName}=${it.quantity}" }.sorted() to
        docs(CbHistory::class.java, CbHistory.TYPE).map { "${it.operation} ${it.partModel!!.partCode} ${it.quantity} ${it.user?.firstName} ${it.locationModel!!.locationName}" }.sorted()

    /** The history saves may run on after the screen has finished: waits until [expected] is stored. */
    private fun storedEventually(expected: Any) {
        // Keeps the last snapshot seen so that a timeout fails with a comparison against it.
        var last: Any? = null
        // If await gives up with an AssertionError, assertEquals then reports how the last stored
        // state differs from what was expected.
        try { await { stored().also { last = it }.takeIf { it == expected } } } catch (e: AssertionError) { assertEquals(expected, last) }
    }

    @Test
    fun checkInAddsTypedAndScannedItemsAndStocksThem() {
        val screen = open(R.string.checkin)
        assertEquals("Check In", screen.text(R.id.toolbar_title_left))
        screen.pick("Dock")
        assertEquals("Dock", screen.text(R.id.tv_location))
        // The typed item opens the quantity screen with the operation "Add Check In" and the
        // location name.
        val typed = screen.add("3", "P1")
        assertEquals(listOf("Add Check In", "Dock"), listOf(typed.getStringExtra("operation"), typed.getStringExtra("location_name")))
        screen.scan(R.id.tv_scanBarCodeButton, "P1")
        // A scanned item opens the quantity screen with the code in its scan_code extra.
        assertEquals("P1", screen.add("2").getStringExtra(app.getString(R.string.scan_code)))
        screen.add("4", "P2")
        // Bolt was added twice, 3 and then 2, and shows as one line of 5 rather than two lines.
        assertEquals(listOf("Bolt 5", "Nut 4"), screen.adapter.data!!.map { "${it.partModel!!.partName} ${it.quantity}" })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_button).visibility)
        screen.tap(R.id.tv_button)
        await { screen.isFinishing.takeIf { it } }
        // The stock at Dock grows from 10 to 15 for P1, and a new supply of 4 is made for P2. Bay
        // stays at 7. History has one line per part with its summed quantity and Ann as the user.
        storedEventually(listOf("P1@Bay=7", "P1@Dock=15", "P2@Dock=4") to listOf("Check In P1 5 Ann Dock", "Check In P2 4 Ann Dock"))
    }

    @Test
    fun checkOutLowersTheSupplyAtTheScannedLocation() {
        val screen = open(R.string.checkout)
        screen.scan(R.id.tv_scanLocationButton, "L1")
        // The location is looked up by the scanned code asynchronously, so this waits for its name
        // to show.
        await { screen.text(R.id.tv_location).takeIf { it == "Dock" } }
        screen.add("4", "P1")
        screen.tap(R.id.tv_button)
        await { screen.isFinishing.takeIf { it } }
        // Checking out 4 from Dock's 10 leaves 6.
        storedEventually(listOf("P1@Bay=7", "P1@Dock=6") to listOf("Check Out P1 4 Ann Dock"))
    }

    @Test
    fun checkInAtALocationRemovedMeanwhileSaysSoAndFinishesOnlyOnOk() {
        val screen = open(R.string.checkin)
        screen.pick("Dock")
        screen.add("3", "P1")
        // Deletes the picked location's document straight from the database after items were
        // added, before submitting.
        DatabaseManager.cbHelper.db.run { delete(getDocument(screen.cbLocationModel!!._id)) }
        screen.tap(R.id.tv_button)
        await { dialogText().takeIf { it == "Location: " } }
        assertFalse(screen.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_with_one_button_ok_tv).performClick()
        // The screen finishes only once the message's OK is tapped.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun viewAllListsThePickedItems() {
        val screen = open(R.string.checkin)
        screen.pick("Bay")
        screen.add("2", "P2")
        screen.add("1", "P1")
        screen.tap(R.id.tv_viewAll)
        // View all is started without a result request, so it is read from nextStartedActivity.
        val all = Robolectric.buildActivity(ViewAllListItemActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        idle()
        // Rows keep the order of adding, Nut then Bolt, each showing its name, code and quantity.
        assertEquals(listOf("Nut P2 2", "Bolt P1 1"), rows(all.findViewById(R.id.rv_addNewItemList)))
    }

    @Test
    fun checksTheLocationTheListAndTheCodes() {
        val screen = open(R.string.checkin)
        screen.tap(R.id.tv_addCodeButton)
        // Each of these buttons is refused while no location is chosen, with its own message.
        assertEquals("Please select the location", dialogText())
        screen.tap(R.id.tv_scanBarCodeButton)
        assertEquals("Please select or scan the location first", dialogText())
        screen.scan(R.id.tv_scanLocationButton, "L9")
        await { dialogText().takeIf { it.startsWith("Location not exist for scanned code.") } }
        // An unknown scanned code leaves the location empty.
        assertEquals("", screen.text(R.id.tv_location))
        screen.scan(R.id.tv_scanLocationButton, "L2")
        await { screen.text(R.id.tv_location).takeIf { it == "Bay" } }
        screen.tap(R.id.tv_button)
        // Submitting with an empty list shows a message and does not finish the screen.
        assertEquals("Please add items in the list first" to "OK", dialogText() to dialogText(R.id.dialog_with_one_button_ok_tv))
        assertFalse(screen.isFinishing)
        screen.add("1", "P2")
        screen.tap(R.id.tv_selectLocationButton)
        // Once an item is in the list, both location buttons refuse to change the location.
        assertEquals("Item cannot be combined from different locations.", dialogText())
        screen.tap(R.id.tv_scanLocationButton)
        assertEquals("Items cannot be combined from different locations.", dialogText())

        // The quantity screen: no quantity, a code that matches no part, a check-out of a part the location lacks.
        quantity(Intent(app, QuantityCheckinCheckoutActivity::class.java), "", "P1")
        // An empty quantity with a code is refused.
        assertEquals("Please enter the part code and quantity", dialogText())
        val scanned = Intent(app, QuantityCheckinCheckoutActivity::class.java).putExtra(app.getString(R.string.scan_code), "P9")
        // A scan_code extra is looked up as the screen starts, so the message appears without any
        // tap.
        Robolectric.buildActivity(QuantityCheckinCheckoutActivity::class.java, scanned).setup()
        await { dialogText().takeIf { it == "No part found for code P9" } }
        // Checking out Nut at Bay, where it has no supply, shows the miss in the part name field
        // and keeps the screen open.
        val out = quantity(Intent(app, QuantityCheckinCheckoutActivity::class.java).putExtra("operation", "Add Check Out").putExtra("location_name", "Bay"), "1", "P2")
        await { out.text(R.id.tv_partName).takeIf { it == "Nut is not at Bay" } }
        assertFalse(out.isFinishing)
    }
}
