/*
 * Lets the user pick a complex from those whose POS matches ReqAccessPopupActivity.gAreaName, then
 * hands the choice back to that activity. onCreateView inflates the layout, applies the shared
 * typeface and resets mbInitUI. onStart then calls initUI, which binds the views once per view and
 * fills the parallel lists mComplexList and mComplexName from AcsDataManager.mAllComplexList. It
 * also preselects the entry whose CODE equals gComplexCode. The next button writes the chosen CODE
 * and NAME into the activity's shared fields and calls ComplexNext, while prev and the back key
 * call ComplexPrev.
 */
package kr.co.qualarix.accesscontrolapp

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

class FragmentReqAccessPopupComplex : Fragment(), ReqAccessPopupActivity.onKeyBackPressedListener,
    AcsDataManager.onAcsDataManagerResultListener {
    var spinner_req_access_popup_complex: Spinner? = null
    var button_req_access_popup_complex_next: Button? = null
    var textView_req_access_popup_complex_prev: TextView? = null

    var mbInitUI = false
    /**
     * mComplexList and mComplexName are filled in the same order, so one spinner position indexes
     * both.
     */
    var mComplexList = ArrayList<AcsDataManager.COMPLEX_DOC_ITEM>()
    var mComplexName = ArrayList<String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_req_access_popup_complex, container, false)

        // The typeface is loaded from assets only once and cached in MainActivity's static field
        // for every screen that uses it.
        if (MainActivity.gTypeface == null)
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        setGlobalFont(rootView)

        // Reset on each new view so the next onStart binds the fresh widgets instead of keeping
        // the old ones.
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
        // onStart runs every time the fragment becomes visible, so this guard keeps the lists and
        // listeners from being rebuilt.
        if (mbInitUI)
            return
        mbInitUI = true

        spinner_req_access_popup_complex = view?.findViewById(R.id.spinner_req_access_popup_complex)
        button_req_access_popup_complex_next = view?.findViewById(R.id.button_req_access_popup_complex_next)
        textView_req_access_popup_complex_prev = view?.findViewById(R.id.textView_req_access_popup_complex_prev)

        val curPosName = ReqAccessPopupActivity.gAreaName

        LoginActivity.gAcsDataManager.setOnFirestoreManagerResultListener(this)

        // If no filtered entry has the stored complex code, the first entry stays selected.
        var selectPos = 0

        mComplexList.clear()
        mComplexName.clear()
        // idx counts only matching entries, so it equals the spinner position. For example, if the
        // second and fifth entries match and the fifth has the stored code, selectPos becomes 1.
        var idx = 0
        for (item in AcsDataManager.mAllComplexList) {
            if (curPosName == item.POS) {
                mComplexList.add(item)
                mComplexName.add(item.NAME)

                if (item.CODE == ReqAccessPopupActivity.gComplexCode)
                    selectPos = idx

                idx = idx + 1
            }
        }

        val adapter =
            ArrayAdapter<String>(
                context!!,
                android.R.layout.simple_spinner_dropdown_item, mComplexName
            )

        spinner_req_access_popup_complex?.adapter = adapter
        spinner_req_access_popup_complex?.setSelection(selectPos)
        spinner_req_access_popup_complex?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = parent!!.getItemAtPosition(position) as String
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        button_req_access_popup_complex_next?.setOnClickListener {
            val position = spinner_req_access_popup_complex?.selectedItemPosition!!
            // When the filtered list is empty the spinner has no selection and reports
            // AdapterView.INVALID_POSITION (-1), so a toast is shown instead of indexing the list.
            if (position < 0) {
                Toast.makeText(context, "단지를 선택해 주세요.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val item = mComplexList.get(position)

            // The choice travels to the activity through its companion fields, which are written
            // before ComplexNext is called.
            ReqAccessPopupActivity.gComplexCode = item.CODE
            ReqAccessPopupActivity.gComplexName = item.NAME
            ReqAccessPopupActivity.gReqAccessPopupActivity.ComplexNext()
        }

        textView_req_access_popup_complex_prev?.setOnClickListener {
            ReqAccessPopupActivity.gReqAccessPopupActivity.ComplexPrev()
        }
    }

    /**
     * Results from the data manager arrive here while this fragment is the registered listener,
     * and they are discarded.
     */
    override fun onAcsDataManagerResult(resultID: Int, message: String, bEnd: Boolean, anyData: Any) {

    }

    override fun onStart() {
        super.onStart()
        initUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Registered again by initUI when a new view is made.
        if (LoginActivity.gAcsDataManager.mOnAcsDataManagerResultListener == this)
            LoginActivity.gAcsDataManager.mOnAcsDataManagerResultListener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws ClassCastException if the fragment is attached to any other activity.
        // Registering here routes the activity's back key to onBackKey.
        var activitySelf = context as ReqAccessPopupActivity
        activitySelf.setOnKeyBackPressedListener(this)
    }

    override fun onBackKey() {
        ReqAccessPopupActivity.gReqAccessPopupActivity.ComplexPrev()
    }
}
