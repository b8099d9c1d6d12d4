/*
 * Collects a dong and ho as free text and stores them in ReqAccessPopupActivity.gDong and gHo
 * before advancing. onCreateView inflates the layout, applies the shared typeface and resets
 * mbInitUI. onStart then calls initUI, which binds the widgets once per view, clears gDong and
 * gHo, and disables the next button. Two TextWatchers recompute whether next is enabled on every
 * edit. Next copies both texts into the activity's fields and calls DonghoNext, while prev and the
 * back key call DonghoPrev.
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
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

class FragmentReqAccessPopupDongho : Fragment(), ReqAccessPopupActivity.onKeyBackPressedListener {
    var button_req_access_popup_dongho_next: Button? = null
    var editText_req_access_popup_dongho_dong: EditText? = null
    var editText_req_access_popup_dongho_ho: EditText? = null
    var textView_req_access_popup_dongho_prev: TextView? = null

    /**
     * Set by initUI and cleared in onCreateView, so each inflated view is wired exactly once
     * despite repeated onStart calls.
     */
    var mbInitUI = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_req_access_popup_dongho, container, false)

        if (MainActivity.gTypeface == null)
            // The typeface is loaded once and kept in MainActivity's static field, so later
            // screens reuse it.
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        setGlobalFont(rootView)

        mbInitUI = false

        return rootView
    }

    // Applies the shared typeface to every TextView in the view tree
    private fun setGlobalFont(view: View?) {
        if (view is ViewGroup) {
            val len: Int = view.childCount
            for (i in 0 until len) {
                val child: View = view.getChildAt(i)
                if (child is TextView) child.setTypeface(
                    MainActivity.gTypeface
                )
                setGlobalFont(child)
            }
        }
    }

    fun initUI() {
        if (mbInitUI)
            return
        mbInitUI = true

        button_req_access_popup_dongho_next = view?.findViewById(R.id.button_req_access_popup_dongho_next)
        editText_req_access_popup_dongho_dong = view?.findViewById(R.id.editText_req_access_popup_dongho_dong)
        editText_req_access_popup_dongho_ho = view?.findViewById(R.id.editText_req_access_popup_dongho_ho)
        textView_req_access_popup_dongho_prev = view?.findViewById(R.id.textView_req_access_popup_dongho_prev)

        // Cleared each time a new view is wired, so earlier values stay only until next is pressed
        // again.
        ReqAccessPopupActivity.gDong = ""
        ReqAccessPopupActivity.gHo = ""

        // Only the watchers below turn the button on, so any text already present when initUI runs
        // leaves it disabled until a field is edited.
        button_req_access_popup_dongho_next?.setEnabled(false)

        // The next button is enabled only while both dong and ho are filled in
        editText_req_access_popup_dongho_dong?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each watcher tests its own new text and the other field's current text. For
                // example, dong "101" with ho empty keeps next disabled, and typing "1203" into ho
                // enables it. Only length is checked, so spaces count as filled.
                if (s.toString().length == 0)
                    button_req_access_popup_dongho_next?.setEnabled(false)
                else if (editText_req_access_popup_dongho_ho?.text.toString().length == 0)
                    button_req_access_popup_dongho_next?.setEnabled(false)
                else
                    button_req_access_popup_dongho_next?.setEnabled(true)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        editText_req_access_popup_dongho_ho?.addTextChangedListener(object : TextWatcher {
            // This mirrors the dong watcher with the roles swapped, so editing either field gives
            // the same result.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 0)
                    button_req_access_popup_dongho_next?.setEnabled(false)
                else if (editText_req_access_popup_dongho_dong?.text.toString().length == 0)
                    button_req_access_popup_dongho_next?.setEnabled(false)
                else
                    button_req_access_popup_dongho_next?.setEnabled(true)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        button_req_access_popup_dongho_next?.setOnClickListener {
            // Both values are stored exactly as typed, with no trimming or format check.
            var dong = editText_req_access_popup_dongho_dong?.text.toString()
            var ho = editText_req_access_popup_dongho_ho?.text.toString()

            ReqAccessPopupActivity.gDong = dong
            ReqAccessPopupActivity.gHo = ho

            // gDong and gHo are written before DonghoNext, so the activity holds the entered
            // values when it moves on.
            ReqAccessPopupActivity.gReqAccessPopupActivity.DonghoNext()
        }

        textView_req_access_popup_dongho_prev?.setOnClickListener {
            ReqAccessPopupActivity.gReqAccessPopupActivity.DonghoPrev()
        }
    }

    override fun onStart() {
        super.onStart()
        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws ClassCastException under any other activity. Registering here sends the
        // activity's back key to onBackKey.
        var activitySelf = context as ReqAccessPopupActivity
        activitySelf.setOnKeyBackPressedListener(this)
    }

    override fun onBackKey() {
        // The back key leads to the same step as the prev text, via DonghoPrev.
        ReqAccessPopupActivity.gReqAccessPopupActivity.DonghoPrev()
    }
}
