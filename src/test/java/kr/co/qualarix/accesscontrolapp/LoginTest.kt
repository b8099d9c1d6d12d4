/*
 * Logs resident, manager and installer accounts into the app against the server data under
 * serverDir, then checks what MainActivity shows. Cards come from the access recycler list, doors
 * from AcsDataManager.mAccessMyBleInfoList, and per-complex CSV files appear in filesDir. Several
 * tests first delete parts of serverDir or drop the active network, which covers failed downloads,
 * offline login and reuse of the local copy. Dialog text is read from ShadowDialog's latest
 * AlertDialog and toasts through lastToast. Server documents are queried by the resident's email
 * to check a refused login, a reset mail and leaving the membership.
 */
package kr.co.qualarix.accesscontrolapp

import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class LoginTest : AppTestBase() {

    /** The holder of each row of a recycler list, laid out one by one. */
    private fun rows(list: RecyclerView): List<View> = (0 until list.adapter!!.itemCount).map { i ->
        list.scrollToPosition(i); list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** The access cards of MainActivity: "type address". */
    private fun cards(main: MainActivity) = rows(main.findViewById(R.id.recyclerView_new_main_access_info)).map {
        // Type and address joined by one space, giving strings in the same form as the
        // residentCards entries.
        text(it, R.id.textView_new_acs_info_item_type) + " " + text(it, R.id.textView_new_acs_info_item_addr)
    }

    /**
     * Sorting makes the comparison independent of the order in which the BLE entries were added.
     */
    private fun doors() = AcsDataManager.mAccessMyBleInfoList.map { it.BLE_NAME }.sorted()

    private fun dialogMessage() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** The server's documents of the collection whose field is the resident's email. */
    private fun docs(collection: String, field: String) = FirebaseFirestore.getInstance().collection(collection)
        .whereEqualTo(field, "resident@example.com").get().result!!.map { it.toObject(HashMap::class.java) }

    /**
     * The resident's two cards in list order; the three door names belong to complexes 0101 and
     * 0102, and only the last one is left when complex 0101's files are missing.
     */
    private val residentCards = listOf("세대주 서울 강남구 큐알아파트 101동 1203호", "세대주 서울 마포구 한빛마을 201동 502호")
    private val residentDoors = listOf("QX0101-L000-1", "QX0101-L101-2", "QX0102-L201-1")

    @Test
    fun residentLogsInToHisApprovedAccessesAndDoorsDownloadedOnceThenReadFromTheLocalCopy() {
        val main = login("resident@example.com")
        assertEquals(3, main.mTab!!.tabCount)
        assertEquals(residentCards, cards(main))
        assertEquals(residentDoors, doors())
        // Each complex code gets a deviceInfo and a donghoInfo file named "code-kind.csv", four
        // files in all.
        for (code in listOf("0101", "0102")) for (csv in listOf("deviceInfo", "donghoInfo"))
            assertTrue(File(app.filesDir, "$code-$csv.csv").isFile)

        // With the server storage gone, the second login still yields the same doors, so they are
        // read from the CSV files saved by the first login.
        File(serverDir, "storage").deleteRecursively()
        login("resident@example.com")
        assertEquals(residentDoors, doors())
    }

    @Test
    fun aComplexWhoseFilesFailToDownloadLeavesTheOthersDoors() {
        // Only complex 0101's storage is removed: both cards still show, and only the 0102 door
        // survives.
        File(serverDir, "storage/QUALARIX/0101").deleteRecursively()
        val main = login("resident@example.com")
        assertEquals(residentCards, cards(main))
        assertEquals(listOf("QX0102-L201-1"), doors())
    }

    @Test
    fun wrongAccountOrPasswordIsRefusedWithTheDialogAndBadFieldsWithAToast() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // An unknown email and a known email with a wrong password both get the same failure
        // dialog, start no MainActivity and leave the login button enabled for another try.
        for ((email, password) in listOf("nobody@example.com" to "123456", "resident@example.com" to "654321")) {
            login.type(R.id.editText_id, email); login.type(R.id.editText_pw, password)
            login.tap(R.id.button_join_join)
            assertEquals("로그인에 실패하였습니다.", dialogMessage())
            assertNull(startedOf(MainActivity::class.java))
            assertTrue(login.findViewById<View>(R.id.button_join_join).isEnabled)
        }
        // A malformed email and an empty password are refused with a toast rather than the failure
        // dialog.
        for ((email, password, toast) in listOf(Triple("resident", "123456", "유효한 이메일을 입력해 주세요."),
                Triple("resident@example.com", "", "유효한 비밀번호를 입력해 주세요."))) {
            login.type(R.id.editText_id, email); login.type(R.id.editText_pw, password)
            login.tap(R.id.button_join_join)
            assertEquals(toast, lastToast())
        }
        assertNull(startedOf(MainActivity::class.java))
    }

    @Test
    fun managerSeesAManagerCardWithUsersAndSetupAndTheSetupDownloadsTheCards() {
        val main = login("manager@example.com", R.id.button_login_admin)
        val card = rows(main.findViewById(R.id.recyclerView_new_main_access_info)).single()
        assertEquals("관리자", text(card, R.id.textView_new_acs_info_item_type))
        assertEquals("서울 강남구 큐알아파트", text(card, R.id.textView_new_acs_info_item_addr).trim())
        for (id in listOf(R.id.imageView_new_acs_info_item_users, R.id.imageView_new_acs_info_item_setup))
            assertEquals(View.VISIBLE, card.findViewById<View>(id).visibility)

        // The setup click loads complex 0101's lobbies and cards into AcsDataManager and saves a
        // cardInfo CSV; idle(1000) gives the download time to finish.
        card.findViewById<View>(R.id.imageView_new_acs_info_item_setup).performClick()
        idle(1000)
        assertEquals(6, AcsDataManager.mComplexLobbyMap["0101"]!!.LOBBY_LIST.size)
        assertTrue(AcsDataManager.mComplexCardMap["0101"]!!.CARD_LIST.isNotEmpty())
        assertTrue(File(app.filesDir, "0101-cardInfo.csv").isFile)

        val installer = login("installer@example.com", R.id.button_login_install)
        assertEquals(listOf("설치자 서울 강남구 큐알아파트", "설치자 서울 마포구 한빛마을"), cards(installer).map { it.trim() })
        for (card in rows(installer.findViewById(R.id.recyclerView_new_main_access_info))) {
            // Installer cards use the textView setup and users ids, not the imageView ids checked
            // on the manager card.
            assertEquals(View.VISIBLE, card.findViewById<View>(R.id.textView_new_acs_info_item_setup).visibility)
            assertEquals(View.GONE, card.findViewById<View>(R.id.textView_new_acs_info_item_users).visibility)
        }
    }

    @Test
    fun withoutNetworkTheLoginShowsWhatTheLastOnlineLoginLoaded() {
        login("resident@example.com")
        // With no active network and the server storage deleted, the cards and doors can only come
        // from what the earlier online login stored.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        File(serverDir, "storage").deleteRecursively()
        val main = login("resident@example.com")
        assertTrue(AcsDataManager.mIsOffLineLogin)
        assertEquals(app.getString(R.string.app_title_offline), main.title)
        assertEquals(residentCards, cards(main))
        assertEquals(residentDoors, doors())
        main.mTab!!.getTabAt(1)!!.select(); idle()
        // Starting a new request is refused offline with a toast.
        main.tap(R.id.textView_fm_new_request_access_text1)
        assertEquals(app.getString(R.string.offline_not_use), lastToast())
    }

    @Test
    fun offlineWithoutAnEarlierLoginSaysSo() {
        // No login has happened in this test, so there is nothing stored for an offline login and
        // the flag stays false.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.tap(R.id.button_join_join)
        assertEquals("로그인 정보가 없습니다.", lastToast())
        assertFalse(AcsDataManager.mIsOffLineLogin)
    }

    @Test
    fun passwordResetMailGoesToAKnownAccountOnly() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        for ((email, toast) in listOf("resident@example.com" to "재설정 메일을 보냈습니다.", "nobody@example.com" to "오류 : 재설정 메일 보내기 실패")) {
            // The reset dialog is opened again on every pass; a known account gets the sent toast
            // and an unknown one the failure toast.
            login.tap(R.id.textView_pw_search)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.editText_password_find_user_email_input)!!.setText(email)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
            assertEquals(toast, lastToast())
        }
    }

    @Test
    fun leavingBlocksTheMailDeletesTheUserAndTheAccountAndReturnsToTheLogin() {
        val main = login("resident@example.com")
        main.mTab!!.getTabAt(2)!!.select(); idle()
        // The third row of the user info tab opens LeaveMemberActivity.
        rows(main.findViewById(R.id.recyclerView_new_main_user_info))[2].findViewById<View>(R.id.textView_main_myinfo_title).performClick()
        val leave = next(LeaveMemberActivity::class.java)
        leave.type(R.id.editText_leave_member_pw, "654321")
        leave.tap(R.id.button_leave_member_pw_comfirm)
        assertEquals("비밀번호가 일치하지 않습니다.", dialogMessage())
        // A wrong password keeps the final leave button hidden; only the correct one reveals it,
        // and its confirmation dialog is accepted with the positive button.
        assertEquals(View.GONE, leave.findViewById<View>(R.id.button_leave_member_confirm).visibility)
        leave.type(R.id.editText_leave_member_pw, "123456")
        leave.tap(R.id.button_leave_member_pw_comfirm)
        leave.tap(R.id.button_leave_member_confirm)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle(1000)

        assertTrue(leave.isFinishing && main.isFinishing)
        val block = docs("HT_ACS/BLOCK_INFO/USER_INFO", "mail").single()
        // Leaving files one block request for the resident's mail, with the resident's two complex
        // codes joined by an underscore, and removes the user document.
        assertEquals("0101_0102", block["complexCode"])
        assertEquals("request", block["status"])
        assertTrue(docs("HT_ACS/USERS_DOC/USERS_INFO", "USER_ID").isEmpty())

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.tap(R.id.button_join_join)
        // A fresh LoginActivity's login attempt now fails with the dialog, so the auth account is
        // gone too.
        assertEquals("로그인에 실패하였습니다.", dialogMessage())
        assertNull(startedOf(MainActivity::class.java))
    }
}
