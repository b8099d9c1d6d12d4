/*
 * Runs the signed-in main screen: a tab bar that swaps fragments in one container, and the build
 * of the lobby BLE devices the user may open. bleAcsInit turns the temporary household and
 * admin-complex lists held by AcsDataManager into mAccessMyBleInfoList, saves a copy to a file and
 * empties the temporary lists, so it must run after those lists are filled. AutoOpenDoorProcess
 * then starts BleAcsService only when that list is non-empty, the saved auto-open preference is on
 * and Bluetooth is enabled. The activity stores itself in gMainActivity so fragments and other
 * screens can call back into it. onAcsDataManagerResult chains storage reads one complex at a time
 * and rebuilds the device list at the end.
 */
package kr.co.qualarix.accesscontrolapp

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout

import kr.co.qualarix.accesscontrolapp.LoginActivity.Companion.gAcsDataManager
import kr.co.qualarix.accesscontrolapp.LoginActivity.Companion.gLoginActivity
import kr.co.qualarix.accesscontrolapp.LoginActivity.Companion.gLoginSelect
import kr.co.qualarix.accesscontrolapp.LoginActivity.Companion.gTryRefreshLogin

/**
 * Implements the AcsDataManager result callback, so reads started with this activity as listener
 * report to onAcsDataManagerResult.
 */
class MainActivity : AppCompatActivity(), AcsDataManager.onAcsDataManagerResultListener {

    /**
     * Set in onCreate; enableTab and changeTabsFont cast its first child, so they must not run
     * before onCreate.
     */
    var mTab: TabLayout? = null

    /**
     * Tab positions 0, 1 and 2 map to these three fragments, and the same instances are reused on
     * every tab switch.
     */
    var mFragmentNewMainAccessInfo: FragmentNewMainAccessInfo? = null
    var mFragmentNewMainRequestAccess: FragmentNewMainRequestAccess? = null
    var mFragmentNewMainUserInfo: FragmentNewMainUserInfo? = null

    /**
     * Sub-list screens that the show* methods put in place of their parent tab fragment;
     * onOptionsItemSelected checks for them to decide where Up returns.
     */
    var mFragmentNewMainRequestAccessSubList: FragmentNewMainRequestAccessSubList? = null
    var mFragmentNewMainAccessInfoSubDeviceList: FragmentNewMainAccessInfoSubDeviceList? = null
    var mFragmentNewMainAccessInfoSubUserList: FragmentNewMainAccessInfoSubUserList? = null

    // 메인에서만 백버튼 관련 콜백
    interface onKeyBackPressedListener {
        /**
         * Called at most once per registration, because onBackPressed clears the listener right
         * after calling it.
         */
        fun onBackKey()
    }
    /**
     * Set through setOnKeyBackPressedListener; onBackPressed casts it to Fragment, so only a
     * Fragment should register.
     */
    private var mOnKeyBackPressedListener: onKeyBackPressedListener? = null

    /**
     * Process-wide values shared with other screens; they outlive any single MainActivity
     * instance.
     */
    companion object{
        // 가장 최초 실행 시.
        var gFirstActivity : Boolean = true

        var gJoinActivity : Boolean = false

        // 타 Activity에서 접근하기 위해 define
        var gMainActivity : MainActivity? = null

        var gSetupBleActivity = true

        var isBleEnable = false
        var isLocationEnable = false
        var isLocationAccess = false
        var isBattery = false
        var isNoti = false

        /**
         * Loaded from assets on the first setContentView call and shared by every later instance
         * and by changeTabsFont; null until then.
         */
        var gTypeface: Typeface? = null
    }

    /**
     * Opens the policy link from string resources with ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when no installed app can handle the URI.
     */
    fun PolicyUrlRun() {
        val url = resources.getString(R.string.policy_agree_link_service)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
        startActivity(intent)
    }

    /**
     * Rebuilds the BLE device list first, so that the access-info fragment's refresh reads the new
     * list.
     */
    fun refresh() {

        // acs ble 하드웨어 정보를 다시 정봉함.
        bleAcsInit()

        // 출입정보 fragment가 있는 경우만 refresh
        if (mFragmentNewMainAccessInfo != null) {
            if(mFragmentNewMainAccessInfo != null){
                mFragmentNewMainAccessInfo!!.refresh()
            }
        }
    }

    /**
     * Rebuilds the list of openable lobby devices. For each household record it finds the
     * household's LINE by DONG and HO, then adds every type "L" lobby device whose DONG and LINE
     * match, or whose DONG is "0". Devices of admin complexes are added after that, and the result
     * is saved to a file. Both temporary input lists are emptied at the end, so a call made before
     * they are refilled produces and saves an empty list.
     */
    fun bleAcsInit() {
        // Cleared first, so the result depends only on this call's inputs.
        AcsDataManager.mAccessMyBleInfoList.clear()

        // Holds the same entries as mAccessMyBleInfoList; it is only the object written to the
        // file, and it is emptied after saving.
        val acsMyBleList = AcsDataManager.ACCESS_MY_BLE_INFO_LIST()

        // 사용자가 가입한 동호라인 정보에서 출입 BLE Device 정보를 얻음.
        for( temp_user_acs_ble in AcsDataManager.mTempAccessMyBleInfoList) {
            val complexCode = temp_user_acs_ble.COMPLEX_CODE

            // A complex missing from the dong/ho/line map is skipped, so its households add no
            // devices.
            val complexInfo = AcsDataManager.mComplexDongholineMap.get(complexCode)
            if (complexInfo != null) {
                val userDong = temp_user_acs_ble.DONG
                val userHo   = temp_user_acs_ble.HO

                // The household's LINE comes from the dong/ho/line record with the same DONG and
                // HO; if several records match, each one is processed.
                for (dongholine_data in complexInfo.DONGHOLINE_LIST){
                    if (userDong.equals(dongholine_data.DONG) && userHo.equals(dongholine_data.HO)) {
                        val userLine = dongholine_data.LINE

                        // Lobby devices come from a second map with the same complex code as key;
                        // no entry there means no devices for this household.
                        val complexLobbyInfo = AcsDataManager.mComplexLobbyMap.get(complexCode)
                        if (complexLobbyInfo != null) {
                            for(complex_lobby_info in complexLobbyInfo.LOBBY_LIST){
                                if (complex_lobby_info.DONG.equals(userDong)
                                    && complex_lobby_info.LINE.equals(userLine)
                                    && complex_lobby_info.TYPE.equals("L")) {

                                    // Duplicates are found by BLE_NAME alone, so a device shared
                                    // by two of the user's households is stored once, with the
                                    // first household's DONG, HO and LINE.
                                    var bAlready = false

                                    for( acs_ble in AcsDataManager.mAccessMyBleInfoList){
                                        if (acs_ble.BLE_NAME.equals(complex_lobby_info.BLE_NAME)) {
                                            bAlready = true
                                            break
                                        }
                                    }

                                    if (!bAlready) {
                                        val acs_ble = AcsDataManager.ACCESS_MY_BLE_INFO()

                                        acs_ble.LINE       = userLine
                                        acs_ble.COMPLEX_CODE = complexCode
                                        acs_ble.DONG       = userDong
                                        acs_ble.HO         = userHo
                                        acs_ble.BLE_NAME   = complex_lobby_info.BLE_NAME
                                        acs_ble.POS        = complex_lobby_info.POS

                                        // These defaults remain when no elevator-list entry has
                                        // CODE equal to the complex code and the "0094" name test
                                        // below does not apply.
                                        acs_ble.IS_ELV_CALL = false
                                        acs_ble.ELV_CALL_IP = ""
                                        acs_ble.ELV_CALL_PORT = ""

                                        var EX1_IP = ""
                                        var EX1_Port = ""

                                        // Fetches in advance the address and port of the first
                                        // elevator-list entry with CODE "0095"; with no such entry
                                        // both remain empty strings.
                                        for (item in AcsDataManager.mMyComplexElvList) {
                                            if (item.CODE.equals("0095")) {
                                                EX1_IP = item.ADDRESS
                                                EX1_Port = item.PORT
                                                break
                                            }
                                        }
                                        // For complex "0094", a BLE_NAME containing "0095" takes
                                        // the fetched "0095" address on the first pass; in every
                                        // other case the first entry whose CODE equals the complex
                                        // code wins. If mMyComplexElvList is empty the loop body
                                        // never runs, so even the "0094" case keeps the defaults.
                                        for (ip in AcsDataManager.mMyComplexElvList) {
                                            if (complexCode.equals("0094")) {
                                                // 0094 단지이면서 BLE 이름이 0095 ext1 인 경우.
                                                if (acs_ble.BLE_NAME.indexOf("0095") > -1) {
                                                    acs_ble.ELV_CALL_IP = EX1_IP
                                                    acs_ble.ELV_CALL_PORT = EX1_Port
                                                    acs_ble.IS_ELV_CALL = true
                                                    break
                                                }
                                                else if (ip.CODE.equals(complexCode)) {
                                                    acs_ble.ELV_CALL_IP = ip.ADDRESS
                                                    acs_ble.ELV_CALL_PORT = ip.PORT
                                                    acs_ble.IS_ELV_CALL = true
                                                    break
                                                }
                                            }
                                            else {
                                                if (ip.CODE.equals(complexCode)) {
                                                    acs_ble.ELV_CALL_IP = ip.ADDRESS
                                                    acs_ble.ELV_CALL_PORT = ip.PORT
                                                    acs_ble.IS_ELV_CALL = true
                                                    break
                                                }
                                            }
                                        }

                                        // The first list is the in-memory one that
                                        // StartAutoOpenDoor checks; the second only feeds the file
                                        // save.
                                        AcsDataManager.mAccessMyBleInfoList.add(acs_ble)
                                        acsMyBleList.LIST.add(acs_ble)
                                    }
                                }
                                else if(complex_lobby_info.DONG.equals("0") && complex_lobby_info.TYPE.equals("L")) {
                                    // Type "L" devices with DONG "0" are added for each matched
                                    // household of the complex, whatever its dong or line, with
                                    // the same BLE_NAME check and elevator lookup as the branch
                                    // above.
                                    var bAlreadyAdd=false
                                    for(item in AcsDataManager.mAccessMyBleInfoList){
                                        if(item.BLE_NAME.equals(complex_lobby_info.BLE_NAME)){
                                            bAlreadyAdd=true
                                            break
                                        }
                                    }

                                    if(!bAlreadyAdd){
                                        val acs_ble= AcsDataManager.ACCESS_MY_BLE_INFO()

                                        acs_ble.LINE       = userLine
                                        acs_ble.COMPLEX_CODE = complexCode
                                        acs_ble.DONG       = userDong
                                        acs_ble.HO         = userHo
                                        acs_ble.BLE_NAME   = complex_lobby_info.BLE_NAME
                                        acs_ble.POS        = complex_lobby_info.POS

                                        acs_ble.IS_ELV_CALL = false
                                        acs_ble.ELV_CALL_IP = ""
                                        acs_ble.ELV_CALL_PORT = ""

                                        var EX1_IP = ""
                                        var EX1_Port = ""

                                        for (item in AcsDataManager.mMyComplexElvList) {
                                            if (item.CODE.equals("0095")) {
                                                EX1_IP = item.ADDRESS
                                                EX1_Port = item.PORT
                                                break
                                            }
                                        }
                                        for (ip in AcsDataManager.mMyComplexElvList) {
                                            if (complexCode.equals("0094")) {
                                                // 0094 단지이면서 BLE 이름이 0095 ext1 인 경우.
                                                if (acs_ble.BLE_NAME.indexOf("0095") > -1) {
                                                    acs_ble.ELV_CALL_IP = EX1_IP
                                                    acs_ble.ELV_CALL_PORT = EX1_Port
                                                    acs_ble.IS_ELV_CALL = true
                                                    break
                                                }
                                                else if (ip.CODE.equals(complexCode)) {
                                                    acs_ble.ELV_CALL_IP = ip.ADDRESS
                                                    acs_ble.ELV_CALL_PORT = ip.PORT
                                                    acs_ble.IS_ELV_CALL = true
                                                    break
                                                }
                                            }
                                            else {
                                                if (ip.CODE.equals(complexCode)) {
                                                    acs_ble.ELV_CALL_IP = ip.ADDRESS
                                                    acs_ble.ELV_CALL_PORT = ip.PORT
                                                    acs_ble.IS_ELV_CALL = true
                                                    break
                                                }
                                            }
                                        }

                                        AcsDataManager.mAccessMyBleInfoList.add(acs_ble)
                                        acsMyBleList.LIST.add(acs_ble)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The household records are consumed here, so the next call uses only records loaded after
        // this one.
        AcsDataManager.mTempAccessMyBleInfoList.clear()

        // 아파트 관리자 이면서 DONGHOLINE 등록하지 않은 사용자의 처리
        // 아파트 관리자는 아파트 내에서는 모두 출입 가능함.
        for(item in AcsDataManager.mTempAccessAdminComplexList){
            // Adds every type "L" lobby device of each admin complex; this loop does not check
            // BLE_NAME, so a device already added for a household appears a second time.
            val complexCode = item
            val complexInfo = AcsDataManager.mComplexLobbyMap.get(complexCode)
            if (complexInfo != null) {
                for (complex_lobby_info in complexInfo.LOBBY_LIST) {
                    if (complex_lobby_info.TYPE.equals("L")) {
                        val acs_ble = AcsDataManager.ACCESS_MY_BLE_INFO()

                        acs_ble.LINE       = ""
                        acs_ble.COMPLEX_CODE = complexCode!!
                        // These entries carry the literal "9999" as DONG and HO and an empty LINE,
                        // because no household record belongs to them.
                        acs_ble.DONG       = "9999"
                        acs_ble.HO         = "9999"
                        acs_ble.BLE_NAME   = complex_lobby_info.BLE_NAME
                        acs_ble.POS        = complex_lobby_info.POS

                        acs_ble.IS_ELV_CALL = false
                        acs_ble.ELV_CALL_IP = ""
                        acs_ble.ELV_CALL_PORT = ""

                        var EX1_IP = ""
                        var EX1_Port = ""

                        for (item in AcsDataManager.mMyComplexElvList) {
                            if (item.CODE.equals("0095")) {
                                EX1_IP = item.ADDRESS
                                EX1_Port = item.PORT
                                break
                            }
                        }
                        for (ip in AcsDataManager.mMyComplexElvList) {
                            if (complexCode.equals("0094")) {
                                // 0094 단지이면서 BLE 이름이 0095 ext1 인 경우.
                                if (acs_ble.BLE_NAME.indexOf("0095") > -1) {
                                    acs_ble.ELV_CALL_IP = EX1_IP
                                    acs_ble.ELV_CALL_PORT = EX1_Port
                                    acs_ble.IS_ELV_CALL = true
                                    break
                                }
                                else if (ip.CODE.equals(complexCode)) {
                                    acs_ble.ELV_CALL_IP = ip.ADDRESS
                                    acs_ble.ELV_CALL_PORT = ip.PORT
                                    acs_ble.IS_ELV_CALL = true
                                    break
                                }
                            }
                            else {
                                if (ip.CODE.equals(complexCode)) {
                                    acs_ble.ELV_CALL_IP = ip.ADDRESS
                                    acs_ble.ELV_CALL_PORT = ip.PORT
                                    acs_ble.IS_ELV_CALL = true
                                    break
                                }
                            }
                        }

                        AcsDataManager.mAccessMyBleInfoList.add(acs_ble)
                        acsMyBleList.LIST.add(acs_ble)
                    }
                }
            }
        }
        AcsDataManager.mTempAccessAdminComplexList.clear()

        // Writes the second list through AcsDataJava to user_acs_ble_data2.ser in the app's
        // private files directory; mAccessMyBleInfoList keeps its entries after the save.
        val filepath = "${filesDir}/user_acs_ble_data2.ser"
        AcsDataJava().save_user_access_ble_list(this, acsMyBleList, filepath)

        acsMyBleList.LIST.clear()
    }

    /**
     * If Bluetooth is off, asks the user to turn it on with request code 1 and starts nothing;
     * onActivityResult runs AutoOpenDoorProcess again when the user agrees. If Bluetooth is on,
     * the service starts only when there is at least one device.
     */
    private fun StartAutoOpenDoor() {
        // 단말기 BLE 켜져 있는지 확인 하고 서비스 시작
        val bAdapter = BluetoothAdapter.getDefaultAdapter()
        if (!bAdapter.isEnabled) {
            // From Android 12 the enable request needs the connect permission (asked for by the
            // login and setup screens); without it nothing starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                return
            val ie = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(ie, 1)
        }
        else {
            // With no devices nothing starts and mIsRunService stays as it was.
            if (AcsDataManager.mAccessMyBleInfoList.size > 0) {
                val intent = Intent(this, BleAcsService::class.java)
                // The static flag is set before the service is started.
                BleAcsService.mAutoDoorUse = true
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // From Android 8 a background start has to be a foreground-service start, and
                    // the service must then call startForeground within a few seconds or the
                    // system stops it.
                    startForegroundService(intent)

                }
                else {
                    startService(intent)
                }
                mIsRunService = true
            }
        }
    }
    /**
     * Set true after a start request and false on stop; it records the requests made here, not
     * whether the service is actually running.
     */
    var mIsRunService = false
    /**
     * Clears the static flag and stops the service, then blocks the calling thread for one second,
     * so a start that follows in AutoOpenDoorProcess comes at least a second after the stop
     * request.
     */
    fun StopAutoOpenDoor(){
        mIsRunService = false
        // 자동문 여닫기 사용에 따른 서비스 중지
        val intent = Intent(this, BleAcsService::class.java)
        BleAcsService.mAutoDoorUse = false
        stopService(intent)

        Thread.sleep(1000)
    }

    /**
     * Stops the service first, then starts it again only if the saved auto-open preference is on.
     * It uses gMainActivity as context, which onCreate sets before the first call.
     */
    fun AutoOpenDoorProcess() {
        StopAutoOpenDoor()
        val pref = PreferenceDataManager()

        // 서비스 Start
        if (pref.loadAutoDoorOpen(gMainActivity!!)) {
            StartAutoOpenDoor()
        }
    }

    /**
     * Every layout set here gets the shared typeface on all of its TextViews; the font file is
     * read only on the first call in the process.
     */
    override fun setContentView(layoutResID: Int){
        super.setContentView(layoutResID)

        if (gTypeface == null)
        {
            gTypeface = Typeface.createFromAsset(assets, "fonts/GodoM.ttf")
        }

        setGlobalFont(window.decorView)
    }

    /**
     * Walks the view tree depth-first. Buttons and edit fields extend TextView, so they get the
     * font too. Tab views added after setContentView are not reached; changeTabsFont styles those.
     */
    private fun setGlobalFont(view: View?) {

        if (view != null && view is ViewGroup) {
            for (i in 0 until view.getChildCount()) {
                val child = view.getChildAt(i)

                if ( child is TextView)
                {
                    child.typeface = gTypeface
                }

                setGlobalFont(child)
            }
        }
    }

    /**
     * Order matters here: gMainActivity is set before AutoOpenDoorProcess, which dereferences it,
     * and bleAcsInit runs before it so the service check sees the new device list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, true)
        // Dark status-bar icons; assigning systemUiVisibility replaces any flags set on the decor
        // view before.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        if (AcsDataManager.mIsOffLineLogin == false)
        {
            // An offline login changes only the title, both here and in showBackKey.
            setTitle(R.string.app_title)
        }
        else
        {
            setTitle(R.string.app_title_offline)
        }

        gMainActivity = this

        // ACS BLE 초기화.
        bleAcsInit()

        // 디바이스의 BLE 가용 여부 체크 및 자동문 여닫기 사용중인 BLE에 따른 서비스 실행
        AutoOpenDoorProcess()

        // All six fragments are created once per activity and reused by the tab listener and the
        // show* methods.
        mFragmentNewMainAccessInfo                  = FragmentNewMainAccessInfo()
        mFragmentNewMainRequestAccess              = FragmentNewMainRequestAccess()
        mFragmentNewMainUserInfo                   = FragmentNewMainUserInfo()
        mFragmentNewMainRequestAccessSubList       = FragmentNewMainRequestAccessSubList()
        mFragmentNewMainAccessInfoSubDeviceList    = FragmentNewMainAccessInfoSubDeviceList()
        mFragmentNewMainAccessInfoSubUserList      = FragmentNewMainAccessInfoSubUserList()

        mTab = findViewById<TabLayout>(R.id.tabLayout_acs_info_sub_user_list)

        // 개발자 계정
        if (gLoginSelect == 2) {
            // Develope Acount
            supportFragmentManager.beginTransaction().replace(R.id.framelayout_main, mFragmentNewMainAccessInfo!!).commit()

            // The order of these tabs sets the positions used in onTabSelected: 0 access info, 1
            // request access, 2 user info.
            mTab?.addTab(mTab?.newTab()!!.setText("출입정보").setIcon(R.drawable.ic_action_access_info))
            mTab?.addTab(mTab?.newTab()!!.setText("출입신청").setIcon(R.drawable.ic_action_add_access))
            mTab?.addTab(mTab?.newTab()!!.setText("사용자정보").setIcon(R.drawable.ic_action_myinfo))
        }
        // 일반 목록
        else if (gLoginSelect == 1) {

            supportFragmentManager.beginTransaction().replace(R.id.framelayout_main, mFragmentNewMainAccessInfo!!).commit()

            mTab?.addTab(mTab?.newTab()!!.setText("출입정보").setIcon(R.drawable.ic_action_access_info))
            mTab?.addTab(mTab?.newTab()!!.setText("출입신청").setIcon(R.drawable.ic_action_add_access))
            mTab?.addTab(mTab?.newTab()!!.setText("사용자정보").setIcon(R.drawable.ic_action_myinfo))
        }

        // 관리자
        else if (gLoginSelect == 0) {
            // All three login types get the same first fragment and the same tabs; a gLoginSelect
            // outside 0 to 2 gets no tabs and an empty container.
            supportFragmentManager.beginTransaction().replace(R.id.framelayout_main, mFragmentNewMainAccessInfo!!).commit()

            mTab?.addTab(mTab?.newTab()!!.setText("출입정보").setIcon(R.drawable.ic_action_access_info))
            mTab?.addTab(mTab?.newTab()!!.setText("출입신청").setIcon(R.drawable.ic_action_add_access))
            mTab?.addTab(mTab?.newTab()!!.setText("사용자정보").setIcon(R.drawable.ic_action_myinfo))
        }

        // Must run after the tabs are added, since it styles only tab views that exist at the
        // time.
        changeTabsFont()
        // Registered after the tabs are added, so the automatic selection of tab 0 does not call
        // it; each later tap on a tab puts that position's fragment in the container.
        mTab?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            // Tab Click Event
            override fun onTabSelected(tab: TabLayout.Tab?) {

                val position = tab?.position

                var fragment: Fragment? = null

                // 개발자 계정
                if (gLoginSelect == 2) {
                    when (position) {
                        0 -> fragment = mFragmentNewMainAccessInfo
                        1 -> fragment = mFragmentNewMainRequestAccess
                        2 -> fragment = mFragmentNewMainUserInfo
                    }
                }
                // 일반 계정
                else if (gLoginSelect == 1) {
                    when (position) {
                        0 -> fragment = mFragmentNewMainAccessInfo
                        1 -> fragment = mFragmentNewMainRequestAccess
                        2 -> fragment = mFragmentNewMainUserInfo
                    }
                }
                // 관리자
                else if (gLoginSelect == 0) {
                    when (position) {
                        0 -> fragment = mFragmentNewMainAccessInfo
                        1 -> fragment = mFragmentNewMainRequestAccess
                        2 -> fragment = mFragmentNewMainUserInfo
                    }
                }

                // A null tab, or a position with no mapping, leaves the current fragment in place.
                if (fragment != null) {
                    supportFragmentManager.beginTransaction().replace(R.id.framelayout_main, fragment).commit()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Reselecting does nothing, so while a sub-list has replaced a tab's fragment, tapping
            // that same tab does not bring the fragment back.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    /**
     * Turns tab taps on or off by setting clickability on each tab view inside the tab strip,
     * which is the TabLayout's first child.
     */
    fun enableTab(bEnable : Boolean){
        val linearLayout = mTab?.getChildAt(0) as LinearLayout

        linearLayout.setEnabled(bEnable)

        val childCount: Int = linearLayout.getChildCount()
        for (i in 0 until childCount) {
            linearLayout.getChildAt(i).setClickable(bEnable)
        }
    }

    /**
     * Goes into TabLayout's own views, from the strip to each tab view to that view's direct
     * children; only TextViews one level down get gTypeface, which is still null if setContentView
     * has not run.
     */
    fun changeTabsFont() {
        val vg: ViewGroup = mTab?.getChildAt(0) as ViewGroup
        val tabsCount: Int = vg.getChildCount()
        for (j in 0 until tabsCount) {
            val vgTab: ViewGroup = vg.getChildAt(j) as ViewGroup
            val tabChildsCount: Int = vgTab.getChildCount()
            for (i in 0 until tabChildsCount) {
                val tabViewChild: View = vgTab.getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.setTypeface(gTypeface, Typeface.NORMAL)
                }
            }
        }
    }

    /**
     * Each popup is a separate activity opened on top of this one, which stays below it in the
     * back stack.
     */
    fun reqAccessPopup(){
        val intent = Intent(this, ReqAccessPopupActivity::class.java)
        startActivity(intent)
    }

    fun reqLeaveMemberPopup(){
        val intent = Intent(this, LeaveMemberActivity::class.java)
        startActivity(intent)
    }

    fun reqBleConnPopup(){
        val intent = Intent(this, BleConnActivity::class.java)
        startActivity(intent)
    }

    /**
     * Swaps the shared container between a tab fragment and one of its sub-lists. The swap is not
     * added to the back stack, so the system Back key reaches onBackPressed rather than undoing
     * it.
     */
    fun showAccessInfoSubDeviceList(bShow: Boolean){
        var show_fragment: Fragment? = null

        if (bShow){
            show_fragment = mFragmentNewMainAccessInfoSubDeviceList
        }
        else{
            show_fragment = mFragmentNewMainAccessInfo
        }

        if(show_fragment != null){
            supportFragmentManager.beginTransaction().replace(R.id.framelayout_main, show_fragment).commit()
        }
    }

    fun showAccessInfoSubUserList(bShow: Boolean){
        var show_fragment: Fragment? = null

        if (bShow){
            show_fragment = mFragmentNewMainAccessInfoSubUserList
        }
        else{
            show_fragment = mFragmentNewMainAccessInfo
        }

        if(show_fragment != null){
            supportFragmentManager.beginTransaction().replace(R.id.framelayout_main, show_fragment).commit()
        }
    }

    fun showRequestAccessSubList(bShow: Boolean){
        var show_fragment: Fragment? = null

        if (bShow){
            show_fragment = mFragmentNewMainRequestAccessSubList
        }
        else{
            show_fragment = mFragmentNewMainRequestAccess
        }

        if(show_fragment != null){
            supportFragmentManager.beginTransaction().replace(R.id.framelayout_main, show_fragment).commit()
        }
    }

    /**
     * Shows or hides the action-bar Up arrow and resets the title to the online or offline app
     * title; onOptionsItemSelected handles the tap on Up.
     */
    fun showBackKey(bShow:Boolean){
        var actionBar = supportActionBar
        if (bShow) {
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.setHomeButtonEnabled(true)
        }
        else{
            // 메인 화면으로 복귀
            actionBar?.setDisplayHomeAsUpEnabled(false)
            actionBar?.setHomeButtonEnabled(false)
        }

        if (AcsDataManager.mIsOffLineLogin == false)
        {
            setTitle(R.string.app_title)
        }
        else
        {
            setTitle(R.string.app_title_offline)
        }
    }

    /**
     * Same as showBackKey, but the title is chosen by the caller and stays until another call
     * changes it.
     */
    fun showBackKeyWithTitle(bShow:Boolean, titleStr:String){
        var actionBar = supportActionBar
        if (bShow) {
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.setHomeButtonEnabled(true)
        }
        else{
            // 메인 화면으로 복귀
            actionBar?.setDisplayHomeAsUpEnabled(false)
            actionBar?.setHomeButtonEnabled(false)
        }
        setTitle(titleStr)
    }

    // Fragment에서 MainActivity에서 처리되는 백 버튼 이벤트를 제어하기 위해.
    fun setOnKeyBackPressedListener(listener: onKeyBackPressedListener) {
        // Only one listener is held; a later registration replaces the earlier one.
        mOnKeyBackPressedListener = listener
    }

    /**
     * Back calls the handler of the registered fragment once. With no registered fragment still
     * attached, it finishes this activity and the activities below it in the task that share its
     * affinity.
     */
    override fun onBackPressed() {
        // A listener whose fragment was already replaced (by Up or a tab) no longer counts.
        if ((mOnKeyBackPressedListener as Fragment?)?.isAdded == true) {
            mOnKeyBackPressedListener!!.onBackKey()
            // Cleared, so the next Back closes the app unless the fragment registers again.
            mOnKeyBackPressedListener = null
        } else {
            finishAffinity()
        }
    }

    /**
     * Any menu item, including Up, returns to the parent fragment when the first fragment in the
     * manager is one of the three sub-lists; this expects at least one attached fragment.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val fragmentList = supportFragmentManager.fragments

        if(fragmentList.get(0).equals(mFragmentNewMainRequestAccessSubList)){
            gMainActivity?.showRequestAccessSubList(false)
        }
        else if (fragmentList.get(0).equals(mFragmentNewMainAccessInfoSubDeviceList)){
            gMainActivity?.showAccessInfoSubDeviceList(false)
        }
        else if (fragmentList.get(0).equals((mFragmentNewMainAccessInfoSubUserList))) {
            gMainActivity?.showAccessInfoSubUserList(false)
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Request code 1 is the Bluetooth enable request from StartAutoOpenDoor; if the user refuses,
     * the service stays stopped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode) {
            // BLE ON OFF
            1 -> {
                when(resultCode) {
                    RESULT_OK -> {
                        // ACS SERVICE
                        AutoOpenDoorProcess()
                    }
                }
            }
        }
    }

    /**
     * Starts a full reload: it sets gTryRefreshLogin, clears the shared AcsDataManager and reads
     * all complex info with LoginActivity as the listener, so those results go to LoginActivity,
     * not here. gLoginActivity must still be set.
     */
    fun refreshFirebaseData(){
        gTryRefreshLogin = true

        gAcsDataManager.clearAllData()

        gAcsDataManager.setOnFirestoreManagerResultListener(gLoginActivity!!)
        gAcsDataManager.firestore_read_allComplexInfo(gLoginActivity!!)
    }

    fun firebaseReloadBleInfo():Boolean {
        return true
    }

    override fun onAcsDataManagerResult(resultID: Int, message: String, bEnd: Boolean, anyData: Any) {
        // 모든 현장의 동수 정보 파일 다운로드 완료
        if (resultID == AcsDataManager.FS_RES_READ_STORAGE_LOBBY_INFO_OK
            || resultID == AcsDataManager.FS_RES_READ_STORAGE_LOBBY_INFO_ERR) {
            // anyData must be the Int index that was passed to the read; any other type throws
            // ClassCastException.
            val index = anyData as Int

            // Only the next complex is read: its own result moves the chain on again.
            if ((index + 1) < AcsDataManager.mAccessMyBleComplexList.size) {
                val complex_code = AcsDataManager.mAccessMyBleComplexList.get(index + 1)
                LoginActivity.gAcsDataManager.firebase_storage_read_lobbyInfo(this, complex_code, index + 1)
            }
            // 조건이 만족하지 않는 경우도 그냥 0번째를 읽는다.
            else {
                // An empty complex list ends the chain without reading dong/ho/line info or
                // rebuilding the list.
                if (AcsDataManager.mAccessMyBleComplexList.size > 0) {
                    val first_complex_code = AcsDataManager.mAccessMyBleComplexList.get(0)
                    LoginActivity.gAcsDataManager.firebase_storage_read_dongholineInfo(this, first_complex_code, 0)
                }
            }
        }
        // 모든 현장의 호수 정보 파일 다운로드 완료
        else if (resultID == AcsDataManager.FS_RES_READ_STORAGE_DONGHOLINE_INFO_OK
            || resultID == AcsDataManager.FS_RES_READ_STORAGE_DONGHOLINE_INFO_ERR) {
            val index = anyData as Int

            if ((index + 1) < AcsDataManager.mAccessMyBleComplexList.size) {
                val complex_code = AcsDataManager.mAccessMyBleComplexList.get(index + 1)
                LoginActivity.gAcsDataManager.firebase_storage_read_dongholineInfo(this, complex_code, index + 1)
            }
            // 동수 정보 파일 다운로드 및 처리 완료
            else {
                // Only bleAcsInit runs at the end of the chain; unlike refresh, it does not ask
                // the access-info fragment to refresh.
                Toast.makeText(this, "COMPLETE : REFRESH BLE INFO", Toast.LENGTH_SHORT).show()

                // 출입 가능 BLE 정보 처리
                bleAcsInit()
            }
        }
    }
}
