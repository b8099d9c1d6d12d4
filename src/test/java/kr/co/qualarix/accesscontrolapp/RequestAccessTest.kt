/*
 * Runs the access-request wizard as a resident and as a manager, and checks what it writes to
 * Firestore and what it lists under my requests. openWizard opens the wizard from the request tab.
 * walk then fills each step in order (area, complex, an optional dong/ho step, type) and stops on
 * the finish step, where the tests read the summary and tap finish. requests and complexes read
 * the stored documents back, so each assertion sees the server side of a submission, while
 * myRequests reads the same requests as the app lists them. A repeat submission for the same
 * dong/ho, or by a manager for the same complex, must be refused with a toast while the wizard
 * stays open.
 */
package kr.co.qualarix.accesscontrolapp

import android.app.AlertDialog
import android.view.View
import android.widget.ListView
import android.widget.SearchView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.util.Date

class RequestAccessTest : AppTestBase() {

    /** Opens the wizard from the request tab's new-request button. */
    private fun openWizard(main: MainActivity): ReqAccessPopupActivity {
        // Tab index 1 is the request tab; its new-request image starts the wizard activity that
        // next returns.
        main.mTab!!.getTabAt(1)!!.select(); idle()
        main.tap(R.id.imageView_fm_new_request_access_image1)
        return next(ReqAccessPopupActivity::class.java)
    }

    /** Taps a searchable spinner, types the query in its dialog and picks the only item left. */
    private fun ReqAccessPopupActivity.pick(spinner: Int, query: String) {
        tap(spinner)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<SearchView>(R.id.search).setQuery(query, false)
        idle()
        val list = dialog.findViewById<ListView>(R.id.listItems)
        // The query must narrow the list to exactly one entry, so it has to be unique among the
        // spinner's items.
        assertEquals(1, list.adapter.count)
        // Clicking position 0 with no view picks that entry; the dialog must then have closed on
        // its own.
        list.performItemClick(null, 0, 0); idle()
        assertFalse(dialog.isShowing)
    }

    private fun ReqAccessPopupActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Walks the wizard to its finish step; a null dong for a login without the dong/ho step. */
    private fun ReqAccessPopupActivity.walk(area: String, complex: String, dong: String?, ho: String?, type: Int) {
        pick(R.id.spinner_req_access_popup_area, area)
        tap(R.id.button_req_access_popup_area_next)
        pick(R.id.spinner_req_access_popup_complex, complex)
        tap(R.id.button_req_access_popup_complex_next)
        if (dong != null) {
            type(R.id.editText_req_access_popup_dongho_dong, dong)
            // ho!! throws when a dong is given without a ho.
            type(R.id.editText_req_access_popup_dongho_ho, ho!!)
            tap(R.id.button_req_access_popup_dongho_next)
        }
        // Type is chosen by index. As the finish texts below show, 0 is holder for a resident and
        // manager for a manager, and 1 is member or installer.
        findViewById<Spinner>(R.id.spinner_req_access_popup_type).setSelection(type)
        tap(R.id.button_req_access_popup_type_next)
    }

    /** The finish step's address and type lines. */
    private fun ReqAccessPopupActivity.finishText() =
        text(R.id.textView_req_access_popup_finish_addr) + " / " + text(R.id.textView_req_access_popup_finish_type)

    /** The user's requests under the complex on the server: ROLE SUB_ROLE IS_FAMILY DONG HO STATUS. */
    private fun requests(code: String, email: String) = FirebaseFirestore.getInstance()
        .collection("HT_ACS/COMPLEX_CODE_DOC/CODE/$code/ACCESS_INFO").whereEqualTo("USER_ID", email).get().result!!
        .map { d -> d.toObject(HashMap::class.java).let { m -> listOf("ROLE", "SUB_ROLE", "IS_FAMILY", "DONG", "HO", "STATUS").joinToString(" ") { "${m[it]}" } } }
        .sorted()

    /**
     * Gives the document ids under the user's COMPLEX_CODE_LIST, sorted, so the order in which
     * complexes were added does not matter.
     */
    private fun complexes(user: String) = FirebaseFirestore.getInstance()
        .collection("HT_ACS/USERS_DOC/USERS_INFO/$user/COMPLEX_CODE_LIST").get().result!!.map { it.id }.sorted()

    /** "My requests" of the request tab, left with the back key: title, sub-role and status lines of each card. */
    private fun myRequests(main: MainActivity): List<String> {
        // Opens my requests; the back press after reading returns to the tab so the next
        // openWizard finds its button.
        main.tap(R.id.textView_fm_new_request_access_text2)
        val list = main.findViewById<RecyclerView>(R.id.recyclerView_fg_new_main_access_info_sub)
        return (0 until list.adapter!!.itemCount).map { i ->
            list.scrollToPosition(i); list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            val v = list.findViewHolderForAdapterPosition(i)!!.itemView
            listOf(R.id.textview_request_access_sub_list_item_title, R.id.textview_request_access_sub_list_item_sub_role,
                R.id.button_request_access_sub_list_item).joinToString(" | ") { v.findViewById<TextView>(it).text.toString() }
        }.also { main.onBackPressed(); idle() }
    }

    @Test
    fun residentAsksForADongHoAsHolderAndAsMemberAndCannotAskTwice() {
        val main = login("resident@example.com")
        // Taken before the submissions, so the stored DATE must fall between this time and the
        // check.
        val before = Date()
        var wizard = openWizard(main)
        wizard.walk("강남", "큐알", "103", "1501", 0)
        assertEquals("서울 강남구 큐알아파트 103동 1501호 / 홍길동님께서 세대주로 신청 합니다.", wizard.finishText())
        wizard.tap(R.id.button_req_access_popup_finish_next); idle()
        assertTrue(wizard.isFinishing)

        wizard = openWizard(main)
        wizard.walk("성남", "푸른숲", "5", "505", 1)
        assertEquals("경기 성남시 푸른숲아파트 5동 505호 / 홍길동님께서 세대원으로 신청 합니다.", wizard.finishText())
        wizard.tap(R.id.button_req_access_popup_finish_next); idle()
        assertTrue(wizard.isFinishing)

        // Each entry joins the six fields in the order requests lists them, and entries sort as
        // strings. The APPLY entry at 101/1203 is stored for this user before the test; the
        // REQUEST entry is the new holder request.
        assertEquals(listOf("USER HOLDER false 101 1203 APPLY", "USER HOLDER false 103 1501 REQUEST"),
            requests("0101", "resident@example.com"))
        // A member request is stored with SUB_ROLE FAMILY and IS_FAMILY true, a holder request
        // with HOLDER and false.
        assertEquals(listOf("USER FAMILY true 5 505 REQUEST"), requests("0201", "resident@example.com"))
        val stored = FirebaseFirestore.getInstance().collection("HT_ACS/COMPLEX_CODE_DOC/CODE/0201/ACCESS_INFO").get().result!!
            .single().toObject(AcsDataManager.ACCESS_INFO_ITEM::class.java)!!
        assertTrue(stored.DATE!! in before..Date())  // the server's time
        // The list now includes 0201, the complex of the member request.
        assertEquals(listOf("0101", "0102", "0201"), complexes("user-resident"))
        val mine = myRequests(main)
        assertTrue(mine.toString(), mine.contains("서울 강남구 큐알아파트\n103동 1501호 | 세대주로 신청되었습니다. | 승인 요청중입니다."))
        assertTrue(mine.toString(), mine.contains("경기 성남시 푸른숲아파트\n5동 505호 | 세대원으로 신청되었습니다. | 승인 요청중입니다."))

        // the same dong/ho again, even as a member, is refused and the wizard stays
        wizard = openWizard(main)
        wizard.walk("강남", "큐알", "103", "1501", 1)
        wizard.tap(R.id.button_req_access_popup_finish_next); idle()
        assertEquals("이미 신청된 데이터가 있습니다.", lastToast())
        assertFalse(wizard.isFinishing)
        // The finish button is enabled again after the refusal, so the user can try again.
        assertTrue(wizard.findViewById<View>(R.id.button_req_access_popup_finish_next).isEnabled)
        // Still two documents: nothing was written for the refused request.
        assertEquals(2, requests("0101", "resident@example.com").size)
    }

    @Test
    fun managerAsksForAComplexWithoutDongHoAndCannotAskThereAgainEvenAsInstaller() {
        val main = login("manager@example.com", R.id.button_login_admin)
        var wizard = openWizard(main)
        // A null dong, since the manager's wizard has no dong/ho step.
        wizard.walk("마포", "한빛", null, null, 0)
        assertEquals("서울 마포구 한빛마을 / 김관리님께서 관리자로 신청 합니다.", wizard.finishText())
        wizard.tap(R.id.button_req_access_popup_finish_next); idle()
        assertTrue(wizard.isFinishing)
        // DONG and HO read as null for a manager request, because the string template prints a
        // missing or null value as null.
        assertEquals(listOf("MANAGER MANAGER false null null REQUEST"), requests("0102", "manager@example.com"))
        assertEquals(listOf("0101", "0102"), complexes("user-manager"))
        assertTrue(myRequests(main).contains("서울 마포구 한빛마을 | 관리자로 신청되었습니다. | 승인 요청중입니다."))

        wizard = openWizard(main)
        wizard.walk("마포", "한빛", null, null, 1)
        assertEquals("서울 마포구 한빛마을 / 김관리님께서 설치자로 신청 합니다.", wizard.finishText())
        wizard.tap(R.id.button_req_access_popup_finish_next); idle()
        assertEquals("이미 신청된 데이터가 있습니다.", lastToast())
        // Still one document in 0102: a manager is refused a second request in the same complex,
        // whatever the type.
        assertEquals(1, requests("0102", "manager@example.com").size)

        // a manager's prev goes back from type straight to the complex step
        wizard.tap(R.id.textView_req_access_popup_finish_prev)
        wizard.tap(R.id.textView_req_access_popup_type_prev)
        // The complex step keeps the earlier choice.
        assertEquals("한빛마을", wizard.findViewById<Spinner>(R.id.spinner_req_access_popup_complex).selectedItem)
    }

    @Test
    fun emptyDongOrHoKeepsNextDisabledAndPrevWalksBackToTheAreaPicked() {
        val wizard = openWizard(login("resident@example.com"))
        wizard.pick(R.id.spinner_req_access_popup_area, "마포")
        wizard.tap(R.id.button_req_access_popup_area_next)
        // No complex is picked here, so the next step runs with whatever the spinner already
        // holds; the assertion after prev shows which one.
        wizard.tap(R.id.button_req_access_popup_complex_next)
        val next = wizard.findViewById<View>(R.id.button_req_access_popup_dongho_next)
        // Next is enabled only when both fields are non-empty; the last case empties the dong
        // again to check that the button turns off.
        for ((dong, ho, enabled) in listOf(Triple("", "", false), Triple("201", "", false), Triple("201", "702", true),
                Triple("", "702", false))) {
            wizard.type(R.id.editText_req_access_popup_dongho_dong, dong)
            wizard.type(R.id.editText_req_access_popup_dongho_ho, ho)
            assertEquals("$dong/$ho", enabled, next.isEnabled)
        }

        wizard.tap(R.id.textView_req_access_popup_dongho_prev)
        assertEquals("한빛마을", wizard.findViewById<Spinner>(R.id.spinner_req_access_popup_complex).selectedItem)
        // The back key goes one step back, to the area step, and the picked area is kept.
        wizard.onBackPressed(); idle()
        assertEquals("서울 마포구", wizard.findViewById<Spinner>(R.id.spinner_req_access_popup_area).selectedItem)
        wizard.tap(R.id.textView_req_access_popup_area_prev)
        // Prev on the first step closes the wizard.
        assertTrue(wizard.isFinishing)
    }
}
