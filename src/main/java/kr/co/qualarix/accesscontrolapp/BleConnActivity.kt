/*
 * Drives a Bluetooth LE management screen for a single access-control module. It scans through
 * BluetoothLeUart, connects to the strongest device it heard, and exchanges framed commands with
 * it. Outgoing frames are built by the ble_conn_command_* helpers as STX, a two-digit hex length,
 * a command byte, an optional payload and CR. onReceive parses replies in the same layout and
 * updates status buttons and toasts on the main looper. Taps in the expandable command list
 * (MyAdapter fed by getData) go through onClickCommand, which confirms or asks for input and then
 * sends; card lists are pushed in 24-card chunks, each acknowledgement triggering the next chunk
 * until mTempCardList is empty.
 */
package kr.co.qualarix.accesscontrolapp

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat

/**
 * Implements BluetoothLeUart.Callback so the UART wrapper can report connection changes and
 * incoming characteristic data. The activity registers itself in initBle and onResume and
 * unregisters in onStop. Every callback that touches views posts its work to the main looper
 * instead of changing widgets directly.
 */
class BleConnActivity : AppCompatActivity(), BluetoothLeUart.Callback {

    /**
     * Widgets looked up in onCreate, nullable because the lookup happens after construction. The
     * five buttons act only as status displays: onCreate and onDisconnected disable them, and no
     * shown path enables them again; onConnected only changes the tint and text of the status
     * button.
     */
    var progressBar_ble_conn: ProgressBar?= null
    var button_ble_conn_status: Button?= null
    var button_ble_conn_ble_txpower: Button?= null
    var button_ble_conn_sensor_value: Button?= null
    var button_ble_conn_door_status: Button?= null
    var button_ble_conn_card_mode: Button?= null
    var textView_initSetStatus: TextView?= null

    /**
     * mIsConn is set true in onConnected and false in onDisconnected, and onClickCommand refuses
     * every command while it is false. mIsWorking is owned by showProgress and blocks new commands
     * while a multi-chunk card push is running.
     */
    var mIsConn: Boolean = false
    var mIsWorking: Boolean = false

    companion object {
        /**
         * Request code passed to BluetoothLeUart.onBluetooth and matched in onActivityResult,
         * where RESULT_OK retries initBle.
         */
        const val REQUEST_ENABLE_BT : Int = 1

        /**
         * Command bytes written at index 3 of each outgoing frame and matched against index 3 of
         * each reply in onReceive; the same value identifies a request and its acknowledgement.
         */
        const val BLE_CONN_COMMAND_APPLY_MANAGER : Byte = 0x41
        const val BLE_CONN_COMMAND_BLE_MAC_ADDR : Byte = 0x42

        const val BLE_CONN_COMMAND_OPEN_DOOR : Byte = 0x43
        const val BLE_CONN_COMMAND_MANAGER_FACTORY : Byte = 0x44
        const val BLE_CONN_COMMAND_MANAGER_REBOOT : Byte = 0x45
        const val BLE_CONN_COMMAND_MANAGER_STATUS : Byte = 0x46
        const val BLE_CONN_COMMAND_MANAGER_VERSION : Byte = 0x47
        const val BLE_CONN_COMMAND_MANAGER_ID_SET : Byte = 0x48
        const val BLE_CONN_COMMAND_MANAGER_RELAYTIME_SET : Byte = 0x49
        const val BLE_CONN_COMMAND_MANAGER_MOTION_SENSOR_SET : Byte = 0x4A
        const val BLE_CONN_COMMAND_MANAGER_BLE_TXPOWER_SET : Byte = 0x4B
        const val BLE_CONN_COMMAND_MANAGER_BLE_PASSWORD_SET : Byte = 0x4C

        const val BLE_CONN_COMMAND_MANAGER_CARD_NORMALE_MODE : Byte = 0x50
        const val BLE_CONN_COMMAND_MANAGER_CARD_ADD_MODE : Byte = 0x51
        const val BLE_CONN_COMMAND_MANAGER_CARD_ADD_MASTER_MODE : Byte = 0x52
        const val BLE_CONN_COMMAND_MANAGER_CARD_DEL_MODE : Byte = 0x53
        const val BLE_CONN_COMMAND_MANAGER_CARD_DEL_MASTER_MODE : Byte = 0x54
        const val BLE_CONN_COMMAND_MANAGER_CARD_ALL_DEL : Byte = 0x55
        const val BLE_CONN_COMMAND_MANAGER_CARD_ALL_DEL_MASTER : Byte = 0x56
        const val BLE_CONN_COMMAND_MANAGER_CARD_LIST : Byte = 0x57
        const val BLE_CONN_COMMAND_MANAGER_CARD_LIST_MASTER : Byte = 0x58
        const val BLE_ESP32_CONN_COMMAND_MANAGER_BLE_ADVNAME_SET : Byte = 0x59
        const val BLE_ESP32_CONN_COMMAND_MANAGER_RS485_FUCTION : Byte = 0x5A

        const val BLE_CONN_COMMAND_MANAGER_CARD_GROUP_ADD_MASTER_BLE : Byte = 0x4E
        const val BLE_CONN_COMMAND_MANAGER_CARD_GROUP_ADD_BLE : Byte = 0x4F
        const val BLE_CONN_COMMAND_MANAGER_CARD_ALL_CARD_ADD_BLE : Byte = 0x62

        const val BLE_CONN_COMMAND_MANAGER_INIT_DEVICE_SETUP : Byte = 0x61

        const val BLE_CONN_COMMAND_MANAGER_NFC_ADD_MODE : Byte = 0x71
        const val BLE_CONN_COMMAND_MANAGER_NFC_ADD_MASTER_MODE : Byte = 0x72
        const val BLE_CONN_COMMAND_MANAGER_NFC_DEL_MODE : Byte = 0x73
        const val BLE_CONN_COMMAND_MANAGER_NFC_DEL_MASTER_MODE : Byte = 0x74

        /**
         * Frame delimiters: every outgoing frame starts with BLE_STX_DATA and ends with
         * BLE_CR_DATA right after its payload, and onReceive drops the link if a reply's first
         * byte is anything other than BLE_STX_DATA.
         */
        const val BLE_STX_DATA : Byte = 0x02
        const val BLE_CR_DATA : Byte = 0x0d

        /**
         * Static handle through which MyAdapter's apply buttons reach the activity. onCreate
         * assigns it before the adapter is attached; reading it before that throws
         * UninitializedPropertyAccessException because it is lateinit.
         */
        lateinit var gBleConnActivity : BleConnActivity
    }

    /**
     * One scan result kept in mScanBleList; AddBleData keys entries by address and only refreshes
     * rssi when the same device reports again.
     */
    class BLE_DATA {
        var deviceName : String = ""
        var address : String = ""
        var rssi : Int = 0
    }

    /**
     * One row of the command list: the label shown in the child view and the command byte handed
     * to onClickCommand when the row's apply button is tapped.
     */
    class BleCommand{
        var mCommandName : String = ""
        var mCommand : Byte = 0x00
    }

    /**
     * One expandable group: its title and its rows in display order.
     */
    class BleCommandType{
        var mCommandTypeName : String = ""
        var mCommands : ArrayList<BleCommand> = ArrayList<BleCommand>()
    }

    /**
     * ExpandableListView adapter over the list produced by getData. initUI must run before the
     * adapter is attached, because every getter dereferences mBleCommandTypeList with !! and would
     * throw on null.
     */
    class MyAdapter : BaseExpandableListAdapter() {

        var mBleCommandTypeList : ArrayList<BleCommandType>?= null
        var mContext : Context?= null
        var mInflater : LayoutInflater?= null

        /**
         * Keeps a reference to the caller's list rather than a copy, so changes to that list
         * appear on the next redraw, and obtains the inflater used by both view builders.
         */
        fun initUI(context : Context, bleCmdTypeList : ArrayList<BleCommandType>){

            mContext = context

            mBleCommandTypeList = bleCmdTypeList

            mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }

        /**
         * Group positions index straight into mBleCommandTypeList, so the order built in getData
         * decides what each position shows.
         */
        override fun getGroup(groupPosition: Int): Any {
            return mBleCommandTypeList!![groupPosition]
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }

        /**
         * With hasStableIds false the list view does not rely on ids across data changes, which is
         * why getGroupId and getChildId can both return 0.
         */
        override fun hasStableIds(): Boolean {
            return false
        }

        override fun getGroupView(
            groupPosition: Int,
            isExpanded: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            // Shadows the parameter so a recycled row is reused as is and a fresh one is inflated
            // only when none was supplied.
            var convertView : View? = convertView

            if (convertView == null) {
                convertView = mInflater?.inflate(R.layout.ble_explist_parent, null)
            }
            val groupT = getGroup(groupPosition)
            // The cast holds because getGroup returns an element of mBleCommandTypeList, whose
            // elements are all BleCommandType.
            val groupTitle = (groupT as BleCommandType).mCommandTypeName
            convertView?.findViewById<TextView?>(R.id.textView_ble_parent_title)?.text = groupTitle
            // Rows are inflated after setContentView ran setGlobalFont over the activity, so the
            // shared typeface has to be applied here by hand.
            convertView?.findViewById<TextView?>(R.id.textView_ble_parent_title)?.setTypeface(MainActivity.gTypeface)

            val ivArrow = convertView?.findViewById<ImageView?>(R.id.imageView_ble_parent_arrow)

            // The arrow drawable is set on every bind because a recycled row may still carry the
            // icon from the group it showed before.
            if (isExpanded) {
                ivArrow?.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp)
            } else {
                ivArrow?.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp)
            }

            return convertView!!
        }

        /**
         * Child counts come from each group's mCommands list, so a group with no commands simply
         * shows no rows.
         */
        override fun getChildrenCount(groupPosition: Int): Int {
            return mBleCommandTypeList!![groupPosition].mCommands.size
        }

        override fun getChild(groupPosition: Int, childPosition: Int): Any {
            return mBleCommandTypeList!![groupPosition].mCommands[childPosition]
        }

        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return 0
        }

        override fun getChildView(
            groupPosition: Int,
            childPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup?
        ): View {

            var convertView : View? = convertView

            if (convertView == null) {
                convertView = mInflater?.inflate(R.layout.ble_explist_child, null)
            }

            // The cast holds because getChild returns an element of a group's mCommands, which
            // only ever holds BleCommand objects.
            val bleCmd = getChild(groupPosition, childPosition) as BleCommand
            val tv_childTitle = convertView!!.findViewById<TextView>(R.id.textView_ble_child_title)
            val btn_applyCmd = convertView.findViewById<Button>(R.id.button_ble_explist_apply)

            tv_childTitle.text = bleCmd.mCommandName

            tv_childTitle.setTypeface(MainActivity.gTypeface)
            btn_applyCmd.setTypeface(MainActivity.gTypeface)

            // The listener is replaced on each bind so a recycled row sends the command of the row
            // it now shows; the click goes through the static gBleConnActivity rather than
            // mContext.
            btn_applyCmd.setOnClickListener(View.OnClickListener {
                gBleConnActivity.onClickCommand(bleCmd.mCommand)
            })

            return convertView
        }

        override fun getGroupCount(): Int {
            return mBleCommandTypeList!!.size
        }

        override fun getGroupId(groupPosition: Int): Long {
            return 0
        }
    }

    /**
     * Created lazily in initBle and reused across reconnects; until then every mBleUart?. call in
     * this class is a no-op.
     */
    private var mBleUart: BluetoothLeUart?= null

    /**
     * Both branches call toggleSoftInput, which flips the soft keyboard rather than setting a
     * fixed state, so each show must be matched by exactly one hide; the input dialogs do this on
     * confirm, on each validation failure, on cancel and on the negative button.
     */
    fun ShowKeyboard(show : Boolean) {
        if (show) {
            (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT
            );
        } else {
            (getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                InputMethodManager.SHOW_IMPLICIT, 0
            );
        }
    }

    /**
     * The value is the character code of an ASCII digit from a status reply, so '1' arrives as 49.
     * Codes '0' to '2' map to Korean door-state labels; any other code returns the initial label
     * prefix unchanged.
     */
    fun Byte_to_String_DoorStatus(value : Int) : String
    {
        var strResult : String = "Door Status : "
        when(value){
            '0'.toInt() -> strResult = "정상"
            '1'.toInt() -> strResult = "항상\n열림"
            '2'.toInt() -> strResult = "항상\n닫힘"
        }

        return strResult
    }

    /**
     * Codes '0' to '7' become the same digit as text, e.g. the code of '5' gives "5". Anything
     * outside that range returns the label prefix, which is what a corrupted status byte would
     * show.
     */
    fun Byte_to_String_BleTxpower(value : Int) : String
    {
        var strResult : String = "BLE 출력 : "
        when(value){
            '0'.toInt() -> strResult = "0"
            '1'.toInt() -> strResult = "1"
            '2'.toInt() -> strResult = "2"
            '3'.toInt() -> strResult = "3"
            '4'.toInt() -> strResult = "4"
            '5'.toInt() -> strResult = "5"
            '6'.toInt() -> strResult = "6"
            '7'.toInt() -> strResult = "7"
        }

        return strResult
    }

    /**
     * Only '1' to '4' are recognised, the same range the motion-sensor dialog accepts; any other
     * code yields the label prefix.
     */
    fun Byte_to_String_MotionSensor(value : Int) : String
    {
        var strResult : String = "모션센서 감도 : "
        when(value){
            '1'.toInt() -> strResult = "1"
            '2'.toInt() -> strResult = "2"
            '3'.toInt() -> strResult = "3"
            '4'.toInt() -> strResult = "4"
        }

        return strResult
    }

    /**
     * Every branch of the when assigns, so the initial value is always replaced. '6' and '8' share
     * one label, and codes outside '0' to '8' give the label prefix. The receive handlers store
     * these codes in mModuleMode before calling this.
     */
    fun Byte_to_String_ModuleMode(value : Int) : String
    {
        var strResult : String = "마스터\nNFC\n등록"
        when(value){
            '0'.toInt() -> strResult = "노멀\n모드"
            '1'.toInt() -> strResult = "카드\n등록"
            '2'.toInt() -> strResult = "마스터\n카드\n등록"
            '3'.toInt() -> strResult = "카드\n삭제"
            '4'.toInt() -> strResult = "마스터\n카드\n삭제"
            '5'.toInt() -> strResult = "NFC\n등록"
            '7'.toInt() -> strResult = "NFC\n삭제"
            '6'.toInt(), '8'.toInt() -> strResult = "마스터\nNFC\n등록"
            else -> strResult = "모듈 모드 : "
        }

        return strResult
    }

    /**
     * Posted to the main looper because it rewrites widgets. It clears the scan list and the
     * scan-delay flag so a later reconnect starts fresh, cancels the 20-second connect timeout,
     * then sends the APPLY_MANAGER request, whose bare acknowledgement leads to a status request.
     */
    override fun onConnected(uart: BluetoothLeUart?) {
        Handler(Looper.getMainLooper()).post({
            mIsConn = true
            mIsScanDelayTimer = false

            mScanBleList.clear()

            button_ble_conn_status?.background?.setTint(Color.parseColor("#41BA9D"))
            button_ble_conn_status?.isEnabled = false
            button_ble_conn_status?.text = "연결됨"

            Toast.makeText(this@BleConnActivity, "onConnected", Toast.LENGTH_SHORT).show()
            // Without this removal mTimerConnHandlerTask would still fire 20 seconds after the
            // connect request and disconnect a live link.
            mTimerConnHandler.removeCallbacks(mTimerConnHandlerTask)

            ble_conn_command_apply_manager_req()
        })
    }

    /**
     * A failed connect does nothing here; mTimerConnHandlerTask is still armed and will disconnect
     * and start a new scan when it fires.
     */
    override fun onConnectFailed(uart: BluetoothLeUart?) {
    }

    /**
     * Restores every status widget to the disconnected look that onCreate also sets up, clears
     * scan state, and then either starts a new scan or closes the activity.
     */
    override fun onDisconnected(uart: BluetoothLeUart?) {
        Handler(Looper.getMainLooper()).post({

            mIsConn = false
            showProgress(false)
            button_ble_conn_status?.background?.setTint(Color.parseColor("#424B5A"))
            button_ble_conn_status?.isEnabled = false
            button_ble_conn_status?.text = "연결\n안됨"

            button_ble_conn_ble_txpower?.background?.setTint(Color.parseColor("#424B5A"))
            button_ble_conn_ble_txpower?.isEnabled = false
            button_ble_conn_ble_txpower?.text = "-"

            button_ble_conn_sensor_value?.background?.setTint(Color.parseColor("#424B5A"))
            button_ble_conn_sensor_value?.isEnabled = false
            button_ble_conn_sensor_value?.text = "-"

            button_ble_conn_door_status?.background?.setTint(Color.parseColor("#424B5A"))
            button_ble_conn_door_status?.isEnabled = false
            button_ble_conn_door_status?.text = "-"

            button_ble_conn_card_mode?.background?.setTint(Color.parseColor("#424B5A"))
            button_ble_conn_card_mode?.isEnabled = false
            button_ble_conn_card_mode?.text = "-"

            textView_initSetStatus?.text = "기기 초기설정 :"

            mIsScanDelayTimer = false

            mScanBleList.clear()

            // mbExit is set by the exit paths (back, menu, exit timer) before they disconnect;
            // without this check a deliberate disconnect would immediately start another scan
            // instead of finishing.
            if (!mbExit)
                initBle()
            else
                finish()
        })
    }

    /**
     * Parses one reply: byte 0 must be STX, bytes 1-2 are two hex digits counting the command byte
     * plus payload, byte 3 is the command, payload starts at 4. A count of 1 is a bare
     * acknowledgement; larger counts carry data, with 'E','R' at 4-5 marking an error. So STX,
     * '0', '1', BLE_CONN_COMMAND_MANAGER_RELAYTIME_SET, CR reports plain success.
     */
    override fun onReceive(uart: BluetoothLeUart?, rx: BluetoothGattCharacteristic?) {
        val bytes: ByteArray = rx!!.getValue()
        // The bytes go through a UTF-8 String and back. ASCII frames keep every position, while an
        // invalid UTF-8 byte becomes the three-byte replacement character and shifts every later
        // index.
        val string : String = String(bytes, Charsets.UTF_8)

        try
        {
            var data = string.toByteArray(Charsets.UTF_8)

            // An empty value makes data[0] throw, which lands in the catch block at the end
            // instead of in this branch.
            if (data[0] != BLE_STX_DATA)
            {
                Handler(Looper.getMainLooper()).post({
                    mBleUart?.disconnect()
                    Toast.makeText(this@BleConnActivity, "ERROR : BLE PROTOCOL", Toast.LENGTH_SHORT).show()
                })
                return
            }

            // Example: bytes '0','C' give strTemp "0C", nCmd_scope 12 and ndata_scope 15, so the
            // payload loops below read indices 4 to 14, eleven bytes. A non-hex pair throws
            // NumberFormatException, also handled by the catch.
            var strTemp: String = String.format("%c%c", data[1], data[2])
            val nCmd_scope: Int = strTemp.toInt(16)
            val ndata_scope: Int = nCmd_scope + 3

            when (data[3])
            {
                BLE_CONN_COMMAND_APPLY_MANAGER -> {

                    // For this command any payload counts as a rejection and drops the link. A
                    // bare acknowledgement instead schedules the status request 500 ms later,
                    // which fills the status buttons.
                    if (nCmd_scope > 1)
                    {
                        Handler(Looper.getMainLooper()).post({
                            mBleUart?.disconnect()
                            Toast.makeText(this@BleConnActivity, "ERROR : WRONG PASSWORD", Toast.LENGTH_SHORT).show()
                        })

                    } else {
                        Handler(Looper.getMainLooper()).post({
                            ble_conn_command_manager_status_req(500)
                        })
                    }
                }
                // The door-open reply ends the session by disconnecting; onDisconnected then
                // starts a new scan unless an exit is under way.
                BLE_CONN_COMMAND_OPEN_DOOR -> {
                    Handler(Looper.getMainLooper()).post({
                        mBleUart?.disconnect()
                        Toast.makeText(this@BleConnActivity, "OPEN DOOR", Toast.LENGTH_SHORT).show()
                    })
                }
                // For factory reset and reboot, success disconnects and arms
                // mTimerExitHandlerTask, which sets mbExit and closes the activity one second
                // later. A payload that is not 'E','R' takes no action.
                BLE_CONN_COMMAND_MANAGER_FACTORY -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 공장초기화", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {

                        Handler(Looper.getMainLooper()).post({
                            Toast.makeText(this@BleConnActivity, "성공 : 공장초기화", Toast.LENGTH_SHORT).show()
                            disConnectBle()
                            mTimerExitHandler.postDelayed(mTimerExitHandlerTask, 1000)
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_REBOOT -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 모듈재부팅", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {

                        Handler(Looper.getMainLooper()).post({
                            Toast.makeText(this@BleConnActivity, "성공 : 모듈재부팅", Toast.LENGTH_SHORT).show()
                            disConnectBle()
                            mTimerExitHandler.postDelayed(mTimerExitHandlerTask, 1000)
                        })
                    }
                }
                // On success the payload bytes are collected as text for the toast, and the
                // APPLY_MANAGER request is sent again.
                BLE_CONN_COMMAND_BLE_MAC_ADDR -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : BLE MAC 주소", Toast.LENGTH_SHORT).show()
                            })
                        } else {
                            var strBleMacAddr: String = ""
                            for (i: Int in 4 until ndata_scope)
                                strBleMacAddr += String.format("%c", data[i])

                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "성공 : BLE MAC ADDR " + strBleMacAddr, Toast.LENGTH_SHORT).show()
                                ble_conn_command_apply_manager_req()
                            })
                        }

                    }
                }
                // Unlike most commands here, a bare acknowledgement counts as failure for the
                // version request, since the version text itself is the payload.
                BLE_CONN_COMMAND_MANAGER_VERSION -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 모듈버전", Toast.LENGTH_SHORT).show()
                            })
                        } else {
                            var strVersion : String = ""
                            for (i : Int in 4 until ndata_scope) {
                                strVersion += String.format("%c",data[i])
                            }

                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "성공 : 모듈버전 " + strVersion, Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        Handler(Looper.getMainLooper()).post({
                            Toast.makeText(this@BleConnActivity, "실패 : 모듈버전", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_ID_SET -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 모듈ID변경", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        // The ID staged in mModuleIDReq by the input dialog becomes current only
                        // once the module acknowledges; a rejected request leaves mModuleID as it
                        // was.
                        mModuleID[0] = mModuleIDReq[0]
                        mModuleID[1] = mModuleIDReq[1]
                        mModuleID[2] = mModuleIDReq[2]

                        Handler(Looper.getMainLooper()).post({
                            Toast.makeText(this@BleConnActivity, "성공 : 모듈ID변경", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_RELAYTIME_SET -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 릴레이시간변경", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        Handler(Looper.getMainLooper()).post({
                            Toast.makeText(this@BleConnActivity, "성공 : 릴레이시간변경", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_MOTION_SENSOR_SET -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 모션센서감도조절", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        // The value staged by the motion-sensor dialog is committed and shown only
                        // after acknowledgement, so the button never displays an unconfirmed
                        // level.
                        mMotionSensor = mMotionSensorReq
                        Handler(Looper.getMainLooper()).post({
                            button_ble_conn_sensor_value?.text = Byte_to_String_MotionSensor(mMotionSensor.toInt())
                            Toast.makeText(this@BleConnActivity, "성공 : 모션센서감도조절", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_BLE_TXPOWER_SET -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : BLE출력세기설정", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        // Same commit-on-acknowledgement pattern as the motion sensor, using the
                        // value staged by the TX-power dialog.
                        mBleTxPower = mBleTxPowerReq
                        Handler(Looper.getMainLooper()).post({
                            button_ble_conn_ble_txpower?.text = Byte_to_String_BleTxpower(mBleTxPower.toInt())
                            Toast.makeText(this@BleConnActivity, "성공 : BLE출력세기설정", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_BLE_PASSWORD_SET -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : BLE관리자비밀번호설정", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        Handler(Looper.getMainLooper()).post({
                            Toast.makeText(this@BleConnActivity, "성공 : BLE관리자비밀번호설정", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                // A successful status payload holds fixed fields at indices 4 to 10: three
                // module-ID bytes, door status, TX power, motion-sensor level and module mode,
                // each an ASCII code later turned into text by the Byte_to_String_* helpers.
                BLE_CONN_COMMAND_MANAGER_STATUS -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 모듈상태요청", Toast.LENGTH_SHORT).show()
                            })
                        } else {
                            var strAdvName : String = ""

                            mModuleID[0] = data[4]
                            mModuleID[1] = data[5]
                            mModuleID[2] = data[6]
                            mDoorStatus = data[7]
                            mBleTxPower = data[8]
                            mMotionSensor = data[9]
                            mModuleMode = data[10]

                            // A name is read only when the payload holds more than the seven fixed
                            // bytes plus a two-digit length, i.e. a scope of 11 or more. Example:
                            // length "05" gives nmax 5 and reads indices 13 to 18 inclusive; index
                            // 18 is the trailing CR of an exact frame, which the printable filter
                            // drops.
                            if ((nCmd_scope - 1) > 9)
                            {
                                var strTemp: String = String.format("%c%c", data[11], data[12])
                                val nmax = strTemp.toInt(16)
                                val nmax2 : Int = nmax + 13

                                for (i: Int in 13..nmax2) {
                                    // Keeps only printable ASCII from '!' to '~', so spaces, CR
                                    // and padding bytes never reach the name compared below.
                                    if (data[i] >= 0x21 && data[i] <= 0x7e)
                                        strAdvName += String.format("%c", data[i])
                                }
                            }

                            Handler(Looper.getMainLooper()).post({
                                button_ble_conn_ble_txpower?.text = Byte_to_String_BleTxpower(mBleTxPower.toInt())
                                button_ble_conn_sensor_value?.text = Byte_to_String_MotionSensor(mMotionSensor.toInt())
                                button_ble_conn_door_status?.text = Byte_to_String_DoorStatus(mDoorStatus.toInt())
                                button_ble_conn_card_mode?.text = Byte_to_String_ModuleMode(mModuleMode.toInt())

                                Toast.makeText(this@BleConnActivity, "ADV_NAME : " + strAdvName, Toast.LENGTH_SHORT).show()

                                // The advertised name is compared with the selected module's
                                // BLE_NAME, and the setup-status line shows whether the device
                                // already carries the expected name.
                                if (FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.BLE_NAME == strAdvName)
                                {
                                    textView_initSetStatus?.text = "기기 초기설정 : 완료"
                                }
                                else
                                {
                                    textView_initSetStatus?.text = "기기 초기설정 : 설정필요"
                                }
                            })
                        }
                    } else {
                        Handler(Looper.getMainLooper()).post({
                            Toast.makeText(this@BleConnActivity, "실패 : 모듈상태요청", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                // Each mode command stores its ASCII code in mModuleMode only after
                // acknowledgement, so the mode button shows what the device confirmed: '0' normal,
                // '1' card add, '2' master card add, '3' card delete, '4' master card delete, '5'
                // to '8' the NFC modes in the same order.
                BLE_CONN_COMMAND_MANAGER_CARD_NORMALE_MODE -> {

                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 카드노멀모드", Toast.LENGTH_SHORT).show()
                            })
                        }
                    }
                    else
                    {
                        mModuleMode = '0'.toByte()

                        Handler(Looper.getMainLooper()).post({
                            button_ble_conn_card_mode?.text = Byte_to_String_ModuleMode(mModuleMode.toInt())
                            Toast.makeText(this@BleConnActivity, "성공 : 카드노멀모드", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_CARD_ADD_MODE -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 일반카드등록모드", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        mModuleMode = '1'.toByte()

                        Handler(Looper.getMainLooper()).post({
                            button_ble_conn_card_mode?.text = Byte_to_String_ModuleMode(mModuleMode.toInt())
                            Toast.makeText(this@BleConnActivity, "성공 : 일반카드등록모드", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_CARD_ADD_MASTER_MODE -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 마스터카드등록모드", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        mModuleMode = '2'.toByte()

                        Handler(Looper.getMainLooper()).post({
                            button_ble_conn_card_mode?.text = Byte_to_String_ModuleMode(mModuleMode.toInt())
                            Toast.makeText(this@BleConnActivity, "성공 : 마스터카드등록모드", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_CARD_DEL_MODE -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 일반카드삭제모드", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        mModuleMode = '3'.toByte()

                        Handler(Looper.getMainLooper()).post({
                            button_ble_conn_card_mode?.text = Byte_to_String_ModuleMode(mModuleMode.toInt())
                            Toast.makeText(this@BleConnActivity, "성공 : 일반카드삭제모드", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_CARD_DEL_MASTER_MODE -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 마스터카드삭제모드", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        mModuleMode = '4'.toByte()

                        Handler(Looper.getMainLooper()).post({
                            button_ble_conn_card_mode?.text = Byte_to_String_ModuleMode(mModuleMode.toInt())
                            Toast.makeText(this@BleConnActivity, "성공 : 마스터카드삭제모드", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_NFC_ADD_MODE -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : NFC등록모드", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        mModuleMode = '5'.toByte()

                        Handler(Looper.getMainLooper()).post({
                            button_ble_conn_card_mode?.text = Byte_to_String_ModuleMode(mModuleMode.toInt())
                            Toast.makeText(this@BleConnActivity, "성공 : NFC등록모드", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_NFC_ADD_MASTER_MODE -> {
                    if (nCmd_scope > 1) {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 마스터NFC등록모드", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        mModuleMode = '6'.toByte()

                        Handler(Looper.getMainLooper()).post({
                            button_ble_conn_card_mode?.text = Byte_to_String_ModuleMode(mModuleMode.toInt())
                            Toast.makeText(this@BleConnActivity, "성공 : 마스터NFC등록모드", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_NFC_DEL_MODE -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : NFC삭제모드", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        mModuleMode = '7'.toByte()

                        Handler(Looper.getMainLooper()).post({
                            button_ble_conn_card_mode?.text = Byte_to_String_ModuleMode(mModuleMode.toInt())
                            Toast.makeText(this@BleConnActivity, "성공 : NFC삭제모드", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_NFC_DEL_MASTER_MODE -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 마스터NFC삭제모드", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        mModuleMode = '8'.toByte()

                        Handler(Looper.getMainLooper()).post({
                            button_ble_conn_card_mode?.text = Byte_to_String_ModuleMode(mModuleMode.toInt())
                            Toast.makeText(this@BleConnActivity, "성공 : 마스터NFC삭제모드", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                // Bulk deletions and card-list requests only report the outcome through toasts; no
                // local state changes either way.
                BLE_CONN_COMMAND_MANAGER_CARD_ALL_DEL -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 일반카드전체삭제", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {

                        Handler(Looper.getMainLooper()).post({
                            Toast.makeText(this@BleConnActivity, "성공 : 일반카드전체삭제", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_CARD_ALL_DEL_MASTER -> {

                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 마스터카드전체삭제", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {

                        Handler(Looper.getMainLooper()).post({
                            Toast.makeText(this@BleConnActivity, "성공 : 마스터카드전체삭제", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_CARD_LIST -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 등록된 카드리스트", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        Handler(Looper.getMainLooper()).post({
                            Toast.makeText(this@BleConnActivity, "성공 : 등록된 카드리스트", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_CARD_LIST_MASTER -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 등록된 마스터카드리스트", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        Handler(Looper.getMainLooper()).post({
                            Toast.makeText(this@BleConnActivity, "성공 : 등록된 마스터카드리스트", Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                // A successful name change marks setup as complete, because the setup dialog uses
                // this same command to write the name for modules of TYPE "L".
                BLE_ESP32_CONN_COMMAND_MANAGER_BLE_ADVNAME_SET -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : BLE ADV NAME 변경", Toast.LENGTH_SHORT).show()
                            })
                        }
                    } else {
                        Handler(Looper.getMainLooper()).post({
                            Toast.makeText(this@BleConnActivity, "성공 : BLE ADV NAME 변경", Toast.LENGTH_SHORT).show()
                            textView_initSetStatus?.text = "기기 초기설정 : 완료"
                       })
                    }
                }
                // In this handler the branches are arranged the other way round: a reply with a
                // payload raises the success toast and a bare acknowledgement the failure toast.
                BLE_ESP32_CONN_COMMAND_MANAGER_RS485_FUCTION -> {
                    if (nCmd_scope > 1)
                    {
                        Handler(Looper.getMainLooper()).post({
                            Toast.makeText(this@BleConnActivity, "성공 : RS485 Fuction", Toast.LENGTH_SHORT).show()
                        })

                    } else {
                        Handler(Looper.getMainLooper()).post({
                            Toast.makeText(this@BleConnActivity, "실패 : RS485 Fuction", Toast.LENGTH_SHORT).show()
                        })
                    }

                }
                // One reply arrives per chunk. On success, if mTempCardList still holds cards the
                // next chunk is built 100 ms later with the group index advanced; if it is empty
                // the push is over and showProgress(false) releases mIsWorking. An error reply
                // stops the push with the remaining cards left in the queue.
                BLE_CONN_COMMAND_MANAGER_CARD_GROUP_ADD_MASTER_BLE -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 마스카드그룹등록 BLE", Toast.LENGTH_SHORT).show()

                                showProgress(false)
                            })
                        }
                    } else {

                        // Both group-add replies record mode code '8' before refreshing the mode
                        // button.
                        mModuleMode = '8'.toByte()

                        Handler(Looper.getMainLooper()).post({
                            button_ble_conn_card_mode?.text = Byte_to_String_ModuleMode(mModuleMode.toInt())

                            if (mTempCardList.size <= 0){

                                Toast.makeText(this@BleConnActivity, "성공 : 마스터카드그룹등록 BLE", Toast.LENGTH_SHORT).show()
                                showProgress(false)
                            }

                            else
                            {
                                Handler(Looper.getMainLooper()).postDelayed({ CalcGroupAddMasterDataSend(++mTempGroupIndex) }, 100)
                            }
                        })
                    }
                }
                BLE_CONN_COMMAND_MANAGER_CARD_GROUP_ADD_BLE -> {
                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 카드그룹등록 BLE", Toast.LENGTH_SHORT).show()
                                showProgress(false)
                            })
                        }
                    } else {

                        // The regular group push, including the all-card push started from
                        // onClickCommand, continues here through CalcGroupAddDataSend with the
                        // next group index.
                        mModuleMode = '8'.toByte()

                        Handler(Looper.getMainLooper()).post({
                            button_ble_conn_card_mode?.text = Byte_to_String_ModuleMode(mModuleMode.toInt())
                            if (mTempCardList.size <= 0)
                            {

                                Toast.makeText(this@BleConnActivity, "성공 : 카드그룹등록 BLE", Toast.LENGTH_SHORT).show()
                                showProgress(false)
                            } else {
                                Handler(Looper.getMainLooper()).postDelayed({ CalcGroupAddDataSend(++mTempGroupIndex) }, 100)
                            }
                        })
                    }
                }
                // The success path only refreshes the mode button from the current mModuleMode;
                // this reply carries no mode of its own.
                BLE_CONN_COMMAND_MANAGER_INIT_DEVICE_SETUP -> {

                    if (nCmd_scope > 1)
                    {
                        if (data[4] == 'E'.toByte() && data[5] == 'R'.toByte())
                        {
                            Handler(Looper.getMainLooper()).post({
                                Toast.makeText(this@BleConnActivity, "실패 : 기기 초기설정", Toast.LENGTH_SHORT).show()
                            })
                        }
                    }
                    else
                    {

                        Handler(Looper.getMainLooper()).post({

                            // Marks setup complete on the screen; the status request is not
                            // repeated, so the module ID and other buttons keep their previous
                            // values.
                            button_ble_conn_card_mode?.text = Byte_to_String_ModuleMode(mModuleMode.toInt())

                            Toast.makeText(this@BleConnActivity, "성공 : 기기 초기설정", Toast.LENGTH_SHORT).show()
                            textView_initSetStatus?.text = "기기 초기설정 : 완료"
                        })
                    }
                }
            }
        } catch(e: Exception) {
            // Any parse error, whether bad hex, a short frame or an index past the end, lands
            // here. showProgress(false) also clears mIsWorking, so a card push stalled by a broken
            // reply does not lock out further commands.
            Handler(Looper.getMainLooper()).post({
                showProgress(false)
                Toast.makeText(this@BleConnActivity, "ERROR : BLE PROTOCOL", Toast.LENGTH_SHORT).show()
            })
        }

    }

    override fun onDeviceFound(device: BluetoothDevice?) {
    }

    override fun onDeviceInfoAvailable() {
    }

    /**
     * Each reported device is recorded in mScanBleList. The first report after the flag is cleared
     * opens a two-second collection window, after which mTimerScanDelayHandlerTask picks one
     * device from everything recorded in that window.
     */
    fun ScanResult(deviceName : String, deviceAddr : String, rssi: Int) {
        Handler(Looper.getMainLooper()).post({
            AddBleData(deviceName, deviceAddr, rssi)

            if (!mIsScanDelayTimer)
            {
                mIsScanDelayTimer = true
                mTimerScanDelayHandler.postDelayed(mTimerScanDelayHandlerTask, 2000)
            }
        })
    }

    val ENABLE_RSSI_VALUE : Int = -90;

    /**
     * A linear search by address keeps one entry per device; a repeat only updates rssi and keeps
     * the first name seen.
     */
    fun AddBleData(deviceName: String, address: String, rssi: Int) {

        val mBleData: BLE_DATA?
        for (data in mScanBleList) {
            if (data.address == address) {
                data.rssi = rssi
                return
            }
        }

        mBleData = BLE_DATA()
        mBleData.address = address
        mBleData.deviceName = deviceName
        mBleData.rssi = rssi

        mScanBleList.add(mBleData)
    }

    /**
     * Scan results of the current collection window; cleared on connect and on disconnect so stale
     * devices are not chosen later.
     */
    var mScanBleList: ArrayList<BLE_DATA> = ArrayList()
    /**
     * Queue of card serials still to be sent in the running group push; each CalcGroup*Send call
     * removes the cards it packs.
     */
    var mTempCardList : ArrayList<String> = ArrayList()
    /**
     * Group number for the next chunk: reset to 0 when a push starts and pre-incremented by the
     * reply handlers before each further chunk.
     */
    var mTempGroupIndex : Int = 0

    /**
     * Current versus requested values: each *Req field holds what was last sent, and onReceive
     * copies it into the current field when the module acknowledges. All hold ASCII character
     * codes, e.g. '2' is stored as 50.
     */
    var mModuleID : ByteArray = byteArrayOf(0x00, 0x00, 0x00)
    var mModuleIDReq : ByteArray = byteArrayOf(0x00, 0x00, 0x00)

    var mDoorStatus : Byte = '0'.toByte()
    var mDoorStatusReq : Byte = '0'.toByte()

    var mBleTxPower : Byte = '0'.toByte()
    var mBleTxPowerReq : Byte = '0'.toByte()

    var mMotionSensor : Byte = '2'.toByte()
    var mMotionSensorReq : Byte = '2'.toByte()

    var mModuleMode : Byte = '0'.toByte()

    /**
     * Handler() without a looper binds to the thread constructing the activity, the main thread,
     * so these timer tasks run where widgets may be touched.
     */
    var mTimerConnHandler = Handler()

    /**
     * Connection timeout armed for 20 seconds by the scan-delay task. If onConnected has not
     * removed it by then, the attempt is dropped and, unless exiting, scanning starts again.
     */
    val mTimerConnHandlerTask = Runnable {
        mIsScanDelayTimer = false

        mBleUart?.disconnect()

        if (!mbExit)
            initBle()
    }

    var mTimerExitHandler = Handler()

    /**
     * Exit path used after a reboot or factory reset. Setting mbExit before disconnecting makes a
     * following onDisconnected finish instead of rescanning.
     */
    val mTimerExitHandlerTask = Runnable {
        mbExit = true;
        disConnectBle()
        finish()
    }

    /**
     * True while a collection window or connect attempt is in progress, so ScanResult does not
     * stack more delay tasks. It is cleared by onConnected, onDisconnected, the timeout task and
     * an empty window.
     */
    var mIsScanDelayTimer = false
    val mTimerScanDelayHandler = Handler()
    // Connects to the scanned device with the strongest signal
    val mTimerScanDelayHandlerTask = Runnable {
        if (mScanBleList.size > 0) {
            var bleData: BLE_DATA? = null
            // Starts far below any real RSSI so the first entry always qualifies; entries at -80
            // and -62 dBm select the -62 one, and ties keep the earlier entry because the
            // comparison is strict.
            var MaxRssi = -1000
            for (data in mScanBleList) {
                if (MaxRssi < data.rssi) {
                    MaxRssi = data.rssi
                    bleData = data
                }
            }

            if (bleData != null) {
                // The flag stays true from here on, so further scan results during the connect
                // attempt are only recorded and do not open another window.
                mTimerConnHandler.postDelayed(mTimerConnHandlerTask, 1000 * 20)
                mBleUart?.RequestConnectionBLE(bleData.address)
            }
        }
        else
        {
            // With nothing recorded, the flag is cleared so the next scan result can open a new
            // window.
            mIsScanDelayTimer = false
            return@Runnable
        }
    }

    /**
     * Only REQUEST_ENABLE_BT is handled. If Bluetooth was turned on, the scan starts; a refusal
     * just shows a toast and leaves the activity idle until it is reopened.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == Activity.RESULT_OK) {
                initBle()
            } else {
                Toast.makeText(this, "앱을 사용하시려면 블루투스 사용을 허용해 주세요.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Creates the UART wrapper once, asks the user to enable Bluetooth when it is off (the answer
     * comes back through onActivityResult), and otherwise registers callbacks and starts
     * connecting. Any exception is reported with a toast and nothing retries automatically.
     */
    fun initBle() {
        try {
            if(mBleUart == null)
                mBleUart = BluetoothLeUart(this)

            if(mBleUart != null && !mBleUart!!.isEnable) {
                Toast.makeText(this, "블루투스를 사용할 수 없습니다.", Toast.LENGTH_SHORT).show()
                mBleUart?.onBluetooth(this, REQUEST_ENABLE_BT)
                return
            }

            mBleUart?.registerCallback(this)
            mBleUart?.connectFirstAvailable()
        }catch(e : Exception){
            Toast.makeText(this, "BLE가 준비되지 않았습니다. 잠시 후 다시 시도해 주세요.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Set by every exit path before it disconnects; onDisconnected and the timeout task read it to
     * choose between rescanning and stopping.
     */
    var mbExit = false;

    fun disConnectBle() {
        mBleUart?.disconnect();
    }

    /**
     * Callbacks are registered again on every resume and removed on stop, so the activity stops
     * listening while it is not visible; exceptions from the wrapper are ignored in both places.
     */
    override fun onResume() {
        super.onResume()
        try {
            mBleUart?.registerCallback(this)
        } catch (e: Exception) {
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            mBleUart?.unregisterCallback(this)
        } catch (e: Exception) {
        }
    }

    /**
     * Back, the options menu and the exit timer share the same sequence: mark the exit,
     * disconnect, then finish.
     */
    override fun onBackPressed() {

        super.onBackPressed()

        mbExit = true

        disConnectBle()

        finish()
    }

    /**
     * Every setContentView call loads the shared typeface into MainActivity.gTypeface at most once
     * and applies it to the inflated tree. Views created later, such as list rows and dialogs, set
     * it themselves.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        if (MainActivity.gTypeface == null) MainActivity.gTypeface =
            Typeface.createFromAsset(assets, "fonts/GodoM.ttf")

        setGlobalFont(this.window.decorView)

    }

    /**
     * Depth-first walk: each TextView, which includes Button and EditText, gets the shared
     * typeface, and each ViewGroup is descended into. A LinearLayout holding a Button gets no font
     * itself, but its Button does.
     */
    private fun setGlobalFont(view: View?) {
        if (view != null) {
            if (view is ViewGroup) {
                for (i in 0..view.childCount - 1) {
                    val child = view.getChildAt(i)
                    if (child is TextView) {
                        child.typeface = MainActivity.gTypeface
                    }
                    setGlobalFont(child)
                }
            }
        }
    }

    /**
     * Chooses a Korean title prefix by the selected module's TYPE and appends its BLE_NAME. Any
     * other type, or no selected module, gives a leading space instead; a missing name is rendered
     * by string concatenation as "null".
     */
    fun SetTextTitle(isOnLine: Boolean, isInitSet: Boolean) {

        if (FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.TYPE == "L")
        {
            setTitle("로비 " + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.BLE_NAME)
        }
        else if (FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.TYPE == "AC")
        {

            setTitle("출입통제기 " + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.BLE_NAME)
        }
        else if (FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.TYPE == "EM")
        {
            setTitle("비상문 " + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.BLE_NAME)
        }
        else
        {
            setTitle(" " + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.BLE_NAME)
        }

    }

    /**
     * Order matters here: window flags come before super.onCreate, views are looked up only after
     * the layout is set, and gBleConnActivity is assigned before the adapter that uses it is
     * attached. initBle runs before the list is built, so scanning starts first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), true)
        getWindow().decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ble_conn)

        gBleConnActivity = this

        SetTextTitle(false, false)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeButtonEnabled(true)

        button_ble_conn_status = findViewById(R.id.button_ble_conn_status)
        button_ble_conn_ble_txpower = findViewById(R.id.button_ble_conn_ble_txpower)
        button_ble_conn_sensor_value = findViewById(R.id.button_ble_conn_sensor_value)
        button_ble_conn_door_status = findViewById(R.id.button_ble_conn_door_status)
        button_ble_conn_card_mode = findViewById(R.id.button_ble_conn_card_mode)
        textView_initSetStatus = findViewById(R.id.textView_initSetStatus)
        progressBar_ble_conn = findViewById(R.id.progressBar_ble_conn)


        // Initial look matches onDisconnected: grey tint, disabled, placeholder text.
        button_ble_conn_status?.background?.setTint(Color.parseColor("#424B5A"))
        button_ble_conn_status?.isEnabled = false
        button_ble_conn_status?.text = "연결\n안됨"

        button_ble_conn_ble_txpower?.background?.setTint(Color.parseColor("#424B5A"))
        button_ble_conn_ble_txpower?.isEnabled = false
        button_ble_conn_ble_txpower?.text = "-"

        button_ble_conn_sensor_value?.background?.setTint(Color.parseColor("#424B5A"))
        button_ble_conn_sensor_value?.isEnabled = false
        button_ble_conn_sensor_value?.text = "-"

        button_ble_conn_door_status?.background?.setTint(Color.parseColor("#424B5A"))
        button_ble_conn_door_status?.isEnabled = false
        button_ble_conn_door_status?.text = "-"

        button_ble_conn_card_mode?.background?.setTint(Color.parseColor("#424B5A"))
        button_ble_conn_card_mode?.isEnabled = false
        button_ble_conn_card_mode?.text = "-"

        // Hides the progress bar and leaves mIsWorking false, so the first tapped command is not
        // refused as busy.
        showProgress(false)

        initBle()

        val myList = findViewById<ExpandableListView>(R.id.explistView_ble_conn)

        val data: ArrayList<BleCommandType> = getData()

        val adapter = MyAdapter()
        adapter.initUI(this, data)

        myList.setAdapter(adapter)
    }

    /**
     * Every menu item, including the home/up arrow enabled in onCreate, is treated as a request to
     * leave the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        mbExit = true

        disConnectBle()

        finish()

        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the command tree shown in the list. The normal-mode command appears in several groups
     * and sends the same byte each time. The two NFC groups are added only when the selected
     * module's TYPE is "L", so the list has either 4 or 6 groups.
     */
    fun getData(): ArrayList<BleCommandType> {
        val dataList: ArrayList<BleCommandType> = ArrayList()

        var bleCmdType: BleCommandType = BleCommandType()
        bleCmdType.mCommandTypeName = "기기 초기설정"
        run {
            val bleCmd = BleCommand()
            bleCmd.mCommandName = "기기 초기설정"
            bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_INIT_DEVICE_SETUP
            bleCmdType.mCommands.add(bleCmd)
        }
        run {
            val bleCmd = BleCommand()
            bleCmd.mCommandName = "사용자카드 밀어넣기"
            bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_CARD_GROUP_ADD_BLE
            bleCmdType.mCommands.add(bleCmd)
        }
        run {
            val bleCmd = BleCommand()
            bleCmd.mCommandName = "관리자카드 밀어넣기"
            bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_CARD_GROUP_ADD_MASTER_BLE
            bleCmdType.mCommands.add(bleCmd)
        }
        run {
            val bleCmd = BleCommand()
            bleCmd.mCommandName = "사용자전체카드 밀어넣기"
            bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_CARD_ALL_CARD_ADD_BLE
            bleCmdType.mCommands.add(bleCmd)
        }
        dataList.add(bleCmdType)

        bleCmdType = BleCommandType()
        bleCmdType.mCommandTypeName = "입주민 RF카드 관리"
        run {
            val bleCmd = BleCommand()
            bleCmd.mCommandName = "노멀모드"
            bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_CARD_NORMALE_MODE
            bleCmdType.mCommands.add(bleCmd)
        }
        run {
            val bleCmd = BleCommand()
            bleCmd.mCommandName = "RF카드 등록모드"
            bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_CARD_ADD_MODE
            bleCmdType.mCommands.add(bleCmd)
        }
        run {
            val bleCmd = BleCommand()
            bleCmd.mCommandName = "RF카드 삭제모드"
            bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_CARD_DEL_MODE
            bleCmdType.mCommands.add(bleCmd)
        }
        run {
            val bleCmd = BleCommand()
            bleCmd.mCommandName = "RF카드 전체삭제"
            bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_CARD_ALL_DEL
            bleCmdType.mCommands.add(bleCmd)
        }
        dataList.add(bleCmdType)

        bleCmdType = BleCommandType()
        bleCmdType.mCommandTypeName = "관리자 RF카드 관리"
        run {
            val bleCmd = BleCommand()
            bleCmd.mCommandName = "노멀모드"
            bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_CARD_NORMALE_MODE
            bleCmdType.mCommands.add(bleCmd)
        }
        run {
            val bleCmd = BleCommand()
            bleCmd.mCommandName = "마스터카드 등록모드"
            bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_CARD_ADD_MASTER_MODE
            bleCmdType.mCommands.add(bleCmd)
        }
        run {
            val bleCmd = BleCommand()
            bleCmd.mCommandName = "마스터카드 삭제모드"
            bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_CARD_DEL_MASTER_MODE
            bleCmdType.mCommands.add(bleCmd)
        }
        run {
            val bleCmd = BleCommand()
            bleCmd.mCommandName = "마스터카드 전체삭제"
            bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_CARD_ALL_DEL_MASTER
            bleCmdType.mCommands.add(bleCmd)
        }
        dataList.add(bleCmdType)

        if (FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.TYPE == "L")
        {
            bleCmdType = BleCommandType()
            bleCmdType.mCommandTypeName = "입주민 NFC 관리"
            run {
                val bleCmd = BleCommand()
                bleCmd.mCommandName = "노멀모드"
                bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_CARD_NORMALE_MODE
                bleCmdType.mCommands.add(bleCmd)
            }
            run {
                val bleCmd = BleCommand()
                bleCmd.mCommandName = "NFC 등록모드"
                bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_NFC_ADD_MODE
                bleCmdType.mCommands.add(bleCmd)
            }
            run {
                val bleCmd = BleCommand()
                bleCmd.mCommandName = "NFC 삭제모드"
                bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_NFC_DEL_MODE
                bleCmdType.mCommands.add(bleCmd)
            }
            dataList.add(bleCmdType)

            bleCmdType = BleCommandType()
            bleCmdType.mCommandTypeName = "관리자 NFC 관리"
            run {
                val bleCmd = BleCommand()
                bleCmd.mCommandName = "노멀모드"
                bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_CARD_NORMALE_MODE
                bleCmdType.mCommands.add(bleCmd)
            }
            run {
                val bleCmd = BleCommand()
                bleCmd.mCommandName = "마스터 NFC 등록모드"
                bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_NFC_ADD_MASTER_MODE
                bleCmdType.mCommands.add(bleCmd)
            }
            run {
                val bleCmd = BleCommand()
                bleCmd.mCommandName = "마스터 NFC 삭제모드"
                bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_NFC_DEL_MASTER_MODE
                bleCmdType.mCommands.add(bleCmd)
            }
            dataList.add(bleCmdType)
        }

        bleCmdType = BleCommandType()
        bleCmdType.mCommandTypeName = "시스템 설정"
        run {
            val bleCmd = BleCommand()
            bleCmd.mCommandName = "카드리더기 재부팅"
            bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_REBOOT
            bleCmdType.mCommands.add(bleCmd)
        }
        run {
            val bleCmd = BleCommand()
            bleCmd.mCommandName = "공장 초기화"
            bleCmd.mCommand = BLE_CONN_COMMAND_MANAGER_FACTORY
            bleCmdType.mCommands.add(bleCmd)
        }
        dataList.add(bleCmdType)

        return dataList
    }

    /**
     * Central dispatcher for list taps. It refuses while disconnected or while a card push runs,
     * then, per command, either sends at once, asks for confirmation, or opens an input dialog
     * whose positive button validates and sends. Setting commands stage the requested value in a
     * *Req field first so onReceive can commit it on acknowledgement.
     */
    fun onClickCommand(nProtocol: Byte) {

        if (!mIsConn) {
            Toast.makeText(this, "디바이스가 연결되지 않았습니다.", Toast.LENGTH_SHORT).show()
            // showProgress(false) also clears mIsWorking, so a tap while disconnected always
            // leaves the screen idle.
            showProgress(false)
            return
        }

        if (mIsWorking) {
            Toast.makeText(this, "작업 진행 중입니다.", Toast.LENGTH_SHORT).show()
            return
        }

        // No frame is sent from this dispatcher for these three commands.
        if(nProtocol == BLE_CONN_COMMAND_APPLY_MANAGER || nProtocol == BLE_CONN_COMMAND_BLE_MAC_ADDR || nProtocol == BLE_CONN_COMMAND_OPEN_DOOR)
        {

        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_FACTORY) {

            val builder : AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setTitle("알림 : 공장초기화")
            builder.setMessage("공장초기화 명령후 모듈과 연결이 끊어집니다.\r\n계속하시겠습니까?")

            builder.setPositiveButton("예", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // Sent without delay; the reply handler disconnects and closes the screen on
                    // success.
                    ble_conn_command_manager_factory_req(0)
                    dialog.dismiss()
                }
            })

            builder.setNegativeButton("아니요", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }
            })

            // The typeface is applied after show() because the dialog's built-in TextViews only
            // exist once it is shown.
            val alertDialog: AlertDialog? = builder.show()
            val messageText = alertDialog?.findViewById<TextView>(android.R.id.message)
            val titleText = alertDialog?.findViewById<TextView>(android.R.id.title)

            messageText?.setTypeface(MainActivity.gTypeface)
            titleText?.setTypeface(MainActivity.gTypeface)
        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_REBOOT) {

            val builder : AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setTitle("알림 : 모듈재부팅")
            builder.setMessage("재부팅 명령후 모듈과 연결이 끊어집니다.\r\n계속하시겠습니까?")

            builder.setPositiveButton("예", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    ble_conn_command_manager_reboot_req(0)
                    dialog.dismiss()
                }
            })

            builder.setNegativeButton("아니요", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }
            })

            val alertDialog: AlertDialog? = builder.show()
            val messageText = alertDialog?.findViewById<TextView>(android.R.id.message)
            val titleText = alertDialog?.findViewById<TextView>(android.R.id.title)

            messageText?.setTypeface(MainActivity.gTypeface)
            titleText?.setTypeface(MainActivity.gTypeface)

        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_STATUS){

        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_VERSION) {

            ble_conn_command_manager_version_req(0)

        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_ID_SET) {

            // The shared number-input layout is reused with its own message. ShowKeyboard(true)
            // runs before the dialog is shown, and every way out (confirm, validation error,
            // cancel, negative button) calls ShowKeyboard(false) to undo that toggle.
            val dialog = layoutInflater.inflate(R.layout.ble_number_popup, null)
            val alertDialog = AlertDialog.Builder(this)
            dialog?.isFocusable = true
            alertDialog.setView(dialog)

            alertDialog.setTitle("알림 : 모듈ID변경")

            val message = dialog?.findViewById<TextView>(R.id.textView_ble_advname_popup_msg)
            val title = dialog?.findViewById<TextView>(android.R.id.title)

            message?.setTypeface(MainActivity.gTypeface)
            title?.setTypeface(MainActivity.gTypeface)

            message?.text = "모듈ID(3자리 숫자)를 입력해 주세요."

            val text = dialog?.findViewById<EditText>(R.id.textView_ble_advname_popup_input)

            if (text != null) text.requestFocus()

            ShowKeyboard(true)

            alertDialog.setOnCancelListener(DialogInterface.OnCancelListener { ShowKeyboard(false) })

            alertDialog.setPositiveButton(
                "확인",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {

                        // If the layout had no input field, text is null and the result of
                        // toString() is "null", four characters, which fails the length check.
                        var strInputData: String = text?.getText().toString()
                        if (strInputData.length != 3) {
                            Toast.makeText(this@BleConnActivity, "모듈ID 3자리 숫자를 입력해주세요.", Toast.LENGTH_SHORT).show()
                            ShowKeyboard(false)
                            return
                        }

                        val bytes = strInputData.toByteArray(kotlin.text.Charsets.UTF_8)

                        // Each byte must be an ASCII digit. "042" passes; "04a" fails at index 2;
                        // "00é" fails too, because the é encodes to bytes at or above 0x80, which
                        // are negative as Kotlin Bytes and so below '0'.
                        for (i in 0..2) {
                            if (bytes[i] < '0'.toByte() || bytes[i] > '9'.toByte()) {
                                Toast.makeText(this@BleConnActivity, "모듈ID 3자리 숫자를 입력해주세요.", Toast.LENGTH_SHORT).show()
                                ShowKeyboard(false)
                                return
                            }
                        }

                        ShowKeyboard(false)

                        // Staged here so the acknowledgement handler can copy it into mModuleID.
                        mModuleIDReq[0] = bytes[0]
                        mModuleIDReq[1] = bytes[1]
                        mModuleIDReq[2] = bytes[2]

                        ble_conn_command_manager_id_set_req(bytes, 0)
                        dialog.dismiss()
                    }
                })
            alertDialog.setNegativeButton(
                "취소",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        ShowKeyboard(false)
                        dialog.dismiss()
                    }
                })

            alertDialog.show();

        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_RELAYTIME_SET) {

        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_MOTION_SENSOR_SET) {

            val dialog = layoutInflater.inflate(R.layout.ble_number_popup, null)
            val alertDialog = AlertDialog.Builder(this)
            dialog?.isFocusable = true
            alertDialog.setView(dialog)

            alertDialog.setTitle("알림 : 모션센서감도설정")

            val message = dialog?.findViewById<TextView>(R.id.textView_ble_advname_popup_msg)
            val title = dialog?.findViewById<TextView>(android.R.id.title)

            message?.setTypeface(MainActivity.gTypeface)
            title?.setTypeface(MainActivity.gTypeface)

            message?.text = "센서값(1 ~ 4)을 입력해 주세요."

            val text = dialog?.findViewById<EditText>(R.id.textView_ble_advname_popup_input)

            if (text != null) text.requestFocus()

            ShowKeyboard(true)

            alertDialog.setOnCancelListener(DialogInterface.OnCancelListener { ShowKeyboard(false) })

            alertDialog.setPositiveButton(
                "확인",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {

                        var strInputData: String = text?.getText().toString()
                        // Exactly one character from '1' to '4' is accepted; "5" or "12" are
                        // refused with the same toast.
                        if (strInputData.length != 1) {
                            Toast.makeText(this@BleConnActivity, "센서값(1 ~ 4)을 입력해 주세요.", Toast.LENGTH_SHORT).show()
                            ShowKeyboard(false)
                            return
                        }

                        val bytes = strInputData.toByteArray(kotlin.text.Charsets.UTF_8)

                        if (bytes[0] < '1'.toByte() || bytes[0] > '4'.toByte()) {
                            Toast.makeText(this@BleConnActivity, "센서값(1 ~ 4)을 입력해 주세요.", Toast.LENGTH_SHORT).show()
                            ShowKeyboard(false)
                            return
                        }

                        ShowKeyboard(false)

                        // Staged for the acknowledgement handler, which commits it to
                        // mMotionSensor and redraws the sensor button.
                        mMotionSensorReq = bytes[0]

                        ble_conn_command_manager_motion_sensor_set_req(bytes, 0)
                        dialog.dismiss()
                    }
                })
            alertDialog.setNegativeButton(
                "취소",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        ShowKeyboard(false)
                        dialog.dismiss()
                    }
                })

            alertDialog.show();

        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_BLE_TXPOWER_SET) {

            val dialog = layoutInflater.inflate(R.layout.ble_number_popup, null)
            val alertDialog = AlertDialog.Builder(this)
            dialog?.isFocusable = true
            alertDialog.setView(dialog)

            alertDialog.setTitle("알림 : BLE출력세기설정")

            val message = dialog?.findViewById<TextView>(R.id.textView_ble_advname_popup_msg)
            val title = dialog?.findViewById<TextView>(android.R.id.title)

            message?.setTypeface(MainActivity.gTypeface)
            title?.setTypeface(MainActivity.gTypeface)

            message?.text = "출력값(0 ~ 7)을 입력해 주세요.\r\n(설정값은 연결해제 후 적용됨)"

            val text = dialog?.findViewById<EditText>(R.id.textView_ble_advname_popup_input)

            if (text != null) text.requestFocus()

            ShowKeyboard(true)

            alertDialog.setOnCancelListener(DialogInterface.OnCancelListener { ShowKeyboard(false) })

            alertDialog.setPositiveButton(
                "확인",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {

                        var strInputData: String = text?.getText().toString()
                        if (strInputData.length != 1) {
                            Toast.makeText(this@BleConnActivity, "출력값(0 ~ 7)을 입력해 주세요.", Toast.LENGTH_SHORT).show()
                            ShowKeyboard(false)
                            return
                        }

                        val bytes = strInputData.toByteArray(kotlin.text.Charsets.UTF_8)

                        // Accepts '0' to '7', the same codes Byte_to_String_BleTxpower knows how
                        // to label.
                        if (bytes[0] < '0'.toByte() || bytes[0] > '7'.toByte()) {
                            Toast.makeText(this@BleConnActivity, "출력값(0 ~ 7)을 입력해 주세요.", Toast.LENGTH_SHORT).show()
                            ShowKeyboard(false)
                            return
                        }

                        ShowKeyboard(false)

                        mBleTxPowerReq = bytes[0]

                        ble_conn_command_manager_ble_txpower_set_req(bytes, 0)
                        dialog.dismiss()
                    }
                })
            alertDialog.setNegativeButton(
                "취소",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        ShowKeyboard(false)
                        dialog.dismiss()
                    }
                })

            alertDialog.show();


        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_BLE_PASSWORD_SET) {

        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_CARD_NORMALE_MODE) {

            // Mode switches are sent immediately with no confirmation; the mode button changes
            // only when the acknowledgement arrives.
            ble_conn_command_manager_card_normal_mode_req(0)

        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_CARD_ADD_MODE) {

            ble_conn_command_manager_card_add_mode_req(0)
        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_CARD_ADD_MASTER_MODE) {

            ble_conn_command_manager_card_add_master_mode_req(0)
        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_CARD_DEL_MODE) {

            ble_conn_command_manager_card_del_mode_req(0)
        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_CARD_DEL_MASTER_MODE) {

            ble_conn_command_manager_card_del_master_mode_req(0)
        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_NFC_ADD_MODE) {

            ble_conn_command_manager_nfc_add_mode_req(0)
        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_NFC_ADD_MASTER_MODE) {

            ble_conn_command_manager_nfc_add_master_mode_req(0)
        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_NFC_DEL_MODE) {

            ble_conn_command_manager_nfc_del_mode_req(0)
        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_NFC_DEL_MASTER_MODE) {

            ble_conn_command_manager_nfc_del_master_mode_req(0)
        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_CARD_ALL_DEL) {

            val builder : AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setTitle("알림 : 일반카드 전체삭제")
            builder.setMessage("일반카드 전체삭제를 요청합니다.")

            // Bulk deletion is sent only after the user confirms with the positive button;
            // dismissing the dialog sends nothing.
            builder.setPositiveButton("예", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    ble_conn_command_manager_card_all_del_req(0)
                    dialog.dismiss()
                }
            })

            builder.setNegativeButton("아니요", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }
            })

            val alertDialog: AlertDialog? = builder.show()
            val messageText = alertDialog?.findViewById<TextView>(android.R.id.message)
            val titleText = alertDialog?.findViewById<TextView>(android.R.id.title)

            messageText?.setTypeface(MainActivity.gTypeface)
            titleText?.setTypeface(MainActivity.gTypeface)
        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_CARD_ALL_DEL_MASTER) {

            val builder : AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setTitle("알림 : 마스터카드 전체삭제")
            builder.setMessage("마스터카드 전체삭제를 요청합니다.")

            builder.setPositiveButton("예", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    ble_conn_command_manager_card_all_del_master_req(0)
                    dialog.dismiss()
                }
            })

            builder.setNegativeButton("아니요", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }
            })

            val alertDialog: AlertDialog? = builder.show()
            val messageText = alertDialog?.findViewById<TextView>(android.R.id.message)
            val titleText = alertDialog?.findViewById<TextView>(android.R.id.title)

            messageText?.setTypeface(MainActivity.gTypeface)
            titleText?.setTypeface(MainActivity.gTypeface)

        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_CARD_LIST) {

        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_CARD_LIST_MASTER) {

        } else if(nProtocol == BLE_ESP32_CONN_COMMAND_MANAGER_BLE_ADVNAME_SET) {

            // The name dialog uses its own layout but the same keyboard pairing as the numeric
            // dialogs.
            val dialog = layoutInflater.inflate(R.layout.ble_advname_popup, null)
            val alertDialog = AlertDialog.Builder(this)
            dialog?.isFocusable = true
            alertDialog.setView(dialog)

            alertDialog.setTitle("알림 : BLE이름변경")

            val message = dialog?.findViewById<TextView>(R.id.textView_ble_advname_popup_msg)
            val title = dialog?.findViewById<TextView>(android.R.id.title)

            message?.setTypeface(MainActivity.gTypeface)
            title?.setTypeface(MainActivity.gTypeface)

            val text = dialog?.findViewById<EditText>(R.id.textView_ble_advname_popup_input)

            if (text != null) text.requestFocus()

            ShowKeyboard(true)

            alertDialog.setOnCancelListener(DialogInterface.OnCancelListener { ShowKeyboard(false) })

            alertDialog.setPositiveButton(
                "확인",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {

                        var strInputData: String = text?.getText().toString()
                        // Length is checked in characters and must be 1 to 19; an empty field or a
                        // 20-character name is refused before any byte is inspected.
                        if (strInputData.length > 19 || strInputData.length <= 0) {
                            Toast.makeText(this@BleConnActivity, "19자 이하 영문 또는 숫자로 입력해 주세요.", Toast.LENGTH_SHORT).show()
                            ShowKeyboard(false)
                            return
                        }

                        val bytes = strInputData.toByteArray(kotlin.text.Charsets.UTF_8)

                        for (i in 0 until strInputData.length) {
                            // Only printable ASCII is accepted, space excluded. Any non-ASCII
                            // character encodes to bytes of 0x80 or above, negative as Kotlin
                            // Bytes and so below 0x21. The loop indexes by character count, which
                            // matches the byte positions as long as every checked byte is ASCII.
                            if ((bytes[i] < 0x21 || bytes[i] > 0x7E) && bytes[i] != 0.toByte()) {
                                Toast.makeText(this@BleConnActivity, "19자 이하 영문 또는 숫자로 입력해 주세요.", Toast.LENGTH_SHORT).show()
                                ShowKeyboard(false)
                                return
                            }
                        }

                        ShowKeyboard(false)

                        // The character count is passed as the payload length, which equals the
                        // byte count for the ASCII-only names that pass the checks above.
                        ble_conn_command_manager_ble_advname_set_req(bytes, strInputData.length, 0)
                        dialog.dismiss()
                    }
                })
            alertDialog.setNegativeButton(
                "취소",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        ShowKeyboard(false)
                        dialog.dismiss()
                    }
                })

            alertDialog.show();

        } else if(nProtocol == BLE_ESP32_CONN_COMMAND_MANAGER_RS485_FUCTION) {

        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_INIT_DEVICE_SETUP) {

            val builder : AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setTitle("알림 : 기기 초기설정")

            builder.setMessage("기기 초기설정을 진행합니다.")

            builder.setPositiveButton("예", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {

                    // For TYPE "L" setup only writes the advertised name; for "AC" and "EM" it
                    // sends one '^'-separated record; any other type sends nothing, although the
                    // dialog still closes.
                    if (FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.TYPE == "L") {

                        // BLE_NAME!! throws NullPointerException on the main thread when there is
                        // no selected module or it has no name.
                        var bytes: ByteArray =  FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.BLE_NAME!!.toByteArray(Charsets.UTF_8)

                        ble_conn_command_manager_ble_advname_set_req(bytes, bytes.size, 0);

                    } else if (FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.TYPE == "AC" ||
                        FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.TYPE == "EM") {

                        // Field order is BLE_NAME, ADMIN_PW, DOOR_OPEN_PW, EMER_PW,
                        // DOOR_OPEN_PERIOD, DOOR_TYPE, IP, SUBNETMASK, GATEWAY, NO,
                        // CARD_SERVER_IP. A null field is appended as the text "null" by string
                        // concatenation.
                        var str_advname = ""
                        str_advname += FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.BLE_NAME
                        str_advname += "^" + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.ADMIN_PW
                        str_advname += "^" + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.DOOR_OPEN_PW
                        str_advname += "^" + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.EMER_PW

                        str_advname += "^" + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.DOOR_OPEN_PERIOD
                        str_advname += "^" + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.DOOR_TYPE
                        str_advname += "^" + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.IP
                        str_advname += "^" + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.SUBNETMASK
                        str_advname += "^" + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.GATEWAY

                        // NO is left-padded with zeros to four characters: "7" becomes "0007",
                        // "123" becomes "0123", and "12345" is kept whole. An empty NO adds no
                        // field at all, so CARD_SERVER_IP then sits in the tenth position.
                        if (FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.NO!!.length >= 4) {
                            str_advname += "^" + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.NO
                        }
                        else if (FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.NO!!.length == 3) {
                            str_advname += "^0" + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.NO
                        }
                        else if (FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.NO!!.length == 2) {
                            str_advname += "^00" + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.NO
                        }
                        else if (FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.NO!!.length == 1) {
                            str_advname += "^000" + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.NO
                        }

                        str_advname += "^" + FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.CARD_SERVER_IP

                        // The whole record goes in one frame, and its UTF-8 byte length, not its
                        // character count, is used as the payload length.
                        var bytes: ByteArray =  str_advname.toByteArray(Charsets.UTF_8)

                        ble_conn_command_manager_device_init_values_set_req(bytes, bytes.size, 0);
                    }

                    dialog.dismiss()
                }
            })

            builder.setNegativeButton("아니요", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }
            })

            val alertDialog: AlertDialog? = builder.show()
            val messageText = alertDialog?.findViewById<TextView>(android.R.id.message)
            val titleText = alertDialog?.findViewById<TextView>(android.R.id.title)

            messageText?.setTypeface(MainActivity.gTypeface)
            titleText?.setTypeface(MainActivity.gTypeface)

        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_CARD_ALL_CARD_ADD_BLE) {

            // Collects every card with ACCESS_AUTH "P" in the complex, whatever its DONG or LINE,
            // and sends them through CalcGroupAddDataSend. Its replies therefore arrive under the
            // regular group-add command and continue the chunk loop from there.
            val listCard = AcsDataManager.mComplexCardMap.get(FragmentNewMainAccessInfo.mComplexCode)
            // Clearing first discards serials left over from an interrupted push.
            mTempCardList.clear()

            if (listCard == null)
            {
                Toast.makeText(this@BleConnActivity, "등록할 카드가 없습니다.", Toast.LENGTH_SHORT).show()
                return
            }
            else
            {
                // listCard?.CARD_LIST!! throws if the complex entry exists but has no card list.
                for (card in listCard?.CARD_LIST!!) {
                    if (card.ACCESS_AUTH.equals("P")) {
                        mTempCardList.add(card.CARD_SERIAL)
                    }
                }

                if (mTempCardList.size <= 0) {
                    Toast.makeText(this@BleConnActivity, "등록할 카드가 없습니다.", Toast.LENGTH_SHORT).show()

                    return
                }

                Toast.makeText(this@BleConnActivity, "사용자전체카드 등록 진행중입니다.", Toast.LENGTH_SHORT).show()

                // showProgress(true) sets mIsWorking and blocks other commands until the last
                // chunk's reply, an error reply or a parse error clears it.
                showProgress(true)

                mTempGroupIndex = 0;
                CalcGroupAddDataSend(0);
            }
        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_CARD_GROUP_ADD_BLE) {

            val listCard = AcsDataManager.mComplexCardMap.get(FragmentNewMainAccessInfo.mComplexCode)
            mTempCardList.clear()

            if (listCard == null)
            {
                Toast.makeText(this@BleConnActivity, "등록할 카드가 없습니다.", Toast.LENGTH_SHORT).show()
                return
            }
            else
            {
                for (card in listCard?.CARD_LIST!!) {
                    // Only cards with ACCESS_AUTH "P" whose DONG and LINE match the selected
                    // module are queued; if no module is selected, those comparisons are against
                    // null and fail for every card that has a value there.
                    if (card.DONG.equals(FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.DONG)
                        && card.LINE.equals(FragmentNewMainAccessInfoSubDeviceList.mSelectModule?.LINE)
                        && card.ACCESS_AUTH.equals("P")) {
                        mTempCardList.add(card.CARD_SERIAL)
                    }
                }

                if (mTempCardList.size <= 0) {
                    Toast.makeText(this@BleConnActivity, "등록할 카드가 없습니다.", Toast.LENGTH_SHORT).show()

                    return
                }

                Toast.makeText(this@BleConnActivity, "카드 그룹등록 진행중입니다.", Toast.LENGTH_SHORT).show()

                showProgress(true)

                mTempGroupIndex = 0;
                CalcGroupAddDataSend(0);
            }
        } else if(nProtocol == BLE_CONN_COMMAND_MANAGER_CARD_GROUP_ADD_MASTER_BLE) {

            val listCard = AcsDataManager.mComplexCardMap.get(FragmentNewMainAccessInfo.mComplexCode)
            mTempCardList.clear()

            if (listCard == null)
            {
                Toast.makeText(this@BleConnActivity, "등록할 카드가 없습니다.", Toast.LENGTH_SHORT).show()
                return
            }
            else
            {
                for (card in listCard?.CARD_LIST!!) {
                    // The master push queues cards with ACCESS_AUTH "M" across the whole complex,
                    // with no DONG or LINE filter.
                    if (card.ACCESS_AUTH.equals("M")) {
                        mTempCardList.add(card.CARD_SERIAL)
                    }
                }

                if (mTempCardList.size <= 0) {
                    Toast.makeText(this@BleConnActivity, "등록할 카드가 없습니다.", Toast.LENGTH_SHORT).show()

                    return
                }

                Toast.makeText(this@BleConnActivity, "카드 그룹등록 진행중입니다.", Toast.LENGTH_SHORT).show()

                showProgress(true)

                mTempGroupIndex = 0;
                CalcGroupAddMasterDataSend(0);
            }
        }
    }

    /**
     * Single owner of mIsWorking: the progress bar's visibility and the busy flag always change
     * together.
     */
    fun showProgress(bShow: Boolean) {
        if (bShow) {
            progressBar_ble_conn?.visibility = View.VISIBLE
            mIsWorking = true
        } else {
            progressBar_ble_conn?.visibility = View.GONE
            mIsWorking = false
        }
    }

    /**
     * Packs the next chunk of mTempCardList into a 387-byte payload: three uppercase hex digits of
     * the group index, then up to 24 slots of 16 characters (3 + 24 × 16 = 387). The packed cards
     * leave the queue before the frame is sent, so the reply handler only has to check whether any
     * remain.
     */
    fun CalcGroupAddDataSend(index: Int) {

        val nCardCount = mTempCardList.size

        if (nCardCount <= 0)
            return

        var bytes: ByteArray =  ByteArray(387)
        // 0xFF marks slots with no card: a chunk of 5 cards fills bytes 3 to 82 and leaves 83 to
        // 386 as 0xFF.
        for(i in 0..bytes.count()-1) bytes[i] = 0xFF.toByte()

        var nIndex : Int = 3;

        // GroupID 스트링 변환
        val strText = Integer.toHexString(index);

        // Index to three hex digits: 10 gives "a", uppercased to "A" and padded to "00A"; 300
        // gives "12C". From 4096 on the hex has four digits, and only the first three are kept.
        var bytesT = strText.uppercase().toByteArray(Charsets.UTF_8)

        if (bytesT.size >= 3) {
            for (i in 0..2) {
                bytes[i] = bytesT[i];
            }
        }
        else if (bytesT.size == 2) {
            bytes[0] = '0'.toByte();
            for (i in 1..2) {
                bytes[i] = bytesT[i - 1];
            }
        }
        else if (bytesT.size == 1) {
            bytes[0] = '0'.toByte();
            bytes[1] = '0'.toByte();
            bytes[2] = bytesT[0];
        }
        else
        {
            showProgress(false)
            return
        }

        // With 24 or more cards a full chunk is taken; with fewer, every remaining card goes into
        // this chunk and the queue empties. For 30 cards, group 000 carries 24 and its
        // acknowledgement triggers group 001 with the last 6.
        if (nCardCount >= 24) {

            var i = 0;
            // 24개씩 패킷을 만듬
            for (itemT in mTempCardList) {

                val strT = itemT.uppercase()

                bytesT = strT.toByteArray(Charsets.UTF_8);

                var nLen = bytesT.size;

                // A serial longer than 16 bytes is skipped without writing, yet still counts
                // toward the 24 and is removed afterwards. Shorter ones are left-padded with '0':
                // "1A2B" becomes twelve '0' characters followed by "1A2B".
                if ((nLen) <= 16) {
                    var npaddingCount = 16 - (nLen);

                    for (padding in 0..(npaddingCount-1)) {
                        bytes[nIndex++] = '0'.toByte();
                    }

                    for (ncnt in 0..(nLen-1)) {

                        bytes[nIndex++] = bytesT[ncnt];
                    }
                }

                i++

                if (i >= 24)
                    break
            }

            // Removes exactly the 24 entries just walked from the front of the queue.
            for(i in 0..23)
                mTempCardList.removeAt(0)
        }
        else
        {
            for (item in mTempCardList) {
                val strT = item.uppercase()

                bytesT = strT.toByteArray(Charsets.UTF_8)

                // Here the length is counted in characters of the original string; for ASCII
                // serials this equals the byte count used in the full-chunk branch.
                var nLen = item.length;

                if (nLen <= 16) {
                    var npaddingCount = 16 - (item.length);

                    for (padding in 0..(npaddingCount - 1)) {
                        bytes[nIndex++] = '0'.toByte();
                    }

                    for (ncnt in 0..(nLen - 1)) {

                        bytes[nIndex++] = bytesT[ncnt];
                    }
                }
            }

            mTempCardList.clear()
        }

        // The full 387 bytes go out whatever the number of cards, with unused slots still holding
        // 0xFF.
        ble_conn_command_manager_card_group_add_ble(bytes, 387, 0)
    }

    /**
     * Same packing as CalcGroupAddDataSend, sent under the master group-add command so its replies
     * continue the master push.
     */
    fun CalcGroupAddMasterDataSend(index: Int) {

        val nCardCount = mTempCardList.size

        if (nCardCount <= 0)
            return

        var bytes: ByteArray =  ByteArray(387)
        for(i in 0..bytes.count()-1) bytes[i] = 0xFF.toByte()

        var nIndex : Int = 3;

        // GroupID 스트링 변환
        val strText = Integer.toHexString(index);

        var bytesT = strText.uppercase().toByteArray(Charsets.UTF_8)

        if (bytesT.size >= 3) {
            for (i in 0..2) {
                bytes[i] = bytesT[i];
            }
        }
        else if (bytesT.size == 2) {
            bytes[0] = '0'.toByte();
            for (i in 1..2) {
                bytes[i] = bytesT[i - 1];
            }
        }
        else if (bytesT.size == 1) {
            bytes[0] = '0'.toByte();
            bytes[1] = '0'.toByte();
            bytes[2] = bytesT[0];
        }
        else
        {
            showProgress(false)
            return
        }

        if (nCardCount >= 24) {

            var i = 0;
            // 24개씩 패킷을 만듬
            for (itemT in mTempCardList) {

                val strT = itemT.uppercase()

                bytesT = strT.toByteArray(Charsets.UTF_8);

                var nLen = bytesT.size;

                if ((nLen) <= 16) {
                    var npaddingCount = 16 - (nLen);

                    for (padding in 0..(npaddingCount-1)) {
                        bytes[nIndex++] = '0'.toByte();
                    }

                    for (ncnt in 0..(nLen-1)) {

                        bytes[nIndex++] = bytesT[ncnt];
                    }
                }

                i++

                if (i >= 24)
                    break
            }

            for(i in 0..23)
                mTempCardList.removeAt(0)
        }
        else
        {
            for (item in mTempCardList) {
                val strT = item.uppercase()

                bytesT = strT.toByteArray(Charsets.UTF_8)

                var nLen = item.length;

                if (nLen <= 16) {
                    var npaddingCount = 16 - (item.length);

                    for (padding in 0..(npaddingCount - 1)) {
                        bytes[nIndex++] = '0'.toByte();
                    }

                    for (ncnt in 0..(nLen - 1)) {

                        bytes[nIndex++] = bytesT[ncnt];
                    }
                }
            }

            mTempCardList.clear()
        }

        ble_conn_command_manager_card_group_add_master_ble(bytes, 387, 0)
    }

    /**
     * Fills only the first five bytes of a 128-byte buffer: STX, "01", the command, CR; the whole
     * array, trailing zeros included, is handed to send. The send is always delayed one second on
     * the main looper.
     */
    fun ble_conn_command_apply_manager_req()
    {
        var bytes: ByteArray =  ByteArray(128)
        bytes[0] = BLE_STX_DATA
        bytes[3] = BLE_CONN_COMMAND_APPLY_MANAGER

        // %02X of 1 gives "01", since the length counts only the command byte when there is no
        // payload.
        var strTemp: String = String.format("%02X", 0x01)
        bytes[1] = strTemp.toByteArray(Charsets.UTF_8)[0]
        bytes[2] = strTemp.toByteArray(Charsets.UTF_8)[1]

        bytes[4] = BLE_CR_DATA

        Handler(Looper.getMainLooper()).postDelayed({ mBleUart?.send(bytes) }, 1000)
    }

    /**
     * Same layout for payload-free commands. A positive delay posts the send to the main looper;
     * zero sends straight away on the calling thread.
     */
    fun ble_conn_command_basic_req(cmd: Byte, nDelay: Long)
    {
        var bytes: ByteArray =  ByteArray(128)
        bytes[0] = BLE_STX_DATA
        bytes[3] = cmd

        var strTemp: String = String.format("%02X", 0x01)
        bytes[1] = strTemp.toByteArray(Charsets.UTF_8)[0]
        bytes[2] = strTemp.toByteArray(Charsets.UTF_8)[1]


        bytes[4] = BLE_CR_DATA

        if (nDelay > 0)
            Handler(Looper.getMainLooper()).postDelayed({ mBleUart?.send(bytes) }, nDelay)
        else
            mBleUart?.send(bytes);
    }

    /**
     * Builds STX, hex length, command, payload, CR in an array of dataValues.size + 5. A one-byte
     * motion value '3' gives STX, '0', '2', the command, '3', CR. A data_len larger than the array
     * throws ArrayIndexOutOfBoundsException; a smaller one leaves zero bytes after CR.
     */
    fun ble_conn_command_data_req(cmd: Byte, nDelay: Long, dataValues : ByteArray, data_len: Int ) {

        var bytes: ByteArray = ByteArray(dataValues.size + 5)
        bytes[0] = BLE_STX_DATA
        bytes[3] = cmd

        var ncnt : Int = 4
        for(i: Int in 0..(data_len-1)) {
            bytes[ncnt++] = dataValues[i]
        }

        // The length is the command byte plus data_len. toByte wraps values above 255, so the
        // group push's 388 is written as "84".
        var strTemp: String = String.format("%02X", (ncnt - 3).toByte())
        bytes[1] = strTemp.toByteArray(Charsets.UTF_8)[0]
        bytes[2] = strTemp.toByteArray(Charsets.UTF_8)[1]

        bytes[ncnt] = BLE_CR_DATA

        // A positive delay blocks the calling thread with Thread.sleep before sending, unlike
        // ble_conn_command_basic_req, which posts the send instead.
        if (nDelay > 0)
            Thread.sleep(nDelay);

        mBleUart?.send(bytes);
    }

    /**
     * Payload-free wrappers that only fix the command byte and forward the delay to
     * ble_conn_command_basic_req.
     */
    fun ble_conn_command_manager_reboot_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_REBOOT, nDelay);
    }

    fun ble_conn_command_manager_factory_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_FACTORY, nDelay);
    }

    fun ble_conn_command_manager_status_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_STATUS, nDelay);
    }

    fun ble_conn_command_manager_version_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_VERSION, nDelay);
    }

    /**
     * Payload wrappers fix the command and the byte count read from the array: 3 for the module
     * ID, 2 for relay time, 1 for motion sensor and TX power, 8 for the password. The array must
     * hold at least that many bytes.
     */
    fun ble_conn_command_manager_id_set_req(module_id: ByteArray, nDelay: Long)
    {
        ble_conn_command_data_req(BLE_CONN_COMMAND_MANAGER_ID_SET, nDelay, module_id, 3);
    }

    fun ble_conn_command_manager_relaytime_set_req(nMinute: ByteArray, nDelay: Long)
    {
        ble_conn_command_data_req(BLE_CONN_COMMAND_MANAGER_RELAYTIME_SET, nDelay, nMinute, 2);
    }

    fun ble_conn_command_manager_motion_sensor_set_req(nValue: ByteArray, nDelay: Long)
    {
        ble_conn_command_data_req(BLE_CONN_COMMAND_MANAGER_MOTION_SENSOR_SET, nDelay, nValue, 1);
    }

    fun ble_conn_command_manager_ble_txpower_set_req(nTxPower: ByteArray, nDelay: Long)
    {
        ble_conn_command_data_req(BLE_CONN_COMMAND_MANAGER_BLE_TXPOWER_SET, nDelay, nTxPower, 1);
    }

    fun ble_conn_command_manager_ble_password_set_req(password: ByteArray, nDelay: Long)
    {
        ble_conn_command_data_req(BLE_CONN_COMMAND_MANAGER_BLE_PASSWORD_SET, nDelay, password, 8);
    }

    fun ble_conn_command_manager_card_normal_mode_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_CARD_NORMALE_MODE, nDelay);
    }

    fun ble_conn_command_manager_card_add_mode_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_CARD_ADD_MODE, nDelay);
    }

    fun ble_conn_command_manager_card_add_master_mode_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_CARD_ADD_MASTER_MODE, nDelay);
    }

    fun ble_conn_command_manager_card_del_mode_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_CARD_DEL_MODE, nDelay);
    }

    fun ble_conn_command_manager_card_del_master_mode_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_CARD_DEL_MASTER_MODE, nDelay);
    }

    fun ble_conn_command_manager_nfc_add_mode_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_NFC_ADD_MODE, nDelay);
    }

    fun ble_conn_command_manager_nfc_add_master_mode_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_NFC_ADD_MASTER_MODE, nDelay);
    }

    fun ble_conn_command_manager_nfc_del_mode_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_NFC_DEL_MODE, nDelay);
    }

    fun ble_conn_command_manager_nfc_del_master_mode_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_NFC_DEL_MASTER_MODE, nDelay);
    }

    fun ble_conn_command_manager_card_all_del_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_CARD_ALL_DEL, nDelay);
    }

    fun ble_conn_command_manager_card_all_del_master_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_CARD_ALL_DEL_MASTER, nDelay);
    }

    fun ble_conn_command_manager_card_list_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_CARD_LIST, nDelay);
    }

    fun ble_conn_command_manager_card_list_master_req(nDelay: Long)
    {
        ble_conn_command_basic_req(BLE_CONN_COMMAND_MANAGER_CARD_LIST_MASTER, nDelay);
    }

    /**
     * Name, RS485, group and setup wrappers take an explicit length because their payload sizes
     * vary with the data being sent.
     */
    fun ble_conn_command_manager_ble_advname_set_req(advname: ByteArray, len: Int, nDelay: Long)
    {
        ble_conn_command_data_req(BLE_ESP32_CONN_COMMAND_MANAGER_BLE_ADVNAME_SET, nDelay, advname, len)
    }

    fun ble_conn_command_manager_rs485_fuction_test(data: ByteArray, len: Int, nDelay: Long)
    {
        ble_conn_command_data_req(BLE_ESP32_CONN_COMMAND_MANAGER_RS485_FUCTION, nDelay, data, len);
    }

    fun ble_conn_command_manager_card_group_add_ble(data: ByteArray, len: Int, nDelay: Long)
    {
        ble_conn_command_data_req(BLE_CONN_COMMAND_MANAGER_CARD_GROUP_ADD_BLE, nDelay, data, len);
    }

    fun ble_conn_command_manager_card_group_add_master_ble(data: ByteArray, len: Int, nDelay: Long)
    {
        ble_conn_command_data_req(BLE_CONN_COMMAND_MANAGER_CARD_GROUP_ADD_MASTER_BLE, nDelay, data, len);
    }

    fun ble_conn_command_manager_device_init_values_set_req(data: ByteArray, len: Int, nDelay: Long)
    {
        ble_conn_command_data_req(BLE_CONN_COMMAND_MANAGER_INIT_DEVICE_SETUP, nDelay, data, len)
    }
}
