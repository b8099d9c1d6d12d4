/*
 * Handles the area-selection step of the access-request popup. A spinner lists every key of
 * AcsDataManager.mAllComplexAreaMap and preselects the stored ReqAccessPopupActivity.gAreaName, or
 * a fixed default key when that name is empty. The next button writes the chosen key back to
 * gAreaName before calling AreaNext. onAttach registers the fragment as the activity's back-key
 * listener, so both the hardware back key and the prev text call AreaPrev. initUI runs from
 * onStart, once per created view.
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

class FragmentReqAccessPopupArea:Fragment(), ReqAccessPopupActivity.onKeyBackPressedListener  {
    var mbInitUI:Boolean = false
    var spinner_req_access_popup_area: Spinner? = null
    var button_req_access_popup_area_next: Button? = null
    var textView_req_access_popup_area_prev: TextView? = null

    var mAreaList:ArrayList<String> = ArrayList<String>()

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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        var rootView = inflater.inflate(R.layout.fragment_req_access_popup_area, container, false)
        if (MainActivity.gTypeface == null) {
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        }

        setGlobalFont(rootView)
        mbInitUI = false

        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context as ReqAccessPopupActivity).setOnKeyBackPressedListener(this)
    }

    override fun onBackKey() {

        ReqAccessPopupActivity.gReqAccessPopupActivity.AreaPrev()
    }


    fun initUI()
    {
        if(mbInitUI)
            return
        else
            mbInitUI = true

        spinner_req_access_popup_area = view?.findViewById(R.id.spinner_req_access_popup_area)
        button_req_access_popup_area_next = view?.findViewById(R.id.button_req_access_popup_area_next)
        textView_req_access_popup_area_prev = view?.findViewById(R.id.textView_req_access_popup_area_prev)

        var callIndex = 0
        var iCnt = 0
        // Cleared before refilling so a rerun does not duplicate entries.
        mAreaList.clear()
        // Spinner positions follow the map's iteration order, and !! throws if the map is null.
        // With keys [A, B, C] and gAreaName "B", callIndex becomes 1. With no match it stays 0,
        // selecting the first key.
        for ((key, value) in AcsDataManager.mAllComplexAreaMap?.entries!!)
        {
            mAreaList.add(key)
            // An empty stored name means no earlier choice exists, so the fixed default key is
            // matched instead.
            if(ReqAccessPopupActivity.gAreaName.length == 0)
            {
                if(key == "서울특별시") // 초기화하고 들어올 때만 체크
                    callIndex = iCnt
            }
            else
            {
                if(key == ReqAccessPopupActivity.gAreaName)
                    callIndex = iCnt
            }
            iCnt++
        }

        // getContext()!! requires the fragment to be attached.
        var adapter = ArrayAdapter(getContext()!!, android.R.layout.simple_spinner_dropdown_item, mAreaList)

        spinner_req_access_popup_area?.adapter = adapter
        spinner_req_access_popup_area?.setSelection(callIndex)

        spinner_req_access_popup_area?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                var curItem = parent!!.getItemAtPosition(position)
                var strText = curItem as String

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        button_req_access_popup_area_next?.setOnClickListener() {
            var nSelPosition: Int? = null

            nSelPosition = spinner_req_access_popup_area?.selectedItemPosition
            // selectedItemPosition is -1 when nothing is selected, for example with an empty list;
            // a toast is shown and the step does not advance.
            if(nSelPosition!! < 0)
            {
                Toast.makeText(context, "지역을 선택해 주세요.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val s = spinner_req_access_popup_area?.getItemAtPosition(nSelPosition)

            // Stored before AreaNext so the next step can read the chosen area.
            ReqAccessPopupActivity.gAreaName = s as String

            ReqAccessPopupActivity.gReqAccessPopupActivity.AreaNext()
        }

        textView_req_access_popup_area_prev?.setOnClickListener() {
            ReqAccessPopupActivity.gReqAccessPopupActivity.AreaPrev()
        }
    }

    override fun onStart() {
        super.onStart()
        initUI()
    }


}
