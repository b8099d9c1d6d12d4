/*
 * Entry screen that puts a shared typeface on every text view, sends the user to the
 * battery-optimization exemption screen, and asks for location, Bluetooth and, from Android 13,
 * notification permissions before the user picks login or join. onCreate calls the overridden
 * setContentView, which loads MainActivity.gTypeface once and walks the view tree. It then calls
 * checkPermission, which reads the current grants, may show a notice dialog whose OK button
 * requests the permission array, and then separately requests whatever is still missing and has no
 * rationale due. Both buttons only finish this activity; join first sets
 * MainActivity.gJoinActivity to true.
 */
package kr.co.qualarix.accesscontrolapp

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

class FirstActivity : AppCompatActivity() {
        /**
         * The same request code is used for every request in this class, including the
         * notification one, so results cannot be told apart by code.
         */
        private val PERMISSION_REQUEST_COARSE_LOCATION = 1
        /**
         * Holds the same seven permissions, in the same order, as the array that checkPermission
         * builds locally.
         */
        val permission_list = arrayOf<String>(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT)

    /**
     * Overridden so that every layout set on this activity gets the font; the typeface is read
     * from assets only while the shared field is still null, and is reused after that.
     */
    override fun setContentView(layoutResID: Int) {
            super.setContentView(layoutResID)

            if(MainActivity.gTypeface == null){
                MainActivity.gTypeface = Typeface.createFromAsset(assets, "fonts/GodoM.ttf")
            }

            // Starting at the decor view covers the whole window tree, not only the inflated
            // layout.
            setGlobalFont(window.decorView)
        }

        /**
         * Depth-first walk: each child TextView gets the typeface and every child is recursed
         * into, and non-ViewGroup leaves end the recursion. Button extends TextView, so buttons
         * are restyled too.
         */
        private fun setGlobalFont(view: View?) {
            if (view != null) {
                if (view is ViewGroup) {
                    for (i in 0 until view.childCount) {
                        val child = view.getChildAt(i)
                        if (child is TextView) {
                            child.typeface = MainActivity.gTypeface
                        }
                        setGlobalFont(child)
                    }
                }
            }
        }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results go only to the base class; nothing here reacts to a grant or a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    //배터리 최적화 무시기능 호출
    fun openBatterySetting() {
        val intent = Intent()
        val packageName = packageName
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (pm.isIgnoringBatteryOptimizations(packageName)) {
            //true가 리턴될 경우 이미 백그라운드 제한 기능을 무시한다는 것을 의미함
            intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
        } else {
            //false가 리턴될 경우 백그라운드 제한 기능을 무시하지 않는다는 것을 의미함
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            // The request action needs this package URI so that the system screen asks about this
            // app; only this branch calls startActivity.
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        }
    }

    //권한 검사
    fun checkPermission(){

        // The battery request is started first, before any permission dialog is built or shown.
        openBatterySetting()

        with(this){
            var coarse_permission = false
            var fine_permission = false
            var backgroud_permission = false
            // A single builder serves whichever notice branch runs, and at most one branch runs
            // per call.
            val builder = AlertDialog.Builder(this)
            // Indexes 0 to 2 are read by position just below, so the first three entries must keep
            // this order.
            var permission = arrayOf<String>(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT)

            //권한 체크 // true : 부여됨 // false : 부여안됨, 아직 검토 중(거부하지 않음)
            coarse_permission = ContextCompat.checkSelfPermission(this, permission[0]) == PackageManager.PERMISSION_GRANTED
            // Each flag is true only for PERMISSION_GRANTED, so a pending or denied permission
            // both read as false.
            fine_permission = ContextCompat.checkSelfPermission(this, permission[1]) == PackageManager.PERMISSION_GRANTED
            backgroud_permission = ContextCompat.checkSelfPermission(this, permission[2]) == PackageManager.PERMISSION_GRANTED

            //정밀 위치 권한이 있으면 위치 권한이 있는 것으로 처리
            if(fine_permission){
                coarse_permission = true
            }
            // Android 11+ ignores a request that asks for background location together with
            // foreground location, so background location is asked for once foreground is granted.
            if(!coarse_permission){
                // After filtering, the array has six entries and the fixed indexes no longer
                // match; the collection loop further down walks indices, so it still sees every
                // remaining entry.
                permission = permission.filter { it != Manifest.permission.ACCESS_BACKGROUND_LOCATION }.toTypedArray()
            }

            //안드로이드10 이상이라면// P = 9, Q = 10
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
                //퍼미션 체크 및 요청
                if(!coarse_permission || !backgroud_permission){
                    // Both branches show the same notice, and OK requests the permission array.
                    if(coarse_permission == true){
                        // Example: with coarse granted and background missing, the array still
                        // contains background location, so OK asks for it. With coarse missing,
                        // the other branch asks for the six foreground and Bluetooth entries.
                        val inflater = layoutInflater
                        val popup_view = inflater.inflate(R.layout.popup_info_notice, null)
                        popup_view.isFocusable = true

                        // The dialog content is only the inflated notice layout; the builder sets
                        // no title or message.
                        builder.setView(popup_view)
                            .setPositiveButton("확인") { dialog, which ->
                                ActivityCompat.requestPermissions(this, permission, PERMISSION_REQUEST_COARSE_LOCATION)
                                dialog.dismiss()
                                return@setPositiveButton
                            }

                        // The dialog cannot be cancelled by back or an outside tap, so only OK
                        // closes it, and OK always fires the request.
                        builder.setCancelable(false)
                        // show() returns at once, so the code below keeps running while the dialog
                        // is visible, and the collection loop can issue its own request before OK
                        // is pressed.
                        val permission_request = builder.show()

                        // These look up the standard message and title views; with only a custom
                        // view set they may be null, which the safe calls tolerate.
                        val message = permission_request?.findViewById<TextView>(android.R.id.message)
                        val title = permission_request?.findViewById<TextView>(android.R.id.title)

                        message?.typeface = MainActivity.gTypeface
                        title?.typeface = MainActivity.gTypeface

                    }else{
                        val inflater = layoutInflater
                        val popup_view = inflater.inflate(R.layout.popup_info_notice, null)
                        popup_view.isFocusable = true

                        builder.setView(popup_view)
                            .setPositiveButton("확인"
                            ) { dialog, which ->
                                ActivityCompat.requestPermissions(this, permission, PERMISSION_REQUEST_COARSE_LOCATION)
                                dialog.dismiss()
                                return@setPositiveButton
                            }

                        builder.setCancelable(false)
                        val permission_request = builder.show()

                        val message = permission_request?.findViewById<TextView>(android.R.id.message)
                        val title = permission_request?.findViewById<TextView>(android.R.id.title)

                        message?.typeface = MainActivity.gTypeface
                        title?.typeface = MainActivity.gTypeface
                    }

                }
            }else{//안드로이드 10 미만
                //퍼미션 체크 및 요청
                if(!coarse_permission){

                    // Below Android 10 there is no separate background-location grant, so coarse
                    // or fine location alone decides whether the notice appears.
                    val inflater = layoutInflater
                    val popup_view = inflater.inflate(R.layout.popup_info_notice, null)

                    // Replaces one line of the notice layout with a location-only message for this
                    // older-version path.
                    popup_view.findViewById<TextView>(R.id.textView_notice4).setText("블루투스 출입기능을 원할하게\n 사용하기 위해 위치 엑세스 권한을 \n\"허용\"으로 설정해 주세요..")
                    popup_view.isFocusable = true

                    builder.setView(popup_view)
                        .setPositiveButton("확인"
                        ) { dialog, which ->
                            ActivityCompat.requestPermissions(this, permission, PERMISSION_REQUEST_COARSE_LOCATION)
                            dialog.dismiss()

                            return@setPositiveButton
                        }

                    builder.setCancelable(false)
                    val permission_request = builder.show()

                    val message = permission_request?.findViewById<TextView>(android.R.id.message)
                    val title = permission_request?.findViewById<TextView>(android.R.id.title)

                    message?.typeface = MainActivity.gTypeface
                    title?.typeface = MainActivity.gTypeface

                }
            }

            // A second, independent request pass that collects every entry still not granted for
            // which no rationale is currently due.
            val list = ArrayList<String>()
            for(i in permission.indices){ //permission 배열의 크기( tip: permission.size와 같음)만큼 for문을 실행
                // Example: on first launch nothing is granted and no rationale is due, so every
                // entry is added; after one plain denial the rationale flag becomes true and that
                // entry is left out.
                if(ContextCompat.checkSelfPermission(this,
                        permission[i].toString()) != PackageManager.PERMISSION_GRANTED){
                    //현재 액티비티, 특정 권한 문자열에 대해 권한이 부여되지 않았을 경우
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(this, permission[i].toString())){
                        //처음 거부되었거나 아직 확인을 거부하지 않음::거부하고 다시 묻지 않음 체크 안된 경우
                        list.add(permission[i].toString())
                    }
                    //거부하고 다시 묻지 않음을 체크한 경우 list 배열에 해당 권한 추가 안됨.
                }
            }

            //android13 이상
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                //푸시 알림 권한이 부여가 됐는지 체크
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){
                    //안된 경우 && 한 번이라도 거부했지만 다시 묻지 않기를 체크안한 경우
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)){
                        // Notification permission is a runtime grant only from Android 13, which
                        // is why this is version-gated; it is appended after the location and
                        // Bluetooth entries.
                        list.add(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
            }
            if(list.size > 0){ //부여 받지 않은 권한이 하나라도 있는 경우
                // All collected entries are sent in one request, with the same code the dialog
                // buttons use.
                ActivityCompat.requestPermissions(this, list.toTypedArray(), PERMISSION_REQUEST_COARSE_LOCATION)
            }
        }
    }

    /**
     * The window flags are set before super.onCreate. Because setContentView here is the override,
     * fonts are in place before checkPermission builds its dialogs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, true) // Decor 영역이 포함되어 앱영역이 짤림 방지
        // A light status bar asks the system for dark status icons on a light background.
        window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR ) // 테마별 Status 표시

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first)

        // This runs on every creation, including recreation after rotation, so the battery screen
        // and the notice can appear again.
        checkPermission()

        var button_join = findViewById<Button>(R.id.button_first_join)
        var button_login = findViewById<Button>(R.id.button_first_login)



        with(this) {
            // Login only closes this screen and leaves MainActivity.gJoinActivity unchanged.
            button_login.setOnClickListener {
                finish()
            }

            button_join.setOnClickListener {
                // The flag is set before finish(), so it already holds true once this activity is
                // gone.
                MainActivity.gJoinActivity = true
                finish()
            }
        }
    }
}
