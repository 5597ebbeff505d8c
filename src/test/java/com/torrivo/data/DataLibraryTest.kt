/*
 * Robolectric tests of the data library against a real local database and real stored settings.
 * DataSourceTest opens the database named "hog" through DatabaseManager, wraps its CbHelper in a
 * CouchbaseDataSource and clears the stored settings before each test. Its helpers turn every
 * callback-style call into a plain value: answer collects answers and waits on the main looper
 * through await, and save goes through reply. DataLibraryTest seeds documents either as models
 * saved by DeQuery or as raw documents with an "_attachments" map, then checks what the data
 * source reads back. The last test works on RepoSharedPreferences and RepoP2p alone, without the
 * database.
 */
package com.torrivo.data

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import com.couchbase.lite.Blob
import com.couchbase.lite.MutableDocument
import com.google.gson.Gson
import com.torrivo.couchbasecoremodels.CbModel
import com.torrivo.data.dataSources.CouchbaseDataSource
import com.torrivo.data.dataSources.repos.RepoP2p
import com.torrivo.data.dataSources.repos.RepoSharedPreferences
import com.torrivo.data.internal.SharedPreferenceHelper
import com.torrivo.data.models.ImageDefinition
import com.torrivo.data.models.hogModels.*
import com.torrivo.data.models.remote.EquipmentLastKnownDataList
import com.torrivo.data.models.remote.P2pSession
import com.torrivo.data.models.remote.RemoteCompany
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import com.torrivo.data_engine.sources.databases.couchbase.await
import com.torrivo.data_engine.sources.databases.couchbase.reply
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Opens the database and the stored settings as a caller of the data library does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class DataSourceTest {
    /**
     * helper and ds are set anew in open before each test; prefs is built with the test object,
     * but it is only used in test methods, which run after SharedPreferenceHelper.initialize.
     */
    lateinit var helper: CbHelper
    lateinit var ds: CouchbaseDataSource
    val prefs = RepoSharedPreferences()

    @Before
    fun open() {
        // The database must be opened before cbHelper is read on the next line; every save, raw
        // write and data source call in these tests goes through that helper.
        DatabaseManager.initializeDb(RuntimeEnvironment.getApplication(), "hog")
        helper = DatabaseManager.cbHelper
        ds = CouchbaseDataSource(helper)
        // Settings are initialized before clearPref, so values from an earlier test, such as a
        // logged-in user or a sync time, cannot reach the defaults checked in
        // storedSettingsAndP2pSessions.
        SharedPreferenceHelper.initialize(RuntimeEnvironment.getApplication())
        prefs.clearPref()
    }

    /** The answer of an async call, which must answer exactly once. */
    fun <T> answer(call: ((T) -> Unit) -> Unit): T {
        // The list, not the value, is checked for emptiness, so a null answer still ends the wait;
        // this is what lets assertNull(answer { ... }) work. single then fails the test if more
        // than one answer has arrived by the time await returns.
        val answers = mutableListOf<T>()
        call { answers.add(it) }
        await { answers.takeIf { it.isNotEmpty() } }
        return answers.single()
    }

    /**
     * The model's _id is set before saving, to null by default, in which case the saved document
     * still gets an id. reply waits for an id or an error; on an error the id stays null and the
     * !! fails the test.
     */
    fun <T : CbModel> save(model: T, id: String? = null): String =
        reply<T> { DeQuery.from<T>(helper).save(model.javaClass, model.also { m -> m._id = id }, it) }.id!!

    /** A document as the server sends it, with a file in its "_attachments". */
    fun saveWithAttachment(body: Map<String, Any>, data: ByteArray): String =
        MutableDocument(body + ("_attachments" to mapOf("file" to Blob("application/octet-stream", data)))).also { helper.db.save(it) }.id

    /**
     * A 2x2 bitmap filled with one color, so any pixel read back shows which color was stored.
     */
    fun bitmap(color: Int): Bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * Decodes the stored bytes and reads pixel (1, 1) of the 2x2 image; a null array fails at
     * png!! instead of giving a color.
     */
    fun colorOf(png: ByteArray?) = BitmapFactory.decodeByteArray(png, 0, png!!.size).getPixel(1, 1)
}

/**
 * Each test walks one area of CouchbaseDataSource from seeded documents through read, update and
 * delete.
 */
class DataLibraryTest : DataSourceTest() {

    @Test
    fun usersAreReadUpdatedAndKeepTheirPicture() {
        val id = save(CbUser("ann", "Ann", deleted = false, userProfilePic = ImageDefinition("t", "i")))
        save(CbUser("bob", deleted = true))
        // bob is saved with deleted = true, and getUser answers null for him, so a deleted user
        // reads as absent.
        assertNull(answer { ds.getUser("bob", it) })
        val user = answer { ds.getUser("ann", it) }!!
        assertEquals(id, user._id)
        assertTrue(answer { ds.saveUserProfilePicture(id, bitmap(Color.RED), it) })
        // The picture is saved before the profile update, and the profile read back keeps its
        // userProfilePic definition next to the new first name, so updating the profile does not
        // drop the picture fields.
        user.firstName = "Anne"
        assertTrue(answer { ds.updateProfile(user, it) })
        val read = answer { ds.getUser("ann", it) }!!
        assertEquals(listOf("Anne", ImageDefinition("t", "i")), listOf(read.firstName, read.userProfilePic))
        assertEquals(Color.RED, colorOf(answer { ds.getUserProfilePicture(id, it) }))
        // Deleting the picture answers true once, then false when nothing is left, and saving a
        // picture for an unknown user id answers false.
        assertTrue(answer { ds.deleteProfilePicture(id, it) })
        assertNull(answer { ds.getUserProfilePicture(id, it) })
        assertFalse(answer { ds.deleteProfilePicture(id, it) })
        assertFalse(answer { ds.saveUserProfilePicture("nobody", bitmap(Color.RED), it) })
    }

    @Test
    fun companyConfigurationNavigationAndEquipmentStates() {
        // With no configuration document yet, the answer is null, not an error.
        assertNull(answer { ds.getCompanyConfiguration(it) })
        save(CbCompanyConfiguration(timezone = "UTC"))
        save(CbNavigation(hashMapOf(CbNavigation.HEADER to "top")))
        save(CBEquipmentStateConfiguration("DOWN", false))
        // Two DOWN configurations are saved, and only the second has the flag true;
        // getDefaultEquipmentStateConfiguration must pick that one by its id, while a type with no
        // saved configuration answers null.
        val default = save(CBEquipmentStateConfiguration("DOWN", true))
        save(CBEquipmentStateConfiguration("UTILIZATION", true))
        assertEquals("UTC", answer { ds.getCompanyConfiguration(it) }!!.timezone)
        assertEquals("top", answer { ds.getNavigation(it) }!!.navigation!![CbNavigation.HEADER])
        // All three state configurations are listed, whatever their type or flag.
        assertEquals(3, answer { ds.getEquipmentStateConfigurationList(it) }!!.size)
        assertEquals(default, answer { ds.getDefaultEquipmentStateConfiguration("DOWN", it) }!!._id)
        assertNull(answer { ds.getDefaultEquipmentStateConfiguration("AVAILABILITY", it) })
    }

    @Test
    fun companyLogoFilesAndMineMap() {
        // These documents are written raw, with a Blob under _attachments.file, in the form the
        // server sends, and not through DeQuery.
        saveWithAttachment(mapOf("type" to CbCompany.TYPE, "code" to "C1"), byteArrayOf(1))
        saveWithAttachment(mapOf("type" to CbMineMapAttachment.TYPE, "mapType" to "DXF"), byteArrayOf(2))
        val fileB = saveWithAttachment(mapOf("type" to CbFile.TYPE, "name" to "b"), byteArrayOf(3))
        // File c is marked deleted, file a is marked not deleted and file b has no isDeleted field
        // at all. getFiles answers a then b, not in the order saved, so a missing flag counts as
        // not deleted.
        saveWithAttachment(mapOf("type" to CbFile.TYPE, "name" to "c", "isDeleted" to true), byteArrayOf(4))
        saveWithAttachment(mapOf("type" to CbFile.TYPE, "name" to "a", "isDeleted" to false), byteArrayOf(5))
        assertArrayEquals(byteArrayOf(1), answer { ds.getCompanyLogo("C1", it) })
        assertNull(answer { ds.getCompanyLogo("C2", it) })
        // A company whose _attachments map is empty answers null, just as an unknown code does.
        helper.db.save(MutableDocument(mapOf("type" to CbCompany.TYPE, "code" to "C3", "_attachments" to mapOf<String, Any>())))
        assertNull(answer { ds.getCompanyLogo("C3", it) })
        assertArrayEquals(byteArrayOf(2), answer { ds.getMineMapAttachment(it) })
        assertEquals(listOf("a", "b"), answer { ds.getFiles(it) }!!.map { it.name })
        assertArrayEquals(byteArrayOf(3), answer { ds.getFile(fileB, it) }!!.data)
        assertNull(answer { ds.getFile("none", it) })
    }

    @Test
    fun safetyMessagesAreLiveAndAcknowledged() {
        val heard = mutableListOf<List<CbSafetyMessage>?>()
        // getSafetyMessages keeps answering: first with null while no message exists, then again
        // after each save with the whole list, so heard grows and the latest entry is checked.
        ds.getSafetyMessages { heard.add(it) }
        assertNull(await { heard.takeIf { it.isNotEmpty() } }.single())
        save(CbSafetyMessage(listOf(mapOf("text" to "Wear a helmet"))))
        assertEquals("Wear a helmet", await { heard.last() }.single().messages!!.single()["text"])
        save(CbSafetyMessage())
        // The wait goes on until the latest answer holds both messages, since the answer with one
        // message may still be the last one heard.
        assertEquals(2, await { heard.last()?.takeIf { it.size == 2 } }.size)
        assertTrue(answer { ds.createAcknowledge(CbUserAcknowledgement(), it) })
    }

    @Test
    fun dataImagesAreSavedWithTheirBitmapReadAndDeleted() {
        // saveDataImage answers the saved model with its new _id, which the image calls then use.
        val saved = answer { ds.saveDataImage(CbDataImage("front", "ticket1", "TICKET"), bitmap(Color.BLUE), it) }!!
        assertEquals(Color.BLUE, colorOf(answer { ds.getDataImage(saved._id!!, it) }))
        assertTrue(answer { ds.deleteDataImage(saved._id!!, it) })
        assertNull(answer { ds.getDataImage(saved._id!!, it) })
        assertFalse(answer { ds.deleteDataImage(saved._id!!, it) })
        // A CbDataImage built without arguments is still saved, yet no image is read back for it.
        val nameless = answer { ds.saveDataImage(CbDataImage(), bitmap(Color.BLUE), it) }!!
        assertNull(answer { ds.getDataImage(nameless._id!!, it) })
    }

    @Test
    fun storedSettingsAndP2pSessions() {
        // "result" maps an equipment id to its last known data; the parsed list is cached and
        // later compared by its result.
        val locations = Gson().fromJson("""{"result":{"eq1":{"lat":1}}}""", EquipmentLastKnownDataList::class.java)
        // Defaults after clearPref: no sync time, no logged-in user, a ticket count of -1 and a
        // crash flag of false.
        assertEquals(listOf(null, null, -1, false), listOf(prefs.getLastSyncTime(), prefs.getLoggedInUser(), prefs.getTotalTicketsCount(), prefs.isAppCrashedBefore()))
        prefs.saveLoggedInUser(CbUser("ann"))
        prefs.saveLocalCompanyConfiguration(CbCompanyConfiguration(timezone = "UTC", company = mapOf("code" to "C1")))
        prefs.saveCurrentAppSession("app1")
        prefs.saveCurrentUserSession("user1")
        prefs.saveLastSyncTime(42)
        prefs.saveSelectedTicket("{}")
        prefs.saveSelectedInspection("pre")
        prefs.saveFileId("f1")
        prefs.saveFileName("map.dxf")
        prefs.saveTotalTicketsCount(3)
        prefs.setAppCrash(true)
        prefs.saveSafetyMessages(listOf("a", "b", "c"))
        prefs.cacheEquipmentsLastKnownLocations(locations)
        prefs.saveRemoteCompany(RemoteCompany("http://localhost:4984", "hog", "u", "p"))
        // Each getter answers what was saved. The company configuration is compared as timezone
        // plus the company map's text, so "UTC" and {code=C1} give "UTC{code=C1}".
        assertEquals(
            listOf("ann", "UTC{code=C1}", "app1", "user1", 42L, "{}", "pre", "f1", "map.dxf", 3, true, listOf("a", "b", "c"), locations.result, "hog"),
            listOf(prefs.getLoggedInUser()?.username, prefs.getLocalCompanyConfiguration()?.run { timezone + company },  prefs.getCurrentAppSession(),
                prefs.getCurrentUserSession(), prefs.getLastSyncTime(), prefs.getSelectedTicket(), prefs.getSelectedInspection(),
                prefs.getFileId(), prefs.getFileName(), prefs.getTotalTicketsCount(), prefs.isAppCrashedBefore(),
                prefs.getSafetyMessages(), prefs.getCachedEquipmentsLastKnownLocations()?.result, prefs.getRemoteCompany()?.bucket))
        // Saving a null inspection and the two clear calls each bring their value back to null.
        prefs.saveSelectedInspection(null)
        prefs.clearSelectedTicket()
        prefs.clearLoggedInUser()
        assertEquals(listOf(null, null, null), listOf(prefs.getSelectedInspection(), prefs.getSelectedTicket(), prefs.getLoggedInUser()))

        val p2p = RepoP2p()
        p2p.addNewSession(P2pSession("s1", "t0"))
        p2p.addNewSession(P2pSession("s2", "t0", deviceIds = mutableSetOf("d1")))
        // updateSession finds s1 by its session id and replaces it with the copy whose end time is
        // t9.
        p2p.updateSession(P2pSession("s1", "t0", "t9"))
        assertEquals("t9", p2p.getSession("s1")?.endTime)
        // After that update, s2 is listed before s1, and a session made without device ids has an
        // empty set.
        assertEquals(listOf("s2" to setOf("d1"), "s1" to setOf()), p2p.getAllSessions()!!.map { it.sessionId to it.deviceIds })
        p2p.removeSession("s2")
        assertEquals(listOf("s1"), p2p.getAllSessions()!!.map { it.sessionId })
        p2p.removeSession("s1")
        // Once the last session is removed, getAllSessions answers null, not an empty list.
        assertNull(p2p.getAllSessions())
        p2p.addNewSession(P2pSession("s3", "t0"))
        // clearAllSessions drops every session at once, so s3 can no longer be found.
        p2p.clearAllSessions()
        assertNull(p2p.getSession("s3"))
    }
}
