/*
 * Drives the sign-up flow of JoinActivity under Robolectric, starting from the login screen's join
 * link and walking the step fragments hosted in frameLayout_join: terms, phone number, SMS code,
 * name, email, password and finish. The private extensions build on each other: toPassword runs
 * toCode and then fills the code, name and email steps, and createAccount must be called on the
 * password step and checks that it lands on JoinFinishFragment. Results are read from the visible
 * step class, toasts, the finish text and the USERS_INFO documents queried through
 * FirebaseFirestore.
 */
package kr.co.qualarix.accesscontrolapp

import android.widget.TextView
import com.google.firebase.StubStore
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import java.io.File

class JoinTest : AppTestBase() {

    /**
     * JoinActivity's companion fields persist across tests in the same JVM, so they are cleared
     * here to keep a phone number, account result or error from an earlier join out of the next
     * one.
     */
    @Before
    fun freshJoin() {
        JoinActivity.gPhoneNumberSave = ""
        JoinActivity.gAccountResult = false
        JoinActivity.gAccountResultError = null
    }

    /** The join as started from the login screen's "회원가입" link. */
    private fun join(): JoinActivity {
        // The join is reached by tapping the link on a real LoginActivity rather than by building
        // JoinActivity directly, and next picks up the activity that the tap started.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.tap(R.id.textView_join)
        return next(JoinActivity::class.java)
    }

    /**
     * The class of the fragment now in frameLayout_join identifies the current step; the !! fails
     * the test if no step fragment is attached.
     */
    private fun JoinActivity.step() = supportFragmentManager.findFragmentById(R.id.frameLayout_join)!!.javaClass
    private fun JoinActivity.enabled(id: Int) = findViewById<TextView>(id).isEnabled

    private fun JoinActivity.toCode() {
        // Both terms boxes must be checked before the next button is enabled, and the phone number
        // is typed as bare digits because the dashed form is refused with a toast.
        tap(R.id.checkBox_policy_agree); tap(R.id.checkBox_policy_agree2); tap(R.id.button_policy_agree_next)
        type(R.id.editText_phone_certify, "01098765432"); tap(R.id.button_phone_certify_step1_send)
    }

    private fun JoinActivity.toPassword(email: String) {
        toCode()
        // The SMS code is read from PhoneAuthProvider.lastSmsCode after the send tap.
        type(R.id.editText_phone_certify_step2, PhoneAuthProvider.lastSmsCode); tap(R.id.button_phone_certify_step2_certify)
        // The name is typed with spaces around it, and the stored USER_NAME is expected without
        // them.
        type(R.id.editText_user_name_input, " 정새롬 "); tap(R.id.button_user_name_next)
        type(R.id.editText_password_find_user_email_input, email); tap(R.id.button_pasword_find_user_email_apply)
    }

    private fun JoinActivity.createAccount() {
        // The same six-character value goes in both fields; a five-character value or a mismatched
        // confirmation keeps the next button disabled.
        type(R.id.editText_user_password_input, "abc123"); type(R.id.editText_user_password_input_confirm, "abc123")
        tap(R.id.button_user_password_next)
        assertEquals(JoinActivity.JoinFinishFragment::class.java, step())
    }

    /**
     * Each matching document is turned into a plain HashMap so that whole records can be compared
     * with assertEquals. Reading result directly requires the query task to be complete already.
     */
    private fun users(email: String) = FirebaseFirestore.getInstance().collection("HT_ACS/USERS_DOC/USERS_INFO")
        .whereEqualTo("USER_ID", email).get().result!!.map { it.toObject(HashMap::class.java) }

    @Test
    fun newUserJoinsWithTheSmsCodeThenLogsIn() {
        val join = join()
        join.toPassword("new@example.com")
        join.createAccount()
        assertEquals(app.getString(R.string.join_finish_desc), join.findViewById<TextView>(R.id.textView_join_finish_desc).text.toString())
        // The new record holds exactly phone, email and trimmed name, with no password field.
        assertEquals(listOf(mapOf("PHONE" to "01098765432", "USER_ID" to "new@example.com", "USER_NAME" to "정새롬")), users("new@example.com"))
        join.tap(R.id.button_join_finish_next)
        assertTrue(join.isFinishing)
        // Logging in with the new email and password shows that the auth account itself was
        // created, not only the Firestore document.
        login("new@example.com", password = "abc123")
    }

    @Test
    fun aWrongCodeFailsAndStaysOnTheCodeStep() {
        val join = join()
        join.toCode()
        // This picks a code that cannot match the issued one: "000000", or "111111" when "000000"
        // happens to be the real code.
        join.type(R.id.editText_phone_certify_step2, if (PhoneAuthProvider.lastSmsCode == "000000") "111111" else "000000")
        join.tap(R.id.button_phone_certify_step2_certify)
        assertEquals("signInWithCredential:failure", lastToast())
        assertEquals(JoinPhoneCertifyStep2::class.java, join.step())
    }

    @Test
    fun anEmailInUseShowsTheErrorOnTheFinishScreen() {
        val join = join()
        join.toPassword("resident@example.com")
        join.createAccount()
        // The account error text replaces the finish description, and the count of 1 shows that no
        // second user document was written for the email.
        assertEquals("The email address is already in use by another account.",
            join.findViewById<TextView>(R.id.textView_join_finish_desc).text.toString())
        assertEquals(1, users("resident@example.com").size)
        join.tap(R.id.button_join_finish_next)
        assertTrue(join.isFinishing)
    }

    @Test
    fun aUserCheckThatFindsTheUserOrFailsShowsAnErrorOnTheFinishScreen() {
        FirebaseFirestore.getInstance().collection("HT_ACS/USERS_DOC/USERS_INFO").document("user-old").set(mapOf("USER_ID" to "old@example.com"))
        val desc = { join: JoinActivity -> join.findViewById<TextView>(R.id.textView_join_finish_desc).text.toString() }
        val known = join()
        known.toPassword("old@example.com")
        known.createAccount()
        assertEquals("이미 가입된 사용자입니다.", desc(known))

        // A lone "{" leaves firestore.json unparsable, so the check cannot succeed; the test only
        // requires that the finish text is not the success text.
        File(serverDir, "firestore.json").writeText("{")  // the server can't answer the check
        StubStore.reset()
        val failed = join()
        failed.toPassword("new@example.com")
        failed.createAccount()
        assertTrue(desc(failed) != app.getString(R.string.join_finish_desc))
    }

    @Test
    fun eachStepHoldsBackItsNextUntilItsInputIsRight() {
        val join = join()
        // The next button needs both boxes checked, and unchecking either one disables it again.
        assertFalse(join.enabled(R.id.button_policy_agree_next))
        join.tap(R.id.checkBox_policy_agree)
        assertFalse(join.enabled(R.id.button_policy_agree_next))
        join.tap(R.id.checkBox_policy_agree2)
        assertTrue(join.enabled(R.id.button_policy_agree_next))
        join.tap(R.id.checkBox_policy_agree)
        assertFalse(join.enabled(R.id.button_policy_agree_next))
        join.tap(R.id.checkBox_policy_agree); join.tap(R.id.button_policy_agree_next)

        assertFalse(join.enabled(R.id.button_phone_certify_step1_send))
        join.type(R.id.editText_phone_certify, "010-9876-5432"); join.tap(R.id.button_phone_certify_step1_send)
        assertEquals("유효하지 않는 전화번호입니다..", lastToast())
        assertEquals(JoinPhoneCertifyStep1::class.java, join.step())
        join.type(R.id.editText_phone_certify, "01098765432"); join.tap(R.id.button_phone_certify_step1_send)

        assertFalse(join.enabled(R.id.button_phone_certify_step2_certify))
        join.type(R.id.editText_phone_certify_step2, PhoneAuthProvider.lastSmsCode); join.tap(R.id.button_phone_certify_step2_certify)

        // A name made only of spaces leaves next disabled, so the blank check runs on trimmed
        // text.
        join.type(R.id.editText_user_name_input, "   ")
        assertFalse(join.enabled(R.id.button_user_name_next))
        join.type(R.id.editText_user_name_input, "정새롬"); join.tap(R.id.button_user_name_next)

        join.type(R.id.editText_password_find_user_email_input, "new@example"); join.tap(R.id.button_pasword_find_user_email_apply)
        assertEquals("유효한 이메일을 입력해 주세요.", lastToast())
        assertEquals(JoinUserEmailFragment::class.java, join.step())
        join.type(R.id.editText_password_find_user_email_input, "new@example.com"); join.tap(R.id.button_pasword_find_user_email_apply)

        // Both a matching five-character pair and a mismatched six-character pair keep next
        // disabled; correcting only the confirmation enables it.
        for ((pw, confirm) in listOf("abc12" to "abc12", "abc123" to "abc124")) {
            join.type(R.id.editText_user_password_input, pw); join.type(R.id.editText_user_password_input_confirm, confirm)
            assertFalse(join.enabled(R.id.button_user_password_next))
        }
        join.type(R.id.editText_user_password_input_confirm, "abc123")
        assertTrue(join.enabled(R.id.button_user_password_next))
    }

    @Test
    fun prevGoesBackOneStepAndBackFromTheTermsLeavesTheJoin() {
        val join = join()
        join.toPassword("new@example.com")
        // Each prev link moves back exactly one step, from the password step down to the terms.
        for ((prev, step) in listOf(R.id.textView_user_password_prev to JoinUserEmailFragment::class.java,
                R.id.textView_user_email_prev to JoinUserNameFragment::class.java,
                R.id.textView_user_name_prev to JoinPhoneCertifyStep2::class.java,
                R.id.textView_phone_certify_step2_prev to JoinPhoneCertifyStep1::class.java,
                R.id.textView_phone_certify_step1_prev to JoinPolicyAgreeFragment::class.java)) {
            join.tap(prev)
            assertEquals(step, join.step())
        }
        // Back presses behave like the prev links, one step each, and a back press on the terms
        // step finishes the join; idle runs before each step check.
        join.toCode()
        join.onBackPressed(); idle()
        assertEquals(JoinPhoneCertifyStep1::class.java, join.step())
        join.onBackPressed(); idle()
        assertEquals(JoinPolicyAgreeFragment::class.java, join.step())
        join.onBackPressed(); idle()
        assertTrue(join.isFinishing)
    }
}
