/*
 * Each step fragment reaches the activity through the static gJoinActivity, and each Complete/Prev
 * pair swaps in the next or previous step. Every swap replaces the container's content, so only
 * one step fragment lives there at a time. Input gathered across steps is kept in companion
 * statics, not in the fragments, since each swap builds a new fragment instance. Back presses go
 * to the listener the current step registered; once the listener is cleared, the default handling
 * applies.
 */
package kr.co.qualarix.accesscontrolapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.google.firebase.auth.PhoneAuthProvider
import kr.co.qualarix.accesscontrolapp.databinding.ActivityJoinBinding
import kr.co.qualarix.accesscontrolapp.databinding.FragmentJoinFinishBinding

/**
 * 회원가입: 약관 동의 → 전화번호 → 인증번호 → 이름 → 이메일 → 비밀번호 → 완료 화면 순으로 Fragment 를 바꾼다.
 */
class JoinActivity : AppCompatActivity() {

    companion object {
        var gJoinActivity: JoinActivity? = null

        var gUserName: String = ""
        var gUserEmail: String = ""
        var gUserPassword: String = ""
        var gPhoneNumber: String = ""
        var gPhoneNumberSave: String = ""
        var gPhoneVerificationId: String? = null
        var gResendingToken: PhoneAuthProvider.ForceResendingToken? = null
        var gAccountResult: Boolean = false
        var gAccountResultError: String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, true)
        // Assigning this value replaces any other system UI flags with this single flag.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // StatusBar 아이콘 어둡게
        super.onCreate(savedInstanceState)

        setContentView(ActivityJoinBinding.inflate(layoutInflater).root)

        // Set before the first fragment is added, so that fragment's callbacks can already reach
        // the activity.
        gJoinActivity = this

        // 약관 동의부터 시작
        replaceFragment(JoinPolicyAgreeFragment())
    }

    private fun replaceFragment(fragment: Fragment) {
        // There is no addToBackStack, so no step is kept. The Prev methods rebuild the earlier
        // step as a new instance.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout_join, fragment).commit()
    }

    fun AgreePolicy() { replaceFragment(JoinPhoneCertifyStep1()) }
    /**
     * Going back from the first step closes the whole join flow.
     */
    fun PolicyPrev() { finish() }

    fun PhoneCertifyStep1Complete() { replaceFragment(JoinPhoneCertifyStep2()) }
    fun PhoneCertifyStep1Prev() { replaceFragment(JoinPolicyAgreeFragment()) }

    fun PhoneCertifyStep2Complete() { replaceFragment(JoinUserNameFragment()) }
    fun PhoneCertifyStep2Prev() { replaceFragment(JoinPhoneCertifyStep1()) }

    fun UserNameInputComplete() { replaceFragment(JoinUserEmailFragment()) }
    fun UserNameInputPrev() { replaceFragment(JoinPhoneCertifyStep2()) }

    fun UserEmailInputComplete() { replaceFragment(JoinUserPasswordFragment()) }
    fun UserEmailInputPrev() { replaceFragment(JoinUserNameFragment()) }

    /**
     * 완료 화면은 back 키를 받지 않으므로 기본 동작(로그인으로 돌아감)이 된다.
     */
    fun UserPasswordInputComplete() {
        // Without this, back presses would still go to the password step's listener after its
        // fragment is replaced.
        mOnKeyBackPressedListener = null
        replaceFragment(JoinFinishFragment())
    }
    fun UserPasswordInputPrev() { replaceFragment(JoinUserEmailFragment()) }

    /**
     * With no fragment back stack, finishing ends the flow at whatever step it was called from.
     */
    fun JoinFragmentComplete() { finish() }

    /**
     * fragment_join_finish: 계정 만들기에 실패하면 안내 문구 대신 gAccountResultError 를 보여준다.
     */
    class JoinFinishFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val binding = FragmentJoinFinishBinding.inflate(inflater, container, false)
            setGlobalFont(binding.root)
            // On success the layout's own text stays. The error text replaces it only when the
            // account could not be made.
            if (!gAccountResult) binding.textViewJoinFinishDesc.text = gAccountResultError
            // The ?. makes the tap do nothing when gJoinActivity is null.
            binding.buttonJoinFinishNext.setOnClickListener { gJoinActivity?.JoinFragmentComplete() }
            return binding.root
        }

        private fun setGlobalFont(view: View?) {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    // Uses whatever typeface MainActivity already holds; this fragment never loads
                    // one itself.
                    if (child is TextView) child.typeface = MainActivity.gTypeface
                    setGlobalFont(child)
                }
            }
        }
    }

    private var mOnKeyBackPressedListener: onKeyBackPressedListener? = null
    interface onKeyBackPressedListener {
        fun onBackKey()
    }

    fun setOnKeyBackPressedListener(listener: onKeyBackPressedListener) {
        mOnKeyBackPressedListener = listener
    }

    /**
     * 지금 보이는 단계가 back 키를 처리한다. 단계 전환 때 새 Fragment 가 onAttach 에서 다시 등록한다.
     */
    override fun onBackPressed() {
        // With no listener the call falls through to super, which finishes the activity because no
        // fragment transaction was put on the back stack.
        if (mOnKeyBackPressedListener != null) {
            mOnKeyBackPressedListener!!.onBackKey()
        } else {
            super.onBackPressed()
        }
    }
}
