/*
 * Checks the data source's ticket, equipment-state, device, session, inspection, form and
 * engine-hours calls, plus how its live queries stop. It builds on DataSourceTest helpers as they
 * are used here: ds and prefs, answer turning a callback call into its delivered value, save
 * storing a model under an id, and await waiting on a block's value. The at extension gives
 * records ids and update times so newest-first rules can be tested, and settle drains pending
 * listener work.
 */
package com.torrivo.data

import android.os.Looper
import com.google.gson.JsonObject
import com.torrivo.data.dataSources.CouchbaseDataSource
import com.torrivo.data.models.hogModels.*
import com.torrivo.data_engine.sources.databases.couchbase.await
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DataLibraryPart2Test : DataSourceTest() {
    private val truck = CbEquipmentDefinition("eq1", "T-01", equipmentType = "Truck")

    private fun ticket(username: String, status: String) =
        CbTicket(equipment = truck, technician = CbUserDefinition(username = username), status = status)

    /**
     * Sets the id and an updatedAt on day N of one month, so a higher day is newer; days stay 1 to
     * 9, since 10 would give a three-digit day field.
     */
    private fun <T : CbBaseModel> T.at(id: String, day: Int) = apply { _id = id; updatedAt = "2024-01-0${day}T00:00:00Z" }

    /** Lets pending changes reach any listener still registered. */
    private fun settle() {
        // The sleep gives background work time to post, and idling the main looper then runs what
        // was posted.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun ticketsForAShiftOnceAndLiveWithSessionsAttached() {
        val heard = mutableListOf<List<CbTicket>?>()
        ds.getAllTicketsForShift("tom", true) { heard.add(it) }
        // The live query delivers null first, while no ticket exists; single also checks that only
        // one delivery arrived.
        assertNull(await { heard.takeIf { it.isNotEmpty() } }.single())
        prefs.saveCurrentAppSession("app1")
        prefs.saveCurrentUserSession("user1")
        val saved = answer { ds.saveTicket(ticket("tom", CbTicket.STATUS_OPEN), it) }!!
        // Saving stamps the current app and user sessions from prefs onto the ticket.
        assertEquals(setOf("app1") to setOf("user1"), saved.appSessions to saved.userSessions)
        answer { ds.saveTicket(ticket("tom", CbTicket.STATUS_END), it) }
        answer { ds.saveTicket(ticket("ann", CbTicket.STATUS_OPEN), it) }
        settle()
        // Of the three tickets, only tom's open one stays in the live list; the ended one and
        // ann's are left out.
        assertEquals(listOf(saved._id), heard.last()!!.map { it._id })
        assertEquals(listOf(saved._id), answer { ds.getAllTicketsForShift("tom", false, it) }!!.map { it._id })
    }

    @Test
    fun equipmentStatesAreSavedAndReadByIds() {
        val pit = CbLocationDefinition("loc1", "Pit 1")
        assertTrue(answer { ds.saveEquipmentState(CbEquipmentState(status = "START", location = pit).at("st1", 1), it) })
        // st1 was saved before any app session, so it carries none.
        assertNull(answer { ds.getEquipmentState("st1", it) }!!.appSessions)
        prefs.saveCurrentAppSession("app1")
        assertTrue(answer { ds.saveEquipmentState(CbEquipmentState(status = "END").at("st2", 2), it) })
        save(CbEquipmentState(), "st3")
        val first = answer { ds.getEquipmentState("st1", it) }!!
        assertEquals(listOf("START", pit), listOf(first.status, first.location))
        // Only an app session is current, so st2 gets app1 and no user session.
        assertEquals(setOf("app1") to null, answer { ds.getEquipmentState("st2", it) }!!.run { appSessions to userSessions })
        // Results come unordered, hence the sort; st3 is not asked for, and an unmatched id list
        // gives null rather than an empty list.
        assertEquals(listOf("st1", "st2"), answer { ds.getEquipmentStatesForIds(listOf("st2", "st1"), it) }!!.map { it._id!! }.sorted())
        assertNull(answer { ds.getEquipmentStatesForIds(listOf("none"), it) })
        assertNull(answer { ds.getEquipmentState("none", it) })
    }

    @Test
    fun devicesAndSessionsCarryEachOthersIds() {
        prefs.saveCurrentAppSession("app1")
        prefs.saveCurrentUserSession("user1")
        assertTrue(answer { ds.saveDevice(CbDevice(deviceId = "d1", name = "Tab"), it) })
        assertEquals("Tab", answer { ds.getDevice("d1", it) }!!.name)
        assertNull(answer { ds.getDevice("d2", it) })
        assertTrue(answer { ds.saveAppSession(CbAppSession().apply { _id = "app1" }, it) })
        // Each session record carries the other kind's current id but not its own: the app session
        // gets user1 only, and the user session app1 only.
        assertEquals(null to setOf("user1"), answer { ds.getAppSession("app1", it) }!!.run { appSessions to userSessions })
        assertTrue(answer { ds.saveUserSession(CbUserSession(status = CbUserSession.STATUS_LOGIN).apply { _id = "user1" }, it) })
        val session = answer { ds.getUserSession("user1", it) }!!
        assertEquals(listOf(CbUserSession.STATUS_LOGIN, setOf("app1"), null), listOf(session.status, session.appSessions, session.userSessions))
        assertNull(answer { ds.getAppSession("none", it) })
    }

    @Test
    fun inspectionConfigurationsByTypeAndRole() {
        save(CbEquipmentInspectionConfig("Truck", roles = listOf("Maintenance Technician")), "forTechnicians")
        save(CbEquipmentInspectionConfig("Truck"), "forAll")
        save(CbEquipmentInspectionConfig("Loader", roles = listOf("Operator")), "loader")
        // The technician role matches the roles list of forTechnicians; the operator role falls
        // back to the Truck config with no roles, and a type with no config gives null.
        assertEquals("forTechnicians", answer { ds.getInspectionConfiguration("Truck", CbUser.ROLE_TECHNICIAN, it) }!!._id)
        assertEquals("forAll", answer { ds.getInspectionConfiguration("Truck", CbUser.ROLE_OPERATOR, it) }!!._id)
        assertNull(answer { ds.getInspectionConfiguration("Dozer", CbUser.ROLE_OPERATOR, it) })
        assertEquals("Loader", answer { ds.getInspectionTemplate("loader", it) }!!.equipmentType)
        assertNull(answer { ds.getInspectionTemplate("none", it) })
    }

    @Test
    fun formsHistoryAndTheLastPendingInspection() {
        val answers = JsonObject().apply { addProperty("brakes", "OK") }
        assertTrue(answer { ds.saveForm(CbForm(data = answers, equipment = truck, status = CbForm.STATUS_DONE).at("f1", 1), it) })
        assertTrue(answer { ds.saveForm(CbForm(equipment = truck, status = CbForm.STATUS_PENDING).at("f2", 2), it) })
        assertTrue(answer { ds.saveForm(CbForm(equipment = truck, status = CbForm.STATUS_DONE).at("f3", 3), it) })
        assertTrue(answer { ds.saveForm(CbForm(equipment = CbEquipmentDefinition("eq2"), status = CbForm.STATUS_DONE).at("f4", 4), it) })
        assertEquals(answers, answer { ds.getForm("f1", it) }!!.data)
        // History keeps only done forms for that equipment, newest first: f2 is pending and f4
        // belongs to eq2.
        assertEquals(listOf("f3", "f1"), answer { ds.getInspectionHistory("eq1", it) }!!.map { it._id })
        // Only the newest form counts: an older pending one was left behind.
        assertNull(answer { ds.getLastPendingInspection("eq1", it) })
        answer { ds.saveForm(CbForm(equipment = truck, status = CbForm.STATUS_PENDING).at("f5", 5), it) }
        assertEquals("f5", answer { ds.getLastPendingInspection("eq1", it) }!!._id)
        // Unknown equipment gives an empty history, not null.
        assertEquals(listOf<CbForm>(), answer { ds.getInspectionHistory("eq9", it) })
    }

    @Test
    fun engineHoursTemplateLastPendingAndLastSubmitted() {
        save(CBEngineHoursConfiguration("Truck"), "hoursOfTrucks")
        assertEquals("hoursOfTrucks", answer { ds.getEngineHoursTemplate("Truck", it) }!!._id)
        assertNull(answer { ds.getEngineHoursTemplate("Dozer", it) })
        assertTrue(answer { ds.saveEngineHour(CBEngineHours(truck, status = CBEngineHours.STATUS_DONE).at("h1", 1), it) })
        assertTrue(answer { ds.saveEngineHour(CBEngineHours(truck, status = CBEngineHours.STATUS_DONE).at("h2", 2), it) })
        assertNull(answer { ds.getLastPendingEngineHour("eq1", it) })
        assertTrue(answer { ds.saveEngineHour(CBEngineHours(truck, status = CBEngineHours.STATUS_PENDING).at("h3", 3), it) })
        assertEquals("h3", answer { ds.getLastPendingEngineHour("eq1", it) }!!._id)
        // The last submitted is the newest done record, h2, even though the pending h3 is newer.
        assertEquals("h2", answer { ds.getLastSubmittedEngineHours("eq1", it) }!!._id)
    }

    @Test
    fun liveQueriesStopWhenTheirSourceIsClearedOrAllAreKilled() {
        // A second data source on the same helper, whose live query must survive clearing ds.
        val other = CouchbaseDataSource(helper)
        val tickets = mutableListOf<List<CbTicket>?>()
        val messages = mutableListOf<List<CbSafetyMessage>?>()
        ds.getAllTicketsForShift("tom", true) { tickets.add(it) }
        // Cleared at once, even before the query has started.
        ds.onCleared()
        other.getSafetyMessages { messages.add(it) }
        await { messages.takeIf { it.isNotEmpty() } }
        settle()
        val heard = tickets.size
        answer { ds.saveTicket(ticket("tom", CbTicket.STATUS_OPEN), it) }
        save(CbSafetyMessage())
        // One message through the second source's live query shows it still runs after ds was
        // cleared.
        assertEquals(1, await { messages.last() }.size)
        settle()
        // The ticket count is unchanged, so ds's query heard nothing after onCleared.
        assertEquals(heard, tickets.size)
        LiveQueryManager.killAllLiveQueries()
        save(CbSafetyMessage())
        settle()
        // Still one message after the second save: killAllLiveQueries stopped the remaining query
        // too.
        assertEquals(1, messages.last()!!.size)
    }
}
