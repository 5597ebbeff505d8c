/*
 * Robolectric tests of the reconcile flow across two screens. Each test calls freshStart and logIn
 * before saving any documents. The main test then opens LocationListReconcileActivity and narrows
 * it with the action-bar search. It clicks the remaining row and builds
 * LocationDetailsReconcileActivity from the intent the list started. Finally it edits two
 * quantities, presses reconcile and checks the stored CbSupplies and CbHistory documents.
 */
package com.torrivo.supplygopher.features.home.suppliesbylocation

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.torrivo.data.models.sgmodels.CbHistory
import com.torrivo.data.models.sgmodels.CbLocation
import com.torrivo.data.models.sgmodels.CbPart
import com.torrivo.data.models.sgmodels.CbSupplies
import com.torrivo.data.models.sgmodels.getDefinition
import com.torrivo.data_engine.sources.databases.couchbase.await
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.ScreenTestSupport.ann
import com.torrivo.supplygopher.ScreenTestSupport.freshStart
import com.torrivo.supplygopher.ScreenTestSupport.logIn
import com.torrivo.supplygopher.ScreenTestSupport.saved
import com.torrivo.supplygopher.ScreenTestSupport.stored
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Reconciling a location's stock, from the drawer's reconcile item. */
@RunWith(RobolectricTestRunner::class)
class ReconcileLocationTest {
    /**
     * Only children the RecyclerView has laid out are returned, so a row that is not yet bound
     * does not appear.
     */
    private fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }
    /**
     * Also reads EditText fields, because EditText extends TextView.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun countedQuantitiesReplaceTheStockAndAreRecordedAsReconcile() {
        freshStart()
        logIn()
        // The getDefinition values of these saved locations are what the supplies point to, and
        // what the history is checked against at 72.
        val (dock, bay) = listOf(CbLocation("Dock", "L1", "Active"), CbLocation("Bay", "L2", "Active")).map { saved(it).getDefinition() }
        val (bolt, nut) = listOf(CbPart("Bolt", "P1", "Tools"), CbPart("Nut", "P2", "Tools")).map { saved(it).getDefinition() }
        // Dock holds Bolt 5 and Nut 12, and Bay holds Bolt 3. The Bay supply is outside the
        // reconciled location, so it must keep 3 (checked at 69).
        val supplies = listOf(CbSupplies("5", dock, bolt), CbSupplies("12", dock, nut), CbSupplies("3", bay, bolt)).map { saved(it) }

        val app = RuntimeEnvironment.getApplication()
        val list = Robolectric.buildActivity(LocationListReconcileActivity::class.java, Intent(app, LocationListReconcileActivity::class.java)).setup().get()
        val locations = list.findViewById<RecyclerView>(R.id.rv_byLocation)
        // takeIf turns any other list into null, so the awaited block yields a value only once the
        // rows read Bay then Dock, although Dock was saved first.
        await { locations.rows().map { it.text(R.id.tv_locationName) }.takeIf { it == listOf("Bay", "Dock") } }
        // The search in the action bar narrows the list by name.
        list.window.decorView.findViewById<View>(R.id.action_search).performClick()
        val search = await { findSearch(list.window.decorView) }
        // "do" matches "Dock" despite the capital letter and does not match "Bay", so one row
        // should remain.
        search.setQuery("do", false)
        await { locations.rows().map { it.text(R.id.tv_locationName) }.takeIf { it == listOf("Dock") } }
        locations.rows().single().performClick()
        assertTrue(list.isFinishing)

        // Built from the intent the list actually started, so the details screen gets whatever the
        // list put in it; the code L1 shows it is Dock.
        val details = Robolectric.buildActivity(LocationDetailsReconcileActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("L1", details.findViewById<TextView>(R.id.tv_locationCode).text)
        // Keyed by part name, so the assertions do not depend on row order.
        val parts = details.findViewById<RecyclerView>(R.id.rv_inventoryDetail).rows().associateBy { it.text(R.id.tv_item_name) }
        assertEquals(listOf("5", "12"), listOf("Bolt", "Nut").map { parts.getValue(it).text(R.id.tv_partQuantity) })
        parts.getValue("Bolt").findViewById<EditText>(R.id.tv_partQuantity).setText("7")
        parts.getValue("Nut").findViewById<EditText>(R.id.tv_partQuantity).setText("10")
        details.findViewById<View>(R.id.tv_reconcileButton).performClick()

        val next = await { shadowOf(details).nextStartedActivity }
        assertEquals(LocationListReconcileActivity::class.java.name, next.component?.className)
        assertTrue(details.isFinishing)
        // Still exactly three supplies, so reconcile updated the existing documents in place: Bolt
        // 5→7, Nut 12→10, Bay's Bolt stays 3.
        val quantities = stored<CbSupplies>(CbSupplies.TYPE, 3).associate { it._id to it.quantity }
        assertEquals(listOf("7", "10", "3"), supplies.map { quantities[it._id] })
        // Sorting by part code (P1, P2) puts Bolt's entry before Nut's, matching the expected
        // order.
        val history = stored<CbHistory>(CbHistory.TYPE, 2).sortedBy { it.partModel?.partCode }
        assertEquals(listOf("Reconcile" to "7", "Reconcile" to "10"), history.map { it.operation to it.quantity })
        // Each entry must name the logged-in user ann and the Dock location.
        history.forEach { assertEquals(listOf(ann.getDefinition(), dock), listOf(it.user, it.locationModel)) }
    }

    @Test
    fun aSupplyWhosePartHasNoCategoryStillListsItsLocation() {
        freshStart()
        logIn()
        // The part is saved without a category argument.
        saved(CbSupplies("4", saved(CbLocation("Shed", "L3", "Active")).getDefinition(), saved(CbPart("Tape", "P5")).getDefinition()))
        val list = Robolectric.buildActivity(LocationListReconcileActivity::class.java).setup().get()
        // firstOrNull keeps the awaited block null until the list has a row; the expected text
        // joins the location name and the quantity 4.
        assertEquals("Shed 4", await { list.findViewById<RecyclerView>(R.id.rv_byLocation).rows().firstOrNull() }.let { it.text(R.id.tv_locationName) + " " + it.text(R.id.tv_partQty) })
    }

    /**
     * Depth-first search of the view tree for the first SearchView. It gives null until the
     * expanded search view exists, which is what the await at 51 waits on.
     */
    private fun findSearch(view: View): SearchView? = when (view) {
        is SearchView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findSearch(view.getChildAt(it)) }
        else -> null
    }
}
