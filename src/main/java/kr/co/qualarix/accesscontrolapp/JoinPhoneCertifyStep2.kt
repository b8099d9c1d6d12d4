/*
 * Takes the SMS code sent in the first step and signs in to Firebase with it, completing phone
 * certification in the join flow. initUI, run from onStart once per created view, disables the
 * certify button until the code field has text, focuses the field and shows the keyboard. Certify
 * builds a PhoneAuthCredential from JoinActivity.gPhoneVerificationId, which step 1 stores in
 * onCodeSent, together with the typed code; signInWithPhoneAuthCredential then reports success
 * through PhoneCertifyStep2Complete or shows a failure toast. Both the prev text and the
 * registered back key call PhoneCertifyStep2Prev.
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
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider

class JoinPhoneCertifyStep2 : Fragment(), JoinActivity.onKeyBackPressedListener {

    /**
     * Depth-first walk that applies the shared typeface to each TextView, recursing only into
     * ViewGroups.
     */
    private fun setGlobalFont(view: View?) {
        if (view != null) {
            if (view is ViewGroup) {
                var i = 0
                while (i < view.childCount) {
                    val child = view.getChildAt(i)
                    if (child is TextView) {
                        child.setTypeface(MainActivity.gTypeface)
                    }
                    setGlobalFont(child)
                    i++
                }
            }
        }
    }

    /**
     * Makes initUI attach listeners only once per created view; onCreateView sets it back to
     * false.
     */
    var mbInitUI: Boolean = false
    private var button_phone_certify_step2_certify: Button? = null
    private var editText_phone_certify_step2: EditText? = null
    private var textView_phone_certify_step2_prev: TextView? = null
    /**
     * Assigned in initUI; any sign-in before initUI has run would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAuth: FirebaseAuth


    fun getButton_phone_certify_step2_certify(): Button? {
        return button_phone_certify_step2_certify
    }

    fun setButton_phone_certify_step2_certify(button_phone_certify_step2_certify: Button?) {
        this.button_phone_certify_step2_certify = button_phone_certify_step2_certify
    }

    fun getEditText_phone_certify_step2(): EditText? {
        return editText_phone_certify_step2
    }

    fun setEditText_phone_certify_step2(editText_phone_certify_step2: EditText?) {
        this.editText_phone_certify_step2 = editText_phone_certify_step2
    }

    fun getTextView_phone_certify_step2_prev(): TextView? {
        return textView_phone_certify_step2_prev
    }

    fun setTextView_phone_certify_step2_prev(textView_phone_certify_step2_prev: TextView?) {
        this.textView_phone_certify_step2_prev = textView_phone_certify_step2_prev
    }

    /**
     * Showing toggles the keyboard, so it relies on the keyboard being hidden at that moment;
     * hiding is skipped when the input method is not active.
     */
    fun showKeyboard(bShow: Boolean) {

        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        if (bShow) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        } else {
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
            }

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_join_phone_certify_step2, container, false)

        if (MainActivity.gTypeface == null) {
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        }
        setGlobalFont(rootView)

        mbInitUI = false

        return rootView
    }


    fun initUI() {

        if (mbInitUI) {
            return
        }

        mbInitUI = true

        button_phone_certify_step2_certify = view?.findViewById(R.id.button_phone_certify_step2_certify)
        editText_phone_certify_step2 = view?.findViewById(R.id.editText_phone_certify_step2)
        textView_phone_certify_step2_prev = view?.findViewById(R.id.textView_phone_certify_step2_prev)

        mAuth = FirebaseAuth.getInstance()

        // Starts disabled because the code field starts empty; the watcher below enables it once
        // text is typed.
        button_phone_certify_step2_certify?.setEnabled(false)
        editText_phone_certify_step2?.requestFocus()
        showKeyboard(true)

        editText_phone_certify_step2?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 0){
                    getButton_phone_certify_step2_certify()?.setEnabled(false)
                }
                else{
                    getButton_phone_certify_step2_certify()?.setEnabled(true)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })


        textView_phone_certify_step2_prev?.setOnClickListener{ view ->
            JoinActivity.gJoinActivity?.PhoneCertifyStep2Prev()
        }

        // A click can only happen while the field holds text, because the button stays disabled
        // while the field is empty.
        button_phone_certify_step2_certify?.setOnClickListener{ view ->

            showKeyboard(false)

            val code = editText_phone_certify_step2?.text.toString()
            // The !! throws NullPointerException if step 1's onCodeSent never stored a
            // verification id.
            var credential = PhoneAuthProvider.getCredential(JoinActivity.gPhoneVerificationId!!, code)


            signInWithPhoneAuthCredential(credential)
        }


    }


    override fun onStart() {
        super.onStart()


        initUI()

    }

    /**
     * Sign-in runs asynchronously and the listener fires on completion; on failure the user stays
     * here and can enter the code again.
     */
    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Toast.makeText(JoinActivity.gJoinActivity, "signInWithCredential:success", Toast.LENGTH_SHORT).show()
                    JoinActivity.gJoinActivity?.PhoneCertifyStep2Complete()
                } else {
                    Toast.makeText(JoinActivity.gJoinActivity, "signInWithCredential:failure", Toast.LENGTH_SHORT).show()
                }
            }
    }

    /**
     * Hides the keyboard whenever the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()

        showKeyboard(false)

    }

    /**
     * Registers this fragment as the activity's back-key handler; the cast throws
     * ClassCastException if the host is not JoinActivity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as JoinActivity).setOnKeyBackPressedListener(this)
    }

    override fun onBackKey() {
        JoinActivity.gJoinActivity?.PhoneCertifyStep2Prev()
    }
}
