/*
 * Final confirmation step of the access-request popup: it shows the chosen address and role, then
 * submits the request through the shared data manager. The address and role come from static
 * selections held on ReqAccessPopupActivity. A click on next builds an ACCESS_INFO_DATA, checks it
 * against the cached mAccessInfoList and, if no entry matches, sends it to gAcsDataManager.
 * Results arrive in onAcsDataManagerResult as a chain: access info added, then complex info added,
 * then access info refreshed, then FinishNext. initUI runs on every onStart but binds views only
 * once per created view, guarded by mbInitUI.
 */
package kr.co.qualarix.accesscontrolapp

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import kr.co.qualarix.accesscontrolapp.AcsDataManager.ACCESS_INFO_DATA
import kr.co.qualarix.accesscontrolapp.AcsDataManager.onAcsDataManagerResultListener
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_ADD_USER_ACCESS_INFO_ERR
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_ADD_USER_ACCESS_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_ADD_USER_COMPLEX_INFO_ERR
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_ADD_USER_COMPLEX_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_REFRESH_USER_ACCESS_INFO_ERR
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_REFRESH_USER_ACCESS_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mAccessInfoList
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mMyComplexList
import kr.co.qualarix.accesscontrolapp.LoginActivity.Companion.gAcsDataManager
import kr.co.qualarix.accesscontrolapp.ReqAccessPopupActivity.onKeyBackPressedListener

class FragmentReqAccessPopupFinish : Fragment(), onKeyBackPressedListener, onAcsDataManagerResultListener {
    /**
     * Set once initUI has bound views and listeners for the current view; onCreateView clears it
     * so a recreated view is bound again.
     */
    var mbInitUI = false
    var textView_req_access_popup_finish_addr: TextView? = null
    var textView_req_access_popup_finish_type: TextView? = null
    var button_req_access_popup_finish_next: Button? = null
    var button_req_access_popup_finish_cancel: Button? = null
    var textView_req_access_popup_finish_prev: TextView? = null

    /**
     * Recursively applies the shared typeface to every TextView below the given view, including
     * Buttons, which are TextView subclasses; the root view itself is not changed.
     */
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_req_access_popup_finish, container, false)
        // The font is loaded once and cached in MainActivity.gTypeface for reuse; activity!!
        // throws if the fragment is not attached.
        if(MainActivity.gTypeface == null){
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        }
        setGlobalFont(view)
        mbInitUI = false
        return view
    }

    fun initUI() {
        // The click handler disables next while a request is pending, so each start re-enables it;
        // on the first call the field is still null and this is skipped.
        if(button_req_access_popup_finish_next != null) {
            button_req_access_popup_finish_next!!.setEnabled(true)
        }
        // Repeat calls stop here so listeners are not attached twice.
        if(mbInitUI){
            return
        }

        mbInitUI = true
        button_req_access_popup_finish_next = view?.findViewById(R.id.button_req_access_popup_finish_next)
        button_req_access_popup_finish_cancel = view?.findViewById(R.id.button_req_access_popup_finish_cancel)
        textView_req_access_popup_finish_addr = view?.findViewById(R.id.textView_req_access_popup_finish_addr)
        textView_req_access_popup_finish_type = view?.findViewById(R.id.textView_req_access_popup_finish_type)
        textView_req_access_popup_finish_prev = view?.findViewById(R.id.textView_req_access_popup_finish_prev)
        // Makes this fragment the receiver of the data manager's results, so the calls made from
        // the next button report back to onAcsDataManagerResult.
        gAcsDataManager.setOnFirestoreManagerResultListener(this)
        if(button_req_access_popup_finish_cancel != null){
            button_req_access_popup_finish_cancel!!.background?.setTint(Color.GRAY)
        }

        //주소 string
        var addr = ""
        //유형
        var type = ""
        // A user request names a unit, for example area, complex, then "101동 1203호"; admin and
        // installer requests show only area and complex.
        if(ReqAccessPopupActivity.gType == AcsDataManager.TYPE_USER){
            addr = ReqAccessPopupActivity.gAreaName + " " +
                    ReqAccessPopupActivity.gComplexName + " " +
                    ReqAccessPopupActivity.gDong + "동 " +
                    ReqAccessPopupActivity.gHo + "호"
            if(ReqAccessPopupActivity.gSubType == AcsDataManager.SUB_TYPE_HOLDER){
                type = AcsDataManager.mUserName + "님께서 세대주로 신청 합니다."
            }else{
                type = AcsDataManager.mUserName + "님께서 세대원으로 신청 합니다."
            }
        }else{
            addr = ReqAccessPopupActivity.gAreaName + " " +
                    ReqAccessPopupActivity.gComplexName
            // Any non-user type other than TYPE_ADMIN is labelled as installer.
            if(ReqAccessPopupActivity.gType == AcsDataManager.TYPE_ADMIN){
                type = AcsDataManager.mUserName + "님께서 관리자로 신청 합니다."
            }else{
                type = AcsDataManager.mUserName + "님께서 설치자로 신청 합니다."
            }
        }
        if(textView_req_access_popup_finish_addr != null)
            textView_req_access_popup_finish_addr!!.setText(addr)
        if(textView_req_access_popup_finish_type != null)
            textView_req_access_popup_finish_type!!.setText(type)

        if(textView_req_access_popup_finish_prev != null){
            textView_req_access_popup_finish_prev!!.setOnClickListener(View.OnClickListener {
                ReqAccessPopupActivity.gReqAccessPopupActivity.FinishPrev()
            })
        }
        if(button_req_access_popup_finish_next != null){
            button_req_access_popup_finish_next!!.setOnClickListener(View.OnClickListener {
                // Disabled to block repeated submits; it is re-enabled on a duplicate, on cancel,
                // or by initUI on the next start.
                button_req_access_popup_finish_next?.setEnabled(false)
                var accessInfoData = ACCESS_INFO_DATA()
                // DESC stores the same sentence shown on screen.
                accessInfoData.DESC = textView_req_access_popup_finish_type?.text.toString()
                accessInfoData.DONG = ReqAccessPopupActivity.gDong
                accessInfoData.HO = ReqAccessPopupActivity.gHo
                accessInfoData.PHONE = AcsDataManager.mPhoneNumber
                accessInfoData.STATUS = "REQUEST"
                accessInfoData.USER_ID = AcsDataManager.mUserEmail
                accessInfoData.USER_NAME = AcsDataManager.mUserName
                accessInfoData.COMPLEX_CODE = ReqAccessPopupActivity.gComplexCode
                // Admin maps to MANAGER/MANAGER, installer to MANAGER/INSTALLER and user to USER
                // with HOLDER or FAMILY; IS_FAMILY is true only for FAMILY. If gType matches none
                // of these, ROLE, SUB_ROLE and IS_FAMILY keep the values the constructor gave
                // them.
                if(ReqAccessPopupActivity.gType == AcsDataManager.TYPE_ADMIN){
                    accessInfoData.ROLE = "MANAGER"
                    accessInfoData.SUB_ROLE = "MANAGER"
                    accessInfoData.IS_FAMILY = false
                }else if(ReqAccessPopupActivity.gType == AcsDataManager.TYPE_INSTALLER){
                    accessInfoData.ROLE = "MANAGER"
                    accessInfoData.SUB_ROLE = "INSTALLER"
                    accessInfoData.IS_FAMILY = false
                }else if(ReqAccessPopupActivity.gType == AcsDataManager.TYPE_USER){
                    accessInfoData.ROLE = "USER"
                    if(ReqAccessPopupActivity.gSubType == AcsDataManager.SUB_TYPE_HOLDER){
                        accessInfoData.SUB_ROLE = "HOLDER"
                        accessInfoData.IS_FAMILY = false
                    }else{
                        accessInfoData.SUB_ROLE = "FAMILY"
                        accessInfoData.IS_FAMILY = true
                    }
                }
                // The duplicate check uses only the locally cached list and does not query the
                // server.
                if(isAccessData(accessInfoData)){
                    Toast.makeText(context, "이미 신청된 데이터가 있습니다.", Toast.LENGTH_SHORT).show()
                    button_req_access_popup_finish_next?.setEnabled(true)
                    return@OnClickListener
                }
                Toast.makeText(context, "권한을 신청합니다.", Toast.LENGTH_SHORT).show()
                // The outcome arrives later through onAcsDataManagerResult, starting with the
                // add-access result codes.
                gAcsDataManager.firestore_add_userAccessInfo(accessInfoData)
            })
        }

        if(button_req_access_popup_finish_cancel != null){
            button_req_access_popup_finish_cancel!!.setOnClickListener(View.OnClickListener {
                // Next is re-enabled before the activity cancels, so the button is usable if this
                // fragment is shown again.
                button_req_access_popup_finish_next?.setEnabled(true)
                ReqAccessPopupActivity.gReqAccessPopupActivity.Cancel()
            })
        }
    }

    override fun onStart() {
        super.onStart()
        initUI()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        //여기서 이 fragment의 부모 액티비티에서 만든 인터페이스를 등록해야 한다.
        (context as ReqAccessPopupActivity).setOnKeyBackPressedListener(this);
    }

    override fun onBackKey() {
        ReqAccessPopupActivity.gReqAccessPopupActivity.FinishPrev()
    }

    /**
     * Handles each step of the submit chain, keyed by resultID: a successful access add (when bEnd
     * is true) triggers the complex add, and a successful complex add triggers the refresh. Errors
     * from the first two steps only show resStr, so the chain stops there.
     */
    override fun onAcsDataManagerResult(resultID: Int, resStr: String, bEnd: Boolean, anyData: Any) {
        if(resultID == FS_RES_ADD_USER_ACCESS_INFO_OK){
            if(bEnd){
                // anyData is expected to be the ACCESS_INFO_DATA that was submitted; the complex
                // add uses its COMPLEX_CODE.
                val accessInfoData = anyData as ACCESS_INFO_DATA
                gAcsDataManager.firestore_add_userComplexInfo(accessInfoData.COMPLEX_CODE)
                Toast.makeText(context, "사용자 출입등록성공", Toast.LENGTH_SHORT).show()
            }
        } else if(resultID == FS_RES_ADD_USER_ACCESS_INFO_ERR){
            Toast.makeText(context, resStr, Toast.LENGTH_SHORT).show()
        }else if(resultID == FS_RES_ADD_USER_COMPLEX_INFO_OK){
            // Adds the complex code to mMyComplexList only if it is absent, so this path never
            // inserts a duplicate.
            var bFound = false
            for(s in mMyComplexList){
                if(s == ReqAccessPopupActivity.gComplexCode){
                    bFound = true
                    break
                }
            }
            if(!bFound){
                mMyComplexList.add(ReqAccessPopupActivity.gComplexCode)
            }
            Toast.makeText(context, "사용자 출입 단지 등록 성공", Toast.LENGTH_SHORT).show()
            gAcsDataManager.firestore_refresh_userAccessInfo(ReqAccessPopupActivity.gComplexCode)
        } else if(resultID == FS_RES_ADD_USER_COMPLEX_INFO_ERR){
            Toast.makeText(context, resStr, Toast.LENGTH_SHORT).show()
        } else if(resultID == FS_RES_REFRESH_USER_ACCESS_INFO_OK){
            // Both the success and the error of the refresh advance the popup, so a failed refresh
            // does not hold the user on this screen.
            ReqAccessPopupActivity.gReqAccessPopupActivity.FinishNext()
        } else if(resultID == FS_RES_REFRESH_USER_ACCESS_INFO_ERR){
            ReqAccessPopupActivity.gReqAccessPopupActivity.FinishNext()
        }

    }

    /**
     * A cached entry matches when COMPLEX_CODE and ROLE are equal, and for USER also DONG and HO.
     * For example, a cached USER entry at complex A for 101/1203 blocks a new request for 101/1203
     * but not for 101/1204. For MANAGER, any entry at the same complex matches regardless of
     * SUB_ROLE, so an existing admin entry also blocks an installer request. An empty list returns
     * false.
     */
    fun isAccessData(accessInfoData: ACCESS_INFO_DATA): Boolean {
        var bFound = false
        for(item in mAccessInfoList){
            if(accessInfoData.COMPLEX_CODE == item.COMPLEX_CODE &&
                    accessInfoData.ROLE == item.ROLE){
                //USER 권한일때는 ROLE, DONG, HO 체크
                if(accessInfoData.ROLE == "USER"){
                    if(accessInfoData.DONG == item.DONG &&
                            accessInfoData.HO == item.HO){
                        bFound = true
                        break
                    }
                }else{
                    bFound = true
                    break
                }
            }
        }
        return bFound
    }
}
