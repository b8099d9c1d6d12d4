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
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class ModuleAdminTest : AppTestBase() {

    @Before
    fun bluetoothOn() {
        org.robolectric.Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        DoorModule.reset()
    }

    private fun rows(list: RecyclerView): List<View> = (0 until list.adapter!!.itemCount).map { i ->
        list.scrollToPosition(i); list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Taps the apply button of the command list's row with this name (and 예 in its confirm dialog). */
    private fun BleConnActivity.command(name: String) {
        val list = findViewById<ExpandableListView>(R.id.explistView_ble_conn)
        val adapter = list.expandableListAdapter
        val row = (0 until adapter.groupCount).flatMap { g -> (0 until adapter.getChildrenCount(g)).map { adapter.getChildView(g, it, false, null, list) } }
            .first { it.findViewById<TextView>(R.id.textView_ble_child_title).text == name }
        row.findViewById<View>(R.id.button_ble_explist_apply).performClick()
        idle()
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Opens the device list of the manager's complex and taps the connect button of this module's row. */
    private fun connectScreen(bleName: String, uidOnly: Boolean): BleConnActivity {
        val main = login("manager@example.com", R.id.button_login_admin)
        rows(main.findViewById(R.id.recyclerView_new_main_access_info)).single()
            .findViewById<View>(R.id.imageView_new_acs_info_item_setup).performClick()
        idle(500)
        val box = main.findViewById<CheckBox>(R.id.checkBox_uid_only_conn)
        if (box.isChecked != uidOnly) box.performClick()
        val row = rows(main.findViewById(R.id.recyclerView_new_main_acs_info_sub_device_list))
            .first { it.findViewById<TextView>(R.id.textView_device_item_status).text.endsWith(bleName) }
        row.findViewById<View>(R.id.button_access_info_sub_device_item).performClick()
        return next(BleConnActivity::class.java)
    }

    @Test
    fun managerSetsUpAFreshLobbyModule() {
        val conn = connectScreen("QX0101-L101-2", uidOnly = false)
        val module = DoorModule.inRange(BluetoothLeUart.BLE_DEVICE_NAME_LOBBY, -60)
        idle(2500)
        println(module)
        println(text(conn, R.id.textView_initSetStatus) + " " + text(conn, R.id.button_ble_conn_status) + " " + lastToast())
        conn.command("기기 초기설정"); confirm()
        println(module)
        println(text(conn, R.id.textView_initSetStatus) + " " + lastToast())
        conn.command("사용자카드 밀어넣기"); idle(500)
        println(module)
        println(text(conn, R.id.button_ble_conn_card_mode) + " " + lastToast())
        conn.command("RF카드 등록모드")
        println(text(conn, R.id.button_ble_conn_card_mode) + " " + lastToast())
        conn.command("NFC 등록모드")
        println(text(conn, R.id.button_ble_conn_card_mode) + " " + lastToast())
        conn.command("카드리더기 재부팅"); confirm(); idle(1500)
        println(module)
        println(text(conn, R.id.button_ble_conn_status) + " " + lastToast() + " finishing=" + conn.isFinishing)
    }
}
