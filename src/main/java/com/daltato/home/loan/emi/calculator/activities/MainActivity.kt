/*
 * Hosts the app's three pages in a view pager driven by a bottom tab bar, and also handles launch
 * counting, ad consent and ad startup, in-app updates and an exit rating prompt. onCreate records
 * the launch in the pref_main preferences, starts the consent request for non-premium users,
 * builds the pages and tabs, and links the bar to the pager. onResume checks for an update every
 * time, and onActivityResult checks again when the update flow returns without success.
 * onBackPressed reads the launch count and first launch time written by onCreate to decide whether
 * to show the rating prompt before leaving.
 */
package com.daltato.home.loan.emi.calculator.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import app.emi.consent.ConsentInfoUpdateListener
import app.emi.consent.ConsentManager
import app.emi.EmiCalculatorFragment
import app.emi.EmiCalculatorFragment2
import app.emi.MenuFragment
import app.emi.pager.MainPagerAdapter
import app.emi.ui.ResultDispatcher
import app.emi.ui.TabClickListener
import app.emi.views.TabItem
import app.emi.views.TabPageChangeListener

import com.daltato.home.loan.emi.calculator.AppClass
import com.daltato.home.loan.emi.calculator.R
import com.daltato.home.loan.emi.calculator.others.BottomBarLayout
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError

import host.HostActivity

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import app.util.CompatUtils

import navigation.AdConfig

class MainActivity : HostActivity() {

    /** Set once the user chose to rate the app from the exit prompt. */
    @JvmField
    var ratingChosen = false
    lateinit var bottomBar: BottomBarLayout
    lateinit var viewPager: ViewPager
    lateinit var titleText: TextView
    lateinit var self: MainActivity
    lateinit var googleMobileAdsConsentManager: ConsentManager
    /**
     * Makes initializeAds run its body at most once, whether the consent callback or the direct
     * check in onCreate reaches it first.
     */
    val adsStarted = AtomicBoolean(false)
    lateinit var firstTab: TabItem
    lateinit var secondTab: TabItem
    lateinit var thirdTab: TabItem

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity_layout)
        self = this
        val prefs = getSharedPreferences("pref_main", MODE_PRIVATE)
        val editor = prefs.edit()

        // Track launches
        val launchCount = prefs.getInt("launch_count", DEFAULT_VALUE)
        // The stored count includes this launch, so it equals the number of times onCreate has
        // run; only the first run, when the count read is still 0, records first_launch_time.
        editor.putInt("launch_count", launchCount + 1)
        if (launchCount <= DEFAULT_VALUE) {
            editor.putLong("first_launch_time", System.currentTimeMillis())
        }

        editor.apply()

        titleText = findViewById(R.id.app_title)
        bottomBar = findViewById(R.id.bottom_bar)
        viewPager = findViewById(R.id.main_view_pager)

        val prefs2 = self.getSharedPreferences("pref_main", MODE_PRIVATE)
        val isPremiumUser = prefs2.getBoolean("isPremiumUser", false)
        // Premium users skip consent and ad startup entirely; googleMobileAdsConsentManager stays
        // unset for them and is only read inside this branch.
        if (!isPremiumUser) {
            googleMobileAdsConsentManager = ConsentManager.create(applicationContext)
            // Once consent is gathered (or fails), ads start if they may be requested.
            val consentCallback = { _: FormError? ->
                if (googleMobileAdsConsentManager.consentInformation.canRequestAds()) {
                    initializeAds()
                }
            }

            // Consent request with debug settings for a test device
            val debugSettingsBuilder = ConsentDebugSettings.Builder(self)
            debugSettingsBuilder.addTestDeviceHashedId("TEST-DEVICE-HASHED-ID")
            val debugSettings = debugSettingsBuilder.build()
            val paramsBuilder = ConsentRequestParameters.Builder()
            paramsBuilder.setConsentDebugSettings(debugSettings)
            val requestParams = paramsBuilder.build()
            val consentInformation = googleMobileAdsConsentManager.consentInformation
            val updateListener = ConsentInfoUpdateListener(self, consentCallback)
            // The failure listener passes the error to consentCallback, which still checks
            // canRequestAds, so a failed consent update can still start ads.
            val failureListener = ConsentInformation.OnConsentInfoUpdateFailureListener { consentCallback(it) }
            consentInformation.requestConsentInfoUpdate(self, requestParams, updateListener, failureListener)

            // If consentInformation.canRequestAds() is already true, ads start now; initializeAds
            // ignores any later call because of adsStarted.
            if (googleMobileAdsConsentManager.consentInformation.canRequestAds()) {
                initializeAds()
            }
        }

        val emiCalcPage2 = EmiCalculatorFragment2()
        val emiCalcPage = EmiCalculatorFragment()
        val menuPage = MenuFragment()
        val fragments = ArrayList<androidx.fragment.app.Fragment>()

        // The order of adding sets the pager index: menuPage is 0, emiCalcPage2 is 1 and
        // emiCalcPage is 2; the tabs are added to the bar in the same positional order further
        // down.
        fragments.add(menuPage)
        fragments.add(emiCalcPage2)
        fragments.add(emiCalcPage)

        val adapter = MainPagerAdapter(fragments, supportFragmentManager)

        secondTab = TabItem(this)
        secondTab.setSelectedColor(resources.getColor(R.color.white))
        secondTab.setUnselectedColor(resources.getColor(R.color.bottom_tab_unselected))
        secondTab.setTabIcon(R.drawable.html)
        secondTab.setTabTitle(resources.getText(R.string.slab_html).toString())

        thirdTab = TabItem(this)
        thirdTab.setSelectedColor(resources.getColor(R.color.white))
        thirdTab.setUnselectedColor(resources.getColor(R.color.bottom_tab_unselected))
        thirdTab.setTabIcon(R.drawable.home_teal)
        thirdTab.setTabTitle(resources.getText(R.string.home_page).toString())

        firstTab = TabItem(this)
        firstTab.setSelectedColor(resources.getColor(R.color.white))
        firstTab.setUnselectedColor(resources.getColor(R.color.bottom_tab_unselected))
        firstTab.setTabIcon(R.drawable.menu_lines)
        firstTab.setTabTitle(resources.getText(R.string.html_tab).toString())

        bottomBar.addItem(firstTab)
        bottomBar.addItem(secondTab)
        bottomBar.addItem(thirdTab)

        bottomBar.tabSelectedListener = AdConfig(this)

        viewPager.adapter = adapter

        // Attach the bottom bar to the view pager
        val layout = bottomBar
        val pager: ViewPager? = viewPager
        // Detaches the listener from any pager the bar was bound to before, so rebinding does not
        // leave two pagers driving the same bar.
        val oldPager = layout.viewPager
        if (oldPager != null) {
            val oldListener = layout.pageChangeListener
            if (oldListener != null) {
                oldPager.removeOnPageChangeListener(oldListener)
            }
        }
        if (layout.viewPagerHolder != null) {
            layout.viewPagerHolder = null
        }
        if (pager != null) {
            layout.viewPager = pager
            if (layout.pageChangeListener == null) {
                layout.pageChangeListener = TabPageChangeListener(layout)
            }
            val listener = layout.pageChangeListener!!
            // Both scroll states are reset to 0, the idle state, so the listener starts fresh for
            // the new pager.
            listener.scrollState = 0
            listener.previousScrollState = 0
            pager.addOnPageChangeListener(listener)
            layout.viewPagerHolder = pager
            // Syncs the bar with the pager's current page; a new pager is at 0, and the two calls
            // after this block move both to index 1, so the app opens on the second page.
            val position = Math.round(pager.currentItem + 0.0f)
            if (position >= 0) {
                layout.setCurrentTab(position)
            }
        } else {
            layout.viewPager = null
        }

        bottomBar.setCurrentTab(1)
        viewPager.currentItem = 1

    }

    fun checkForAppUpdate() {
        val context: Context = self
        // Shared holder of the update manager, created once
        val managerHolder = synchronized(CompatUtils::class.java) {
            // The manager in CompatUtils.appUpdateManager is created once under the class lock and
            // shared by every later update check.
            if (CompatUtils.appUpdateManager == null) {
                val applicationContext = context.applicationContext
                CompatUtils.appUpdateManager = AppUpdateManagerFactory.create(applicationContext ?: context)
            }
            CompatUtils.appUpdateManager
        }
        val appUpdateManager = managerHolder!!
        // Without the store's update service the task fails (error -9) and no listener runs.
        val task = appUpdateManager.appUpdateInfo

        // An available update starts the immediate update flow; its result comes back as 5555.
        task.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, 5555)
            }
        }
    }

    fun initializeAds() {
        // Return if ads were already started.
        if (adsStarted.getAndSet(true)) {
            return
        }

        // Initialize ads
        MobileAds.initialize(this, ResultDispatcher(0))

        val application = application as AppClass
        application.appOpenAdManager.show(this)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than RESULT_OK, such as a cancelled update, starts another check, which
        // can open the immediate flow again.
        if (requestCode == 5555) {
            if (resultCode != RESULT_OK) {
                checkForAppUpdate()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        checkForAppUpdate()
    }

    override fun onBackPressed() {
        // Retrieve shared preferences
        val prefs = self.getSharedPreferences("pref_main", MODE_PRIVATE)

        // Once this flag is set, back presses never show the prompt.
        if (prefs.getBoolean("dont_show_again", false)) {
            super.onBackPressed()
            return
        }

        val currentTime = System.currentTimeMillis()
        // If no first launch was recorded, the current time is used instead, so the time condition
        // below fails for any positive days_required.
        val firstLaunchTime = prefs.getLong("first_launch_time", currentTime)

        val daysRequired = prefs.getInt("days_required", 3) // Default: 3 days
        val launchesRequired = prefs.getInt("launches_required", 5) // Default: 5 launches

        // Check if conditions are satisfied
        if (prefs.getInt("launch_count", 0) >= launchesRequired &&
            currentTime >= firstLaunchTime + daysRequired * 24 * 60 * 60 * 1000) {

            // Reached when launch_count is at least launches_required and days_required days have
            // passed; with the defaults that means launch 5 or later and 3 × 86,400,000 =
            // 259,200,000 ms after first_launch_time.
            val exitDialog = Dialog(self)
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            exitDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            // Cancelling with back or an outside touch also dismisses the dialog, so those paths
            // run the dismiss listener and finish the activity unless ratingChosen is true.
            exitDialog.setCancelable(true)
            exitDialog.setCanceledOnTouchOutside(true)
            exitDialog.setContentView(R.layout.emi_exit_dialog)

            val rateButton = exitDialog.findViewById<TextView>(R.id.dialog_rate_button)
            rateButton.setOnClickListener(TabClickListener(this, exitDialog,0))

            // Closing the prompt without rating leaves the app.
            exitDialog.setOnDismissListener { if (!ratingChosen) finish() }
            exitDialog.show()
        } else {
            // When the prompt's conditions are not met, the back press is handled by the base
            // class as usual.
            super.onBackPressed()
        }
    }
}
