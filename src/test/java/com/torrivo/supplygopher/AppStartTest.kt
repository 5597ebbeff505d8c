/*
 * Robolectric tests of the app's entry screens: LoginActivity, MainActivity's options sheet and
 * the log-out dialog. Each test begins with freshStart, and saved(ann) or logIn from
 * ScreenTestSupport puts the user in place. Activities are then built with Robolectric and driven
 * through their views. The login result is awaited on the main looper, and idle drains that looper
 * after each navigation click, so destinations and visibilities are read only after they have
 * settled.
 */
package com.torrivo.supplygopher

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.findNavController
import com.google.android.material.navigation.NavigationView
import com.torrivo.data.internal.SharedPreferenceHelper
import com.torrivo.data_engine.sources.databases.couchbase.await
import com.torrivo.supplygopher.ScreenTestSupport.ann
import com.torrivo.supplygopher.ScreenTestSupport.freshStart
import com.torrivo.supplygopher.ScreenTestSupport.logIn
import com.torrivo.supplygopher.ScreenTestSupport.saved
import com.torrivo.supplygopher.features.login.LoginActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Log in, the main screen's options sheet, log out: each from its start, as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun setUp() = freshStart()

    /**
     * Builds a new LoginActivity on every call, fills both fields and clicks login; the default
     * password is ann's.
     */
    private fun loginWith(email: String, password: String = "ann-password"): LoginActivity = Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply {
        findViewById<EditText>(R.id.et_email).setText(email)
        findViewById<EditText>(R.id.et_password).setText(password)
        findViewById<View>(R.id.btn_login).performClick()
    }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun `a saved user logs in by e-mail and password and reaches the main screen, which names the user`() {
        saved(ann)
        // The e-mail has spaces around it and still logs in, so it is matched without them.
        val login = loginWith(" ann@example.com ")
        val next = await { shadowOf(login).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(login.isFinishing)
        // The main screen is built from the started intent, so it opens the way the app launches
        // it.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals("Ann Lee", main.findViewById<TextView>(R.id.tvUserName).text.toString())
    }

    @Test
    fun `an unknown e-mail, a wrong password or none stays on the login screen with a message`() {
        saved(ann)
        // An unknown e-mail, a wrong password and an empty password must each show the same error
        // dialog, start no activity and keep the screen open.
        for ((email, password) in listOf("bob@example.com" to "ann-password", "ann@example.com" to "wrong", "ann@example.com" to "")) {
            val login = loginWith(email, password)
            val dialog = await { (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing } }
            assertEquals("Error logging in", dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
            assertNull(shadowOf(login).nextStartedActivity)
            assertFalse(login.isFinishing)
            // Dismissing the dialog lets the next case's await find its own, since that await
            // takes only the latest dialog still showing.
            dialog.dismiss()
        }
    }

    @Test
    fun `the FAB opens the options sheet without toolbar and FAB, whose entries open their screens and whose close button returns`() {
        logIn()
        val main = main()
        val toolbar = main.findViewById<View>(R.id.toolbar)
        val fab = main.findViewById<View>(R.id.fab)
        fab.performClick()
        idle()
        val nav = main.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.nav_options, nav.currentDestination?.id)
        // While the options sheet is shown, both the toolbar and the FAB are gone.
        assertEquals(listOf(View.GONE, View.GONE), listOf(toolbar.visibility, fab.visibility))
        // Each entry opens its screen; check in and check out say which operation under R.string.opetation.
        val opened = listOf(R.id.checkInTv, R.id.checkOutTv, R.id.addNewLocationTv, R.id.addNewItemTv).map { entry ->
            main.findViewById<View>(entry).performClick()
            // nextStartedActivity removes the intent it returns, so each click is read on its own.
            shadowOf(main).nextStartedActivity.let { it.component!!.shortClassName to it.getStringExtra(main.getString(R.string.opetation)) }
        }
        // Only check in and check out carry the operation extra; the location and part screens get
        // null.
        assertEquals(listOf(".features.checkinout.CheckinCheckoutActivity" to "Check In", ".features.checkinout.CheckinCheckoutActivity" to "Check Out",
            ".features.addpartnlocation.AddEditNewLocationActivity" to null, ".features.addpartnlocation.AddEditNewPartActivity" to null), opened)
        main.findViewById<View>(R.id.iv_close).performClick()
        idle()
        // The close button returns to home and makes the toolbar and the FAB visible again.
        assertEquals(R.id.nav_home, nav.currentDestination?.id)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(toolbar.visibility, fab.visibility))
        // The drawer's Home also returns from the options sheet.
        fab.performClick()
        idle()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_home, 0)
        idle()
        assertEquals(R.id.nav_home, nav.currentDestination?.id)
    }

    @Test
    fun `log out asks first, Cancel stays, OK forgets the user and opens the login screen`() {
        logIn()
        val main = main()
        // nav_slideshow is the drawer entry that asks whether to log out.
        val drawerItem = { main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_slideshow, 0) }
        drawerItem()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(main.isFinishing)
        // Cancel keeps the stored logged_in_user and leaves the main screen open.
        assertNotNull(SharedPreferenceHelper.getInstance().getString("logged_in_user"))
        drawerItem()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.logout_conformation_message), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // OK removes logged_in_user, starts LoginActivity and finishes the main screen.
        assertNull(SharedPreferenceHelper.getInstance().getString("logged_in_user"))
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertTrue(main.isFinishing)
    }
}
