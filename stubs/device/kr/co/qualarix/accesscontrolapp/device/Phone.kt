/*
 * The phone: a stand-in for the Android device, not a test. Robolectric runs the app; this driver
 * launches the manifest's launcher activity, follows the activities and services the app starts,
 * and takes a user's actions from standard input, a line each (README, "Start"). No test uses it.
 */
package kr.co.qualarix.accesscontrolapp.device

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Each command line goes to act; then pump lets the main looper run and, in up to 30 rounds, opens
 * the activities the app started, creates or ends the services it started or stopped, and removes
 * finished activities. Activities and system screens share stack, newest last. settle then runs
 * ViewPager frames until the pagers rest. Views are looked up in the newest showing dialog of the
 * top activity, else in that activity's window, and only among those shown on screen; while a
 * system screen is on top, none are. affinityFinished carries each finishAffinity() call from
 * AffinityShadow to pump.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h3000dp", shadows = [Phone.AffinityShadow::class])
class Phone {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /** The app's activities and the system screens (their actions) opened over them, the newest last. */
    private val stack = ArrayList<Any>()
    private val services = HashMap<String, ServiceController<out Service>>()
    private var toastsSeen = 0

    @Test
    fun run() {
        launch()
        pump()
        System.`in`.bufferedReader().forEachLine { line ->
            val cmd = line.trim()
            if (cmd.isEmpty() || cmd.startsWith("#")) return@forEachLine
            println("> $cmd")
            try {
                act(cmd.substringBefore(' '), cmd.substringAfter(' ', "").trim())
            } catch (e: Throwable) {
                println("error: $e")
            }
            pump()
            System.out.flush()
        }
    }

    private fun act(verb: String, arg: String) {
        when (verb) {
            "show" -> show()
            "tap" -> find(arg).let { v -> if (enabled(v)) clickable(v).performClick() else println("disabled: $arg") }
            "type" -> (find(arg.substringBefore(' ')) as EditText).setText(arg.substringAfter(' ', ""))
            "pick" -> pick(find(arg.substringBefore(' ')), arg.substringAfter(' ', ""))
            "back" -> if (screen() != null) closeSystemScreen() else dialog()?.onBackPressed() ?: top()?.onBackPressed()
            "launch" -> launch()
            "up" -> top()?.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
            "wait" -> repeat((arg.ifEmpty { "1" }.toDouble() * 20).toInt()) {
                // Each step sleeps 50 ms and moves the main looper's clock 50 ms, so "wait 1.5"
                // runs 30 steps; unlike on a phone, the app's main thread sees time pass only
                // through such steps.
                Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); pump()
            }
            "shot" -> shot(arg.ifEmpty { "screen.png" })
            "grant", "deny" -> permissions(verb == "grant", arg)
            "bluetooth" -> shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(arg == "on")
            "location" -> shadowOf(app.getSystemService(LocationManager::class.java)).run {
                setLocationEnabled(arg == "on"); setProviderEnabled(LocationManager.GPS_PROVIDER, arg == "on") }
            "network" -> shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
                if (arg == "on") ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) else null)
            "notification" -> notification(arg == "tap")
            "sms" -> println("sms code: ${com.google.firebase.auth.PhoneAuthProvider.lastSmsCode}")
            "module" -> DoorModule.inRange(arg.substringBefore(' '), arg.substringAfter(' ', "-60").toInt())
            "modules" -> DoorModule.MODULES.forEach { println(it) }
            else -> println("commands: show, tap ID[#N]|TEXT, type ID TEXT, pick ID N|TEXT, back, up, launch, wait SECONDS, shot FILE, " +
                    "grant|deny [PERMISSION|battery], bluetooth on|off, location on|off, network on|off, " +
                    "notification [tap], sms, module NAME [RSSI], modules")
        }
    }

    private fun activities() = stack.filterIsInstance<ActivityController<*>>()
    private fun running() = stack.lastOrNull() as? ActivityController<*>
    private fun screen() = stack.lastOrNull() as? String
    private fun top(): Activity? = activities().lastOrNull()?.get()
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && owner(it.context) == top() }
    private fun owner(c: Context): Context = if (c is ContextWrapper && c !is Activity) owner(c.baseContext) else c
    private fun root(): View? = if (screen() != null) null else dialog()?.window?.decorView ?: top()?.window?.decorView

    /** The app's icon: the activities there end and the launcher activity starts anew; files and data stay. */
    private fun launch() {
        // Unlike a phone's launcher, which brings the app's existing task back to the front, this
        // always ends every activity and starts again from the launcher activity.
        running()?.pause()?.stop()
        activities().forEach { it.destroy() }
        stack.clear()
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Back on a system screen: it closes, and the app's activity under it starts and resumes again. */
    private fun closeSystemScreen() {
        println("closed: ${stack.removeAt(stack.size - 1)}")
        running()?.restart()?.resume()
    }

    private fun open(intent: Intent) {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        if (info == null || info.packageName != app.packageName) {
            // A permission request opens no screen and leaves the activity resumed, unlike
            // Android, whose permission prompt pauses it; show reports the prompt and grant or
            // deny answers it.
            if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return
            println("system screen: ${intent.action ?: intent}")
            running()?.pause()?.stop()
            stack.add(intent.action ?: intent.toString())
            return
        }
        val below = running()?.pause()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<Activity>
        below?.stop()
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    /** Lets the app run what is due, then follows the activities and services it started, stopped or finished. */
    private fun pump() {
        val shadow = shadowOf(app)
        // Following stops after 30 rounds even if the app is still starting or ending activities
        // or services, where a phone would go on.
        for (round in 1..30) {
            shadowOf(Looper.getMainLooper()).idle()
            var changed = false
            // Robolectric hands the newest first: open them in the order they were started
            generateSequence { shadow.nextStartedActivity }.toList().asReversed().forEach { open(it); changed = true }
            shadow.nextStoppedService?.let { services.remove(it.component!!.className)?.destroy(); changed = true }
            shadow.nextStartedService?.let { intent ->
                val name = intent.component!!.className
                if (name !in services) {
                    @Suppress("UNCHECKED_CAST")
                    services[name] = Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
                }
                services[name]!!.startCommand(0, 1); changed = true
            }
            services.entries.removeIf { (_, c) -> shadowOf(c.get()).isStoppedBySelf.also { if (it) c.destroy() } }
            // finishAffinity() ends the activities below its caller too
            val activities = activities()
            for (i in 0 until activities.indexOfLast { it.get() in affinityFinished }) activities[i].get().finish()
            affinityFinished.clear()
            val gone = activities.filter { it.get().isFinishing }
            if (gone.isNotEmpty()) {
                val was = running()
                gone.forEach { if (it === was) it.pause().stop(); it.destroy() }
                stack.removeAll(gone)
                while (stack.firstOrNull() is String) stack.removeAt(0)  // no app under it: the app has left
                running()?.takeIf { it !== was }?.restart()?.resume()
                changed = true
            }
            if (!changed) break
        }
        settle()
    }

    /**
     * A ViewPager slides to its page in animation frames, which a phone draws: run frames, each
     * 16 ms on the clock, until every pager on the screen rests on its current page.
     */
    private fun settle() {
        val pagers = views(root() ?: return).filterIsInstance<ViewPager>()
        var frames = 0
        while (frames++ < 100 && pagers.any { it.scrollX != it.currentItem * (it.width + it.pageMargin) }) {
            // Frames move only the looper's clock, 16 ms each and at most 100, not a display's
            // real timing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            pagers.forEach { it.computeScroll() }
        }
        if (frames > 1) pagers.forEach { it.computeScroll() }  // the last frame ends the scroll
    }

    private fun show() {
        val a = top()
        println("activity: ${a?.javaClass?.simpleName ?: "(none: the app has left)"}")
        screen()?.let { println("system screen: $it") }
        if (screen() == null) dialog()?.let { println("dialog:") }
        root()?.let { list(it, "  ") }
        shadowOf(app).shownToasts.drop(toastsSeen).forEach {
            println("toast: ${ReflectionHelpers.getField<String>(Shadow.extract(it), "text")}")
        }
        toastsSeen = shadowOf(app).shownToasts.size
        a?.takeIf { screen() == null }?.let { act ->
            shadowOf(act).lastRequestedPermission?.let { println("permission prompt: ${it.requestedPermissions.joinToString()}") }
        }
    }

    /** Shown and at least partly inside the window: not on a ViewPager page beside the current one. */
    private fun visible(v: View) = v.isShown && v.getGlobalVisibleRect(Rect())

    private fun enabled(v: View) = generateSequence(v) { it.parent as? View }.all { it.isEnabled }

    private fun list(v: View, indent: String) {
        if (!visible(v)) return
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.toString()?.replace("\n", "\\n")
        val state = listOfNotNull(
            if (!v.isEnabled) "disabled" else null,
            (v as? CompoundButton)?.let { if (it.isChecked) "checked" else "unchecked" },
            if (v.isSelected) "selected" else null,
            (v as? Spinner)?.selectedItem?.let { "item=$it" })
        val leaf = v !is ViewGroup || v.isClickable || v is AdapterView<*> || v is RecyclerView || v is TabLayout
        if (leaf && (id != null || !text.isNullOrEmpty())) {
            println("$indent${id ?: "-"} ${v.javaClass.simpleName}${text?.let { " \"$it\"" } ?: ""}" +
                    if (state.isEmpty()) "" else " [${state.joinToString()}]")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) list(v.getChildAt(i), if (leaf && id != null) "$indent  " else indent)
    }

    private fun views(v: View, out: ArrayList<View> = ArrayList()): List<View> {
        if (visible(v)) { out.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), out) }
        return out
    }

    private fun find(key: String): View {
        val all = views(root() ?: error(screen()?.let { "system screen $it is open" } ?: "no screen"))
        if ('#' in key) return all.filter { it.id != View.NO_ID && runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() == key.substringBefore('#') }[key.substringAfter('#').toInt() - 1]
        return all.firstOrNull { it.id != View.NO_ID && runCatching { it.resources.getResourceEntryName(it.id) }.getOrNull() == key }
            ?: all.firstOrNull { (it as? TextView)?.text?.toString() == key }
            ?: all.firstOrNull { (it as? TextView)?.text?.toString()?.contains(key) == true }
            ?: error("no view '$key' on the screen")
    }

    private fun clickable(v: View): View {
        var c: View? = v
        while (c != null && !c.isClickable) c = c.parent as? View
        return c ?: v
    }

    private fun pick(v: View, item: String) {
        val n = item.toIntOrNull()
        when (v) {
            is TabLayout -> (n?.let { v.getTabAt(it) } ?: (0 until v.tabCount).map { v.getTabAt(it)!! }.first { it.text == item }).select()
            is AdapterView<*> -> {
                val pos = n ?: (0 until v.adapter.count).first { v.adapter.getItem(it).toString() == item }
                if (v is Spinner) v.setSelection(pos)
                else v.performItemClick(v.adapter.getView(pos, null, v), pos, v.adapter.getItemId(pos))
            }
            is RecyclerView -> {
                v.scrollToPosition(n!!); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                clickable(v.findViewHolderForAdapterPosition(n)!!.itemView).performClick()
            }
            else -> error("'${item}' can't be picked in a ${v.javaClass.simpleName}")
        }
    }

    private fun shot(file: String) {
        val v = top()?.window?.decorView ?: error("no screen")
        val bmp = Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        v.draw(canvas)
        dialog()?.window?.decorView?.let { d ->
            canvas.translate((v.width - d.width) / 2f, (v.height - d.height) / 2f); canvas.drawColor(0x66000000); d.draw(canvas)
        }
        FileOutputStream(File(file)).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${File(file).absolutePath} (${bmp.width}x${bmp.height})")
    }

    private fun permissions(grant: Boolean, arg: String) {
        if (arg == "battery") {
            shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, grant)
            if (screen() == Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) closeSystemScreen()  // its answer closes it
            return
        }
        val a = top()
        val request = a?.let { shadowOf(it).lastRequestedPermission }
        val perms = if (arg.isNotEmpty()) arrayOf(if ('.' in arg) arg else "android.permission.$arg")
                    else request?.requestedPermissions ?: app.packageManager
                        .getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!
        if (grant) shadowOf(app).grantPermissions(*perms) else shadowOf(app).denyPermissions(*perms)
        if (request != null && a != null) {
            val results = request.requestedPermissions.map {
                // 0 and -1 are PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED; the
                // answer reaches the activity with no pause and resume around it.
                if (a.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED) 0 else -1 }.toIntArray()
            a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
            ReflectionHelpers.setField(Shadow.extract(a), "lastRequestedPermission", null)
        }
        println("${if (grant) "granted" else "denied"}: ${perms.joinToString()}")
    }

    private fun notification(tap: Boolean) {
        val list = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
        list.forEach { println("notification: ${it.extras.getCharSequence("android.title")} / ${it.extras.getCharSequence("android.text")}") }
        if (tap) list.firstOrNull()?.contentIntent?.send() ?: println("no notification to tap")
    }

    /** Activity's shadow that also notes which activity called finishAffinity(). */
    @Implements(Activity::class)
    class AffinityShadow : ShadowActivity() {
        @field:RealObject private lateinit var activity: Activity

        @Implementation
        override fun finishAffinity() {
            affinityFinished.add(activity)
            super.finishAffinity()
        }
    }

    companion object {
        val affinityFinished = HashSet<Activity>()

        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Phone::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
