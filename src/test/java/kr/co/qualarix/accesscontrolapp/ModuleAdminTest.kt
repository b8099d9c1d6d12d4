/*
 * Drives the manager's door-module screen against simulated Bluetooth LE modules from DoorModule.
 * connectScreen opens the device list and taps a module's connect button. Modules are then put in
 * range, and command() taps rows of the command list and confirms their dialogs. Assertions read
 * both the screen and what the module recorded: commands, name, cards, mode and reboots. The
 * lateinit main keeps the logged-in activity across connectScreen calls within one test, so a
 * second call skips the login.
 */
package kr.co.qualarix.accesscontrolapp

import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import kr.co.qualarix.accesscontrolapp.device.DoorModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class ModuleAdminTest : AppTestBase() {
    private lateinit var main: MainActivity

    @Before
    fun bluetoothOn() {
        // Bluetooth must be on before any DoorModule.inRange, which throws when the adapter has no
        // LE scanner; reset drops modules left over from an earlier test.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        DoorModule.reset()
    }

    /**
     * Scrolls to each position and lays the list out at 1080x1920 so that position's holder is
     * bound; findViewHolderForAdapterPosition gives null for a row that is not laid out.
     */
    private fun rows(list: RecyclerView): List<View> = (0 until list.adapter!!.itemCount).map { i ->
        list.scrollToPosition(i); list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun BleConnActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the apply button of the command list's row with this name; confirm taps 예 in its dialog. */
    private fun BleConnActivity.command(name: String, confirm: Boolean = false) {
        val list = findViewById<ExpandableListView>(R.id.explistView_ble_conn)
        // Child views are built straight from the adapter for every group, expanded or not, so a
        // command is found without scrolling; first throws if no title matches.
        val adapter = list.expandableListAdapter
        (0 until adapter.groupCount).flatMap { g -> (0 until adapter.getChildrenCount(g)).map { adapter.getChildView(g, it, false, null, list) } }
            .first { it.findViewById<TextView>(R.id.textView_ble_child_title).text == name }
            .findViewById<View>(R.id.button_ble_explist_apply).performClick()
        idle()
        // Clicks the positive button of the newest dialog; with confirm false no dialog is
        // touched.
        if (confirm) (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(200)
    }

    /** From the manager's card, opens the device list, sets its UID-only box and taps this module's connect button. */
    private fun connectScreen(bleName: String, uidOnly: Boolean): BleConnActivity {
        if (!::main.isInitialized) {
            main = login("manager@example.com", R.id.button_login_admin)
            // single fails unless the manager sees exactly one access card.
            rows(main.findViewById(R.id.recyclerView_new_main_access_info)).single()
                .findViewById<View>(R.id.imageView_new_acs_info_item_setup).performClick()
            idle()
        }
        val box = main.findViewById<CheckBox>(R.id.checkBox_uid_only_conn)
        // Uses performClick rather than setChecked, so the box's click handling runs; the box is
        // toggled only when its state differs from the one wanted.
        if (box.isChecked != uidOnly) box.performClick()
        rows(main.findViewById(R.id.recyclerView_new_main_acs_info_sub_device_list))
            .first { it.findViewById<TextView>(R.id.textView_device_item_status).text == "로비 $bleName" }
            .findViewById<View>(R.id.button_access_info_sub_device_item).performClick()
        return next(BleConnActivity::class.java)
    }

    @Test
    fun managerConnectsToAFreshLobbyModuleSetsItUpPushesCardsSetsModesAndReboots() {
        // Appends one more card row to the complex's card file before connecting, so the pushed
        // set must include card 04A1B2C3D4E5F601.
        File(serverDir, "storage/QUALARIX/0101/0101-cardInfo.csv").appendText("99,101,303,2,99,04A1B2C3D4E5F601,FAMILY,김서준,01012345699,Y,P,Y,Y,N,,2024-03-01 10:00:00,2024-03-01 10:00:00,admin\n")
        val conn = connectScreen("QX0101-L101-2", uidOnly = false)
        // The module appears after the screen is open, advertising the lobby factory name, so the
        // scan that is running finds it.
        val module = DoorModule.inRange(BluetoothLeUart.BLE_DEVICE_NAME_LOBBY, -60)
        idle(4000)
        // 0x41 then 0x46 are the first two frames the app sends after connecting.
        assertEquals(listOf("41", "46"), module.commands)
        assertEquals("연결됨", conn.text(R.id.button_ble_conn_status))
        assertEquals("기기 초기설정 : 설정필요", conn.text(R.id.textView_initSetStatus))

        conn.command("기기 초기설정", confirm = true)
        assertEquals("QX0101-L101-2", module.name)
        assertEquals("기기 초기설정 : 완료", conn.text(R.id.textView_initSetStatus))

        conn.command("사용자카드 밀어넣기")
        // Two 0x4F frames carry the 27 cards. DoorModule reads up to 24 sixteen-character cards
        // per frame after a three-digit group number, so the split is 24 + 3.
        assertEquals(listOf("4F", "4F"), module.commands.filter { it == "4F" })
        assertEquals(27, module.cards.size)
        assertTrue("04A1B2C3D4E5F601" in module.cards)
        assertEquals("성공 : 카드그룹등록 BLE", lastToast())

        conn.command("RF카드 등록모드")
        // RF registration sends 0x51 and NFC registration sends 0x71, which DoorModule maps to '1'
        // and '5'.
        assertEquals('1'.code.toByte(), module.mode)
        assertEquals("카드\n등록", conn.text(R.id.button_ble_conn_card_mode))
        conn.command("NFC 등록모드")
        assertEquals('5'.code.toByte(), module.mode)
        assertEquals("NFC\n등록", conn.text(R.id.button_ble_conn_card_mode))

        conn.command("카드리더기 재부팅", confirm = true)
        assertEquals(1, module.reboots)
        assertEquals("성공 : 모듈재부팅", lastToast())
        idle(1500)
        // After the reboot the link is down and the connection screen closes.
        assertTrue(!module.connected && conn.isFinishing)
    }

    @Test
    fun theUidOnlyBoxLimitsTheScanToTheChosenModuleElseTheStrongestIsTaken() {
        // Three modules are in range before the scan. The strongest, at -30, advertises an
        // assigned name, the one at -40 advertises the ACS factory name, and the chosen one is the
        // weakest.
        val fresh = DoorModule.inRange(BluetoothLeUart.BLE_DEVICE_NAME_ACS, -40)
        val other = DoorModule.inRange("QX0101-L102-1", -30)
        val chosen = DoorModule.inRange("QX0101-L101-2", -70)
        val conn = connectScreen("QX0101-L101-2", uidOnly = true)
        idle(4000)
        assertEquals(listOf("41", "46"), chosen.commands)
        assertEquals("기기 초기설정 : 완료", conn.text(R.id.textView_initSetStatus))
        // With the box on, only the module named on the device row is contacted, whatever its
        // signal strength.
        assertTrue(fresh.commands.isEmpty() && other.commands.isEmpty())
        conn.onBackPressed(); idle()

        // This second pass reuses main; the back press has already closed the first connection
        // screen.
        connectScreen("QX0101-L101-2", uidOnly = false)
        idle(4000)
        // With the box off, the -40 module with the factory name is taken, while the stronger -30
        // module gets no command.
        assertEquals(listOf("41", "46"), fresh.commands)
        assertEquals("ADV_NAME : QX_ACS", lastToast())
        assertTrue(other.commands.isEmpty())
    }
}
