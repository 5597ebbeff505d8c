/*
 * Opens MainActivity on two locations, three parts and four supplies saved in setUp, and checks
 * the by-part and by-location lists, their search, the details screens and refresh. rows turns
 * each visible row into its texts followed by the colour of its indicator dot. The dot's colour is
 * read from its GradientDrawable and named only for the two values in the map. The lists fill
 * asynchronously, so tests wait until the expected number of rows shows before asserting. search
 * expands the toolbar's search item and reports whether the list page or the no-result view is
 * visible.
 */
package com.torrivo.supplygopher.features.home

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.torrivo.data.DatabaseManager
import com.torrivo.data.models.sgmodels.*
import com.torrivo.data_engine.sources.databases.couchbase.await
import com.torrivo.supplygopher.MainActivity
import com.torrivo.supplygopher.R
import com.torrivo.supplygopher.ScreenTestSupport.freshStart
import com.torrivo.supplygopher.ScreenTestSupport.logIn
import com.torrivo.supplygopher.ScreenTestSupport.saved
import com.torrivo.supplygopher.ScreenTestSupport.stored
import com.torrivo.supplygopher.features.home.suppliesbylocation.LocationDetailsActivity
import com.torrivo.supplygopher.features.home.suppliesbyparts.PartsDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's home: supplies by part and by location, their search, details and refresh. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * Kept as fields so that tests can save more supplies at these locations after setUp.
     */
    private lateinit var dock: CbLocation
    private lateinit var bay: CbLocation

    @Before
    fun setUp() {
        freshStart()
        logIn()
        dock = saved(CbLocation("Dock", "L1", "Active"))
        bay = saved(CbLocation("Bay", "L2", "Active"))
        val (bolt, nut, anchor) = listOf(CbPart("Bolt", "P1", "Tools"), CbPart("Nut", "P2", "Fixings"), CbPart("anchor", "P3", "Tools")).map { saved(it) }
        // Totals this gives: Bolt 4 + 30 = 34 over 2 locations, Nut 12, and anchor 10. Dock holds
        // 4 + 12 = 16 and Bay 30 + 10 = 40.
        listOf(Triple("4", dock, bolt), Triple("30", bay, bolt), Triple("12", dock, nut), Triple("10", bay, anchor))
            .forEach { (qty, location, part) -> saved(CbSupplies(qty, location.getDefinition(), part.getDefinition())) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Each row as its texts and the colour of its dot. */
    private fun rows(list: RecyclerView, vararg ids: Int) = (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
        val dot = (row.findViewById<ImageView>(ids[0]).drawable as GradientDrawable?)?.color?.defaultColor
        (ids.drop(1).map { row.findViewById<TextView>(it).text } + mapOf(0xFFD32F2F.toInt() to "red", 0xFF388E3C.toInt() to "green")[dot]).joinToString(" ")
    }
    /**
     * The dot's id comes first because rows reads it separately from the text ids.
     */
    private fun parts(main: Activity) = rows(main.findViewById(R.id.rv_byParts), R.id.itemIndicatorIv, R.id.tv_partName, R.id.tv_partSkuCode, R.id.tv_locationCount, R.id.tv_partQty)
    private fun locations(main: Activity) = rows(main.findViewById(R.id.rv_byLocation), R.id.itemIndicatorIv, R.id.tv_locationName, R.id.tv_locationCode, R.id.tv_partCategories, R.id.tv_partQty)

    /**
     * Switches the pager to its second page and idles so that page's list is laid out.
     */
    private fun byLocationPage(main: Activity) = main.apply { findViewById<ViewPager>(R.id.pager).currentItem = 1; idle() }

    /** Expands the toolbar's search and types [query], then tells whether the list or the no-result view shows. */
    private fun search(main: Activity, list: Int, query: String): List<Int> {
        val item = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search)
        // The SearchView is the item's action view, so it is expanded first, as a tap would do.
        item.expandActionView()
        (item.actionView as SearchView).setQuery(query, false)
        // setQuery with false only changes the text and does not submit. The idle lets the
        // filtering run.
        idle()
        // The list sits in a SwipeRefreshLayout inside its page. Going up two parents reaches the
        // view that holds both the refresh layout and the no-result view.
        val page = main.findViewById<View>(list).parent.parent as View
        return listOf(page.findViewById<View>(R.id.swipeRefreshLayout).visibility, page.findViewById<View>(R.id.tv_noResultFound).visibility)
    }

    /** Taps the first row and opens the screen it starts. */
    private fun <T : Activity> open(main: Activity, list: Int, screen: Class<T>): T {
        main.findViewById<RecyclerView>(list).getChildAt(0).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(screen.name, intent.component?.className)
        // Builds the details screen from the exact intent the row started, extras included.
        return Robolectric.buildActivity(screen, intent).setup().get().also { idle() }
    }

    @Test
    fun `by part lists each part sorted by name with its code, locations, total and the low-stock dot`() {
        val main = main()
        // "anchor" comes before "Bolt", so names are ordered ignoring case. Bolt's dot is red even
        // though its total is 34, matching the red 4 at Dock on its details screen.
        assertEquals(listOf("anchor P3 1 10 green", "Bolt P1 2 34 red", "Nut P2 1 12 green"), await { parts(main).takeIf { it.size == 3 } })
    }

    @Test
    fun `searching parts filters by name and shows the no-result view when nothing matches`() {
        val main = main()
        await { parts(main).takeIf { it.size == 3 } }
        // "OL" matches only "Bolt", so the match ignores case and can fall anywhere in the name.
        assertEquals(listOf(View.VISIBLE, View.GONE), search(main, R.id.rv_byParts, "OL"))
        assertEquals(listOf("Bolt P1 2 34 red"), parts(main))
        assertEquals(listOf(View.GONE, View.VISIBLE), search(main, R.id.rv_byParts, "washer"))
    }

    @Test
    fun `resumed with no supplies left, search lists each part once`() {
        // The controller is kept so the same activity can be paused and resumed.
        val run = Robolectric.buildActivity(MainActivity::class.java).setup()
        await { parts(run.get()).takeIf { it.size == 3 } }
        // All four supplies are deleted straight from the database, bypassing the screen.
        DatabaseManager.cbHelper.db.run { stored<CbSupplies>(CbSupplies.TYPE, 4).forEach { delete(getDocument(it._id)) } }
        run.pause().resume()
        idle()
        search(run.get(), R.id.rv_byParts, "bolt")
        // After resuming, the search shows Bolt exactly once, still with the figures shown before
        // the deletion.
        assertEquals(listOf("Bolt P1 2 34 red"), parts(run.get()))
    }

    @Test
    fun `a part's details show its stock per location`() {
        val main = main()
        assertEquals("anchor", await { parts(main).firstOrNull() }.substringBefore(" "))
        search(main, R.id.rv_byParts, "bolt")
        val details = open(main, R.id.rv_byParts, PartsDetailsActivity::class.java)
        assertEquals("Bolt P1", listOf(R.id.tv_partName, R.id.tv_partCode).joinToString(" ") { details.findViewById<TextView>(it).text })
        // Sorted because the order of locations on the details screen is not asserted. Bay's 30
        // shows green and Dock's 4 shows red.
        assertEquals(listOf("Bay L2 30 green", "Dock L1 4 red"),
            rows(details.findViewById(R.id.rv_locationDetailList), R.id.iv_itemIndicator, R.id.tv_partName, R.id.tv_partCode, R.id.tv_quantity).sorted())
    }

    @Test
    fun `by location lists each location with its code, categories, total and the low-stock dot`() {
        val main = byLocationPage(main())
        val shown = await { locations(main).takeIf { it.size == 2 } }
        // Bay holds only Tools items, a total of 30 + 10 = 40.
        assertEquals("Bay L2 Tools 40 green", shown[0])
        // Dock's categories may come in either order, so the known start and end are stripped and
        // the rest is compared as a set.
        assertEquals(setOf("Tools", "Fixings"), shown[1].removeSurrounding("Dock L1 ", " 16 red").split(", ").toSet())
    }

    @Test
    fun `a supply whose part has no category still counts at its location`() {
        // A part with no category adds 5 at Bay: its total becomes 45 and its categories stay
        // "Tools". The row turns red, as the rows holding the low 4 at Dock do.
        saved(CbSupplies("5", bay.getDefinition(), saved(CbPart("Tape", "P5")).getDefinition()))
        val main = byLocationPage(main())
        assertEquals("Bay L2 Tools 45 red", await { locations(main).takeIf { it.size == 2 } }[0])
    }

    @Test
    fun `searching locations filters by name, and a location's details show its parts and quantities`() {
        val main = byLocationPage(main())
        await { locations(main).takeIf { it.size == 2 } }
        assertEquals(listOf(View.GONE, View.VISIBLE), search(main, R.id.rv_byLocation, "shed"))
        // "do" matches Dock but not Bay.
        assertEquals(listOf(View.VISIBLE, View.GONE), search(main, R.id.rv_byLocation, "do"))
        assertEquals(listOf("Dock"), locations(main).map { it.substringBefore(" ") })
        val details = open(main, R.id.rv_byLocation, LocationDetailsActivity::class.java)
        assertEquals("Dock L1", listOf(R.id.tv_locationName, R.id.tv_locationCode).joinToString(" ") { details.findViewById<TextView>(it).text })
        assertEquals(listOf("Bolt P1 4 red", "Nut P2 12 green"),
            rows(details.findViewById(R.id.rv_inventoryDetail), R.id.iv_item_indicator, R.id.tv_item_name, R.id.tv_item_code, R.id.tv_quantity).sorted())
    }

    @Test
    fun `pulling to refresh shows a supply saved meanwhile`() {
        val main = main()
        await { parts(main).takeIf { it.size == 3 } }
        val washer = saved(CbPart("Washer", "P4", "Fixings"))
        // Saved after the list has shown, so only a refresh can bring it in.
        saved(CbSupplies("25", dock.getDefinition(), washer.getDefinition()))
        val pull = main.findViewById<View>(R.id.rv_byParts).parent as SwipeRefreshLayout
        // What the layout calls once the user has pulled far enough.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Washer sorts after anchor, Bolt and Nut, so it becomes the fourth row: one location, 25
        // in total.
        assertEquals("Washer P4 1 25 green", await { parts(main).getOrNull(3) })
    }
}
