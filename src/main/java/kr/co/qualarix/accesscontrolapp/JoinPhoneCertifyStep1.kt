/*
 * Collects a phone number and asks Firebase Phone Auth to send a verification code to it, as the
 * first step of phone certification in the join flow. initUI, run from onStart once per created
 * view, finds the widgets, signs out of FirebaseAuth, prefills any number saved in
 * JoinActivity.gPhoneNumberSave and attaches the listeners. The send button normalizes the number
 * into JoinActivity.gPhoneNumber and calls verifyPhoneNumber with the callbacks object, whose
 * results are written to JoinActivity's shared fields and reported to JoinActivity to change
 * steps. Both the prev text and the hardware back key, registered in onAttach, lead to
 * PhoneCertifyStep1Prev.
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
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import java.util.concurrent.TimeUnit

class JoinPhoneCertifyStep1 : Fragment(), JoinActivity.onKeyBackPressedListener {

    /**
     * Depth-first walk that sets the shared typeface on every TextView, Buttons included,
     * recursing only into ViewGroups.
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
     * Guards initUI so listeners are attached only once per created view; onCreateView sets it
     * back to false.
     */
    var mbInitUI: Boolean = false
    private var editText_phone_certify: EditText? = null
    private var button_phone_certify_step1_send: Button? = null
    private var textView_phone_certify_step1_prev: TextView? = null
    /**
     * Assigned in initUI; reading it before initUI has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAuth: FirebaseAuth
    /**
     * Assigned near the end of initUI, after the send listener is attached; the listener reads it
     * only at click time, when it is already set.
     */
    private var callbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks? = null


    fun getEditText_phone_certify(): EditText? {
        return editText_phone_certify
    }

    fun setEditText_phone_certify(editText_phone_certify: EditText?) {
        this.editText_phone_certify = editText_phone_certify
    }

    fun getButton_phone_certify_step1_send(): Button? {
        return button_phone_certify_step1_send
    }

    fun setButton_phone_certify_step1_send(button_phone_certify_step1_send: Button?) {
        this.button_phone_certify_step1_send = button_phone_certify_step1_send
    }


    fun getTextView_phone_certify_step1_prev(): TextView? {
        return textView_phone_certify_step1_prev
    }

    fun setTextView_phone_certify_step1_prev(textView_phone_certify_step1_prev: TextView?) {
        this.textView_phone_certify_step1_prev = textView_phone_certify_step1_prev
    }


    /**
     * toggleSoftInput flips the keyboard state instead of forcing it on, so showing relies on the
     * keyboard being hidden at that moment; hiding uses this fragment's window token and is
     * skipped when the input method is not active.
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
        val rootView = inflater.inflate(R.layout.fragment_join_phone_certify_step1, container, false)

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

        editText_phone_certify = view?.findViewById(R.id.editText_phone_certify)
        button_phone_certify_step1_send = view?.findViewById(R.id.button_phone_certify_step1_send)
        textView_phone_certify_step1_prev = view?.findViewById(R.id.textView_phone_certify_step1_prev)


        mAuth = FirebaseAuth.getInstance()
        // Sets the language Firebase uses for the verification SMS.
        mAuth.setLanguageCode("ko")
        // Clears any user still signed in, so the sign-in done after the code step starts with no
        // current user.
        mAuth.signOut()


        // The send button is enabled only while the field has text; a number saved on an earlier
        // send is put back, so returning to this step keeps it.
        if (JoinActivity.gPhoneNumberSave.length == 0) {
            button_phone_certify_step1_send?.setEnabled(false)
        }
        else {
            editText_phone_certify?.setText(JoinActivity.gPhoneNumberSave)
            button_phone_certify_step1_send?.setEnabled(true)
        }

        editText_phone_certify?.requestFocus()
        showKeyboard(true)

        // Keeps the same rule live while typing: an empty field disables send, any text enables
        // it.
        editText_phone_certify?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 0) {
                    getButton_phone_certify_step1_send()?.setEnabled(false)
                }
                else {
                    getButton_phone_certify_step1_send()?.setEnabled(true)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Example: input 1012345678 has no plus, so gPhoneNumber becomes +821012345678 and the raw
        // input is saved for prefill; input +821012345678 is used as is and gPhoneNumberSave is
        // left unchanged.
        button_phone_certify_step1_send?.setOnClickListener{ view ->

            var phoneNumberText = editText_phone_certify?.text.toString()

            // Numbers without a country code are treated as Korean
            if (phoneNumberText.indexOf("+") < 0){
                JoinActivity.gPhoneNumber = "+82" + phoneNumberText
                JoinActivity.gPhoneNumberSave = phoneNumberText
            }
            else{
                JoinActivity.gPhoneNumber = phoneNumberText
            }

            showKeyboard(false)

            // Asks for an SMS code with a 60-second timeout bound to the host activity; every
            // outcome arrives through callbacks.
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                JoinActivity.gPhoneNumber,
                60,
                TimeUnit.SECONDS,
                activity!!,
                callbacks!!
            )

        }


        callbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {


            // Firebase can finish verification without code entry, so in that case the flow goes
            // straight to PhoneCertifyStep2Complete.
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                Log.d(TAG, "onVerificationCompleted:$credential")

                JoinActivity.gJoinActivity?.PhoneCertifyStep2Complete()

            }

            override fun onVerificationFailed(e: FirebaseException) {
                Log.w(TAG, "onVerificationFailed", e)

                // Only invalid-number and quota errors show a toast; any other FirebaseException
                // is only logged and the user stays on this screen.
                if (e is FirebaseAuthInvalidCredentialsException) {
                    // Invalid request
                    Toast.makeText(JoinActivity.gJoinActivity!!, "유효하지 않는 전화번호입니다..", Toast.LENGTH_SHORT).show()
                } else if (e is FirebaseTooManyRequestsException) {
                    // The SMS quota has been exceeded
                    Toast.makeText(JoinActivity.gJoinActivity!!, "일일 할당량이 초과하였습니다.", Toast.LENGTH_SHORT).show()
                }

            }

            override fun onCodeSent(
                verificationId: String,
                token: PhoneAuthProvider.ForceResendingToken
            ) {
                super.onCodeSent(verificationId, token)
                // The code step builds its credential from gPhoneVerificationId, so it has to be
                // stored before PhoneCertifyStep1Complete moves the flow on.
                JoinActivity.gPhoneVerificationId = verificationId
                JoinActivity.gResendingToken = token

                JoinActivity.gJoinActivity?.PhoneCertifyStep1Complete()


            }
        }

        textView_phone_certify_step1_prev?.setOnClickListener { view ->
            JoinActivity.gJoinActivity!!.PhoneCertifyStep1Prev()
        }

    }


    override fun onStart() {
        super.onStart()


        initUI()

    }

    private fun signInWithPhoneAuthCredential(credential: PhoneAuthCredential) {
        mAuth.signInWithCredential(credential)
            .addOnCompleteListener { task ->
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
        JoinActivity.gJoinActivity!!.PhoneCertifyStep1Prev()
    }

}
