package kr.co.qualarix.accesscontrolapp

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

/**
 *    SetupActivity
 *       팝업 : 권한 요청 메시지 팝업노출, 배터리 최적화제외 사용자 승인 팝업
 *       Auth : 권한 허용 유도 추가  (배터리 세팅 or 앱세팅)
 *       블루투스 사용 : 블루투스 설정 화면 유도
 *       위치 권한    : 해당 App 설정 유도
 *       배터리 처리 : 배터리 최적화 설정 유도
 *       알림 권한    : 해당 App 설정 유도
 *    <p>
 *    1) 위치권한 (android 10 이상 '항상허용' 체크 (android 9 이하 '허용'))
 *    2) 알림권한 (android 13 이상 요청)
 *    3) 블루투스 사용
 *    4) 위치설정 사용
 *    5) 위치정보 접근권한
 *    6) 배터리 처리  (최적화 무시리스트 적용)
 *    7) 알림 사용
 */

class SetupActivity : AppCompatActivity() {

    /**
     * Equals the literal 1 used for the Bluetooth enable request, so a result handler sees the same
     * code for Bluetooth enable and for every permission request.
     */
    private val PERMISSION_REQUEST_COARSE_LOCATION = 1

    var textView_ble_setup_ble_use            : TextView? = null
    var textView_ble_setup_ble_use_desc       : TextView? = null
    var switch_ble_setup_ble_use              : Switch? = null

    var switch_ble_setup_location_use         : Switch? = null
    var button_ble_setup_location_check       : Button? = null
    var textView_ble_setup_location_access_status       : TextView? = null
    var textView_ble_setup_location_access    : TextView? = null
    var textView_ble_setup_location_access_desc  : TextView? = null

    var textView_ble_setup_battery_status     : TextView? = null
    var textView_ble_setup_battery            : TextView? = null
    var textView_ble_setup_battery_desc       : TextView? = null
    var textView_ble_setup_battery_desc2      : TextView? = null

    var switch_ble_setup_noti_use             : Switch? = null
    var textView_ble_setup_noti_use           : TextView? = null
    var textView_ble_setup_noti_use_desc      : TextView? = null

    var button_ble_setup_close                : Button? = null

    var textView_ble_setup_location_use_desc            : TextView? = null
    var textView_ble_setup_location_use                 : TextView? = null

    var bluetoothAdapter                     : BluetoothAdapter? = null
    var locationManager                      : LocationManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // Set before super.onCreate, so the window keeps fitting system bars when the layout is
        // attached.
        WindowCompat.setDecorFitsSystemWindows(window, true)

        // 상태바 아이콘을 어두운 색으로 표시
        window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup)

        // Get a reference to the default bluetooth adapter
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        /**
         *  - 특정폰에서 블루투스 기능을 지원하지 않는 경우 확인
         */
        if (bluetoothAdapter == null) {
            Toast.makeText(this, "ㅇㅣ 기기는 블루투스를 지원하지 않습니다.", Toast.LENGTH_LONG).show()
            // finish() called from onCreate skips onStart and onResume, so the bluetoothAdapter!!
            // in onResume never runs with a null adapter. The return keeps the rest of onCreate
            // from running.
            finish()
            return

        }

        /**
         *  - 화면 뷰 연결
         */
        textView_ble_setup_ble_use = findViewById<TextView>(R.id.textView_ble_setup_ble_use)
        textView_ble_setup_ble_use_desc = findViewById<TextView>(R.id.textView_ble_setup_ble_use_desc)
        switch_ble_setup_ble_use = findViewById<Switch>(R.id.switch_ble_setup_ble_use)

        switch_ble_setup_location_use = findViewById<Switch>(R.id.switch_ble_setup_location_use)
        textView_ble_setup_location_use = findViewById<TextView>(R.id.textView_ble_setup_location_use)
        textView_ble_setup_location_use_desc = findViewById<TextView>(R.id.textView_ble_setup_location_use_desc)
        button_ble_setup_location_check = findViewById<Button>(R.id.button_ble_setup_location_check)
        textView_ble_setup_location_access_status = findViewById<TextView>(R.id.textView_ble_setup_location_access_status)
        textView_ble_setup_location_access = findViewById<TextView>(R.id.textView_ble_setup_location_access)
        textView_ble_setup_location_access_desc = findViewById<TextView>(R.id.textView_ble_setup_location_access_desc)
        textView_ble_setup_battery_status = findViewById<TextView>(R.id.textView_ble_setup_battery_status)
        textView_ble_setup_battery = findViewById<TextView>(R.id.textView_ble_setup_battery)
        textView_ble_setup_battery_desc = findViewById<TextView>(R.id.textView_ble_setup_battery_desc)
        textView_ble_setup_battery_desc2 = findViewById<TextView>(R.id.textView_ble_setup_battery_desc2)
        switch_ble_setup_noti_use = findViewById<Switch>(R.id.switch_ble_setup_noti_use)
        textView_ble_setup_noti_use = findViewById<TextView>(R.id.textView_ble_setup_noti_use)
        textView_ble_setup_noti_use_desc = findViewById<TextView>(R.id.textView_ble_setup_noti_use_desc)
        button_ble_setup_close = findViewById<Button>(R.id.button_ble_setup_close)


        /**
         *  - 권한 팝업 호출
         */
        checkPermission()

        /**
         *  - 위치 서비스 설정
         */
        locationManager = getSystemService(LOCATION_SERVICE) as LocationManager

        /**
         *  - 블루투스 사용 -> 인텐트 이동 (텍스트 클릭시)
         */
        textView_ble_setup_ble_use?.setOnClickListener {
            // Reads the adapter again instead of using the field. Turning Bluetooth on goes
            // through the system enable dialog, and only an already-on adapter leads to the
            // Bluetooth settings screen.
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                var enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                requestBtEnable(enableBtIntent)
            } else {
                // startActivity returns before the settings screen is shown, so the check below
                // reflects the state before the user changes anything. onResume refreshes the
                // switch on return.
                openBtSettings() //   BT setting 화면으로 전환
                if (bluetoothAdapter!!.isEnabled()) {
                    switch_ble_setup_ble_use?.setChecked(true)        //   switch on
                    textView_ble_setup_ble_use_desc?.setVisibility(View.INVISIBLE)
                } else {
                    switch_ble_setup_ble_use?.setChecked(false)   //   switch off
                    textView_ble_setup_ble_use_desc?.setVisibility(View.VISIBLE)
                }
            }
        }

        /**
         *  - 블루투스 사용 -> 인텐트 이동 (스위치 클릭시)
         */
        switch_ble_setup_ble_use?.setOnClickListener {
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                var enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                requestBtEnable(enableBtIntent)
            } else {
                openBtSettings() //   BT setting 화면으로 전환
                if (bluetoothAdapter!!.isEnabled()) {
                    switch_ble_setup_ble_use?.setChecked(true)        //   switch on
                    textView_ble_setup_ble_use_desc?.setVisibility(View.INVISIBLE)
                } else {
                    switch_ble_setup_ble_use?.setChecked(false)   //   switch off
                    textView_ble_setup_ble_use_desc?.setVisibility(View.VISIBLE)
                }
            }
        }


        /**
         *  - 위치서비스 사용 -> 인텐트 이동  (스위치 클릭시)
         */
        switch_ble_setup_location_use?.setOnClickListener {
            // Same as the Bluetooth handlers: the check below runs before the user acts in
            // settings, and onResume updates the switch after returning.
            openLocationSettings()
            if (locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                switch_ble_setup_location_use?.setChecked(true)        //   switch on
                textView_ble_setup_location_use_desc?.setVisibility(View.INVISIBLE)
            } else {
                switch_ble_setup_location_use?.setChecked(false)   //   switch off
                textView_ble_setup_location_use_desc?.setVisibility(View.VISIBLE)
            }
        }

        /**
         *  - 위치서비스 사용 -> 인텐트 이동 (텍스트 클릭시)
         */
        textView_ble_setup_location_use?.setOnClickListener {
            openLocationSettings()

            if (locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                switch_ble_setup_location_use?.setChecked(true)        //   switch on
                textView_ble_setup_location_use_desc?.setVisibility(View.INVISIBLE)
            } else {
                switch_ble_setup_location_use?.setChecked(false)   //   switch off
                textView_ble_setup_location_use_desc?.setVisibility(View.VISIBLE)
            }
        }

        /**
         *   - 위치서비스 > 바로가기 버튼
         */
        button_ble_setup_location_check?.setOnClickListener { openLocationSettings() }

        /**
         *  - 위치권한 승인 (애플리케이션 설정으로 이동 > 사용자 승인권한[거부, 허용, 항상허용] 변경시 처리)
         */
        textView_ble_setup_location_access_status?.setOnClickListener {
            // The view refresh here sees the permission as it was before the settings screen
            // opens. onResume runs checkLocationAccessView again after returning.
            openApplicationSettings() //    권한 설정 화면으로 setup 전환
            checkLocationAccessView() // 권한 변경후 화면설정
        }

        textView_ble_setup_location_access?.setOnClickListener {
            openApplicationSettings() //    권한 설정 화면으로 setup 전환
            checkLocationAccessView() // 권한 변경후 화면설정
        }

        textView_ble_setup_location_access_desc?.setOnClickListener {
            openApplicationSettings() //    권한 설정 화면으로 setup 전환
            checkLocationAccessView() // 권한 변경후 화면설정
        }

        /**
         *  - 배터리 최적화 예외 설정 (사용자 승인)
         */
        textView_ble_setup_battery_status?.setOnClickListener {
            openBatterySetting() //     권한 설정 화면으로 setup 전환
            checkBatteryView() // 권한 변경후 화면설정
        }

        textView_ble_setup_battery?.setOnClickListener {
            openBatterySetting() //     권한 설정 화면으로 setup 전환
            checkBatteryView() // 권한 변경후 화면설정
        }

        textView_ble_setup_battery_desc?.setOnClickListener {
            openBatterySetting() //     권한 설정 화면으로 setup 전환
            checkBatteryView() // 권한 변경후 화면설정
        }

        textView_ble_setup_battery_desc2?.setOnClickListener {
            openBatterySetting() //     권한 설정 화면으로 setup 전환
            checkBatteryView() // 권한 변경후 화면설정
        }


        /**
         *  - 알림 처리
         */
        switch_ble_setup_noti_use?.setOnClickListener {
            openApplicationSettings() //     권한 설정 화면으로 setup 전환
            checkNotiView() // 권한 변경후 화면설정
        }

        textView_ble_setup_noti_use?.setOnClickListener {
            openApplicationSettings() //    권한 설정 화면으로 setup 전환
            checkNotiView() // 권한 변경후 화면설정
        }

        textView_ble_setup_noti_use_desc?.setOnClickListener {
          openApplicationSettings() //    권한 설정 화면으로 setup 전환
          checkNotiView() // 권한 변경후 화면설정
        }

        /**
         *   - 설정 화면 닫기
         */
        button_ble_setup_close?.setOnClickListener {
            finish()
        }


    }

    /**
     * Runs on every onCreate. It first opens the battery exemption request, then shows the
     * location notice and the permission requests on top of it.
     */
    fun checkPermission() {

        /**
         *  - 배터리 처리 사용사 승인요청 (권한설정) == 세팅권한 설정
         */
        openBatterySetting() //     권한 설정 화면으로 setup 전환


        // Requested together under one code. The Bluetooth scan and connect permissions and
        // background location apply only on newer API levels, and older platforms do not grant
        // them.
        var permissionList =
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
            )

        var location_permission = false
        var location_permission_background = false

        // Either coarse or fine location is enough to set location_permission.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
            location_permission = true
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED))
            location_permission = true
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED)
            location_permission_background = true
        // Android 11+ ignores a request for background location together with foreground location,
        // so background location is asked for once foreground location is granted.
        if (!location_permission)
            permissionList = permissionList.filter { it != Manifest.permission.ACCESS_BACKGROUND_LOCATION }.toTypedArray()


        // API 29 and up grant background location separately, so a missing background grant alone
        // also shows the notice. On 28 and below, only the foreground grant is checked.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.P)) {    // 10이상
            if ( (!location_permission)  ||  (!location_permission_background)) {

                if ( (!location_permission) ) {

                    val layoutInflater = this.layoutInflater
                    val view2 = layoutInflater.inflate(R.layout.popup_info_notice, null)

                    view2?.isFocusable = true
                    val alert_confirm: AlertDialog.Builder = AlertDialog.Builder(this)
                                alert_confirm.setView(view2)
                                alert_confirm.setPositiveButton("확인") { dialog, which ->

                                    ActivityCompat.requestPermissions(this, permissionList, PERMISSION_REQUEST_COARSE_LOCATION )
                                    // 'YES'
                                    dialog.dismiss()
                                }

                      // Non-cancelable, so the only way out is the confirm button, which always
                      // requests permissionList.
                      alert_confirm.setCancelable(false)
                     val alert = alert_confirm.show()
                     val messageTextView = alert?.findViewById<TextView>(android.R.id.message)
                     val textViewTitle = alert?.findViewById<TextView>(android.R.id.title)

                    messageTextView?.setTypeface(MainActivity.gTypeface)
                    textViewTitle?.setTypeface(MainActivity.gTypeface) // 글꼴 설정

                }
                  else {

                    val layoutInflater = this.layoutInflater
                    val view2 = layoutInflater.inflate(R.layout.popup_info_notice, null)

                    view2?.isFocusable = true
                    var alert_confirm: AlertDialog.Builder = AlertDialog.Builder(this)
                                alert_confirm.setView(view2)
                                alert_confirm.setPositiveButton("확인") { dialog, which ->

                                    ActivityCompat.requestPermissions(this,permissionList,PERMISSION_REQUEST_COARSE_LOCATION)
                                    dialog.dismiss()
                                }

                                alert_confirm.setCancelable(false)
                                val alert = alert_confirm.show()
                                val messageTextView = alert?.findViewById<TextView>(android.R.id.message)
                                val textViewTitle = alert?.findViewById<TextView>(android.R.id.title)
                                 messageTextView?.setTypeface(MainActivity.gTypeface)
                                 textViewTitle?.setTypeface(MainActivity.gTypeface) // 글꼴 설정
                }  // else

            }
        }  //  (Build.VERSION.SDK_INT > 28)
        else    {       //   (Build.VERSION.SDK_INT <= 28)

            if (!location_permission) {

                val layoutInflater = this.layoutInflater
                val view2 = layoutInflater.inflate(R.layout.popup_info_notice, null)


                view2?.findViewById<TextView>(R.id.textView_notice4)?.text = "블루투스 출입기능을 원할하게\n 사용하기 위해 위치 엑세스 권한을 \n\"허용\"으로 설정해 주세요.."


                view2?.isFocusable = true
                val alert_confirm: AlertDialog.Builder = AlertDialog.Builder(this)
                alert_confirm.setView(view2)
                alert_confirm.setPositiveButton("확인") { dialog, which ->

                    ActivityCompat.requestPermissions(this, permissionList, PERMISSION_REQUEST_COARSE_LOCATION )
                    // 'YES'
                    dialog.dismiss()
                }

                alert_confirm.setCancelable(false)
                val alert = alert_confirm.show()
                val messageTextView = alert?.findViewById<TextView>(android.R.id.message)
                val textViewTitle = alert?.findViewById<TextView>(android.R.id.title)

                messageTextView?.setTypeface(MainActivity.gTypeface)
                textViewTitle?.setTypeface(MainActivity.gTypeface) // 글꼴 설정

            }

        }

        // Collects only permissions that are not granted and for which no rationale is due. A
        // permission the user has already denied (rationale true) is left out. The rationale check
        // is also false after a permanent denial, and then the request comes back denied without
        // showing a dialog.
        var needRequest = mutableListOf<String>()
        for (i in permissionList.indices) {
            var permission = permissionList[i]
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 퍼미션이 허가 되었는지 검사
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    // 권한을 거부한적이 있는 경우는 요청하지 않음

                } else {
                    // 처음 권한을 요청하는 경우에는 requestPermissions() 호출
                    needRequest.add(permission)
                }
            }
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so it is added on those
        // versions only and uses the same rationale rule as the loop above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS) == false) {
            needRequest.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        // This request is issued at once, independent of the notice dialog. The dialog's confirm
        // button later issues its own request with permissionList under the same code.
        if (needRequest.size > 0) {
            ActivityCompat.requestPermissions(this, needRequest.toTypedArray(), PERMISSION_REQUEST_COARSE_LOCATION)
        }
    }


    /**
     * Returns one of a fixed set of labels, and checkLocationAccessView compares against these
     * exact strings, so any wording change here must be made there too. For example, on API 30
     * with coarse granted and background not granted, the result is "앱 사용중에만 허용".
     */
    fun checkLocationAccessPermission(): String {
        var state = ""

        /**
         *  - 위치정보 권한체크
         */
        var location_permission = false
        var location_permission_background = false

        if ((ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            location_permission = true
        }
        if ((ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            location_permission = true
        }

        if ((ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            location_permission_background = true
        }
        //    ### android 버전별 권한 처리
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.P)) {    //  10이상
            if (location_permission && location_permission_background) {
                // 위치정보 권한 항상 허용
                state = "항상 허용"
            } else if (location_permission) {
                state = "앱 사용중에만 허용"
            } else {
               state = "거부됨"
            }
        } else {        //   android 9 이하
            if (location_permission) {
                state = "허용됨"
            } else {
                state = "거부됨"
            }
        }

        return state

    }


    /**
     * Every state is read again here because each click handler leaves for a system screen and
     * comes back through onResume. The results are also published to the MainActivity flags.
     */
    override fun onResume() {
        super.onResume()

        /**
         *  - 블루투스 스위치 처리
         */
        if (bluetoothAdapter!!.isEnabled()) {
            switch_ble_setup_ble_use?.setChecked(true)
            textView_ble_setup_ble_use_desc?.setVisibility(View.INVISIBLE)
            MainActivity.isBleEnable = true
        } else {
            switch_ble_setup_ble_use?.setChecked(false)
            textView_ble_setup_ble_use_desc?.setVisibility(View.VISIBLE)
            MainActivity.isBleEnable = false
        }

        /**
         *  - 위치서비스 스위치 처리
         */
        if (locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {  // gps 활성화 여부 확인 ( 위치 설정 여부에 따라 처리 )
            switch_ble_setup_location_use?.setChecked(true)
            textView_ble_setup_location_use_desc?.setVisibility(View.INVISIBLE)
            MainActivity.isLocationEnable = true
        } else {                      // setup > location 전환후 GPS 설정시 체크 처리
            switch_ble_setup_location_use?.setChecked(false)
            textView_ble_setup_location_use_desc?.setVisibility(View.VISIBLE)
            MainActivity.isLocationEnable = false
        }

        /**
         *  - 위치 접근 권한 설정  (화면처리 별도)
         */
        checkLocationAccessView()  //   locationAccess


        /**
         *  - 배터리 스위치 처리
         */

        checkBatteryView()   //   battery

        /**
         *  - 알림 스위치 처리
         */
        checkNotiView()  //   noti


    }

    /**
     *   - noti [알림] 화면 처리
     */
    fun checkNotiView() {
        // This reflects the app-level notification toggle, which on API 33 and up also depends on
        // the POST_NOTIFICATIONS grant.
        if (NotificationManagerCompat.from(this@SetupActivity).areNotificationsEnabled() ) {
            switch_ble_setup_noti_use?.setChecked(true)
            textView_ble_setup_noti_use_desc?.setVisibility(View.INVISIBLE)
            MainActivity.isNoti = true
        } else {
            switch_ble_setup_noti_use?.setChecked(false)
            textView_ble_setup_noti_use_desc?.setVisibility(View.VISIBLE)
            MainActivity.isNoti = false
        }
    }


    /**
     *   - 배터리 화면처리
     */
    fun checkBatteryView() {
        // "ON" means battery optimization still applies to this app (red). "OFF" means the app is
        // exempt (blue) and sets MainActivity.isBattery to true.
        val powerManager =
            this.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {  // 배터리 권한
            textView_ble_setup_battery_status?.setTextColor(Color.RED)
            MainActivity.isBattery = false
            textView_ble_setup_battery_status?.setText("ON\n(설정해제 요망)")
        } else {
            textView_ble_setup_battery_status?.setTextColor(Color.BLUE)
            MainActivity.isBattery = true
            textView_ble_setup_battery_status?.setText("OFF")
        }

    }

    /**
     *   - 위치서비스 권한 화면처리
     */
    fun checkLocationAccessView() {

        val permissionState = checkLocationAccessPermission()   //   위치서비스 권한 문자열로 값 받아옴


        // On API 29 and up, only "always allow" counts as access. "While in use" and denied both
        // show red and set locationAccess to false.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.P)) {    //  10이상
            // 위치정보 권한 항상 허용
            if (permissionState == "항상 허용") {
                textView_ble_setup_location_access_status?.setTextColor(Color.BLUE)
                MainActivity.isLocationAccess = true
            } else if (permissionState == "앱 사용중에만 허용") {
                textView_ble_setup_location_access_status?.setTextColor(Color.RED)
                MainActivity.isLocationAccess = false
            } else {
                textView_ble_setup_location_access_status?.setTextColor(Color.RED)
                MainActivity.isLocationAccess = false
            }

        } else {    // android 9 이하
            if (permissionState == "허용됨") {
                textView_ble_setup_location_access_status?.setTextColor(Color.BLUE)
                MainActivity.isLocationAccess = true
            } else {
                textView_ble_setup_location_access_status?.setTextColor(Color.RED)
                MainActivity.isLocationAccess = false
            }
        }

        // The label from checkLocationAccessPermission is also the text shown, so changing a label
        // changes both the display and the comparison above.
        textView_ble_setup_location_access_status?.setText(permissionState)

    } // checkLocationAccessView



    /**
     *  - 위치 설정 화면 이동
     */
    fun openLocationSettings() {
        val locationIntent =
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        locationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(locationIntent)
    }

    /**
     *  - 배터리 사용 설정   화면처리
     */
    fun openBatterySetting() {

        var intent = Intent();
        val packageName: String = getPackageName()
        val powerManager: PowerManager = getSystemService(Context.POWER_SERVICE) as PowerManager;

        // Only when the package is not yet exempt is the system request dialog started. When it is
        // already exempt, no screen is launched.
        if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
        } else {
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            // The request action needs a "package:" URI naming this app.
            intent.setData(Uri.parse("package:$packageName"))
            startActivity(intent)
        }
    }

    /**
     *  - 애플리케이션 설정 이동
     */
    fun openApplicationSettings() {
        // The "package:" URI scopes the details screen to this app, where both location and
        // notification grants are changed.
        val uri = Uri.parse("package:" + getPackageName())
        val applicationSettingsIntent: Intent =
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                uri
            );
        applicationSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
        applicationSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(applicationSettingsIntent);
    }


    /**
     * From Android 12 the enable request needs the connect permission; without it the app's
     * settings open, where it is granted.
     */
    fun requestBtEnable(enableBtIntent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
            openApplicationSettings()
        else
            startActivityForResult(enableBtIntent, 1)
    }

    /**
     *   - 블루투스 설정 화면 인텐트
     */
    fun openBtSettings() {
        // Targets the Bluetooth screen of the stock Settings app by explicit component.
        // startActivity throws if that component cannot be resolved on the device, or is not
        // exported; the standard Bluetooth settings screen opens instead.
        val btSettings = ComponentName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings")
        try {
            openSettings(btSettings)
        } catch (e: RuntimeException) {
            startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     *   - 설정 화면 열기
     */
    fun openSettings(componentName: ComponentName) {
        // ACTION_MAIN with CATEGORY_LAUNCHER plus an explicit component opens that screen directly
        // rather than through a settings action.
        val intentSettings = Intent(Intent.ACTION_MAIN, null)
        intentSettings.addCategory(Intent.CATEGORY_LAUNCHER)
        intentSettings.component = componentName
        intentSettings.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intentSettings)
    }



}
