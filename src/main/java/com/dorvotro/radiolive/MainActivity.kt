/*
 * Hosts a drawer-based screen whose WebView shows either a start image or one of several radio
 * stream URLs, along with three banner ad views and a four-step page sequence. onCreate sets up
 * the toolbar, the drawer toggle and the navigation listener. onCreateOptionsMenu then binds the
 * text views, buttons, ad views and WebView, so those fields can only be used after the options
 * menu has been created. Drawer picks go through onNavigationItemSelected, and button clicks go
 * through showInterstitial to goToNextLevel or goToPrevLevel, which share the mLevel step counter.
 */
package com.dorvotro.radiolive

import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned in onCreateOptionsMenu; the ?. calls on it in the navigation and level methods skip
     * loading while it is still null.
     */
    private var webView: WebView? = null
    /**
     * mLevelTextView holds the heading or station name, mLevelTextView1 the caption for the
     * current step, and mLevelTextView2 is emptied by the home item.
     */
    private var mLevelTextView1: TextView? = null
    private var mLevelTextView: TextView? = null
    private var mLevelTextView2: TextView? = null
    /**
     * Both buttons are disabled and hidden on setup and hidden again on every drawer selection;
     * showInterstitial tells them apart by isPressed rather than by the clicked view.
     */
    private var mPrevLevelButton: Button? = null
    private var mNextLevelButton: Button? = null
    private var mLevel1: Int = 0
    /**
     * Index of the page the next step call will load, kept in 0..3 by the level methods; reset to
     * START_LEVEL on setup and on the home item.
     */
    private var mLevel: Int = 0
    /**
     * These are lateinit, so reading any of them before onCreateOptionsMenu assigns them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdView: AdView
    lateinit var mAdView1: AdView
    lateinit var mAdView2: AdView

    companion object {
        /**
         * Starting step index, which both level methods also use when wrapping after step 3.
         */
        private val START_LEVEL = 0
        private val TOAST_TEXT = "Ads are being shown after every other pages. Please be patience until ad is completed."
    }

    /**
     * Wires only the toolbar, the drawer toggle and the navigation listener; the WebView, buttons
     * and ads are bound later in onCreateOptionsMenu.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        val fab = findViewById<View>(R.id.fab) as FloatingActionButton
        fab.setOnClickListener(View.OnClickListener { view -> })
        val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        // The toggle is registered as a drawer listener so its icon follows drawer movement, and
        // syncState matches the icon to whether the drawer is currently open.
        val toggle = ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()

        val navigationView = findViewById<View>(R.id.nav_view) as NavigationView
        navigationView.setNavigationItemSelectedListener(this)
    }

    /**
     * Back first closes an open start-side drawer; the default back behaviour runs only when the
     * drawer is already closed.
     */
    override fun onBackPressed() {
        val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Besides inflating the menu, this binds every view field and loads the ads and the start
     * page, so every !! dereference elsewhere depends on it having run. If the system calls it
     * again, mLevel is reset to START_LEVEL and the start image reloads.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.

        menuInflater.inflate(R.menu.main, menu)
        mLevelTextView = this.findViewById<View>(R.id.Messg) as TextView
        mLevelTextView1 = this.findViewById<View>(R.id.Messg1) as TextView
        mLevelTextView2 = this.findViewById<View>(R.id.Messg2) as TextView
        mLevel = START_LEVEL
        mNextLevelButton = this.findViewById<View>(R.id.next_level_button) as Button
        mNextLevelButton!!.setEnabled(false)
        mNextLevelButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) { showInterstitial() }
        })
        mPrevLevelButton = this.findViewById<View>(R.id.prev_level_button) as Button
        mPrevLevelButton!!.setEnabled(false)
        mLevelTextView1!!.setText(".")
        mLevelTextView!!.setText("Click Menu at top get the channel list")
        // Create an ad
        mAdView = AdView(this)
        mAdView.setAdSize(AdSize.SMART_BANNER)
        mAdView = findViewById<View>(R.id.adView) as AdView
        // Each of the three layout banners is loaded with its own default AdRequest.
        mAdView.loadAd(AdRequest.Builder().build())
        mAdView1 = AdView(this)
        mAdView1.setAdSize(AdSize.SMART_BANNER)
        mAdView1 = findViewById<View>(R.id.adView1) as AdView
        mAdView1.loadAd(AdRequest.Builder().build())
        mAdView2 = AdView(this)
        mAdView2.setAdSize(AdSize.SMART_BANNER)
        mAdView2 = findViewById<View>(R.id.adView2) as AdView
        mAdView2.loadAd(AdRequest.Builder().build())
        mNextLevelButton!!.setEnabled(false)
        mPrevLevelButton!!.setEnabled(false)
        // webview handling
        webView = findViewById<View>(R.id.webView1) as WebView
        // JavaScript is turned on for every page this WebView loads afterwards, including the
        // station and step URLs.
        val webSettings = webView!!.settings
        webSettings.javaScriptEnabled = true

        // The step buttons start hidden as well as disabled, so they cannot be clicked on the
        // start screen.
        mNextLevelButton!!.visibility = View.GONE
        mPrevLevelButton!!.visibility = View.GONE

        // Start page, which is the same image the home drawer item reloads.
        webView?.loadUrl("https://lh3.googleusercontent.com/2RToRwPlTnoWi4nn_qRuOh2JF-9QE4iy-6F-7S6l-XABctYNeYzuuPSYBb8b0dIuFupICmDSN7OBK5AyJetQJQsEJtDsJTmpj7knQlZPfa5nFrJBUvSoBbt3Bx4MyRy3yd71ou8MmDkyBf3bpEVXYdReKtQ5W-BZyV_9xvDj-eNzHum97ojZKebp03UwCVgNrwjG_FD_AO3R3O38IhgMPUxXkn8i-v7LG9IpyYYkOoAJA3zGEUemxAve9WCAxvpopGfl-o6bOYTHTAYVGicCvFbQxV1XmHdQXZcOkbJWY8TdEKktPp9WG3uEl4nrXyqHnh_cDIeq7aPbb7HaNROjGyncdcBi4RRzGcbOA_ImXOywKDG_1RSmOJolL8WRErfb5uMqqBTUvxgl0TD2YBDTgV4_hYCoJ-W_gYJl-8ILzFbY19G6lr1dVRdZhz-JaemzoJY71aL3Ik7Sih5oLUZ6259sc7jeKKTRIXyK2D7FRNqer-HBYD4Zy77Pw3GOxrTgfG9qCKm9Yh-lZD410pPZK3SMzXbXf4Bg52-Iliweydxwp1qFTr9qeR_GB08fGNfvM-nTjxH13vEPWIPVjhnVDgYBbvQDRrjaatUhxSPZJHRr35HJk2fKd2sR5SBgTUA=s300-no")

        return true
    }

    /**
     * The settings item is consumed with no action, and every other item goes to the superclass.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        val id = item.itemId
        return if (id == R.id.action_settings) {
            true
        } else super.onOptionsItemSelected(item)

    }

    /**
     * Decides which button was clicked by reading isPressed on each, checking next before
     * previous. If neither reports pressed, or the mLevel1 condition fails, mLevel and the page
     * stay as they are.
     */
    fun showInterstitial() {
        // Levels only change while mLevel1 is 1.
        if (mNextLevelButton!!.isPressed && mLevel1 == 1) {
            goToNextLevel()
        } else if (mPrevLevelButton!!.isPressed && mLevel1 == 1)
        {
            goToPrevLevel()
        }
    }

    /**
     * Always returns true so the item is shown as handled, and always closes the drawer after
     * acting on the item.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
            mNextLevelButton!!.visibility = View.GONE
            mPrevLevelButton!!.visibility = View.GONE
        // An item id with no branch below changes nothing else but still hides the buttons and
        // closes the drawer.
        when (item.itemId) {
            // Home resets mLevel to START_LEVEL, disables both buttons and attaches a fresh
            // showInterstitial listener to each, replacing any earlier listener.
            R.id.nav_Hme ->
            {
                mLevel = START_LEVEL
                mNextLevelButton!!.setEnabled(false)
                mPrevLevelButton!!.setEnabled(false)
                mNextLevelButton!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) { showInterstitial() }
                })
                mPrevLevelButton!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) { showInterstitial() }
                })
                // mLevelTextView is cleared and then set to the prompt, mLevelTextView1 gets the
                // placeholder dot, and mLevelTextView2 is emptied.
                mLevelTextView!!.setText("")
                mLevelTextView1!!.setText(".")
                mLevelTextView2!!.setText("")

                mLevelTextView!!.setText("Click Menu at top get the channel list")
                // webview handling
               webView?.loadUrl("https://lh3.googleusercontent.com/2RToRwPlTnoWi4nn_qRuOh2JF-9QE4iy-6F-7S6l-XABctYNeYzuuPSYBb8b0dIuFupICmDSN7OBK5AyJetQJQsEJtDsJTmpj7knQlZPfa5nFrJBUvSoBbt3Bx4MyRy3yd71ou8MmDkyBf3bpEVXYdReKtQ5W-BZyV_9xvDj-eNzHum97ojZKebp03UwCVgNrwjG_FD_AO3R3O38IhgMPUxXkn8i-v7LG9IpyYYkOoAJA3zGEUemxAve9WCAxvpopGfl-o6bOYTHTAYVGicCvFbQxV1XmHdQXZcOkbJWY8TdEKktPp9WG3uEl4nrXyqHnh_cDIeq7aPbb7HaNROjGyncdcBi4RRzGcbOA_ImXOywKDG_1RSmOJolL8WRErfb5uMqqBTUvxgl0TD2YBDTgV4_hYCoJ-W_gYJl-8ILzFbY19G6lr1dVRdZhz-JaemzoJY71aL3Ik7Sih5oLUZ6259sc7jeKKTRIXyK2D7FRNqer-HBYD4Zy77Pw3GOxrTgfG9qCKm9Yh-lZD410pPZK3SMzXbXf4Bg52-Iliweydxwp1qFTr9qeR_GB08fGNfvM-nTjxH13vEPWIPVjhnVDgYBbvQDRrjaatUhxSPZJHRr35HJk2fKd2sR5SBgTUA=s300-no") }
            R.id.nav_BBC ->
            {
                // Each station branch clears the WebView's back history, writes the station name
                // into mLevelTextView, then loads that station's stream URL.
                webView?.clearHistory()
                mLevelTextView!!.setText("BBC World News Radio")
                webView?.loadUrl("http://bbcwssc.ic.llnwd.net/stream/bbcwssc_mp1_ws-einws")
            }
            // Same steps as the branch above, with a different title and stream URL.
            R.id.nav_Fox ->
            {
                webView?.clearHistory()
                mLevelTextView!!.setText("Fox Radio Live")
                webView?.loadUrl("http://fnurtmp-f.akamaihd.net/i/FNRADIO_1@92141/master.m3u8")
            }
            R.id.nav_NPR ->
            {
                webView?.clearHistory()
                mLevelTextView!!.setText("NPR Radio Live")
                webView?.loadUrl("http://wamu-1.streamguys.com")
            }
            R.id.nav_WANI ->
            {
                webView?.clearHistory()
                mLevelTextView!!.setText("WANI 98.7 FM")
                webView?.loadUrl("http://listen.streamon.fm/wani")
            }
        }

        val drawer = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    // The level data
    fun goToNextLevel() {
          // Each step loads its page and advances mLevel by one, and step 3 wraps to START_LEVEL.
          // For example, starting from 0, four calls load steps 0, 1, 2 and 3 and leave mLevel at
          // 0. Step 2 leaves mLevelTextView1 alone, so it keeps the step 1 caption. Any value
          // outside 0..3 matches no branch and nothing happens.
          if (mLevel == 0) {
          webView?.loadUrl("https://lh3.googleusercontent.com/GAiK_cscgyMdwARLVXOmF0D7ZFrHg9W9clLjH2EOmXsslHp4ttia3q4pAsac6hd-whIZypMLi_2OR1lR4wWqaBREGTmHy0kW8BSzVyoBcal0Xu_JWwckFt1nM2gdHpL8q91J0iCG1qkkNuNvHeo7V4DCxTkpNypfVW0wFjdO9mmyeFlbsmBnKx3aqDjAIYqb13_8I74sHCq3ttYfWVLOwnJjqN8Azjn_CRd-qYkouU_Tfw3ltVfMfedy9F60JU92bmiGDGKkbMKy0F39QWW4IGk5BDXQVoXnh_maA4oo3duJTgmoPjBzCzbUdOgp1SJcuymkXGEOZRnq_cWWuEZRhru6Vqn4W1-r2rv0ln4CTi3RfKScQhPkUzkE4W5OmjKMs1anYrKKe5j8AKQnLl2ktDvaBHuALxOBJgdY-z2DbronXW8uEx8pESh-F_O6408xfJ8qapiVvrWG6gdrKO_4eB7qR_l2n7UU7VD3FBz0kKjDY0uI7sfPf6BhTaEb-hck4f0ITZkHfpvduNXKemyAflAZ5o1Jg0pB1AyXVpbeZD9QheNbHVGi2e-OcPCT7M_ACak6cX07azQw2Ya_kCYFzZesb6gKnD9HtbHbdl8=w300-h400-no")
          mLevelTextView1!!.setText("Phrase from Quran")
          mLevel++
          }
          else if (mLevel == 1)
          {
              webView?.loadUrl("https://lh3.googleusercontent.com/B5yUyz48YW0hD5Z27tO5SD5DSEufGE3DrQfBSWtl65HsDV5eaWyJvlXUnx1-A9fKFHWNVpPEPmkC1OH2YNm6BUfpG6bnEO2x-TlJs08LMx99qHIBTrys0dEyUqx5TPmD1vjpG6wUuh6qajtLDlRp0ij_sAtWpZZElL_G1jofcbXh1VhV6YBTdyK3J7qoMd7Tm2CE1VViRFJzKWre0_DJGKAZWJPQRaB3ekyITHhcxpce7P6fJGT6ffxtF5lVcDZ6Q4So9xCXB62LntIqRi5ARtVefezSXah0ZHlgZ_vodbcBGViqDyLDqTexOJJm_u7kTCvx7ZzYb1k0bJY0OrOSbYKZk1vUQdLj6z7FFMq3bjNv2TL8jrsei-L_M9dwVXX87aExEitDtTrOStPh_4Lr8JtsRgUJviqZkuIgeSRlC9xBg3S_XeJ1naecznpxTwlmpfOZhV-mCODf6pw7_Q1tIE4vxyOStIxSBTWJjUnfEpTqxxoSYnzRwHZm_6Z7j_lAyRJ7ffIkZJEZqSfFnD9jXR8Yq2m32wdbK1jzVf7w9cE559NWHUFWA8O_a0yz9zLNwtc3CczzTy2ds-UD5qnbBEDcIRi5pmYkht6KTww=w300-h400-no")
              mLevelTextView1!!.setText("Click Next Again and wait for Video")
              mLevel++
          }
          else if (mLevel == 2) {
              // No caption is set on this step, unlike the other three.
              webView?.loadUrl("https://drive.google.com/open?id=1slRbfBmHsKW3GyLDnvaZKfMj4dBLCrF9")
              mLevel++
          } else if (mLevel == 3) {
              webView?.loadUrl("https://lh3.googleusercontent.com/7hljmSI2qqiMpg5l6zeUkNHy6GTcv0P9nhMNQU8cHONLQ0rfwxIciQrnaXQaXJQt2B4xjLrfDVxET5PSOuILPN7nAn7Py4Zmmp8b7BNDfG_WQAl7deGT0aFYcZscBf5FPmrJDxFaG_bH5Kesbtg9LfpJ8GpIFtSWcm453DrmMg0cgsAeJz7ryms-UrpoLuMpfdghOy1tKRuWMddURIwyebRd4NXQBG50Sun1cOWpZoTre1xsivtLIeDR3AB6fLWPYw4QOt60jRzUv01OJtY6NRVbAKkerT1DzlG1KHfw4h2RDK5Y6vttzydi4IabJ4QU0iJ7WkMZ7XFR35Wjh3p8a4JFqiFHtjKTp4gIaBxepwvCW7xbN3V1LwKlEZv8WJ4HEYWA7fS8F08mk6LqVM-YpOXcQxBT_goSqLgUVOc-s6zZ2dayB4Fn4MNuHCbHQv5wuIdBfy5aqCpU1OmpbS2-2xIZjoq1v0aPxMVmmXtsKjQkNMuq41DXKfz4eYc1yj9SD3sadhxIyI_DkjNKua2kykO1cG9AObEobxUauc2n1f05Ppcig9WfMjl_zuRg072itFBwP-ODVrvKPMQEeQiK1dzPjLejMoF-dEfnfEU=w300-h400-no")
              mLevelTextView1!!.setText("Phrase from Quran")
              mLevel = START_LEVEL
          }
    }

    // The level data
    fun goToPrevLevel() {
           // A negative mLevel, which step 0 below produces, wraps to 3 before the branch check so
           // the index is back in 0..3.
           if (mLevel < 0) {
               mLevel = 3
           }
           // Each step loads the same page and caption as goToNextLevel for that index, then
           // decrements mLevel. For example, starting from 2, calls load step 2 (mLevel 1), step 1
           // (mLevel 0) and step 0 (mLevel -1), and the next call wraps to 3 and loads step 3.
           if(mLevel == 0) {
           webView?.loadUrl("https://lh3.googleusercontent.com/GAiK_cscgyMdwARLVXOmF0D7ZFrHg9W9clLjH2EOmXsslHp4ttia3q4pAsac6hd-whIZypMLi_2OR1lR4wWqaBREGTmHy0kW8BSzVyoBcal0Xu_JWwckFt1nM2gdHpL8q91J0iCG1qkkNuNvHeo7V4DCxTkpNypfVW0wFjdO9mmyeFlbsmBnKx3aqDjAIYqb13_8I74sHCq3ttYfWVLOwnJjqN8Azjn_CRd-qYkouU_Tfw3ltVfMfedy9F60JU92bmiGDGKkbMKy0F39QWW4IGk5BDXQVoXnh_maA4oo3duJTgmoPjBzCzbUdOgp1SJcuymkXGEOZRnq_cWWuEZRhru6Vqn4W1-r2rv0ln4CTi3RfKScQhPkUzkE4W5OmjKMs1anYrKKe5j8AKQnLl2ktDvaBHuALxOBJgdY-z2DbronXW8uEx8pESh-F_O6408xfJ8qapiVvrWG6gdrKO_4eB7qR_l2n7UU7VD3FBz0kKjDY0uI7sfPf6BhTaEb-hck4f0ITZkHfpvduNXKemyAflAZ5o1Jg0pB1AyXVpbeZD9QheNbHVGi2e-OcPCT7M_ACak6cX07azQw2Ya_kCYFzZesb6gKnD9HtbHbdl8=w300-h400-no")
           mLevelTextView1!!.setText("Phrase from Quran")
           mLevel--
          }
           else if (mLevel == 1)
           {
               webView?.loadUrl("https://lh3.googleusercontent.com/B5yUyz48YW0hD5Z27tO5SD5DSEufGE3DrQfBSWtl65HsDV5eaWyJvlXUnx1-A9fKFHWNVpPEPmkC1OH2YNm6BUfpG6bnEO2x-TlJs08LMx99qHIBTrys0dEyUqx5TPmD1vjpG6wUuh6qajtLDlRp0ij_sAtWpZZElL_G1jofcbXh1VhV6YBTdyK3J7qoMd7Tm2CE1VViRFJzKWre0_DJGKAZWJPQRaB3ekyITHhcxpce7P6fJGT6ffxtF5lVcDZ6Q4So9xCXB62LntIqRi5ARtVefezSXah0ZHlgZ_vodbcBGViqDyLDqTexOJJm_u7kTCvx7ZzYb1k0bJY0OrOSbYKZk1vUQdLj6z7FFMq3bjNv2TL8jrsei-L_M9dwVXX87aExEitDtTrOStPh_4Lr8JtsRgUJviqZkuIgeSRlC9xBg3S_XeJ1naecznpxTwlmpfOZhV-mCODf6pw7_Q1tIE4vxyOStIxSBTWJjUnfEpTqxxoSYnzRwHZm_6Z7j_lAyRJ7ffIkZJEZqSfFnD9jXR8Yq2m32wdbK1jzVf7w9cE559NWHUFWA8O_a0yz9zLNwtc3CczzTy2ds-UD5qnbBEDcIRi5pmYkht6KTww=w300-h400-no")
               mLevelTextView1!!.setText("Click Next Again and wait for Video")
               mLevel--
           }
           else if (mLevel == 2) {
               webView?.loadUrl("https://drive.google.com/open?id=1slRbfBmHsKW3GyLDnvaZKfMj4dBLCrF9")
               mLevel--
           } else if (mLevel == 3) {
               webView?.loadUrl("https://lh3.googleusercontent.com/7hljmSI2qqiMpg5l6zeUkNHy6GTcv0P9nhMNQU8cHONLQ0rfwxIciQrnaXQaXJQt2B4xjLrfDVxET5PSOuILPN7nAn7Py4Zmmp8b7BNDfG_WQAl7deGT0aFYcZscBf5FPmrJDxFaG_bH5Kesbtg9LfpJ8GpIFtSWcm453DrmMg0cgsAeJz7ryms-UrpoLuMpfdghOy1tKRuWMddURIwyebRd4NXQBG50Sun1cOWpZoTre1xsivtLIeDR3AB6fLWPYw4QOt60jRzUv01OJtY6NRVbAKkerT1DzlG1KHfw4h2RDK5Y6vttzydi4IabJ4QU0iJ7WkMZ7XFR35Wjh3p8a4JFqiFHtjKTp4gIaBxepwvCW7xbN3V1LwKlEZv8WJ4HEYWA7fS8F08mk6LqVM-YpOXcQxBT_goSqLgUVOc-s6zZ2dayB4Fn4MNuHCbHQv5wuIdBfy5aqCpU1OmpbS2-2xIZjoq1v0aPxMVmmXtsKjQkNMuq41DXKfz4eYc1yj9SD3sadhxIyI_DkjNKua2kykO1cG9AObEobxUauc2n1f05Ppcig9WfMjl_zuRg072itFBwP-ODVrvKPMQEeQiK1dzPjLejMoF-dEfnfEU=w300-h400-no")
               mLevelTextView1!!.setText("Phrase from Quran")
               // Step 3 sets START_LEVEL instead of decrementing, so a following call in either
               // direction loads step 0.
               mLevel = START_LEVEL
           }
    }



}
