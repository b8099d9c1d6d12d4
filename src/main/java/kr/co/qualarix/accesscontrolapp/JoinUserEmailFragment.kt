/*
 * Collects the user's email during sign-up. The apply button is enabled once the input is
 * non-empty. On click, CheckUtilManager().checkEmail checks the trimmed text; if it passes, the
 * text is stored in JoinActivity.gUserEmail and UserEmailInputComplete is called. initUI runs from
 * onStart once for each inflated view, focuses the input and forces the soft keyboard open, and
 * onPause hides it again. The prev text and the back key both call UserEmailInputPrev on the
 * static JoinActivity.gJoinActivity.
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
import android.widget.Toast
import androidx.fragment.app.Fragment

class JoinUserEmailFragment : Fragment(), JoinActivity.onKeyBackPressedListener,
    AcsDataManager.onAcsDataManagerResultListener {
    var button_pasword_find_user_email_apply: Button? = null
    var editText_password_find_user_email_input: EditText? = null
    var mbInitUI = false
    var textView_user_email_prev: TextView? = null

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

    /**
     * Showing uses a forced toggle. Hiding closes the keyboard of this fragment's window. imm!!
     * throws when the fragment has no activity.
     */
    fun showKeyboard(bShow: Boolean) {
        val imm: InputMethodManager? = activity?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager?
        if (bShow) {
            imm!!.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        } else {
            if (imm?.isActive!!) {
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_join_user_email, container, false)

        if (MainActivity.gTypeface == null)
            MainActivity.gTypeface = Typeface.createFromAsset(
                activity!!.assets,
                "fonts/GodoM.ttf"
            )
        setGlobalFont(view)
        mbInitUI = false
        return view
    }

    /**
     * Looks up views from onStart, when the fragment's view already exists. The flag stops
     * listeners and keyboard requests from being added again.
     */
    fun initUI() {
        if (mbInitUI) return
        mbInitUI = true

        button_pasword_find_user_email_apply = view?.findViewById(R.id.button_pasword_find_user_email_apply)
        editText_password_find_user_email_input = view?.findViewById(R.id.editText_password_find_user_email_input)
        textView_user_email_prev = view?.findViewById(R.id.textView_user_email_prev)

        // Stays disabled until the watcher below sees text.
        button_pasword_find_user_email_apply?.isEnabled = false
        editText_password_find_user_email_input?.requestFocus()
        // Because of the mbInitUI guard, this runs only on the first onStart for this view, so
        // coming back from the background does not reopen the keyboard that onPause closed.
        showKeyboard(true)

        editText_password_find_user_email_input?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Only emptiness is tested here, so whitespace alone enables the button; the format
            // check happens on click, after trimming.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    button_pasword_find_user_email_apply?.isEnabled = false
                } else {
                    button_pasword_find_user_email_apply?.isEnabled = true
                }
            }
        })

        textView_user_email_prev?.setOnClickListener(View.OnClickListener { view ->
            JoinActivity.gJoinActivity!!.UserEmailInputPrev()
        })

        button_pasword_find_user_email_apply?.setOnClickListener(View.OnClickListener { view ->
            val useremail: String =
                editText_password_find_user_email_input?.text.toString().trim()
            // On rejection a short toast is shown, and nothing is stored or advanced.
            if (!CheckUtilManager().checkEmail(useremail)) {
                Toast.makeText(context, "유효한 이메일을 입력해 주세요.", Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }
            // Stored in the shared static field before UserEmailInputComplete runs, so the value
            // is already set when that call executes.
            JoinActivity.gUserEmail = useremail
            JoinActivity.gJoinActivity!!.UserEmailInputComplete()
        })
    }

    override fun onStart() {
        super.onStart()
        initUI()
    }

    override fun onPause() {
        super.onPause()
        showKeyboard(false)
    }

    /**
     * Results from AcsDataManager are accepted but ignored by this fragment.
     */
    override fun onAcsDataManagerResult(resultID: Int, message: String, bEnd: Boolean, anyData: Any) {
    }

    /**
     * Requires a JoinActivity host; the cast throws for any other context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as JoinActivity).setOnKeyBackPressedListener(this)
    }

    override fun onBackKey() {
        JoinActivity.gJoinActivity!!.UserEmailInputPrev()
    }
}
