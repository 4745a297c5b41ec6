package com.ixrinia.lopeztompas

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.google.firebase.messaging.RemoteMessage
import com.ixrinia.lopeztompas.activity.MainActivity
import com.ixrinia.lopeztompas.service.MyFirebaseMessagingService
import com.sun.net.httpserver.HttpServer
import com.zhouyou.http.EasyHttp
import ezy.ui.layout.LoadingLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val url = "https://example.com/page"
    private val controller = Robolectric.buildActivity(MainActivity::class.java)
    private val activity get() = controller.get()
    private val web get() = activity.findViewById<WebView>(R.id.webView)
    private val state get() = activity.findViewById<LoadingLayout>(R.id.loadingLayout).state.text
    private fun opened() = shadowOf(activity).nextStartedActivity?.dataString

    /** Launches MainActivity; a config server answers [body], none if null. */
    private fun launch(body: String?) {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/get_app_update") { it.sendResponseHeaders(200, 0); it.responseBody.use { o -> o.write(body!!.toByteArray()) } }
        server.start()
        if (body == null) server.stop(0)
        EasyHttp.getInstance().setBaseUrl("http://127.0.0.1:${server.address.port}/")
        controller.setup()
        var tries = 0
        while (state == "Loading" && web.visibility == View.GONE && shadowOf(activity).peekNextStartedActivity() == null && tries++ < 500) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        server.stop(0)
    }

    @Test fun startCreatesMyAppAndLaunchesMainActivity() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApp)
        assertEquals(MainActivity::class.java.name, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
    }

    @Test fun noServerShowsEmptyState() {
        launch(null)
        assertEquals("Empty", state)
    }

    @Test fun emptyUrlShowsErrorState() {
        launch("""{"open":2,"url":""}""")
        assertEquals("Error", state)
    }

    @Test fun openOneOpensUrlOutsideOnlyOnce() {
        launch("""{"open":1,"url":"$url"}""")
        assertEquals(url, opened())
        controller.pause().resume()
        assertNull(opened())
        assertEquals(View.GONE, web.visibility)
    }

    @Test fun openTwoShowsUrlInWebView() {
        launch("""{"open":2,"url":"$url"}""")
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled && web.settings.domStorageEnabled)
        assertNull(opened())
    }

    @Test fun openThreeDoesBoth() {
        launch("""{"open":3,"url":"$url"}""")
        assertEquals(url, opened())
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }

    @Test fun openFourOpensInstaller() {
        launch("""{"open":4,"url":"$url"}""")
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).nextStartedActivity.type)
    }

    @Test fun webViewHandsChatlinksOutLoadsOtherLinksAndGoesBack() {
        launch("""{"open":2,"url":"$url"}""")
        val client = shadowOf(web).webViewClient
        val chat = "https://chat.example/chatlink/1"
        assertTrue(client.shouldOverrideUrlLoading(web, chat))
        assertEquals(chat, opened())
        shadowOf(activity.application).checkActivities(true)
        assertTrue(client.shouldOverrideUrlLoading(web, chat))
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.com/next"))
        assertNull(opened())
        for (page in listOf(url, "https://example.com/next")) shadowOf(web).pushEntryToHistory(page)
        val back = { for (a in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) activity.dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_BACK)) }
        back()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }

    @Test fun firebaseMessageIsPostedAsNotificationOpeningMainActivity() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val data = Bundle().apply { putString("gcm.n.e", "1"); putString("gcm.n.title", "Hi"); putString("gcm.n.body", "News") }
        service.onMessageReceived(RemoteMessage(data))
        val notification = shadowOf(service.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("channelId", notification.channelId)
        assertEquals("Hi", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("News", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }
}
