/*
 * Exercises MainActivity after login on a 360x720 dp screen: its three tabs in framelayout_main,
 * the paged access cards with their dot indicator, the BLE settings and auto open, refresh, and
 * the manager's member and device sub-screens with up and back navigation. The helpers lay out
 * recycler rows, click a view and then idle, and read STATUS from complex 0101's ACCESS_INFO
 * documents, so the server-side effect of each member button can be checked next to the rows that
 * moved. Member helpers select a status tab of the user list and locate its page fragment and list
 * by name, with tab index i mapping to page i+1. Bluetooth is enabled before each test, and tests
 * that need it off switch it off themselves.
 */
package kr.co.qualarix.accesscontrolapp

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The fixed screen qualifiers set the list size and density that the card size and dot position
 * checks depend on.
 */
@Config(qualifiers = "w360dp-h720dp")
class MainScreenTest : AppTestBase() {

    @Before
    fun bluetoothOn() = shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)

    /** The holder of each row of a recycler list, laid out one by one. */
    private fun rows(list: RecyclerView): List<View> = (0 until list.adapter!!.itemCount).map { i ->
        list.scrollToPosition(i); list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun MainActivity.shown(): Fragment = supportFragmentManager.findFragmentById(R.id.framelayout_main)!!
    private fun MainActivity.list(id: Int) = rows(shown().requireView().findViewById(id))
    /**
     * The select is followed by idle so that the fragment swap is done before shown() reads the
     * frame.
     */
    private fun MainActivity.tab(i: Int) = mTab!!.getTabAt(i)!!.select().also { idle() }
    /**
     * Clicking android.R.id.home through the shadow follows the same path as tapping the action
     * bar's up arrow.
     */
    private fun MainActivity.up() = shadowOf(this).clickMenuItem(android.R.id.home).also { idle() }
    /**
     * check fails the test when performClick returns false, which means no click listener handled
     * the click; idle(1000) then lets the resulting work finish.
     */
    private fun View.click(id: Int) = check(findViewById<View>(id).performClick()).also { idle(1000) }

    private fun accessDoc(code: String, id: String) =
        FirebaseFirestore.getInstance().collection("HT_ACS/COMPLEX_CODE_DOC/CODE/$code/ACCESS_INFO").document(id)
    /**
     * Reads the server's STATUS field of one access document of complex 0101.
     */
    private fun status(id: String) = accessDoc("0101", id).get().result!!.toObject(HashMap::class.java)!!["STATUS"]

    /** The member rows of the user list's status tab. */
    private fun page(main: MainActivity, tab: Int): List<View> {
        val users = main.mFragmentNewMainAccessInfoSubUserList!!
        users.mTab!!.getTabAt(tab)!!.select(); idle()
        // The page fragment is found by the class-name suffix ViewPager1 to ViewPager5 and its
        // list by the resource name recyclerView_viewpager1 to 5 through getIdentifier; tab 1 maps
        // to ViewPager2. single fails if no child or several children match.
        val page = users.childFragmentManager.fragments.single { it.javaClass.simpleName.endsWith("ViewPager${tab + 1}") }
        return rows(page.requireView().findViewById(app.resources.getIdentifier("recyclerView_viewpager${tab + 1}", "id", app.packageName)))
    }
    /** "name(type) dong/ho" of each member row of the status tab. */
    private fun members(main: MainActivity, tab: Int) = page(main, tab).map {
        // A row with no dong and ho, like the installer's, leaves a trailing space, which the
        // expected strings keep.
        text(it, R.id.textview_access_info_sub_user_item_nametype) + " " + text(it, R.id.textview_access_info_sub_user_item_dongho)
    }
    private fun memberButton(main: MainActivity, tab: Int, name: String, button: Int) =
        page(main, tab).single { text(it, R.id.textview_access_info_sub_user_item_nametype).startsWith(name) }.click(button)

    @Test
    fun residentSeesTheThreeTabsEachInTheMainFrame() {
        val main = login("resident@example.com")
        // Each tab replaces the fragment in the same main frame, and returning to tab 0 brings
        // back the access info fragment.
        assertEquals(listOf("출입정보", "출입신청", "사용자정보"), (0..2).map { main.mTab!!.getTabAt(it)!!.text.toString() })
        assertTrue(main.shown() is FragmentNewMainAccessInfo)
        main.tab(1); assertTrue(main.shown() is FragmentNewMainRequestAccess)
        main.tab(2); assertTrue(main.shown() is FragmentNewMainUserInfo)
        main.tab(0); assertTrue(main.shown() is FragmentNewMainAccessInfo)
    }

    @Test
    fun accessCardsAreFullPagesWithOneDotEachTheCurrentOneMarked() {
        val main = login("resident@example.com")
        val list = main.findViewById<RecyclerView>(R.id.recyclerView_new_main_access_info)
        // the dots as drawn: their colours, left to right
        val dots = object : Canvas() {
            val colors = ArrayList<Int>()
            val ys = HashSet<Float>()
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { colors += paint.color; ys += cy }
        }
        // For each card the list is scrolled to its position; the visible card must fill the whole
        // list and end with the expected address, and the colours drawn for that position are
        // collected.
        val (first, second) = listOf("큐알아파트 101동 1203호", "한빛마을 201동 502호").mapIndexed { i, addr ->
            list.scrollToPosition(i); idle(100)
            val card = list.getChildAt(0)
            assertEquals(listOf(list.width, list.height), listOf(card.width, card.height))
            assertTrue(text(card, R.id.textView_new_acs_info_item_addr).endsWith(addr))
            dots.colors.clear(); list.draw(dots)
            dots.colors.toList()
        }
        // Two cards give two dots of different colours, and the reversed order on the second card
        // shows that the marked colour moved with the current card.
        assertEquals(2, first.size)
        assertTrue(first[0] != first[1])
        assertEquals(first.reversed(), second)
        // Every dot centre must lie within 16 dp, converted with the display density, above the
        // list's bottom edge.
        val bottom = 16 * app.resources.displayMetrics.density
        assertTrue(dots.ys.all { it > list.height - bottom && it < list.height })
    }

    @Test
    fun withBluetoothOffAutoOpenAsksToTurnItOnOnlyWithTheConnectPermission() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val main = login("resident@example.com")
        // nextStartedActivity removes each intent it returns, so generateSequence drains the queue
        // up to null and each call of enableAsked sees only the activities started since the last
        // call.
        val enableAsked = { generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == BluetoothAdapter.ACTION_REQUEST_ENABLE } }
        assertFalse(enableAsked())
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // Once the connect permission is granted, running auto open again asks to enable
        // Bluetooth.
        main.AutoOpenDoorProcess()
        assertTrue(enableAsked())
    }

    @Test
    fun applyingTheBleNameAndRssiSavesThemAndRestartsAutoOpen() {
        val main = login("resident@example.com")
        // Clearing the services started during login makes the started service checked below the
        // one triggered by the apply.
        shadowOf(app).clearStartedServices()
        main.type(R.id.editText_ble_name, "QX0101")
        main.type(R.id.editText_ble_rssi, "-70")
        main.tap(R.id.button_ble_set_apply)
        assertEquals("QX0101", PreferenceDataManager().loadBleAdvName(app))
        assertEquals(-70, PreferenceDataManager().loadBleRSSI(app))
        // Applying stops and restarts BleAcsService so that the new name and RSSI take effect.
        assertEquals(BleAcsService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(BleAcsService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // "-" does not parse as a number, so the saved RSSI stays -70.
        main.type(R.id.editText_ble_rssi, "-")
        main.tap(R.id.button_ble_set_apply)
        assertEquals(-70, PreferenceDataManager().loadBleRSSI(app))
        main.type(R.id.editText_ble_rssi, "-70")
        // After leaving the tab and coming back, the fields show the saved name and RSSI.
        main.tab(1); main.tab(0)
        assertEquals(listOf("QX0101", "-70"), listOf(R.id.editText_ble_name, R.id.editText_ble_rssi).map { main.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun refreshReloadsTheAccessesAndDoorsFromTheServer() {
        val main = login("resident@example.com")
        // Putting the resident's 0102 access on HOLD and deleting a local CSV before the refresh
        // checks that both the server and the files are read again: one card remains, the 0102
        // door drops and the CSV is restored.
        accessDoc("0102", "acc-resident").update(mapOf<String, Any>("STATUS" to "HOLD"))
        File(app.filesDir, "0101-deviceInfo.csv").delete()
        main.tap(R.id.button_refresh_ble_info); idle(2000)
        assertEquals("사용자 정보를 갱신합니다.", lastToast())
        // The refresh flag is false again once the refresh has finished.
        assertFalse(LoginActivity.gTryRefreshLogin)
        assertEquals(listOf("세대주"), main.list(R.id.recyclerView_new_main_access_info).map { text(it, R.id.textView_new_acs_info_item_type) })
        assertEquals(listOf("QX0101-L000-1", "QX0101-L101-2"), AcsDataManager.mAccessMyBleInfoList.map { it.BLE_NAME }.sorted())
        assertTrue(File(app.filesDir, "0101-deviceInfo.csv").isFile)
    }

    @Test
    fun managerApprovesHoldsAndRejectsMembersWhoMoveBetweenTheStatusTabs() {
        val main = login("manager@example.com", R.id.button_login_admin)
        main.list(R.id.recyclerView_new_main_access_info).single().click(R.id.imageView_new_acs_info_item_users)
        assertTrue(main.shown() is FragmentNewMainAccessInfoSubUserList)
        assertEquals("서울 강남구 큐알아파트", main.title)
        // The user list has five status tabs, and tabs 1 to 4 are read one by one below.
        val tabs = main.mFragmentNewMainAccessInfoSubUserList!!.mTab!!
        assertEquals(listOf("전체", "요청", "승인", "거절", "정지"), (0..4).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(listOf("김민수(세대주) 102동 301호"), members(main, 1))
        assertEquals(listOf("최지우(세대주) 102동 1101호", "이설치(설치자) ", "홍길동(세대주) 101동 1203호"), members(main, 2))
        assertEquals(listOf("박철수(세대주) 101동 804호"), members(main, 3))
        assertEquals(listOf("이영희(세대주) 102동 502호"), members(main, 4))

        // On the request tab button1 approves, on the approved tab button1 holds, and on the hold
        // tab button2 rejects; each status is checked on the server and each row moves to its new
        // tab.
        memberButton(main, 1, "김민수", R.id.button_access_info_sub_user_item_button1)  // 승인
        assertEquals("적용 되었습니다.", lastToast())
        memberButton(main, 2, "최지우", R.id.button_access_info_sub_user_item_button1)  // 정지
        memberButton(main, 4, "이영희", R.id.button_access_info_sub_user_item_button2)  // 거절
        assertEquals(listOf("APPLY", "HOLD", "REJECT"), listOf("acc-kim", "acc-choi", "acc-lee").map { status(it) })
        assertEquals(emptyList<String>(), members(main, 1))
        assertEquals(listOf("이설치(설치자) ", "김민수(세대주) 102동 301호", "홍길동(세대주) 101동 1203호"), members(main, 2))
        assertEquals(listOf("이영희(세대주) 102동 502호", "박철수(세대주) 101동 804호"), members(main, 3))
        assertEquals(listOf("최지우(세대주) 102동 1101호"), members(main, 4))
    }

    @Test
    fun theMemberListOpenedAgainShowsTheChangedStatusesAndStillUpdates() {
        val main = login("manager@example.com", R.id.button_login_admin)
        val users = { main.list(R.id.recyclerView_new_main_access_info).single().click(R.id.imageView_new_acs_info_item_users) }
        users()
        // The rejection is made in the first opening of the list; leaving and opening it again
        // must show the row on the reject tab, and its buttons must still write to the server and
        // move rows.
        memberButton(main, 1, "김민수", R.id.button_access_info_sub_user_item_button2)  // 거절
        main.onBackPressed(); idle()
        users()
        assertEquals(emptyList<String>(), members(main, 1))
        assertEquals(listOf("김민수(세대주) 102동 301호", "박철수(세대주) 101동 804호"), members(main, 3))
        memberButton(main, 3, "박철수", R.id.button_access_info_sub_user_item_button1)  // 승인
        assertEquals("APPLY", status("acc-park"))
        assertEquals(listOf("김민수(세대주) 102동 301호"), members(main, 3))
    }

    @Test
    fun deviceListShowsTheComplexModulesRefreshesThemAndConnectsOne() {
        val main = login("manager@example.com", R.id.button_login_admin)
        main.list(R.id.recyclerView_new_main_access_info).single().click(R.id.imageView_new_acs_info_item_setup)
        assertTrue(main.shown() is FragmentNewMainAccessInfoSubDeviceList)
        assertEquals("서울 강남구 큐알아파트", main.title)
        val modules = { main.list(R.id.recyclerView_new_main_acs_info_sub_device_list).map { text(it, R.id.textView_device_item_status) } }
        // Each module row is its kind followed by its BLE name: four lobby modules, then one
        // access controller and one emergency door module.
        assertEquals(listOf("로비 QX0101-L000-1", "로비 QX0101-L101-1", "로비 QX0101-L101-2", "로비 QX0101-L102-1",
            "출입통제기 QX0101-AC01", "비상문 QX0101-EM01"), modules())
        assertTrue(AcsDataManager.mComplexCardMap["0101"]!!.CARD_LIST.isNotEmpty())

        val lobbyCsv = File(serverDir, "storage/QUALARIX/0101/0101-deviceInfo.csv")
        // Removing the EM01 line from the server's deviceInfo CSV and deleting the local cardInfo
        // file checks that the refresh re-reads the server list, showing five modules, and
        // downloads the cards again.
        lobbyCsv.writeText(lobbyCsv.readLines().filterNot { "QX0101-EM01" in it }.joinToString("\n", postfix = "\n"))
        File(app.filesDir, "0101-cardInfo.csv").delete()
        main.tap(R.id.button_refresh_device_list); idle(1000)
        assertEquals(5, modules().size)
        assertTrue(File(app.filesDir, "0101-cardInfo.csv").isFile)

        // The uid-only connection flag is a companion field that starts true and is flipped by its
        // checkbox.
        assertTrue(FragmentNewMainAccessInfoSubDeviceList.mCheckUidOnlyConn)
        main.tap(R.id.checkBox_uid_only_conn)
        assertFalse(FragmentNewMainAccessInfoSubDeviceList.mCheckUidOnlyConn)

        // The second row's button records that module as mSelectModule and starts BleConnActivity.
        main.list(R.id.recyclerView_new_main_acs_info_sub_device_list)[1].click(R.id.button_access_info_sub_device_item)
        assertTrue(startedOf(BleConnActivity::class.java) != null)
        assertEquals("QX0101-L101-1", FragmentNewMainAccessInfoSubDeviceList.mSelectModule!!.BLE_NAME)
    }

    @Test
    fun requestTabStartsANewRequestAndListsMineWithTheirStatus() {
        // The 0102 access is set to REQUEST before login, so the request list shows one approved
        // entry and one pending one, each row read as its title plus its button text.
        accessDoc("0102", "acc-resident").update(mapOf<String, Any>("STATUS" to "REQUEST"))
        val main = login("resident@example.com")
        main.tab(1)
        main.tap(R.id.textView_fm_new_request_access_text1)
        assertTrue(startedOf(ReqAccessPopupActivity::class.java) != null)
        main.tap(R.id.textView_fm_new_request_access_text2)
        assertEquals("신청내용보기", main.title)
        assertEquals(listOf("서울 강남구 큐알아파트\n101동 1203호 승인 완료되었습니다.", "서울 마포구 한빛마을\n201동 502호 승인 요청중입니다."),
            main.list(R.id.recyclerView_fg_new_main_access_info_sub).map {
                text(it, R.id.textview_request_access_sub_list_item_title) + " " + text(it, R.id.button_request_access_sub_list_item) })
    }

    @Test
    fun userInfoShowsMeAndOpensThePolicyPageAndTheLeaveScreen() {
        val main = login("resident@example.com")
        main.tab(2)
        val rows = main.list(R.id.recyclerView_new_main_user_info)
        // The first row shows email, name and phone on separate lines; the second row opens the
        // service policy link with ACTION_VIEW, and the third opens LeaveMemberActivity.
        assertEquals("resident@example.com\n홍길동\n01011112222", text(rows[0], R.id.textView_main_myinfo_title))
        rows[1].click(R.id.textView_main_myinfo_title)
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(app.getString(R.string.policy_agree_link_service), view.dataString)
        rows[2].click(R.id.textView_main_myinfo_title)
        assertTrue(startedOf(LeaveMemberActivity::class.java) != null)
    }

    @Test
    fun upAndBackReturnFromEachSubScreenToItsTabAndBackOnATabLeaves() {
        val main = login("manager@example.com", R.id.button_login_admin)
        val card = { main.tab(0); main.list(R.id.recyclerView_new_main_access_info).single() }
        // Each sub-screen is paired with the tab fragment it should return to and is tried with
        // both back and up; every sub-screen shows the up arrow, and leaving it restores the tab
        // fragment and the app title.
        val subScreens = listOf<Pair<() -> Unit, Class<*>>>(
            { card().click(R.id.imageView_new_acs_info_item_users) } to FragmentNewMainAccessInfo::class.java,
            { card().click(R.id.imageView_new_acs_info_item_setup) } to FragmentNewMainAccessInfo::class.java,
            { main.tab(1); main.tap(R.id.textView_fm_new_request_access_text2) } to FragmentNewMainRequestAccess::class.java)
        for ((open, tab) in subScreens) for (leave in listOf({ main.onBackPressed() }, { main.up() })) {
            open()
            assertTrue(main.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
            leave(); idle()
            assertEquals(tab, main.shown().javaClass)
            assertEquals(app.getString(R.string.app_title), main.title)
        }
        // On a plain tab, with no sub-screen open, back finishes the activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aTabReachedFromASubScreenHasTheAppTitleNoUpAndBackLeaves() {
        val main = login("resident@example.com")
        // Switching tabs directly from a sub-screen resets the title and hides the up arrow, and
        // back from that tab then leaves the activity.
        main.tab(1); main.tap(R.id.textView_fm_new_request_access_text2)
        main.tab(2)
        assertEquals(app.getString(R.string.app_title), main.title)
        assertEquals(0, main.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
