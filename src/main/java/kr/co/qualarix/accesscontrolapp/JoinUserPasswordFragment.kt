/*
 * Collects and confirms the join password, then creates the account through a chain of callbacks.
 * Each of the two text watchers enables the next button only when its own field has at least six
 * characters and equals the other field. The next button stores the trimmed password in
 * JoinActivity.gUserPassword, and firebaseAuthAccountUser creates the Firebase Auth email account.
 * On success, onAcsDataManagerResult receives the Firestore existence check for the email, and
 * when the email is absent it adds the user record. Each handled final result clears
 * misAccountUserWork and calls UserPasswordInputComplete, and failures leave a message in
 * JoinActivity.gAccountResultError; while the flag is set, next, previous and back are ignored.
 */
package kr.co.qualarix.accesscontrolapp

import android.content.ContentValues.TAG
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth

/**
 * Last join step: collects the password, creates the Firebase Auth account, then checks and adds
 * the user in Firestore. Each stage continues from the previous one's result callback.
 */
class JoinUserPasswordFragment : Fragment(), JoinActivity.onKeyBackPressedListener, AcsDataManager.onAcsDataManagerResultListener {
    // Layout
    var button_user_password_next: Button? = null
    var editText_user_password_input: EditText? = null
    var editText_user_password_input_confirm: EditText? = null
    var textView_user_password_prev: TextView? = null

    /**
     * 글로벌 폰트 사용
     */
    private fun setGlobalFont(view: View?) {
        // Same depth-first walk as in the name step: it sets MainActivity.gTypeface on every
        // TextView descendant.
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

    /**
     * 입력창에 Keyboard 보이게
     */
    fun showKeyboard(bShow: Boolean) {
        // Needs an attached activity, because a null activity makes the non-safe cast throw.
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (bShow) {
            // Unlike toggleSoftInput, showSoftInput never hides a keyboard that is already
            // visible.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
        else {
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
            }
        }
    }

    /**
     * FireStore DB
     */
    fun firestoreDBCheckUser() {
        // The answer arrives asynchronously in onAcsDataManagerResult as one of the
        // FS_RES_IS_USER_CHECK_* ids, which works only because initUI registered this fragment as
        // the listener.
        LoginActivity.gAcsDataManager.firestore_checkUser(JoinActivity.gUserEmail)
    }
    fun firestoreDBAccountUser() {
        // Writes the phone number, email and name left in JoinActivity by earlier steps; the
        // result comes back as FS_RES_ADD_USER_INFO_OK or FS_RES_ADD_USER_INFO_ERR.
        LoginActivity.gAcsDataManager.firestore_AddUserInfo(JoinActivity.gPhoneNumberSave, JoinActivity.gUserEmail, JoinActivity.gUserName)
    }


    /**
     * 사용자 계정 만들기
     * 결과는 완료 리스너에서 처리되며 항상 false 를 반환한다.
     */
    var misAccountUserWork = false
    fun firebaseAuthAccountUser(): Boolean {
        // Set here and cleared only by the auth failure branch or by a final Firestore result, so
        // it stays true while any request in the chain is pending.
        misAccountUserWork = true

        val auth = FirebaseAuth.getInstance()
        val authUser = auth.currentUser
        if (authUser?.phoneNumber.toString().isNotEmpty()) {
            // With no current user, the safe call skips the delete.
            authUser?.delete()
        }
        auth.setLanguageCode("ko")
        auth.createUserWithEmailAndPassword(JoinActivity.gUserEmail, JoinActivity.gUserPassword)
            .addOnCompleteListener(activity!!) { task ->
                if (task.isSuccessful) {
                    Log.d(TAG, "createUserWithEmail:success")
                    val user = auth.currentUser
                    // Marked true before the Firestore steps; any later failure overwrites it with
                    // false.
                    JoinActivity.gAccountResult = true
                    firestoreDBCheckUser()
                }
                else {
                    Log.w(TAG, "createUserWithEmail:failure", task.exception)
                    JoinActivity.gAccountResultError = task.exception!!.localizedMessage

                    JoinActivity.gAccountResult = false

                    // On auth failure the Firestore steps are skipped and the activity is told
                    // right away that the step has finished.
                    misAccountUserWork = false
                    JoinActivity.gJoinActivity!!.UserPasswordInputComplete()
                }
            }

        // The return value carries no outcome; results arrive only through the callbacks.
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view: View? = inflater.inflate(R.layout.fragment_join_user_password, container, false)

        if (MainActivity.gTypeface == null) {
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        }
        setGlobalFont(view)

        // Reset so that a recreated view is bound again, and the listener registered again, by
        // initUI.
        mbInitUI = false

        return view
    }

    var mbInitUI = false

    fun initUI() {
        if (mbInitUI) return
        mbInitUI = true

        button_user_password_next = view?.findViewById(R.id.button_user_password_next)
        editText_user_password_input = view?.findViewById(R.id.editText_user_password_input)
        editText_user_password_input_confirm = view?.findViewById(R.id.editText_user_password_input_confirm)
        textView_user_password_prev = view?.findViewById(R.id.textView_user_password_prev)

        // Registration happens inside the mbInitUI guard, so it runs once per inflated view and
        // always before the first check or add call can be made.
        LoginActivity.gAcsDataManager.setOnFirestoreManagerResultListener(this)

        button_user_password_next?.isEnabled = false

        editText_user_password_input?.requestFocus()

        showKeyboard(true)


        // 비밀번호 입력 체크
        editText_user_password_input?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //입력부분이 바뀌었을 때 호출된다.
                if (s.toString().isEmpty()) {         // 비밀번호 없다.
                    button_user_password_next?.isEnabled = false
                }
                else {
                    // Example: "abc123" in both fields is six characters and equal, so the button
                    // is enabled; "abc12" keeps it disabled.
                    if (s.toString().length < 6) {      // 짧아
                        button_user_password_next?.isEnabled = false
                    }
                    else {
                        var s2 = editText_user_password_input_confirm?.text.toString()
                        if (s.toString() == s2) {  // 같다.
                            button_user_password_next?.isEnabled = true
                        }
                        else {  // 다다르다.
                            button_user_password_next?.isEnabled = false
                        }
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Mirror of the first watcher, needed because the confirm field may be the one typed last;
        // each watcher compares its own text with the other field.
        editText_user_password_input_confirm?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //입력부분이 바뀌었을 때 호출된다.
                if (s.toString().isEmpty()) {         // 비밀번호 없다.
                    button_user_password_next?.isEnabled = false
                }
                else {
                    if (s.toString().length < 6) {      // 짧아
                        button_user_password_next?.isEnabled = false
                    }
                    else {
                        var s2 = editText_user_password_input?.text.toString()
                        if (s.toString() == s2) {  // 같다.
                            button_user_password_next?.isEnabled = true
                        }
                        else {  // 다다르다.
                            button_user_password_next?.isEnabled = false
                        }
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // 이전 버튼
        textView_user_password_prev?.setOnClickListener {
            // Ignored while account creation is in progress, so the user cannot leave mid-request.
            if (!misAccountUserWork)
                JoinActivity.gJoinActivity!!.UserPasswordInputPrev()
        }

        // 다음 버튼
        button_user_password_next?.setOnClickListener {
            // Blocks a second submission while the earlier request chain is still running.
            if (misAccountUserWork)
                return@setOnClickListener

            // Both values are trimmed before comparison, and the trimmed text is what gets stored
            // as gUserPassword.
            var sNext = editText_user_password_input?.text.toString().trim()
            if (sNext != editText_user_password_input_confirm?.text.toString().trim()) {    // 비밀번호 다르다.
                // On a mismatch both fields are cleared and focus returns to the first field with
                // the keyboard shown.
                Toast.makeText(view!!.context, "비밀번호가 일치하지 않습니다.", Toast.LENGTH_SHORT).show()
                editText_user_password_input?.text?.clear()
                editText_user_password_input_confirm?.text?.clear()
                editText_user_password_input?.requestFocus()
                showKeyboard(true)
                return@setOnClickListener
            }

            JoinActivity.gUserPassword = sNext

            // 계정만들기섹 시작
            firebaseAuthAccountUser() // 성공하면 onAcsDataManagerResult () 콜백 처리로 이어진다.
        }
    }

    override fun onStart() {
        super.onStart()
        initUI()
    }

    /**
     * AcsDataManager.onAcsDataManagerResultListener 구현 부분
     */
    override fun onAcsDataManagerResult(resultID: Int, message: String, bEnd: Boolean, anyData: Any) {
        // Results with bEnd false are ignored for this id and for NONE, ADD_OK and ADD_ERR;
        // CHECK_ERR is handled whatever bEnd is.
        if (resultID == AcsDataManager.FS_RES_IS_USER_CHECK_EXIST) {        // 이메일 체크(존재한다.)
            if (!bEnd) return

            // 에러 메세지를 보여준다.
            JoinActivity.gAccountResultError = "이미 가입된 사용자입니다."
            JoinActivity.gAccountResult = false
            misAccountUserWork = false
            JoinActivity.gJoinActivity!!.UserPasswordInputComplete()
        }
        else if (resultID == AcsDataManager.FS_RES_IS_USER_CHECK_NONE) {    // 이메일 체크(없다.)
            // This is the only branch that continues the chain: an absent email leads to adding
            // the user record.
            if (!bEnd) return

            // user 정보를 DB 추가한다.
            firestoreDBAccountUser()
        }
        else if (resultID == AcsDataManager.FS_RES_IS_USER_CHECK_ERR) {     // 이메일 체크(에러)
            JoinActivity.gAccountResultError = message
            JoinActivity.gAccountResult = false
            misAccountUserWork = false
            JoinActivity.gJoinActivity!!.UserPasswordInputComplete()
        }
        else if (resultID == AcsDataManager.FS_RES_ADD_USER_INFO_OK) {      // 회원 정보 DB 추가 완료
            // On success gAccountResult stays true, as set by the auth callback.
            if (!bEnd) return

            misAccountUserWork = false
            JoinActivity.gJoinActivity!!.UserPasswordInputComplete()
        }
        else if (resultID == AcsDataManager.FS_RES_ADD_USER_INFO_ERR) {     // 회원 정보 DB 추가 실패
            if (!bEnd) return

            JoinActivity.gAccountResultError = message
            JoinActivity.gAccountResult = false
            misAccountUserWork = false
            JoinActivity.gJoinActivity!!.UserPasswordInputComplete()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the fragment leaves the foreground.
        showKeyboard(false)
    }

    override fun onAttach(context: Context) {
        // The context is cast to JoinActivity, so attaching to any other activity throws
        // ClassCastException.
        super.onAttach(context)
        (context as JoinActivity).setOnKeyBackPressedListener(this) // Fragment 정보를 JoinActivity 로 전달한다.
    }

    /**
     * 하드웨어{BACK} 버튼을 눌렀을때 이벤트
     */
    override fun onBackKey() {
        // The back key is ignored while account creation is pending, matching the previous link.
        if (misAccountUserWork) return

        JoinActivity.gJoinActivity!!.UserPasswordInputPrev()
    }

}
