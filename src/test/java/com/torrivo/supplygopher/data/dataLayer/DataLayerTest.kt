/*
 * Exercises DataLayer through its callback interfaces, against a database opened afresh and a
 * DataLayer rebuilt before each test. Each lookup is handed a proxy from cb(), which records the
 * name of the callback method it receives and that method's first argument. found() waits for the
 * first record, clears the list, and checks the method name. Each lookup is therefore followed by
 * one found() before the next lookup, and a later answer to the same call is dropped. newLocation
 * and newPart save a document through DataLayer and read it back, because the save methods return
 * nothing and only the lookup yields the stored id.
 */
package com.torrivo.supplygopher.data.dataLayer

import android.app.Application
import com.google.gson.reflect.TypeToken
import com.torrivo.data.DatabaseManager
import com.torrivo.data.internal.SharedPreferenceHelper
import com.torrivo.data.models.sgmodels.*
import com.torrivo.data_engine.sources.databases.DbQuery.WHERE.EQUALS
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import com.torrivo.data_engine.sources.databases.couchbase.await
import com.torrivo.supplygopher.ScreenTestSupport
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** The jobs DataLayer offers the screens, called as the screens call them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    /**
     * Rebuilt in setUp for every test, so no state carries over from an earlier test's instance.
     */
    private lateinit var data: DataLayer
    /** The answers the callbacks got, as (method, argument). */
    private val calls = mutableListOf<Pair<String, Any?>>()

    /** A DataCallback of any kind that records its calls. */
    private inline fun <reified T> cb(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, a ->
        calls.add(m.name to a?.get(0)); null
    } as T

    /** The first answer to the last call, which must come through [method]. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> found(method: String): T = await { calls.firstOrNull() }.let { calls.clear(); assertEquals(method, it.first); it.second as T }

    /**
     * The order matters. The database is opened first, then the singletons are cleared, and only
     * then is DataLayer built. Without the reset, getInstance would hand back the instance an
     * earlier test built.
     */
    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Opens the database under the name "supplygopher" through DatabaseManager. DataLayer and
        // the direct DeQuery calls below both go through DatabaseManager.cbHelper.
        DatabaseManager.initializeDb(app, "supplygopher")
        // Each test is a new start of the app, which builds its DataLayer once.
        ScreenTestSupport.freshStart()
        // freshStart has just nulled the singleton field, so this call builds a new DataLayer for
        // this test.
        data = DataLayer.getInstance(app)
    }

    /** Saves a location as the add-location screen does and finds it by its code, as check-in does. */
    private fun newLocation(name: String, code: String): CbLocation {
        // createLocationObject takes no callback. The saved document, with its generated id, is
        // got only by the lookup that follows.
        data.createLocationObject(CbLocation(name, code, "Active"))
        // cb() takes its interface from the parameter type, so the proxy answers whichever method
        // this lookup calls, found or not found.
        data.getLocationUsingLocationSKUCode(code, cb())
        // Fails if the answer comes through locationNotFound, or if no answer arrives before await
        // gives up.
        return found("getLocation")
    }

    /** Saves a part as the add-part screen does and finds it by its model, as its duplicate check does. */
    private fun newPart(name: String, code: String): CbPart {
        data.createPartObject(CbPart(name, code, "Tools"))
        // The lookup gets a CbPart that holds only the part code, as the duplicate check builds
        // it.
        data.getPartModel(CbPart(partCode = code), cb())
        return found("getPart")
    }

    @Test
    fun locationsAreFoundByCodeNameAndModel() {
        val dock = newLocation("Dock", "L1")
        // The location was constructed without a type. This checks that the save tags it with
        // CbLocation.TYPE, which the type-filtered queries rely on.
        assertEquals(CbLocation.TYPE, dock.type)
        data.getLocationUsingLocationName("Dock", cb())
        assertEquals(dock._id, found<CbLocation>("getLocation")._id)
        data.getLocationModel(CbLocation(locationCode = "L1"), cb())
        assertEquals(dock._id, found<CbLocation>("getLocation")._id)
    }

    @Test
    fun locationListIsNewestFirst() {
        // "Old" is saved first and has the earlier updatedAt. Getting "New" first shows that the
        // list is ordered by updatedAt and not by insertion.
        data.createLocationObject(CbLocation("Old", "L1").apply { updatedAt = "2024-01-01T00:00:00.000Z" })
        data.createLocationObject(CbLocation("New", "L2").apply { updatedAt = "2024-02-01T00:00:00.000Z" })
        data.getLocationList(cb())
        assertEquals(listOf("New", "Old"), found<List<CbLocation>>("getAllLocations").map { it.locationName })
    }

    @Test
    fun partsAreFoundByCodeIdAndListed() {
        val bolt = newPart("Bolt", "P1")
        // The explicit type argument selects the overload that takes a code String. Its answer is
        // a part definition rather than a CbPart.
        data.getPartModel("P1", cb<DataCallback.GetPartDefinition>())
        assertEquals(bolt.getDefinition(), found("getPart"))
        data.getPartUsingPartId(bolt._id, cb())
        assertEquals(bolt._id, found<CbPart>("getPart")._id)
        data.getPartsList(cb())
        assertEquals(listOf(bolt._id), found<List<CbPart>>("getAllParts").map { it._id })
    }

    @Test
    fun checkInCreatesThenUpdatesTheSupplyOfALocationAndPart() {
        val dock = newLocation("Dock", "L1")
        val bolt = newPart("Bolt", "P1")
        // Before any supply exists, the lookup answers through onSuppliesNotFOund, spelled as the
        // interface names it.
        data.getSuppliesItem(dock._id, bolt._id, cb())
        found<String>("onSuppliesNotFOund")
        data.createSuppliesObject(CbSupplies("5", dock.getDefinition(), bolt.getDefinition()))
        data.getSuppliesItem(dock._id, bolt._id, cb())
        val supply = found<CbSupplies>("getSupplies")
        supply.quantity = "8"
        // updateSuppliesObject takes a plain lambda, not a DataCallback, so its answer is recorded
        // by hand under the name "updated".
        data.updateSuppliesObject(supply) { calls.add("updated" to it) }
        assertEquals("8", found<CbSupplies>("updated").quantity)
        // The same supply is found by part code "P1" and location name "Dock", not by ids.
        data.getSuppliesObject("P1", "Dock", cb())
        assertEquals(supply._id, found<CbSupplies>("getSupplies")._id)
        // Lists the supplies at a location name. The answer still comes through a method named
        // getAllParts.
        data.getPartsListFromSupplier("Dock", cb())
        assertEquals(listOf(supply._id), found<List<CbSupplies>>("getAllParts").map { it._id })
    }

    @Test
    fun checkOutGetsTheSupplyByIdAndWritesHistory() {
        // This supply has only a location definition and no part, which is enough to be listed by
        // location name.
        data.createSuppliesObject(CbSupplies("5", CbLocationDefinition(locationName = "Dock")))
        data.getPartsListFromSupplier("Dock", cb())
        val id = found<List<CbSupplies>>("getAllParts").single()._id
        data.getSuppliesUsingSupplyId(id, cb())
        val supply = found<CbSupplies>("getSupplies")
        assertEquals("5", supply.quantity)
        data.createHistoryObject(CbHistory("2", "Check Out", locationModel = supply.locationModel))
        // History is read straight from the database, since no DataLayer lookup is exercised here.
        // Here cb() yields a CbQueryCallback, whose answer method is onResponse.
        DeQuery.from<CbHistory>(DatabaseManager.cbHelper).where("type", EQUALS, CbHistory.TYPE).run(CbHistory::class.java, cb())
        assertEquals(listOf("Check Out"), found<List<CbHistory>>("onResponse").map { it.operation })
    }

    @Test
    fun suppliesAreGroupedByPartAndByLocation() {
        val (l1, l2) = listOf(newLocation("Dock", "L1"), newLocation("Bay", "L2")).map { it.getDefinition() }
        val (p1, p2) = listOf(newPart("Bolt", "P1"), newPart("Nut", "P2")).map { it.getDefinition() }
        // Three supplies: P1 at L1 and at L2, and P2 at L1.
        listOf(l1 to p1, l2 to p1, l1 to p2).forEach { data.createSuppliesObject(CbSupplies("1", it.first, it.second)) }
        data.getSuppliesListForPart(cb())
        val byPart = found<Map<String, List<CbSupplies>>>("getAllParts")
        // Keyed by part code. Locations are sorted before comparing because the order inside a
        // group is not asserted. Worked example: P1 gives [L1, L2] and P2 gives [L1].
        assertEquals(mapOf("P1" to listOf("L1", "L2"), "P2" to listOf("L1")), byPart.mapValues { e -> e.value.map { it.locationModel!!.locationCode }.sortedBy { it } })
        data.getSuppliesListForLocation(cb())
        val byLocation = found<Map<String, List<CbSupplies>>>("getAllLocations")
        // The same three supplies keyed by location code: L1 gives [P1, P2] and L2 gives [P1].
        assertEquals(mapOf("L1" to listOf("P1", "P2"), "L2" to listOf("P1")), byLocation.mapValues { e -> e.value.map { it.partModel!!.partCode }.sortedBy { it } })
    }

    @Test
    fun userIsFoundByEmailAndKeptAsTheScreensReadIt() {
        data.createUserObject(CbUser(firstName = "Ann", lastName = "Lee", email = "ann@example.com"))
        data.getUser("ann@example.com") { calls.add("user" to it) }
        val user = found<CbUser>("user")
        val prefs = SharedPreferenceHelper.getInstance()
        prefs.putObject("logged_in_user", user)
        // Reads the stored JSON back with the preference helper's own Gson, the way the screens
        // read the logged-in user.
        val kept: CbUser = prefs.mGson.fromJson(prefs.getString("logged_in_user"), object : TypeToken<CbUser>() {}.type)
        // Compares the definition: the id, first and last names, and CbUser.TYPE.
        assertEquals(CbUserDefinition(user._id, "Ann", "Lee", CbUser.TYPE), kept.getDefinition())
    }

    @Test
    fun lookupsNarrowByType() {
        // The part and the location share the code X1, so each lookup must filter by document type
        // to find only its own kind.
        data.createPartObject(CbPart("Bolt", "X1"))
        val dock = newLocation("Dock", "X1")
        data.getPartModel("X1", cb<DataCallback.GetPartDefinition>())
        assertEquals("Bolt", found<CbPartDefinition>("getPart").partName)
        data.getPartsList(cb())
        assertEquals(listOf("Bolt"), found<List<CbPart>>("getAllParts").map { it.partName })
        data.getLocationList(cb())
        assertEquals(listOf(dock._id), found<List<CbLocation>>("getAllLocations").map { it._id })
        // A history document names Dock but is not a supply. The by-location list therefore
        // answers with an empty list through getAllParts, not through partsNotFound.
        data.createHistoryObject(CbHistory("1", "Check In", locationModel = dock.getDefinition()))
        data.getPartsListFromSupplier("Dock", cb())
        assertEquals(emptyList<CbSupplies>(), found("getAllParts"))
    }

    @Test
    fun missesAnswerNotFound() {
        // The database is empty here. Each lookup has its own not-found method, and each is
        // checked by name.
        data.getLocationUsingLocationSKUCode("none", cb())
        found<String>("locationNotFound")
        data.getLocationUsingLocationName("none", cb())
        found<String>("locationNotFound")
        data.getLocationModel(CbLocation(locationCode = "none"), cb())
        found<String>("locationNotFound")
        data.getPartModel(CbPart(partCode = "none"), cb())
        found<String>("onPartNotFOund")
        data.getPartModel("none", cb<DataCallback.GetPartDefinition>())
        found<String>("onPartNotFOund")
        data.getPartUsingPartId("none", cb())
        found<String>("onPartNotFOund")
        data.getSuppliesUsingSupplyId("none", cb())
        found<String>("suppliesNotFound")
        // With no supplies, both groupings answer partsNotFound rather than an empty map.
        data.getSuppliesListForPart(cb())
        found<String>("partsNotFound")
        data.getSuppliesListForLocation(cb())
        found<String>("partsNotFound")
        data.getUser("none") { calls.add("user" to it) }
        // getUser reports a miss by passing null to its lambda.
        assertEquals(null, found("user"))
    }
}
