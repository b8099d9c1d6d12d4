/*
 * Foreground Android service that repeatedly connects to a BLE door device and sends it a
 * door-open frame as soon as a connection comes up. onStartCommand posts a notification and starts
 * one worker thread that ticks about every 100 ms. On each tick it times out stale connections or
 * connection attempts and asks BluetoothLeUart to connect to the first available device. The
 * BluetoothLeUart callbacks only set flags in the companion object. The worker reads those flags,
 * sends the frame through ble_conn_command_door_open_req, optionally makes an elevator HTTP call,
 * and then disconnects so the cycle starts again. The callbacks, the worker thread and onDestroy
 * all share the companion state.
 */
package kr.co.qualarix.accesscontrolapp

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.util.Log
import androidx.core.app.NotificationCompat
import kotlin.concurrent.thread

/**
 * The service registers itself as the BluetoothLeUart callback, so connection events arrive here
 * and are passed to the worker thread only through the companion flags.
 */
class BleAcsService : Service(), BluetoothLeUart.Callback {

    companion object {
        /**
         * Every frame starts with this byte and ends with BLE_CR_DATA.
         */
        const val BLE_STX_DATA : Byte = 0x02
        const val BLE_CR_DATA : Byte = 0x0d

        /**
         * This is the minimum number of milliseconds between onConnected and sending the door-open
         * frame.
         */
        const val BLE_DOOROPEN_CONN_TO_CMD_DURATION_TIME = 100

        const val BLE_CONN_COMMAND_OPEN_DOOR_KEY : Byte = 0x42
        /**
         * Of these command codes, only BLE_CONN_COMMAND_OPEN_DOOR is sent in this file.
         */
        const val BLE_CONN_COMMAND_OPEN_DOOR : Byte = 0x43

        const val BLE_CONN_COMMAND_APPLY_MANAGER : Byte = 0x41
        const val BLE_CONN_COMMAND_MANAGER_CARD_NORMALE_MODE : Byte = 0x50
        const val BLE_CONN_COMMAND_MANAGER_CARD_ADD_MODE : Byte = 0x51
        const val BLE_CONN_COMMAND_MANAGER_CARD_DEL_MODE : Byte = 0x53
        const val BLE_CONN_COMMAND_MANAGER_CARD_ADD_MASTER_MODE : Byte = 0x52
        const val BLE_CONN_COMMAND_MANAGER_CARD_DEL_MASTER_MODE : Byte = 0x54
        const val BLE_CONN_COMMAND_MANAGER_CARD_ALL_DEL : Byte = 0x55
        const val BLE_CONN_COMMAND_MANAGER_CARD_ALL_DEL_MASTER : Byte = 0x56
        const val BLE_CONN_COMMAND_MANAGER_CARD_LIST : Byte = 0x57
        const val BLE_CONN_COMMAND_MANAGER_CARD_LIST_MASTER : Byte = 0x58

        const val BLE_CONN_COMMAND_MANAGER_FACTORY : Byte = 0x44
        const val BLE_CONN_COMMAND_MANAGER_REBOOT : Byte = 0x45
        const val BLE_CONN_COMMAND_MANAGER_STATUS : Byte = 0x46
        const val BLE_CONN_COMMAND_MANAGER_VERSION : Byte = 0x47
        const val BLE_CONN_COMMAND_MANAGER_ID_SET : Byte = 0x48
        const val BLE_CONN_COMMAND_MANAGER_RELAYTIME_SET : Byte = 0x49
        const val BLE_CONN_COMMAND_MANAGER_MOTION_SENSOR_SET : Byte = 0x4A
        const val BLE_CONN_COMMAND_MANAGER_BLE_TXPOWER_SET : Byte = 0x4B
        const val BLE_CONN_COMMAND_MANAGER_BLE_PASSWORD_SET : Byte = 0x4C

        /**
         * These flags are written by the BLE callbacks and by the worker thread, which is why the
         * ones read across threads are volatile.
         */
        @Volatile private var mbConnected = false
        private var mConnectTickCount = 0
        private var mConnectTryTickCount = 0
        @Volatile private var mReqOpenDoorSend = false
        @Volatile private var mThreadRun = false
        @Volatile private var mReqOpenDoorSendTime = 0L
        var bScanBLE = false
        var mNotifiBuiler : NotificationCompat.Builder? = null

        /**
         * Inside a companion object, this refers to the companion itself, not to a service
         * instance.
         */
        var gBleService = this
        var mBleUart : BluetoothLeUart? = null
        var mAutoDoorUse = true
    }

    /**
     * onConnected records the connection time and arms the door-open request, which the worker
     * sends about 100 ms later.
     */
    override fun onConnected(uart: BluetoothLeUart?) {
        try {
            Log.d("BLE SCAN INFO", " BleAcsService : onConnected ")
            mbConnected = true
            mConnectTickCount = 0
            mReqOpenDoorSendTime = SystemClock.elapsedRealtime()
            mReqOpenDoorSend = true
        }
        catch (e: Exception) {
        }
    }

    /**
     * Clearing mbConnected sends the worker back into its scanning branch on the next tick.
     */
    override fun onConnectFailed(uart: BluetoothLeUart?) {
        Log.d("BLE SCAN INFO", " BleAcsService : onConnectFailed ")
        mbConnected = false
        mConnectTickCount = 0
    }

    override fun onDeviceFound(device: BluetoothDevice?) {

    }

    override fun onDeviceInfoAvailable() {

    }

    override fun onDisconnected(uart: BluetoothLeUart?) {
        Log.d("BLE SCAN INFO", " BleAcsService : onDisconnected ")
        mbConnected = false
        mConnectTickCount = 0
    }

    override fun onReceive(uart: BluetoothLeUart?, rx: BluetoothGattCharacteristic?) {

    }

    /**
     * onDestroy stops the worker loop and then blocks for 2 s so the running iteration can finish
     * before the callback is removed and the link is dropped.
     */
    override fun onDestroy() {
        super.onDestroy()
        mThreadRun = false
        Thread.sleep(2000)
        // 스캔 및 연결 종료
        mBleUart?.unregisterCallback(this)
        mBleUart?.disconnect()
    }

    override fun onBind(intent: Intent?): IBinder {
        TODO("not implemented")
    }

    override fun onStartCommand(intent: Intent?, flags:Int, startId:Int): Int {
        // The service must go foreground promptly after being started. The 3 second pause that
        // follows only delays the worker's first scan; a start while the worker runs starts no
        // second one.
        startForegroundService()
        if (mThreadRun) return Service.START_STICKY
        Thread.sleep(3000)
        mThreadRun = true
        thread {
            var thread_tick_count = 0
            var bSendScanTryChk = false
            var bScanTickCount = 0
            while (mThreadRun) {
                try {
                    // The ten 10 ms sleeps make up one tick of roughly 100 ms, and the door-open
                    // flag is checked every 10 ms within it.
                    for (i in 0 until 10) {
                        Thread.sleep(10)
                        if (mReqOpenDoorSend) {
                            var nSendChk = 0
                            // The worker waits until 100 ms have passed since onConnected,
                            // checking at most 100 times. For example, if onConnected ran at
                            // t=1000 and the worker sees the flag at t=1020, it sleeps until about
                            // t=1100 and then sends.
                            while (nSendChk < 100) {
                                if ((SystemClock.elapsedRealtime() - mReqOpenDoorSendTime) < BLE_DOOROPEN_CONN_TO_CMD_DURATION_TIME) {
                                    Thread.sleep(10)
                                    nSendChk++
                                } else {
                                    break
                                }
                            }
                            // The flag is cleared before sending, so an onConnected that arrives
                            // during the send arms a fresh request.
                            mReqOpenDoorSend = false
                            ble_conn_command_door_open_req()
                            // Resetting this counter restarts the 600-tick retry timer of the
                            // scanning branch.
                            bScanTickCount = 0
                        }
                    }
                    // 주기...
                    if (++thread_tick_count >= 100) {
                        thread_tick_count = 0
                        Log.d("BLE SCAN INFO", " onStartCommand status : bScanBLE=${bScanBLE} mbConnected=${mbConnected} mReqOpenDoorSend=${mReqOpenDoorSend} " +
                                "mConnectTickCount=${mConnectTickCount}")
                        Log.d("BLE SCAN INFO", " onStartCommand status : mIsConnTry=${mBleUart!!.mIsConnTry} mConnectTryTickCount=${mConnectTryTickCount}")
                        if (mBleUart == null) {
                            Log.d("BLE SCAN INFO", " onStartCommand status : mBleUart = null")
                        }
                    }
                    // 연결 리셋 체크
                    if (mbConnected && mBleUart != null) {
                        if (mBleUart!!.gatt == null) {
                            mConnectTickCount = 0
                            if (mBleUart != null) {
                                mBleUart?.disconnect()
                                Log.d("BLE SCAN INFO", " onStartCommand : if (mBleUart!!.gatt == null) 1")
                            }
                            else {
                                Log.d("BLE SCAN INFO", " onStartCommand : if (mBleUart!!.gatt == null) 2")
                            }
                            mBleUart!!.mIsConnTry = false
                            mBleUart!!.mbRequestScan = false
                            mbConnected = false
                            bScanBLE = false
                        }
                    }
                    // debug
                    if (mbConnected == true) {
                        // A connection held for 600 ticks, about 60 s, is dropped and the flags
                        // are reset so scanning starts again.
                        mConnectTickCount++
                        if (mConnectTickCount >= 10 * 60) {
                            mConnectTickCount = 0
                            if (mBleUart != null) {
                                mBleUart?.disconnect()
                                Log.d("BLE SCAN INFO", " onStartCommand : if (mConnectTickCount >= 300) if (mBleUart != null) 1")
                            }
                            else {
                                Log.d("BLE SCAN INFO", " onStartCommand : if (mConnectTickCount >= 300) if (mBleUart == null) 2")
                            }

                            mBleUart!!.mIsConnTry = false
                            mBleUart!!.mbRequestScan = false
                            mbConnected = false
                            bScanBLE = false
                        }
                    }
                    else {
                        mConnectTickCount = 0
                        // While not connected, a connect attempt that is still pending after 600
                        // ticks is abandoned. Clearing mIsConnTry, mbRequestScan and bScanBLE lets
                        // the branch below retry.
                        if (mBleUart!!.mIsConnTry == true) {
                            mConnectTryTickCount++
                            if (mConnectTryTickCount >= 10 * 60) {
                                mConnectTryTickCount = 0
                                mBleUart!!.mIsConnTry = false
                                mBleUart!!.mbRequestScan = false
                                bScanBLE = false
                                Log.d("BLE SCAN INFO", " onStartCommand mIsConnTry reset")
                            }
                        }
                        else {
                            mConnectTryTickCount = 0
                        }
                    }
                    // 2. 자동응답 기능을 위한 스캔 모드로 변환. 연결되어 있으면 스캔기능을 사용하지 않음
                    if (mbConnected == false && mBleUart != null) {
                        // bSendScanTryChk becomes true once the first connect attempt has been
                        // issued. Until then, the else-if below makes that first attempt.
                        if (bSendScanTryChk == true) {
                            // 2.1 BLE 스캔이 Disable이면 Enable모드로 처리.
                            if (mBleUart != null && mBleUart!!.isEnable() == false) {
                                // When Bluetooth is disabled, the first-attempt path is rearmed so
                                // it runs again once Bluetooth is enabled.
                                bSendScanTryChk = false
                            } else {
                                // The uart reports neither connecting nor scanning while bScanBLE
                                // still says scanning, so the last attempt has ended and a new one
                                // is issued immediately.
                                if (!mBleUart!!.mIsConnTry && !mBleUart!!.mbRequestScan && bScanBLE) {
                                    bScanBLE = false
                                }
                                // 2.2 간헐적으로 BLE 시그널 신호 소실 판단, 매번 접속 시도 하는 방법으로 야매 처리.
                                if (bScanBLE == false) {
                                    Log.d("BLE SCAN INFO", " onStartCommand req startScan 1")
                                    // The service re-registers as the callback before each
                                    // connectFirstAvailable call.
                                    mBleUart?.unregisterCallback(this)
                                    mBleUart?.registerCallback(this)
                                    mBleUart?.connectFirstAvailable()
                                    bScanBLE = true
                                    bScanTickCount = 0
                                } else {
                                    // After 600 ticks without success, the attempt is restarted
                                    // even though one is marked active. The foreground
                                    // notification is also re-posted with the stored builder.
                                    if (++bScanTickCount >= 60 * 10) {
                                        bScanTickCount = 0
                                        Log.d("BLE SCAN INFO", " onStartCommand req startScan 2")
                                        try {
                                            mBleUart?.unregisterCallback(this)
                                            mBleUart?.registerCallback(this)
                                            mBleUart?.connectFirstAvailable()
                                            bScanBLE = true
                                            startForeground(1, mNotifiBuiler?.build())
                                        }
                                        catch (e: Exception) {
                                            // Ignore
                                        }
                                    }
                                }
                            }
                        } else if (mBleUart?.isEnable() == true) {
                            // 최초 스캔 시도
                            try {
                                mBleUart?.unregisterCallback(this)
                                mBleUart?.registerCallback(this)
                                mBleUart?.connectFirstAvailable()
                                bScanBLE = true
                            }
                            catch (e: Exception) {
                                // Ignore
                            }
                            // This is set even if the attempt threw, so later ticks follow the
                            // retry path.
                            bSendScanTryChk = true
                        }

                    } //if
                } // try
                catch (e: Exception) {
                }
            }
        }

        return Service.START_STICKY
    }

    //==========================================================================
    fun ble_conn_command_door_open_req() {
        // APP 도어락
        if (null == mBleUart?.mDevice) {
            // With no device there is nothing to address, so the link is dropped and no frame is
            // sent.
            mBleUart?.disconnect()
            Log.d("BLE SCAN INFO", " err : ble_conn_command_door_open_req 1 ")
            return
        }

        // The frame layout is STX, two ASCII hex length characters, the command byte, optionally
        // '2' plus four Dong digits and four Ho digits, then CR. The whole 128-byte array goes to
        // send, and the bytes after CR stay zero.
        var ArrayBuffer = ByteArray(128)
        var offset = 0

        var inString = ""

        // These default to the ASCII digits "0000" when no matching list entry is found.
        var valueINTDong = ByteArray(4)
        valueINTDong[0] = 0x30
        valueINTDong[1] = 0x30
        valueINTDong[2] = 0x30
        valueINTDong[3] = 0x30

        var valueINTHo = ByteArray(4)
        valueINTHo[0] = 0x30
        valueINTHo[1] = 0x30
        valueINTHo[2] = 0x30
        valueINTHo[3] = 0x30

        var bIsElvCall = false
        var nELV_CALL_IP = ""
        var nELV_CALL_PORT = ""
        var nELV_CALL_UUID = ""

        ArrayBuffer[offset++] = (BLE_STX_DATA)				// BYTE NO	1
        offset++
        offset++
        ArrayBuffer[offset++] = BLE_CONN_COMMAND_OPEN_DOOR
        if (null != mBleUart?.mDevice) {
            // 장치 동/호 변환.
            if ((mBleUart?.mAceBleList) != null) {
                if (mBleUart?.mAceBleList?.getLIST() != null) {
                    // The first list entry whose BLE_NAME equals the connected device's name
                    // supplies the address and elevator data. For example, DONG "12" becomes
                    // "0012". Only the first four bytes are copied, so 12345 would send "1234". A
                    // non-numeric value throws out of this method, because only SecurityException
                    // is caught here.
                    for (i in 0 until mBleUart!!.mAceBleList.getLIST().size) {
                        try {
                            if (mBleUart!!.mAceBleList.getLIST().get(i).BLE_NAME.equals(mBleUart?.mDevice?.name)) {
                                valueINTDong = "%04d".format(mBleUart!!.mAceBleList.getLIST().get(i).DONG.toInt()).toByteArray()
                                valueINTHo = "%04d".format(mBleUart!!.mAceBleList.getLIST().get(i).HO.toInt()).toByteArray()
                                bIsElvCall = mBleUart!!.mAceBleList.getLIST().get(i).IS_ELV_CALL
                                nELV_CALL_IP = mBleUart!!.mAceBleList.getLIST().get(i).ELV_CALL_IP
                                nELV_CALL_PORT = mBleUart!!.mAceBleList.getLIST().get(i).ELV_CALL_PORT
                                nELV_CALL_UUID = mBleUart!!.mAceBleList.getLIST().get(i).BLE_NAME
                                break
                            }
                        }
                        catch (e : SecurityException) {
                            e.printStackTrace()
                        }
                    }

                    // The ten address bytes are appended whenever the list exists, even if no
                    // entry matched.
                    ArrayBuffer[offset++] = ('2'.toByte())
                    ArrayBuffer[offset++] = (valueINTDong[0])
                    ArrayBuffer[offset++] = (valueINTDong[1])
                    ArrayBuffer[offset++] = (valueINTDong[2])
                    ArrayBuffer[offset++] = (valueINTDong[3])
                    ArrayBuffer[offset++] = (valueINTHo[0])
                    ArrayBuffer[offset++] = (valueINTHo[1])
                    ArrayBuffer[offset++] = (valueINTHo[2])
                    ArrayBuffer[offset++] = (valueINTHo[3])
                }
            }
        }
        // The length counts the bytes from the command byte onward, excluding CR. With address
        // bytes, offset is 13, so the length is 10 and is sent as "0A". Without them, offset is 4,
        // so the length is sent as "01".
        inString = String.format("%02X", offset - 3)
        ArrayBuffer[1] = inString[0].toByte()
        ArrayBuffer[2] = inString[1].toByte()
        ArrayBuffer[offset++] = (BLE_CR_DATA)				// BYTE NO	END

        mBleUart?.send(ArrayBuffer)
        // The send time and device name are stored on the uart object for its own use.
        mBleUart?.mDoorOpenTime = SystemClock.elapsedRealtime()

        if (null != mBleUart?.mDevice) {
            try {
                // Reading a device name can throw SecurityException when the Bluetooth connect
                // permission is not granted.
                mBleUart?.mPrevConnDeviceName = mBleUart?.mDevice?.name
            }
            catch (e : SecurityException) {
                e.printStackTrace()
            }
        }

        // 도어락 처리 후 엘리베이터 콜 전 대기
        Thread.sleep(2000)

        // ELV CALL Process Code
        if (bIsElvCall) {
            // The elevator call is made only when the matched entry has IS_ELV_CALL set.
            Log.d("BLE SCAN INFO", "ELVCALL =====> ${nELV_CALL_UUID} : ${nELV_CALL_IP} : ${nELV_CALL_PORT}")
            elevator_call_request(nELV_CALL_UUID, nELV_CALL_IP, nELV_CALL_PORT)
        }
        else {
            // This extra pause keeps the non-elevator path at the same 4 s total wait.
            Thread.sleep(2000)
        }

        // This runs on the worker thread, so the whole loop stalls during these pauses and the
        // tick-based timeouts stretch.
        mBleUart!!.mIsConnTry = false
        try {
            // Disconnect
            if (mbConnected == true) {
                bScanBLE = false
                mBleUart?.disconnect()
                mbConnected = false
                Log.d("BLE SCAN INFO", " err : ble_conn_command_door_open_req 2 ")
            }
        }
        catch (e : Exception) {
        }
    }

    fun elevator_call_request(advName: String, elvIP: String, elvPort: String) {
        // http code
        val httpCall = ElvCall()
        httpCall.Call(this, "http://" + elvIP + ":" + elvPort + "/api/v1/ble/elevator/", advName)
    }

    /**
     * onCreate replaces the shared uart reference with a fresh BluetoothLeUart bound to this
     * service instance.
     */
    override fun onCreate() {
        super.onCreate()
        if (mBleUart != null) {
            mBleUart = null
        }
        mBleUart = BluetoothLeUart(this)
    }

    /**
     * This builds the ongoing notification that startForeground requires. Tapping it opens
     * ServicePopupActivity through an immutable PendingIntent.
     */
    fun startForegroundService() {
        var builder : NotificationCompat.Builder = NotificationCompat.Builder(this, "default")

        builder.setSmallIcon(R.drawable.ic_stat_key)
        builder.setContentTitle("예시 출입앱")
        builder.setContentText("블루투스 자동 문열림 실행 중")
        builder.setOngoing(true)
        builder.setContentIntent(PendingIntent.getActivity(this, 0, Intent(this, ServicePopupActivity::class.java), PendingIntent.FLAG_IMMUTABLE))

        // 26 버전 이상
        if (Build.VERSION.SDK_INT >= 26) {
            val CHANNEL_ID = "default"
            val channel = NotificationChannel(
                CHANNEL_ID,
                "기본채널(ON 해야함)",
                NotificationManager.IMPORTANCE_LOW
            )
            channel.description = "블루투스 자동 문열림 알림설정"
            channel.setShowBadge(false)

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }

        // The builder is kept so the worker can re-post the notification when it retries.
        mNotifiBuiler = builder
        // Notification id 1 is also used by the worker's re-post, so both calls update the same
        // notification.
        startForeground(1, builder.build())
    }

}
