/*
 * Checks the app's start-up screens on a Robolectric phone whose Bluetooth, location,
 * notifications, battery exemption and permissions are switched by phoneReady. LoginActivity
 * starts FirstActivity and SetupActivity according to MainActivity's static flags. So the tests
 * set the flags first and build the login, then build each started screen from its intent with
 * startedOf and resume the login to act as a return to it. The setup screen reports each missing
 * item, and the login's setup label turns red when anything is missing. Other tests follow the
 * order of the location and battery prompts and where the Bluetooth row sends the user.
 */
package kr.co.qualarix.accesscontrolapp

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.location.LocationManager
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class StartTest : AppTestBase() {

    /**
     * Switches everything the setup screen checks at once, including all three location
     * permissions, so a test starts from a fully ready or fully unready phone.
     */
    private fun phoneReady(on: Boolean) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setLocationEnabled(on)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, on)
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(on)
        val perms = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        if (on) shadowOf(app).grantPermissions(*perms) else shadowOf(app).denyPermissions(*perms)
    }

    @Test
    fun firstRunShowsFirstThenSetupOnceThenTheLoginWithItsSetupLabel() {
        // Both flags ask for the first screen and then the setup screen to be shown.
        MainActivity.gFirstActivity = true
        MainActivity.gSetupBleActivity = true
        phoneReady(true)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        // startedOf gives the intent the login started, and !! fails if there was none; building
        // the screen from that intent runs it as the app would.
        val first = Robolectric.buildActivity(FirstActivity::class.java, startedOf(FirstActivity::class.java)!!).setup().get()
        first.tap(R.id.button_first_login)
        assertTrue(first.isFinishing)

        // Returning to the login after the first screen has finished makes it start the setup
        // screen.
        login.pause().stop().restart().resume()
        val setup = Robolectric.buildActivity(SetupActivity::class.java, startedOf(SetupActivity::class.java)!!).setup().get()
        assertTrue(setup.findViewById<Switch>(R.id.switch_ble_setup_ble_use).isChecked)
        assertEquals("OFF", setup.findViewById<TextView>(R.id.textView_ble_setup_battery_status).text.toString())
        setup.tap(R.id.button_ble_setup_close)

        login.pause().stop().restart().resume()
        // No second setup screen on the next return: it is shown only once.
        assertEquals(null, startedOf(SetupActivity::class.java))
        val label = login.get().findViewById<TextView>(R.id.textView_set_ble_go)
        assertEquals("앱권한설정", label.text.toString())
        // Everything is ready, so the label has no extra line and stays white.
        assertEquals(Color.WHITE, label.currentTextColor)
    }

    @Test
    fun setupShowsWhatIsMissingAndTheLoginLabelAsksForIt() {
        phoneReady(false)
        // Only the battery exemption is turned back on, so isBattery is the one status flag set
        // below.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        assertFalse(setup.findViewById<Switch>(R.id.switch_ble_setup_ble_use).isChecked)
        assertEquals(View.VISIBLE, setup.findViewById<View>(R.id.textView_ble_setup_ble_use_desc).visibility)
        assertFalse(setup.findViewById<Switch>(R.id.switch_ble_setup_location_use).isChecked)
        assertFalse(setup.findViewById<Switch>(R.id.switch_ble_setup_noti_use).isChecked)
        assertTrue(MainActivity.isBattery)
        // The statuses the setup screen found are kept in MainActivity's static fields, which
        // these lines read.
        assertFalse(MainActivity.isBleEnable || MainActivity.isLocationEnable || MainActivity.isLocationAccess || MainActivity.isNoti)

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val label = login.findViewById<TextView>(R.id.textView_set_ble_go)
        assertEquals("앱권한설정\n(설정필요)", label.text.toString())
        // Something is missing, so the label gets a second line and turns red.
        assertEquals(Color.RED, label.currentTextColor)
        login.tap(R.id.textView_set_ble_go)
        assertNotNull(startedOf(SetupActivity::class.java))
    }

    @Test
    fun firstScreenJoinOpensTheJoin() {
        MainActivity.gFirstActivity = true
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val first = Robolectric.buildActivity(FirstActivity::class.java, startedOf(FirstActivity::class.java)!!).setup().get()
        first.tap(R.id.button_first_join)
        login.pause().stop().restart().resume()
        assertNotNull(startedOf(JoinActivity::class.java))
    }

    @Test
    fun loginAsksForLocationAndBatteryAndIsPrefilledWithTheSavedEmail() {
        PreferenceDataManager().saveUserID(app, "resident@example.com")
        MainActivity.gFirstActivity = true
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val login = controller.get()
        // Drains every intent started so far, until the queue returns null.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.action }.toList()
        assertEquals("resident@example.com", login.findViewById<EditText>(R.id.editText_id).text.toString())
        assertFalse(started.any { it == null })
        // Every started intent has an action, and the battery-exemption request is made exactly
        // once.
        assertEquals(1, started.count { it == android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS })
        controller.pause().stop().restart().resume()  // back from the battery screen, declined
        // Resuming after the user declined does not ask again.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotNull(notice.findViewById<View>(R.id.textView_notice1))
        // Accepting the notice asks for foreground location only; background location is left for
        // a later step.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val request = shadowOf(login).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)
        assertFalse(Manifest.permission.ACCESS_BACKGROUND_LOCATION in request.requestedPermissions)
    }

    @Test
    fun backgroundLocationIsAskedForOnlyOnceForegroundLocationIsGranted() {
        val background = Manifest.permission.ACCESS_BACKGROUND_LOCATION
        // Both screens follow the same order: a dialog first, then fine location without
        // background.
        for (cls in listOf(FirstActivity::class.java, SetupActivity::class.java)) {
            val screen = Robolectric.buildActivity(cls).setup().get()
            val asked = { shadowOf(screen).lastRequestedPermission.requestedPermissions.toList() }
            // Some permission request is already made on start, but it leaves out background
            // location.
            assertFalse(background in asked())
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            assertEquals(listOf(true, false), listOf(Manifest.permission.ACCESS_FINE_LOCATION in asked(), background in asked()))
        }
        // With foreground location granted, a new setup screen asks for background location right
        // away.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        assertTrue(background in shadowOf(setup).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun theBluetoothRowAsksForTheConnectPermissionFirstAndOpensTheSettingsTheDeviceHas() {
        // Without the connect permission, the Bluetooth row sends the user to the app's details
        // settings.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val setup = Robolectric.buildActivity(SetupActivity::class.java).setup().get()
        // Clears the intents the setup screen started on its own, so only the tap's intent is
        // read.
        shadowOf(app).clearNextStartedActivities()
        setup.tap(R.id.textView_ble_setup_ble_use)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        shadowOf(app).checkActivities(true)  // the stock Bluetooth screen is not there
        // With activity checks on, the Bluetooth settings intent must resolve before it can start,
        // so a settings activity is registered for it.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Settings.ACTION_BLUETOOTH_SETTINGS),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "Bluetooth" } })
        setup.tap(R.id.textView_ble_setup_ble_use)
        // With Bluetooth on, the same tap opens the Bluetooth settings, even though the connect
        // permission is still denied.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).nextStartedActivity.action)
    }
}
