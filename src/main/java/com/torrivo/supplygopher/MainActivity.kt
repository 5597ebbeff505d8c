/*
 * Hosts the main navigation screen, which wires a toolbar, a floating action button and a
 * navigation drawer to a NavController. Destination changes drive toolbar and button visibility.
 * Drawer items go through this activity's own listener to go home, open the reconcile activity or
 * log out. The drawer header shows the stored user's name, and every resume stops replication and
 * starts it again with credentials from string resources.
 */
package com.torrivo.supplygopher

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationView
import com.google.gson.reflect.TypeToken
import com.torrivo.data.DatabaseManager
import com.torrivo.data.internal.SharedPreferenceHelper
import com.torrivo.data.models.remote.RemoteCompany
import com.torrivo.data.models.sgmodels.CbUser
import com.torrivo.data_engine.sources.databases.couchbase.CbReplicationType
import com.torrivo.supplygopher.common.preferences.SharedPrefManager
import com.torrivo.supplygopher.common.utils.AlertActionCallback
import com.torrivo.supplygopher.common.utils.utlDisplayAlertDialog
import com.torrivo.supplygopher.features.home.suppliesbylocation.LocationListReconcileActivity
import com.torrivo.supplygopher.features.login.LoginActivity

class MainActivity : AppCompatActivity(),NavigationView.OnNavigationItemSelectedListener {

    private lateinit var appBarConfiguration: AppBarConfiguration
    var drawerLayout: DrawerLayout? = null
    var fab: FloatingActionButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Initializes the database here too, with the same bucket name App uses.
        DatabaseManager.initializeDb(
            applicationContext,
            getString(R.string.sync_bucket)
        )
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        fab = findViewById(R.id.fab)


        drawerLayout = findViewById(R.id.drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)

        val navController = findNavController(R.id.nav_host_fragment)

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.nav_home,R.id.nav_profile
            ), drawerLayout
        ) {false}

        // Because the drawer is passed in, the up button opens the drawer on nav_home and
        // nav_profile. The trailing lambda handles up when nothing can be popped, and returning
        // false lets onSupportNavigateUp fall through to super.
        setupActionBarWithNavController(navController,appBarConfiguration)
        navView.setupWithNavController(navController)

        // The button only opens nav_options, and that destination's visibility state then hides
        // the button itself.
        fab?.setOnClickListener {
            navController.navigate(R.id.nav_options)
        }

        // This replaces the item listener that setupWithNavController set two lines up, so drawer
        // clicks reach onNavigationItemSelected. Swapping the two calls would restore the default
        // menu navigation.
        navView.setNavigationItemSelectedListener(this)


        navController?.let{
            // Each destination maps to one visibility state: nav_home shows the toolbar and the
            // button, nav_options hides both, and any other destination keeps the toolbar but
            // hides the button.
            it.addOnDestinationChangedListener { controller, destination, arguments ->

                when(destination.id){
                    R.id.nav_home->{
                        homeViewsVisibilityState()
                    }
                    R.id.nav_options->{
                        optionScreenVisibilityState()
                    }
                    else->{
                        showFabNHideToolBar()
                    }
                }
            }
        }

        // Show the logged in user's name in the drawer header.
        val tvUserName = navView.getHeaderView(0).findViewById<View>(R.id.tvUserName) as TextView
        val preferenceHelper = SharedPreferenceHelper.getInstance()
        val userString = preferenceHelper.getString("logged_in_user")
        // Gson parses the stored JSON only when the string is non-empty; otherwise the user stays
        // null.
        val user: CbUser? = if (userString.isNullOrEmpty()) null
            else preferenceHelper.mGson.fromJson(userString, object : TypeToken<CbUser>() {}.type)
        // listOfNotNull drops missing parts. A user with only a first name shows it with no
        // trailing space, and a null user gives an empty string.
        tvUserName.text = listOfNotNull(user?.firstName, user?.lastName).joinToString(" ")
    }



    fun homeViewsVisibilityState(){

        val toolbar:Toolbar=findViewById(R.id.toolbar)
        toolbar.visibility=View.VISIBLE
        fab?.visibility=View.VISIBLE
    }

    /**
     * Does nothing when the drawer is null or already closed.
     */
    fun closeDrawer(){
        drawerLayout?.let{
            if (it.isDrawerOpen(GravityCompat.START)) {
                it.closeDrawer(GravityCompat.START)
            }
        }
    }

    fun optionScreenVisibilityState(){

        val toolbar:Toolbar=findViewById(R.id.toolbar)
        toolbar.visibility=View.GONE
        fab?.visibility=View.GONE
    }

    fun showFabNHideToolBar(){
        val toolbar:Toolbar=findViewById(R.id.toolbar)
        toolbar.visibility=View.VISIBLE
        fab?.visibility=View.GONE

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // navigateUp with appBarConfiguration opens the drawer on a top-level destination and pops
        // the back stack elsewhere. Super is asked only when neither applies.
        return navController.navigateUp(appBarConfiguration)
            || super.onSupportNavigateUp()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {


        // Unlisted item ids fall through and still return true, which marks the item as selected.
        when(item.itemId){
            R.id.nav_home->{
                // Back to home from any screen above it; on home itself this does nothing.
                findNavController(R.id.nav_host_fragment).popBackStack(R.id.nav_home, false)
                closeDrawer()
            }

            R.id.nav_reconcile->{
                navigateToLocationDetailsReconcileActivity()
            }

            R.id.nav_slideshow->{
                logoutConformationAndLogout()
            }

        }


        return true
    }

    fun navigateToLocationDetailsReconcileActivity(){

        startActivity(Intent(this,LocationListReconcileActivity::class.java))
        closeDrawer()
        // Finishing here means back from the reconcile screen does not return to this activity.
        finish()
    }

    fun logoutConformationAndLogout(){
        val title=getString(R.string.logout_conformation_message)

       // Logout happens only on the positive button; cancelling changes nothing.
       utlDisplayAlertDialog(this,title,object:AlertActionCallback{
           override fun onPositive() {
               logout()
           }

           override fun onNegative() {

           }
       },getString(R.string.ok),
       getString(R.string.cancel))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, so replication restarts
        // each time the activity returns to the foreground.
        startReplication()
    }

    private fun startReplication() {
        // Stops any running replications before a new one is built; the completion lambda is
        // empty.
        DatabaseManager.stopAllReplications {

        }
        val remoteModel = RemoteCompany(

            getString(R.string.sync_url),
            getString(R.string.sync_bucket),
            getString(R.string.sync_username),
            getString(R.string.sync_password))

        startReplication(remoteModel)
    }

    /**
     * To start the replication
     *
     * PUSH_AND_PULL // Pulls new data from server to local db and pushes the changes to server
     */
    fun startReplication(remoteModel: RemoteCompany) {
        DatabaseManager.startReplication(
            remoteModel,
            CbReplicationType.PUSH_AND_PULL,
            isContinuousSync = true
        )
    }


    fun logout() {
        val preference=SharedPrefManager(this)
        // Stored preferences are cleared before LoginActivity starts, and finish keeps back from
        // returning here.
        preference.clear()
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }
}
