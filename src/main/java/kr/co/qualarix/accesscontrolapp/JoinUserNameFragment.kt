/*
 * Collects a join applicant's name and passes it to JoinActivity. onCreateView inflates the layout
 * and applies the shared typeface. onStart calls initUI, which binds the views once per inflated
 * view, keeps the next button disabled until the text has non-blank content, and wires next and
 * previous to JoinActivity.gJoinActivity. The trimmed name is stored in JoinActivity.gUserName
 * before UserNameInputComplete is called. onAttach registers the fragment as the activity's
 * back-key listener, and the back key goes to UserNameInputPrev just like the previous link.
 */
package kr.co.qualarix.accesscontrolapp

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Join step after the phone check: collects the user name and hands it to JoinActivity. It
 * registers itself as the back-key handler when attached.
 */
class JoinUserNameFragment : Fragment(), JoinActivity.onKeyBackPressedListener {
    /**
     * 글로벌 폰트 사용
     */
    private fun setGlobalFont(view: View?) {
        // Walks the view tree depth-first and sets MainActivity.gTypeface on every TextView it
        // finds; Button and EditText extend TextView, so they get the font too, and children that
        // are not ViewGroups end the recursion.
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
        // Needs an attached activity: if activity is null, the non-safe cast to InputMethodManager
        // throws.
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (bShow) {
            // toggleSoftInput flips the current state, so calling it while the keyboard is already
            // up hides it instead of showing it.
            imm.toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY
            )
        }
        else {
            if (imm.isActive) {
                // Hides the keyboard using the window token of this fragment's root view.
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
            }
        }
    }

    // Layout
    var button_user_name_next: Button? = null
    var editText_user_name_input: EditText? = null
    var textView_user_name_prev: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view: View? = inflater.inflate(R.layout.fragment_join_user_name, container, false)

        if (MainActivity.gTypeface == null) {
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        }
        setGlobalFont(view)

        // Reset so that a recreated view, for example after returning from the back stack, is
        // bound again by initUI.
        mbInitUI = false

        return view
    }

    /**
     * Guard so that onStart, which runs on every return to the foreground, binds views and adds
     * the TextWatcher only once per inflated view; without it each start would stack another
     * watcher.
     */
    var mbInitUI = false

    fun initUI() {
        if (mbInitUI) return
        mbInitUI = true

        button_user_name_next = view?.findViewById(R.id.button_user_name_next)
        editText_user_name_input = view?.findViewById(R.id.editText_user_name_input)
        textView_user_name_prev = view?.findViewById(R.id.textView_user_name_prev)

        // Starts disabled; only the watcher below can enable it.
        button_user_name_next?.isEnabled = false

        editText_user_name_input?.requestFocus()

        showKeyboard(true)


        // 이름 입력 체크
        editText_user_name_input?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //입력부분이 바뀌었을 때 호출된다.
                if (s.toString().isEmpty()) {         // 이름 없음
                    button_user_name_next?.isEnabled = false
                }
                else {
                    // Example: "  " is not empty but trims to empty, so the button stays disabled,
                    // while " ab" enables it.
                    if (s.toString().trim().isEmpty()) {  // 공백
                        button_user_name_next?.isEnabled = false
                    }
                    else {  // 이름 입력됨
                        button_user_name_next?.isEnabled = true
                    }
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // 다음 버튼
        button_user_name_next?.setOnClickListener {
            // The name is trimmed before it is stored, so surrounding spaces never reach
            // gUserName, and the empty check rejects blank input again at click time.
            var sNext = editText_user_name_input?.text.toString().trim()
            if (sNext.isEmpty()) return@setOnClickListener
            JoinActivity.gUserName = sNext
            JoinActivity.gJoinActivity?.UserNameInputComplete()
        }

        // 이전 버튼
        textView_user_name_prev?.setOnClickListener {
            JoinActivity.gJoinActivity!!.UserNameInputPrev()
        }
    }

    override fun onStart() {
        super.onStart()
        initUI()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the fragment leaves the foreground.
        showKeyboard(false)
    }

    /**
     * The context is cast to JoinActivity, so attaching to any other activity throws
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as JoinActivity).setOnKeyBackPressedListener(this) // Fragment 정보를 JoinActivity 로 전달한다.
    }

    /**
     * 하드웨어{BACK} 버튼을 눌렀을때 이벤트
     */
    override fun onBackKey() {
       JoinActivity.gJoinActivity!!.UserNameInputPrev()
    }

}
