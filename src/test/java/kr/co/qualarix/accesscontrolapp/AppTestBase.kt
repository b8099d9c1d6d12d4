package kr.co.qualarix.accesscontrolapp

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.firebase.StubStore
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Each test runs on its own copy of the sample server data (stubs/data), with the app's statics as at a fresh start. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    val app: Application get() = RuntimeEnvironment.getApplication()
    lateinit var serverDir: File

    @Before
    fun freshServerAndApp() {
        serverDir = Files.createTempDirectory("server").toFile()
        File("stubs/data").copyRecursively(serverDir)
        System.setProperty("stub.data.dir", serverDir.path)
        StubStore.reset()
        MainActivity.gFirstActivity = false
        MainActivity.gSetupBleActivity = false
        MainActivity.gJoinActivity = false
        LoginActivity.gTryRefreshLogin = false
        LoginActivity.gLoginSelect = 1
        LoginActivity.gAcsDataManager = AcsDataManager()
        AcsDataManager.mIsOffLineLogin = false
        MainActivity.gMainActivity = null
    }

    @After
    fun dropServerCopy() {
        serverDir.deleteRecursively()
    }

    /** Lets the main looper run what is due, and what falls due within the given time. */
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idle()
        if (millis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Builds the next activity the app started, which must be of the given class. */
    fun <T : Activity> next(cls: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity ?: error("no activity was started")
        check(intent.component?.className == cls.name) { "started ${intent.component?.className}, not ${cls.name}" }
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /** Skips started activities until one of the given class; null when none. */
    fun startedOf(cls: Class<*>): android.content.Intent? {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: return null
            if (intent.component?.className == cls.name) return intent
        }
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    fun Activity.tap(id: Int) = check(findViewById<View>(id).performClick()).also { idle() }

    /** Logs in from LoginActivity with the given button and waits for the data chain; returns MainActivity. */
    fun login(email: String, button: Int = R.id.button_join_join, password: String = "123456"): MainActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(app).clearNextStartedActivities()
        login.type(R.id.editText_id, email)
        login.type(R.id.editText_pw, password)
        login.tap(button)
        idle(1000)
        val main = startedOf(MainActivity::class.java) ?: error("no MainActivity after login: ${lastToast()}")
        return Robolectric.buildActivity(MainActivity::class.java, main).setup().get().also { idle(500) }
    }
}
