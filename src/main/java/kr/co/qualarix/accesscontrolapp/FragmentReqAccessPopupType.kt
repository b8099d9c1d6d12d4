/*
 * The first step of the access request popup, where the user picks a request type from a spinner.
 * The choice is written to ReqAccessPopupActivity's static gType and gSubType before the activity
 * is told to move on. Views are looked up in initUI from onStart, not in onCreateView, and
 * mbInitUI keeps that to once per created view. The fragment registers itself with the activity on
 * attach, so both the back key and the prev link lead to TypePrev.
 */
package kr.co.qualarix.accesscontrolapp

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment

class FragmentReqAccessPopupType : Fragment(), ReqAccessPopupActivity.onKeyBackPressedListener {
    var spinner_req_access_popup_type: Spinner? = null
    var button_req_access_popup_type_next: Button? = null
    var textView_req_access_popup_type_desc1: TextView? = null
    var textView_req_access_popup_type_prev: TextView? = null

    var mbInitUI = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_req_access_popup_type, container, false)

        // Loaded from assets only once and kept in MainActivity's static; later screens reuse the
        // same typeface.
        if (MainActivity.gTypeface == null)
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        setGlobalFont(rootView)

        // Reset for each new view, so the next onStart binds the fresh views instead of keeping
        // references to a destroyed layout.
        mbInitUI = false

        return rootView
    }

    // Applies the shared typeface to every TextView in the view tree
    private fun setGlobalFont(view: View?) {
        // Recurses through nested ViewGroups. A root that is itself a TextView gets no typeface,
        // since only children are set.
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
        // onStart runs again each time the screen returns; the flag keeps the adapter and
        // listeners from being set a second time.
        if (mbInitUI)
            return
        mbInitUI = true

        spinner_req_access_popup_type = view?.findViewById(R.id.spinner_req_access_popup_type)
        button_req_access_popup_type_next = view?.findViewById(R.id.button_req_access_popup_type_next)
        textView_req_access_popup_type_desc1 = view?.findViewById(R.id.textView_req_access_popup_type_desc1)
        textView_req_access_popup_type_prev = view?.findViewById(R.id.textView_req_access_popup_type_prev)

        // A resident (gLoginSelect 0) asks as household holder or member, anyone else as manager
        // or installer. The spinner position follows the order of these lists.
        val typeList: ArrayList<String>
        // The same check is repeated in the click handler, so the list shown and the meaning of
        // each position always agree.
        if (LoginActivity.gLoginSelect == 0) {
            typeList = arrayListOf("세대주", "세대원")
            textView_req_access_popup_type_desc1?.setText(R.string.req_access_popup_type_desc_user)
        } else {
            typeList = arrayListOf("관리자", "설치자")
            textView_req_access_popup_type_desc1?.setText(R.string.req_access_popup_type_desc_admin_install)
        }

        spinner_req_access_popup_type?.adapter =
            ArrayAdapter<String>(context!!, android.R.layout.simple_spinner_dropdown_item, typeList)

        button_req_access_popup_type_next?.setOnClickListener {
            // The position indexes whichever list was shown. The !! throws only if the spinner
            // view was not found.
            val position = spinner_req_access_popup_type?.selectedItemPosition!!

            // Only a resident's choice sets gSubType; for managers and installers only gType is
            // written.
            if (LoginActivity.gLoginSelect == 0) {
                ReqAccessPopupActivity.gType = AcsDataManager.TYPE_USER
                ReqAccessPopupActivity.gSubType =
                    if (position == 0) AcsDataManager.SUB_TYPE_HOLDER else AcsDataManager.SUB_TYPE_MATE
            } else {
                ReqAccessPopupActivity.gType =
                    if (position == 0) AcsDataManager.TYPE_ADMIN else AcsDataManager.TYPE_INSTALLER
            }

            // The type is stored before TypeNext, so the step that follows can read it from the
            // statics.
            ReqAccessPopupActivity.gReqAccessPopupActivity.TypeNext()
        }

        textView_req_access_popup_type_prev?.setOnClickListener {
            ReqAccessPopupActivity.gReqAccessPopupActivity.TypePrev()
        }
    }

    override fun onStart() {
        super.onStart()
        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws if the fragment is attached to any other activity.
        var activitySelf = context as ReqAccessPopupActivity
        activitySelf.setOnKeyBackPressedListener(this)
    }

    override fun onBackKey() {
        ReqAccessPopupActivity.gReqAccessPopupActivity.TypePrev()
    }
}
