/*
 * Runs the main screen under Robolectric and checks what it shows and loads: the start texts, web
 * page and banner fields, the stream each drawer item opens, the return to the start screen, the
 * drawer toggle and back key, the toolbar menu and the level pages. JUnit makes a new instance for
 * every test, so each test gets its own activity, and the fields below all read from it. The
 * helpers pick and back act on the drawer or keys, then call settle so the drawer's movement and
 * queued main-thread work finish before anything is asserted.
 */
package com.dorvotro.radiolive

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Taken through create, start and resume by setup(); the fields after it look up views in this
     * activity, so it has to stay first.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val drawer = view<DrawerLayout>(R.id.drawer_layout)
    private val web = view<WebView>(R.id.webView1)
    private val prompt = "Click Menu at top get the channel list"
    private val home = "https://lh3.googleusercontent.com/2RToRwPlTnoWi4nn"

    /**
     * The !! fails the test at once if the id is missing from the activity's layout, rather than
     * letting a later assertion fail with a less clear message.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /**
     * Reads the shadow's record of the last URL the activity asked the web view to load, so
     * nothing is fetched.
     */
    private fun url() = shadowOf(web).lastLoadedUrl

    // DrawerLayout moves its drawer only when it is drawn, so draw between the main looper's steps.
    private fun settle() {
        // The bitmap takes the drawer's laid-out size, which setup() has already measured; a zero
        // width or height would make createBitmap throw.
        val screen = Canvas(Bitmap.createBitmap(drawer.width, drawer.height, Bitmap.Config.ARGB_8888))
        // 40 rounds of 16 ms advance the clock by 640 ms, and every drawer check in these tests
        // relies on that being enough for the drawer to finish moving.
        repeat(40) {
            activity.window.decorView.draw(screen)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    private fun pick(title: String) {
        // Opened without animation, yet settle still runs so the menu rows are laid out before
        // they are searched.
        drawer.openDrawer(GravityCompat.START, false)
        settle()
        val row = ArrayList<View>()
        // single() fails the test if the title matches no row or more than one; the click goes to
        // the matched text view's parent, the row the menu listens on.
        view<NavigationView>(R.id.nav_view).findViewsWithText(row, title, View.FIND_VIEWS_WITH_TEXT)
        (row.single().parent as View).performClick()
        settle()
    }

    private fun back() {
        // A full down and up pair is sent, as a real key press would be, then settle lets a
        // closing drawer finish.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        settle()
    }

    @Test
    fun startShowsThePromptTheHomePictureAndTheLayoutsBanners() {
        assertEquals(prompt, text(R.id.Messg))
        assertEquals(".", text(R.id.Messg1))
        assertTrue(web.settings.javaScriptEnabled)
        assertTrue(url().startsWith(home))
        for (id in listOf(R.id.next_level_button, R.id.prev_level_button)) {
            val button = view<Button>(id)
            assertEquals(View.GONE, button.visibility)
            assertFalse(button.isEnabled)
        }
        // assertSame checks that the activity's public banner fields hold the very views from the
        // layout, not copies or nulls.
        assertSame(activity.findViewById(R.id.adView), activity.mAdView)
        assertSame(activity.findViewById(R.id.adView1), activity.mAdView1)
        assertSame(activity.findViewById(R.id.adView2), activity.mAdView2)
    }

    @Test
    fun eachStationPickedFromTheDrawerPlaysAndAnUnknownItemOnlyClosesIt() {
        val nav = view<NavigationView>(R.id.nav_view)
        val stations = mapOf(
            R.id.nav_BBC to ("BBC World News Radio" to "http://bbcwssc.ic.llnwd.net/stream/bbcwssc_mp1_ws-einws"),
            R.id.nav_Fox to ("Fox Radio Live" to "http://fnurtmp-f.akamaihd.net/i/FNRADIO_1@92141/master.m3u8"),
            R.id.nav_NPR to ("NPR Radio Live" to "http://wamu-1.streamguys.com"),
            R.id.nav_WANI to ("WANI 98.7 FM" to "http://listen.streamon.fm/wani"))
        // The map keeps insertion order, so the stations are picked in the order written; after
        // each, the title, stream URL, cleared history, closed drawer and checked item must all
        // match.
        for ((id, station) in stations) {
            pick(station.first)
            assertEquals(station.first, text(R.id.Messg))
            assertEquals(station.second, url())
            assertTrue(shadowOf(web).wasClearHistoryCalled())
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
            assertEquals(id, nav.checkedItem!!.itemId)
        }

        // The added item has an id the activity does not handle, so picking it must keep the last
        // station's title and URL from the loop and still close the drawer.
        nav.menu.add("Unknown")
        pick("Unknown")
        assertEquals("WANI 98.7 FM", text(R.id.Messg))
        assertEquals("http://listen.streamon.fm/wani", url())
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun homeAfterAStationBringsBackThePromptAndThePicture() {
        pick("NPR Radio Live")
        // Set by hand so the test can see that choosing Home clears this line.
        view<TextView>(R.id.Messg2).text = "left over"
        pick("Home")
        assertEquals(prompt, text(R.id.Messg))
        assertEquals(".", text(R.id.Messg1))
        assertEquals("", text(R.id.Messg2))
        assertTrue(url().startsWith(home))
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun theToggleOpensTheDrawerAndBackClosesItBeforeLeaving() {
        val toggle = ArrayList<View>()
        // The toolbar's drawer toggle shows no text, so it is found by its content description.
        view<Toolbar>(R.id.toolbar).findViewsWithText(toggle, "Open navigation drawer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        toggle.single().performClick()
        settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // The first back only closes the open drawer and keeps the activity running; the second,
        // with the drawer shut, finishes it.
        back()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settingsIsConsumedAndOtherItemsFallThrough() {
        val toolbar = view<Toolbar>(R.id.toolbar)
        assertEquals("Settings", toolbar.menu.findItem(R.id.action_settings).title)
        // clickMenuItem reports whether the activity handled the item: true for settings, false
        // for an id it does not handle.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings))
        assertFalse(shadowOf(activity).clickMenuItem(android.R.id.copy))
    }

    @Test
    fun levelPagesStepRoundAndWrapBack() {
        // Four calls to next give these pages in this order, with the second and third sharing one
        // phrase and the first and fourth another.
        val pages = listOf("GAiK_cscgy" to "Phrase from Quran", "B5yUyz48YW" to "Click Next Again and wait for Video",
            "drive.google.com" to "Click Next Again and wait for Video", "7hljmSI2qq" to "Phrase from Quran")
        for ((page, phrase) in pages) {
            activity.goToNextLevel()
            assertTrue(url().contains(page))
            assertEquals(phrase, text(R.id.Messg1))
        }
        // Back at the first level: back shows the first page again, then wraps to the fourth.
        activity.goToPrevLevel()
        assertTrue(url().contains("GAiK_cscgy"))
        activity.goToPrevLevel()
        assertTrue(url().contains("7hljmSI2qq"))
        activity.goToNextLevel()
        assertTrue(url().contains("GAiK_cscgy"))

        // Clicking the next button leaves the URL on the first page's id, where it was before the
        // click.
        view<Button>(R.id.next_level_button).performClick()
        assertTrue(url().contains("GAiK_cscgy"))
    }
}
