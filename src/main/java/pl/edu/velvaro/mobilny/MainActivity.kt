package pl.edu.velvaro.mobilny

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.resources.storage.PreferenceStore
import app.timetable.picker.showFragment
import com.google.android.material.navigation.NavigationView
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.changelog.ChangelogFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import pl.edu.velvaro.mobilny.usosapi.isUserLoggedInApi

/**
 * The frame every screen stands in: the toolbar, the drawer with the top-level screens and the
 * fragment container. Without stored tokens it hands over to [LoginActivity] first.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    companion object {
        /**
         * Named as strings and built through the fragment factory, so renaming a class breaks only
         * at runtime.
         */
        const val SEARCH_SCREEN = "pl.edu.velvaro.mobilny.search.SearchFragment"
        const val ADMINISTRATIVE_DOCUMENTS_SCREEN = "pl.edu.velvaro.mobilny.administrativedocs.AdministrativeDocumentsFragment"
        const val CHANGELOG_TAG = "changelog"
    }

    private lateinit var drawerLayout: DrawerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UsosApi.init(applicationContext)
        PreferenceStore.init(applicationContext)
        if (!isUserLoggedInApi(applicationContext)) {
            // Nothing is cleared: there is no session yet.
            fragmentNeedLogin(this, clearCache = false)
            // Finished so Back does not return to an empty frame.
            finish()
            return
        }
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        drawerLayout = findViewById(R.id.drawer_layout)!!
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        findViewById<NavigationView>(R.id.nav_view)!!.setNavigationItemSelectedListener(this)

        // After recreation the fragment manager restores the screens itself; adding again would
        // stack a second home screen.
        if (savedInstanceState == null) {
            // Home is the first screen and the bottom of the back stack.
            showFragment(DashboardFragment(), supportFragmentManager, false)
            findViewById<NavigationView>(R.id.nav_view)!!.setCheckedItem(R.id.nav_home)
            if (ChangelogFragment.getUnseenChangelogs(this).isNotEmpty()) {
                // Shown on a fresh start only, and only while unseen entries remain.
                ChangelogFragment().show(supportFragmentManager, CHANGELOG_TAG)
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The drawer closes for any item, even one not handled below.
        drawerLayout.closeDrawer(GravityCompat.START)
        when (item.itemId) {
            R.id.nav_home -> {
                // Home is the root: going there drops every screen above it.
                supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            R.id.nav_administrative_documents -> openScreen(ADMINISTRATIVE_DOCUMENTS_SCREEN)
            else -> return false
        }
        // True marks the item as selected in the drawer.
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            // A list screen with local filtering keeps the search action for itself.
            val current = supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (current !is UsosListFragment<*, *>) openScreen(SEARCH_SCREEN)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // onCreate may finish before the drawer is set up, when it hands over to sign-in.
        if (::drawerLayout.isInitialized && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The screens are named by class, as the fragment manager names them when it restores them.
     */
    private fun openScreen(className: String, arguments: Bundle? = null): Fragment {
        // The class needs a public no-argument constructor, as the fragment manager needs one to
        // restore it.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
        fragment.arguments = arguments
        showFragment(fragment, supportFragmentManager, true)
        return fragment
    }

    /**
     * The session is no longer accepted by the API: its data is cleared and the user signs in again.
     */
    fun onAuthenticationFailed() {
        // Unlike the call in onCreate, this clears the stored data.
        fragmentNeedLogin(this)
        finish()
    }
}
