/*
 * Runs the sign-in screen: it validates an email and password, signs in through Firebase Auth, or
 * offline with the saved credentials when there is no network, and then drives a chain of data
 * loads through the shared AcsDataManager. Each load reports back through onAcsDataManagerResult,
 * whose branches start the next read. The chain ends by opening MainActivity, or by refreshing the
 * existing one when gTryRefreshLogin is set. Companion fields and MainActivity flags carry state
 * between screens: the login mode, the refresh flag and one-shot navigation flags. onStart signs
 * out, rechecks permissions and follows any pending navigation flag each time the screen becomes
 * visible.
 */
package kr.co.qualarix.accesscontrolapp

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.google.firebase.auth.FirebaseAuth
import kr.co.qualarix.accesscontrolapp.MainActivity.Companion.gFirstActivity
import kr.co.qualarix.accesscontrolapp.MainActivity.Companion.gJoinActivity
import kr.co.qualarix.accesscontrolapp.MainActivity.Companion.gMainActivity
import kr.co.qualarix.accesscontrolapp.MainActivity.Companion.gSetupBleActivity
import kr.co.qualarix.accesscontrolapp.MainActivity.Companion.gTypeface
import kr.co.qualarix.accesscontrolapp.MainActivity.Companion.isBattery
import kr.co.qualarix.accesscontrolapp.MainActivity.Companion.isBleEnable
import kr.co.qualarix.accesscontrolapp.MainActivity.Companion.isLocationAccess
import kr.co.qualarix.accesscontrolapp.MainActivity.Companion.isLocationEnable
import kr.co.qualarix.accesscontrolapp.MainActivity.Companion.isNoti

/**
 * Registers itself as the AcsDataManager result listener in onStart, so the data chain started by
 * a login reports here only while this screen was the last one to register.
 */
class LoginActivity : AppCompatActivity(), AcsDataManager.onAcsDataManagerResultListener  {
    var textView_join : TextView? = null
    var textView_pw_search : TextView? = null
    var textView_set_ble_go : TextView? = null
    var editText_id : EditText? = null
    var editText_pw  : EditText? = null
    var button_join_join : Button? = null
    var progressBar_loginView : ProgressBar? = null
    /**
     * Assigned in onCreate after the first checkPermission call. It must be set before onStart
     * runs, because onStart calls logout, which reads it.
     */
    private lateinit var mAuth : FirebaseAuth
    /**
     * Used as the request code for every permission request in this screen, including Bluetooth
     * and notification permissions, not only coarse location.
     */
    private val PERMISSION_REQUEST_COARSE_LOCATION = 1
    /**
     * Keeps the last successful online login's email and password. They fill the fields in
     * onCreate and are the only credentials for offline login.
     */
    private var mPreferenceDataManager = PreferenceDataManager()
    private var mCheckUtilManager = CheckUtilManager()
    // The battery exemption is asked for once per screen; without this, onStart would ask again each
    // time the user declines and returns.
    private var mBatteryAsked = false

    /**
     * Hides the spinner whenever the screen leaves the foreground, so a spinner left from a login
     * that moved on to MainActivity is gone on return.
     */
    override fun onPause() {
        super.onPause()
        showProgress(false)
    }

    /**
     * Every return to this screen ends any session: logout signs out of Firebase and re-enables
     * the inputs. Then permissions are checked again, and at most one pending navigation flag is
     * acted on.
     */
    override fun onStart() {
        super.onStart()

        // Re-registers here on each start because other screens can take over the shared manager's
        // listener while they are in front.
        gAcsDataManager.setOnFirestoreManagerResultListener(this)

        showProgress(false)

        logout()
        checkPermission()

        // The navigation flags are one-shot: each is cleared before its screen starts, so
        // returning here does not open that screen again. The FirstActivity and JoinActivity cases
        // return early and skip the settings label update.
        if(gFirstActivity) {
            gFirstActivity = false
            startActivity(Intent(this, FirstActivity::class.java))
            return
        }

        if(gJoinActivity) {
            gJoinActivity = false
            startActivity(Intent(this, JoinActivity::class.java))
            return
        }

        // SetupActivity is opened without returning. The label below is refreshed only when no
        // setup screen is pending.
        if(gSetupBleActivity) {
            gSetupBleActivity = false
            startActivity(Intent(this, SetupActivity::class.java))
        } else {
            // The label turns white only when all five MainActivity status flags are true. If any
            // one is false, it turns red and shows a second line saying setup is needed.
            if( isBattery && isBleEnable && isLocationAccess && isLocationEnable && isNoti ) {
                textView_set_ble_go?.setText("앱권한설정")
                textView_set_ble_go?.setTextColor(Color.WHITE)
            } else {
                textView_set_ble_go?.setText("앱권한설정\n(설정필요)")
                textView_set_ble_go?.setTextColor(Color.RED)
            }
        }
    }

    /**
     * Used as the common reset after any failed step. It signs out and gives the input fields and
     * login button back to the user, because the login paths disable them while a request is in
     * flight.
     */
    fun logout() {
        mAuth.signOut()
        editText_id?.isEnabled = true
        editText_pw?.isEnabled = true
        button_join_join?.isEnabled = true
        showProgress(false)
    }

    /**
     * Requests deletion of the current Firebase user, then signs out right away without waiting
     * for the deletion result. It also stops the door service and closes MainActivity if it
     * exists.
     */
    fun leave_member() {
        val user = mAuth.currentUser
        user?.delete()
        mAuth.signOut()
        editText_id?.isEnabled = true
        editText_pw?.isEnabled = true
        button_join_join?.isEnabled = true
        showProgress(false)
        //서비스 중지
        MainActivity.gMainActivity?.StopAutoOpenDoor()
        MainActivity.gMainActivity?.finish()
    }

    /**
     * Sends a Firebase password reset mail to the given address and reports success or failure
     * with a toast. The address is expected to be trimmed and format-checked by the caller.
     */
    fun findPassword(emailID : String) {
        FirebaseAuth.getInstance().sendPasswordResetEmail(emailID).addOnCompleteListener {
            if(it.isSuccessful) {
                Toast.makeText(this, "재설정 메일을 보냈습니다.", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "오류 : 재설정 메일 보내기 실패", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Builds the per-household BLE list and the complex-code lists from the approved access
     * records. The household list and admin list are cleared first, while mAccessMyBleComplexList
     * is only appended to, with duplicates skipped.
     */
    fun accessMyBleData() {
        AcsDataManager.mAccessMyBleInfoList.clear()
        AcsDataManager.mTempAccessMyBleInfoList.clear()
        AcsDataManager.mTempAccessAdminComplexList.clear()

        // Only records with STATUS "APPLY" count. When gLoginSelect is not 0, nothing is added at
        // all.
        for(access_info_data in AcsDataManager.mAccessInfoList) {
            if( access_info_data.STATUS.equals("APPLY") ) {
                if(gLoginSelect == 0) {
                    //관리자는 관리단지 추가
                    if( access_info_data.ROLE.equals("MANAGER") ) {
                        var bExist = false
                        for(ComplexCode in AcsDataManager.mTempAccessAdminComplexList) {
                            if(ComplexCode.equals(access_info_data.COMPLEX_CODE)) {
                                bExist = true
                                break
                            }
                        }
                        if(!bExist) {
                            AcsDataManager.mTempAccessAdminComplexList.add(access_info_data.COMPLEX_CODE)
                        }

                        bExist = false
                        for(ComplexCode in AcsDataManager.mAccessMyBleComplexList) {
                            if(ComplexCode.equals(access_info_data.COMPLEX_CODE)) {
                                bExist = true
                                break
                            }
                        }
                        if(!bExist) {
                            AcsDataManager.mAccessMyBleComplexList.add(access_info_data.COMPLEX_CODE)
                        }
                    }

                    // A USER record becomes a household keyed by complex, dong and ho. Its complex
                    // code also joins the BLE complex list, so both USER and MANAGER records
                    // decide which complexes get lobby and line data loaded.
                    if( access_info_data.ROLE.equals("USER") ) {
                        val access_my_ble_info = AcsDataManager.ACCESS_MY_BLE_INFO()
                        access_my_ble_info.COMPLEX_CODE = access_info_data.COMPLEX_CODE
                        access_my_ble_info.DONG = access_info_data.DONG
                        access_my_ble_info.HO = access_info_data.HO

                        // A linear scan for an equal complex/dong/ho triple keeps each household
                        // once. The `!!` assumes every stored entry has all three fields set,
                        // which holds here because each entry is copied from an access record.
                        var bExist = false
                        for(info in AcsDataManager.mTempAccessMyBleInfoList) {
                            if( (info.COMPLEX_CODE!!.equals(access_my_ble_info.COMPLEX_CODE)) && (info.DONG!!.equals(access_my_ble_info.DONG)) && (info.HO!!.equals(access_my_ble_info.HO)) ) {
                                bExist = true
                                break
                            }
                        }
                        if(!bExist) {
                            AcsDataManager.mTempAccessMyBleInfoList.add(access_my_ble_info)   //세대를 리스트에 추가
                        }

                        bExist = false
                        for(ComplexCode in AcsDataManager.mAccessMyBleComplexList) {
                            if(ComplexCode.equals(access_my_ble_info.COMPLEX_CODE)) {
                                bExist = true
                                break
                            }
                        }
                        if(!bExist) {
                            AcsDataManager.mAccessMyBleComplexList.add(access_my_ble_info.COMPLEX_CODE)
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the search list from scratch on each call, with entries that depend on the login
     * mode in gLoginSelect.
     */
    fun myAccessSearchData() {
        AcsDataManager.mAccessMySearchInfoList.clear()

        for(access_info_data in AcsDataManager.mAccessInfoList) {
            if( access_info_data.STATUS.equals("APPLY") ) {
                // Mode 0 keeps only USER records with SUB_ROLE "HOLDER", one entry per
                // complex/dong/ho triple. Mode 1, used by the admin and install buttons, keeps
                // MANAGER records with one entry per complex code and leaves DONG and HO unset.
                if(gLoginSelect == 0) {
                    if( access_info_data.ROLE.equals("USER") && access_info_data.SUB_ROLE.equals("HOLDER") ) {
                        val access_my_search_info_data = AcsDataManager.ACCESS_MY_SEARCH_INFO()
                        access_my_search_info_data.COMPLEX_CODE = access_info_data.COMPLEX_CODE
                        access_my_search_info_data.DONG = access_info_data.DONG
                        access_my_search_info_data.HO = access_info_data.HO
                        var bExist = false
                        for(info in AcsDataManager.mAccessMySearchInfoList) {
                            if( (info.COMPLEX_CODE!!.equals(access_my_search_info_data.COMPLEX_CODE)) && (info.DONG!!.equals(access_my_search_info_data.DONG)) && (info.HO!!.equals(access_my_search_info_data.HO)) ) {
                                bExist = true
                                break
                            }
                        }
                        if(!bExist) {
                            AcsDataManager.mAccessMySearchInfoList.add(access_my_search_info_data)   //세대를 리스트에 추가
                        }
                    }
                } else if(gLoginSelect == 1) {
                    if( access_info_data.ROLE.equals("MANAGER") ) {
                        val access_my_search_info_data = AcsDataManager.ACCESS_MY_SEARCH_INFO()
                        access_my_search_info_data.COMPLEX_CODE = access_info_data.COMPLEX_CODE
                        var bExist = false
                        for(info in AcsDataManager.mAccessMySearchInfoList) {
                            if(info.COMPLEX_CODE!!.equals(access_my_search_info_data.COMPLEX_CODE)) {
                                bExist = true
                                break
                            }
                        }
                        if(!bExist) {
                            AcsDataManager.mAccessMySearchInfoList.add(access_my_search_info_data)   //단지를 리스트에 추가
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts as the state machine for login loading. The order is all complexes, then user info,
     * then user complexes, then user access, then lobby info for each complex, then line info for
     * each complex. Any ERR result for a Firestore read or write shows the message and calls
     * logout. Firestore results act only when bEnd is true. Storage results carry the complex
     * index in anyData and move on whether they succeeded or failed.
     */
    override fun onAcsDataManagerResult(resultID: Int, message: String, bEnd: Boolean, anyData: Any) {
        // mIsOffLineLogin, set by the login method that started the chain, picks the online or
        // offline read at each step. An offline login therefore never mixes in online reads.
        if (resultID == AcsDataManager.FS_RES_READ_USER_INFO_OK) {
            if(bEnd) {
                if(!AcsDataManager.mIsOffLineLogin) {
                    gAcsDataManager.firestore_read_userComplexInfo(this)
                } else {
                    gAcsDataManager.firestore_read_userComplexInfo_offline(this)
                }
            }
        } else if (resultID == AcsDataManager.FS_RES_READ_USER_INFO_ERR) {
            if(bEnd) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                logout()
            }
        } else if (resultID == AcsDataManager.FS_RES_READ_USER_COMPLEX_INFO_OK) {
            if(bEnd) {
                // If the user belongs to no complex, the access and storage steps are skipped and
                // the chain finishes at once.
                if(AcsDataManager.mMyComplexList.size > 0) {
                    if(!AcsDataManager.mIsOffLineLogin) {
                        gAcsDataManager.firestore_read_userAccessInfo(this)
                    } else {
                        gAcsDataManager.firestore_read_userAccessInfo_offline(this)
                    }
                } else {
                    // Each branch that ends the chain follows this pattern: a normal login opens
                    // MainActivity, while a refresh clears the flag and asks the existing
                    // MainActivity to reload.
                    if(!gTryRefreshLogin) {
                        startActivity(Intent(this, MainActivity::class.java))
                    } else {
                        gTryRefreshLogin = false
                        gMainActivity?.refresh()
                    }
                }
            }
        } else if (resultID == AcsDataManager.FS_RES_READ_USER_COMPLEX_INFO_ERR) {
            if(bEnd) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                logout()
            }
        } else if (resultID == AcsDataManager.FS_RES_READ_ALL_COMPLEX_INFO_OK) {
            if(bEnd) {
                if(!AcsDataManager.mIsOffLineLogin) {
                    gAcsDataManager.firestore_read_userInfo(this)
                } else {
                    gAcsDataManager.firestore_read_userInfo_offline(this)
                }
            }
        } else if (resultID == AcsDataManager.FS_RES_READ_ALL_COMPLEX_INFO_ERR) {
            if(bEnd) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                logout()
            }
        } else if (resultID == AcsDataManager.FS_RES_READ_USER_ACCESS_INFO_OK) {
            if(bEnd) {
                //검색용 리스트 구성
                myAccessSearchData()

                //내단지 블루투스 리스트 구성
                accessMyBleData()
                // Lobby info is loaded one complex at a time. Any complex found in internal
                // storage is used right away. The first miss starts an asynchronous storage read
                // tagged with that complex's index and returns, and the matching LOBBY result
                // resumes from the next index.
                if(AcsDataManager.mAccessMyBleComplexList.size > 0) {
                    val size = AcsDataManager.mAccessMyBleComplexList.size
                    for ((index, ComplexCode) in AcsDataManager.mAccessMyBleComplexList.withIndex()) {
                        if(gTryRefreshLogin) {
                            // During a refresh, internal storage is skipped, so every complex is
                            // fetched from Firebase storage, one round trip each.
                            gAcsDataManager.firebase_storage_read_lobbyInfo(this, ComplexCode, index)
                            return
                        } else {
                            //먼저 공통 내부스토리지에서 읽기 시도
                            if( !gAcsDataManager.inner_storage_read_lobbyInfo2(this, ComplexCode) ) {
                                //파이어베이스 스토리지에서 읽기
                                gAcsDataManager.firebase_storage_read_lobbyInfo(this, ComplexCode, index)
                                return
                            }
                        }
                    }

                    // Reached only when every complex's lobby info was already in internal
                    // storage. The line info phase then runs through the same local-first,
                    // one-fetch-at-a-time loop from index 0.
                    for ((index, ComplexCode) in AcsDataManager.mAccessMyBleComplexList.withIndex()) {
                        if(gTryRefreshLogin) {
                            gAcsDataManager.firebase_storage_read_dongholineInfo(this, ComplexCode, index)
                            return
                        } else {
                            //먼저 공통 내부스토리지에서 읽기 시도
                            if( !gAcsDataManager.inner_storage_read_dongholineInfo(this, ComplexCode) ) {
                                //파이어베이스 스토리지에서 읽기
                                gAcsDataManager.firebase_storage_read_dongholineInfo(this, ComplexCode, index)
                                return
                            }
                        }
                    }
                    // Reached only when both phases were served entirely from internal storage, so
                    // the chain finishes without any storage callback.
                    if(!gTryRefreshLogin) {
                        startActivity(Intent(this, MainActivity::class.java))
                    } else {
                        gTryRefreshLogin = false
                        gMainActivity?.refresh()
                    }
                } else {
                    if(!gTryRefreshLogin) {
                        startActivity(Intent(this, MainActivity::class.java))
                    } else {
                        gTryRefreshLogin = false
                        gMainActivity?.refresh()
                    }
                }
            }
        } else if (resultID == AcsDataManager.FS_RES_READ_USER_ACCESS_INFO_ERR) {
            if(bEnd) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                logout()
            }
        } else if (resultID == AcsDataManager.FS_RES_ADD_USER_ACCESS_INFO_OK) {
            if(bEnd) {
                // The cast assumes the manager passes the added ACCESS_INFO_DATA with this result.
                // Its complex code is then written to the user's complex list.
                val access_info_data = anyData as AcsDataManager.ACCESS_INFO_DATA

                //USER_ACCESS_INFO에 ADD성공 : USER_COMPLEX_INFO에 추가해야 함
                gAcsDataManager.firestore_add_userComplexInfo(access_info_data.COMPLEX_CODE)
                Toast.makeText(this, "사용자 출입등록성공", Toast.LENGTH_SHORT).show()
            }
        } else if (resultID == AcsDataManager.FS_RES_ADD_USER_ACCESS_INFO_ERR) {
            if(bEnd) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                logout()
            }
        } else if (resultID == AcsDataManager.FS_RES_ADD_USER_COMPLEX_INFO_OK) {
        } else if (resultID == AcsDataManager.FS_RES_ADD_USER_COMPLEX_INFO_ERR) {
            if(bEnd) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                logout()
            }
        } else if (resultID == AcsDataManager.FS_RES_UPDATE_USER_ACCESS_INFO_OK) {
        } else if (resultID == AcsDataManager.FS_RES_UPDATE_USER_ACCESS_INFO_ERR) {
            if(bEnd) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                logout()
            }
        } else if (resultID == AcsDataManager.FS_RES_READ_STORAGE_LOBBY_INFO_OK) {
            // Continues the lobby phase after the fetch for complex `index`. With complexes [A, B,
            // C] and a result for index 1, 1 < 2, so the loop goes on at i = 2 (C). With a result
            // for index 2 there is nothing left, and the else branch starts the line info phase.
            var index = anyData as Int
            val size = AcsDataManager.mAccessMyBleComplexList.size
            // If the list shrank below the reported index, this test is false and the code goes
            // straight to the line info phase.
            if( index < (size-1) ) {
                index++
                //다음 단지부터 읽기
                for (i in index until size) {
                    val ComplexCode = AcsDataManager.mAccessMyBleComplexList[i]
                    if(gTryRefreshLogin) {
                        gAcsDataManager.firebase_storage_read_lobbyInfo(this, ComplexCode, i)
                        return
                    } else {
                        //먼저 공통 내부스토리지에서 읽기 시도
                        if( !gAcsDataManager.inner_storage_read_lobbyInfo2(this, ComplexCode) ) {
                            //파이어베이스 스토리지에서 읽기
                            gAcsDataManager.firebase_storage_read_lobbyInfo(this, ComplexCode, i)
                            return
                        }
                    }
                }

                // The line info phase always starts again from index 0 over all complexes, not
                // from the index just handled.
                for ((index, ComplexCode) in AcsDataManager.mAccessMyBleComplexList.withIndex()) {
                    if(gTryRefreshLogin) {
                        gAcsDataManager.firebase_storage_read_dongholineInfo(this, ComplexCode, index)
                        return
                    } else {
                        //먼저 공통 내부스토리지에서 읽기 시도
                        if( !gAcsDataManager.inner_storage_read_dongholineInfo(this, ComplexCode) ) {
                            //파이어베이스 스토리지에서 읽기
                            gAcsDataManager.firebase_storage_read_dongholineInfo(this, ComplexCode, index)
                            return
                        }
                    }
                }
                if(!gTryRefreshLogin) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    gTryRefreshLogin = false
                    gMainActivity?.refresh()
                }
            } else {
                // The last complex's lobby result arrived, so the line info phase starts at index
                // 0.
                for ((index, ComplexCode) in AcsDataManager.mAccessMyBleComplexList.withIndex()) {
                    if(gTryRefreshLogin) {
                        gAcsDataManager.firebase_storage_read_dongholineInfo(this, ComplexCode, index)
                        return
                    } else {
                        //먼저 공통 내부스토리지에서 읽기 시도
                        if( !gAcsDataManager.inner_storage_read_dongholineInfo(this, ComplexCode) ) {
                            //파이어베이스 스토리지에서 읽기
                            gAcsDataManager.firebase_storage_read_dongholineInfo(this, ComplexCode, index)
                            return
                        }
                    }
                }
                if(!gTryRefreshLogin) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    gTryRefreshLogin = false
                    gMainActivity?.refresh()
                }
            }
        } else if (resultID == AcsDataManager.FS_RES_READ_STORAGE_LOBBY_INFO_ERR) {
            // A failed lobby fetch is handled exactly like a successful one: that complex is
            // skipped and loading goes on, so one missing file does not stop the login.
            var index = anyData as Int
            val size = AcsDataManager.mAccessMyBleComplexList.size
            if( index < (size-1) ) {
                index++
                //다음 단지부터 읽기
                for (i in index until size) {
                    val ComplexCode = AcsDataManager.mAccessMyBleComplexList[i]
                    if(gTryRefreshLogin) {
                        gAcsDataManager.firebase_storage_read_lobbyInfo(this, ComplexCode, i)
                        return
                    } else {
                        //먼저 공통 내부스토리지에서 읽기 시도
                        if( !gAcsDataManager.inner_storage_read_lobbyInfo2(this, ComplexCode) ) {
                            //파이어베이스 스토리지에서 읽기
                            gAcsDataManager.firebase_storage_read_lobbyInfo(this, ComplexCode, i)
                            return
                        }
                    }
                }

                for ((index, ComplexCode) in AcsDataManager.mAccessMyBleComplexList.withIndex()) {
                    if(gTryRefreshLogin) {
                        gAcsDataManager.firebase_storage_read_dongholineInfo(this, ComplexCode, index)
                        return
                    } else {
                        //먼저 공통 내부스토리지에서 읽기 시도
                        if( !gAcsDataManager.inner_storage_read_dongholineInfo(this, ComplexCode) ) {
                            //파이어베이스 스토리지에서 읽기
                            gAcsDataManager.firebase_storage_read_dongholineInfo(this, ComplexCode, index)
                            return
                        }
                    }
                }
                if(!gTryRefreshLogin) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    gTryRefreshLogin = false
                    gMainActivity?.refresh()
                }
            } else {
                for ((index, ComplexCode) in AcsDataManager.mAccessMyBleComplexList.withIndex()) {
                    if(gTryRefreshLogin) {
                        gAcsDataManager.firebase_storage_read_dongholineInfo(this, ComplexCode, index)
                        return
                    } else {
                        //먼저 공통 내부스토리지에서 읽기 시도
                        if( !gAcsDataManager.inner_storage_read_dongholineInfo(this, ComplexCode) ) {
                            //파이어베이스 스토리지에서 읽기
                            gAcsDataManager.firebase_storage_read_dongholineInfo(this, ComplexCode, index)
                            return
                        }
                    }
                }
                if(!gTryRefreshLogin) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    gTryRefreshLogin = false
                    gMainActivity?.refresh()
                }
            }
        } else if (resultID == AcsDataManager.FS_RES_READ_STORAGE_DONGHOLINE_INFO_OK) {
            // Continues the line info phase after complex `index` the same way, with no further
            // phase after it. For example, a result for the last index finishes the chain at once.
            var index = anyData as Int
            val size = AcsDataManager.mAccessMyBleComplexList.size
            if( index < (size-1) ) {
                index++
                //다음 단지부터 읽기
                for (i in index until size) {
                    val ComplexCode = AcsDataManager.mAccessMyBleComplexList[i]
                    if(gTryRefreshLogin) {
                        gAcsDataManager.firebase_storage_read_dongholineInfo(this, ComplexCode, i)
                        return
                    } else {
                        //먼저 공통 내부스토리지에서 읽기 시도
                        if( !gAcsDataManager.inner_storage_read_dongholineInfo(this, ComplexCode) ) {
                            //파이어베이스 스토리지에서 읽기
                            gAcsDataManager.firebase_storage_read_dongholineInfo(this, ComplexCode, i)
                            return
                        }
                    }
                }
                if(!gTryRefreshLogin) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    gTryRefreshLogin = false
                    gMainActivity?.refresh()
                }
            } else {
                // The last complex's line info is done, so the chain finishes with the same
                // open-or-refresh step as every other end point.
                if(!gTryRefreshLogin) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    gTryRefreshLogin = false
                    gMainActivity?.refresh()
                }
            }
        } else if (resultID == AcsDataManager.FS_RES_READ_STORAGE_DONGHOLINE_INFO_ERR) {
            // A failed line info fetch also just moves on to the next complex, so the chain still
            // finishes.
            var index = anyData as Int
            val size = AcsDataManager.mAccessMyBleComplexList.size
            if( index < (size-1) ) {
                index++
                //다음 단지부터 읽기
                for (i in index until size) {
                    val ComplexCode = AcsDataManager.mAccessMyBleComplexList[i]
                    if(gTryRefreshLogin) {
                        gAcsDataManager.firebase_storage_read_dongholineInfo(this, ComplexCode, i)
                        return
                    } else {
                        //먼저 공통 내부스토리지에서 읽기 시도
                        if( !gAcsDataManager.inner_storage_read_dongholineInfo(this, ComplexCode) ) {
                            //파이어베이스 스토리지에서 읽기
                            gAcsDataManager.firebase_storage_read_dongholineInfo(this, ComplexCode, i)
                            return
                        }
                    }
                }
                if(!gTryRefreshLogin) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    gTryRefreshLogin = false
                    gMainActivity?.refresh()
                }
            } else {
                if(!gTryRefreshLogin) {
                    startActivity(Intent(this, MainActivity::class.java))
                } else {
                    gTryRefreshLogin = false
                    gMainActivity?.refresh()
                }
            }
        }
    }

    /**
     * Online login. It checks the input, signs in with Firebase Auth, stores the credentials, and
     * starts the loading chain at firestore_read_allComplexInfo. It falls through to the offline
     * path when no network is available.
     */
    fun login_emailID() {
        if(!Utils.isAvailableNetwork(this)) {
            login_emailID_offline()
            return
        }
        // Signs out of any earlier Firebase session first, so the sign-in result below reflects
        // only these credentials.
        FirebaseAuth.getInstance().signOut()
        val email = editText_id?.text.toString()
        val password = editText_pw?.text.toString()
        AcsDataManager.mIsOffLineLogin = false

        //이메일 형식이 유효한지 체크
        val emailStr = email.trim()
        // Only the email is trimmed. The password is checked and sent exactly as typed, and an
        // invalid password also clears its field.
        if(mCheckUtilManager.checkEmail(emailStr) == false) {
            Toast.makeText(this, "유효한 이메일을 입력해 주세요.", Toast.LENGTH_SHORT).show()
            editText_id?.isFocusable = true
            return
        }
        //비밀번호 형식이 유효한지 체크
        if(mCheckUtilManager.checkPassword(password) == false) {
            editText_pw?.isFocusable = true
            Toast.makeText(this, "유효한 비밀번호를 입력해 주세요.", Toast.LENGTH_SHORT).show()
            editText_pw?.text?.clear()
            return
        }

        // The inputs stay disabled until logout re-enables them, which happens on sign-in failure
        // or on any failed step of the loading chain.
        editText_id?.isEnabled = false
        editText_pw?.isEnabled = false
        button_join_join?.isEnabled = false

        // Stored before sign-in because the loading chain and the preference save below read the
        // shared values, not the text fields.
        AcsDataManager.mUserEmail = emailStr
        AcsDataManager.mUserPassword = password

        val activity = this

        // Sign-in completes asynchronously. Only after success are the credentials saved for
        // offline use and the earlier loaded data cleared before the chain starts.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(AcsDataManager.mUserEmail.toString(), AcsDataManager.mUserPassword.toString()).addOnCompleteListener {
            if(it.isSuccessful) {
                mPreferenceDataManager.saveUserID(activity, AcsDataManager.mUserEmail.toString())
                mPreferenceDataManager.saveUserPassword(activity, AcsDataManager.mUserPassword.toString())
                Toast.makeText(activity, "로그인", Toast.LENGTH_LONG).show()
                // The spinner stays visible through the whole chain. It is hidden by onPause when
                // MainActivity opens, or by logout on an error.
                showProgress(true)
                gAcsDataManager.clearAllData()
                gAcsDataManager.firestore_read_allComplexInfo(activity)
            } else {
                // The exception text is captured now so the details button can show it after the
                // first dialog is dismissed.
                var errorStr = it.exception.toString()
                val ad = AlertDialog.Builder(activity)
                ad.setTitle("알림 : 로그인")
                ad.setMessage("로그인에 실패하였습니다.")
                ad.setPositiveButton("닫기") { dialog, which ->
                    dialog.dismiss()
                }
                ad.setNegativeButton("상세정보보기") { dialog, which ->
                    dialog.dismiss()
                    val info_ad = AlertDialog.Builder(activity)
                    info_ad.setTitle("로그인 실패 상세정보")
                    info_ad.setMessage(errorStr)
                    info_ad.setPositiveButton("확인") { dialog, which ->
                        dialog.dismiss()
                    }
                    info_ad.setCancelable(false)
                    info_ad.show()
                }
                // Skips the dialog if the screen is already closing, since showing a dialog on a
                // finishing activity can fail. logout still runs.
                if(!activity.isFinishing) {
                    ad.show().setCancelable(false)
                }
                logout()
            }
        }
    }

    /**
     * Offline login uses only the credentials saved by the last successful online login and does
     * not read the text fields. The offline flag makes every later step of the chain use the
     * _offline readers.
     */
    fun login_emailID_offline() {
        val activity = this
        val email = mPreferenceDataManager.loadUserID(activity)
        val password = mPreferenceDataManager.loadUserPassword(activity)
        // With no saved ID, nothing is disabled or started, and the user stays on a working login
        // form.
        if(email.length == 0) {
            Toast.makeText(activity, "로그인 정보가 없습니다.", Toast.LENGTH_SHORT).show()
            return
        }

        AcsDataManager.mIsOffLineLogin = true

        editText_id?.isEnabled = false
        editText_pw?.isEnabled = false
        button_join_join?.isEnabled = false

        AcsDataManager.mUserEmail = email
        AcsDataManager.mUserPassword = password

        Toast.makeText(activity, "로그인(오프라인)", Toast.LENGTH_LONG).show()
        showProgress(true)
        gAcsDataManager.clearAllData()
        gAcsDataManager.firestore_read_allComplexInfo_offline(activity)
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
     */
    fun showProgress(bShow : Boolean) {
        if(bShow) {
            progressBar_loginView?.visibility = View.VISIBLE
        } else {
            progressBar_loginView?.visibility = View.GONE
        }
    }

    /**
     * Runs from both onCreate and onStart, so a first launch checks twice. It first may send the
     * user to the battery settings, then may show the location notice dialog, and then requests
     * any permissions not yet granted.
     */
    fun checkPermission() {
        openBatterySetting()

        // Check user allow permission of Location
        var permissionArr = arrayOf<String>(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
        // permissionCoarseLocation means "some foreground location is granted": it becomes true if
        // either coarse or fine location is granted.
        var permissionCoarseLocation = false
        var permissionBackgroundLocation = false
        if(ContextCompat.checkSelfPermission(this, permissionArr[0]) == PackageManager.PERMISSION_GRANTED) {
            permissionCoarseLocation = true
        }
        // 정밀 위치 권한이 있으면 위치 권한이 있는 것으로 처리
        if(ContextCompat.checkSelfPermission(this, permissionArr[1]) == PackageManager.PERMISSION_GRANTED) {
            permissionCoarseLocation = true
        }
        if(ContextCompat.checkSelfPermission(this, permissionArr[2]) == PackageManager.PERMISSION_GRANTED) {
            permissionBackgroundLocation = true
        }
        // Android 11+ ignores a request for background location together with foreground location,
        // so background location is asked for once foreground location is granted.
        if(permissionCoarseLocation == false) {
            permissionArr = permissionArr.filter { it != Manifest.permission.ACCESS_BACKGROUND_LOCATION }.toTypedArray()
        }
        // On Android 10 and later, the notice is shown while foreground or background location is
        // missing, and its OK button requests the current permission array. Up to Android 9, the
        // notice appears only when foreground location is missing.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if((permissionCoarseLocation == false) || (permissionBackgroundLocation == false)) {
                // Both branches build the same notice dialog from the popup layout and apply the
                // shared typeface by hand, since these views are not reached by the font pass in
                // setContentView.
                if(permissionCoarseLocation == false) {
                    val inflater = layoutInflater
                    val view = inflater.inflate(R.layout.popup_info_notice, null)
                    view?.isFocusable = true
                    var builder = AlertDialog.Builder(this)
                    builder.setView(view)
                    builder.setPositiveButton("확인") { dialog, which ->
                        ActivityCompat.requestPermissions(this, permissionArr, PERMISSION_REQUEST_COARSE_LOCATION)
                        dialog.dismiss()
                    }
                    builder.setCancelable(false)
                    val dialog = builder.show()

                    // 다이얼로그에서 메시지 내용을 보여주는 TextView
                    val messageTextView = dialog.findViewById<TextView>(android.R.id.message)
                    val titleTextView = dialog.findViewById<TextView>(android.R.id.title)
                    // 폰트를 직접 설정
                    messageTextView?.typeface = gTypeface
                    titleTextView?.typeface = gTypeface
                } else {
                    val inflater = layoutInflater
                    val view = inflater.inflate(R.layout.popup_info_notice, null)
                    view?.isFocusable = true
                    var builder = AlertDialog.Builder(this)
                    builder.setView(view)
                    builder.setPositiveButton("확인") { dialog, which ->
                        ActivityCompat.requestPermissions(this, permissionArr, PERMISSION_REQUEST_COARSE_LOCATION)
                        dialog.dismiss()
                    }
                    builder.setCancelable(false)
                    val dialog = builder.show()

                    // 다이얼로그에서 메시지 내용을 보여주는 TextView
                    val messageTextView = dialog.findViewById<TextView>(android.R.id.message)
                    val titleTextView = dialog.findViewById<TextView>(android.R.id.title)
                    // 폰트를 직접 설정
                    messageTextView?.typeface = gTypeface
                    titleTextView?.typeface = gTypeface
                }
            }
        } else {
            if(permissionCoarseLocation == false) {
                val inflater = layoutInflater
                val view = inflater.inflate(R.layout.popup_info_notice, null)

                // Up to Android 9, one notice line is replaced so the text asks only for location
                // access.
                view?.findViewById<TextView?>(R.id.textView_notice4)?.apply {
                    text = "블루투스 출입기능을 원할하게\n 사용하기 위해 위치 엑세스 권한을 \n\"허용\"으로 설정해 주세요.."
                }

                view?.isFocusable = true
                var builder = AlertDialog.Builder(this)
                builder.setView(view)
                builder.setPositiveButton("확인") { dialog, which ->
                    ActivityCompat.requestPermissions(this, permissionArr, PERMISSION_REQUEST_COARSE_LOCATION)
                    dialog.dismiss()
                }
                builder.setCancelable(false)
                val dialog = builder.show()

                // 다이얼로그에서 메시지 내용을 보여주는 TextView
                val messageTextView = dialog.findViewById<TextView>(android.R.id.message)
                val titleTextView = dialog.findViewById<TextView>(android.R.id.title)
                // 폰트를 직접 설정
                messageTextView?.typeface = gTypeface
                titleTextView?.typeface = gTypeface
            }
        }

        //requiring permissions at run time
        val permissions_to_grant = arrayListOf<String>()
        // Requested here directly are only missing permissions for which the system does not
        // suggest a rationale. Those with a rationale are left to the notice dialog's OK button,
        // which requests the whole array.
        for(permission in permissionArr) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                permissions_to_grant.add(permission)
            }
        }
        // The notification permission exists only from Android 13, so it is added to the request
        // only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                permissions_to_grant.add(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
        // Nothing is requested when every permission is either granted or awaiting a rationale.
        // This avoids an empty request each time onStart runs.
        if(permissions_to_grant.size > 0) {
            ActivityCompat.requestPermissions(this, permissions_to_grant.toTypedArray(), PERMISSION_REQUEST_COARSE_LOCATION )
        }
    }

    /**
     * The results are not inspected here. Missing permissions are found again by the checks in the
     * next onStart.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * When the app is not yet exempt from battery optimization, it sends the user to the system
     * prompt for this package, at most once per screen instance. When the app is already exempt,
     * no screen is started.
     */
    fun openBatterySetting() {
        val intent = Intent()
        val packageName = packageName
        val pm = getSystemService(POWER_SERVICE) as PowerManager
        if (pm.isIgnoringBatteryOptimizations(packageName)) {
            intent.action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
        } else if (!mBatteryAsked) {
            mBatteryAsked = true
            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        }
    }

    /**
     * Closes this activity and the ones below it in the task, so back leaves the app instead of
     * going to an earlier screen.
     */
    override fun onBackPressed() {
        finishAffinity()
    }

    /**
     * Loads the shared typeface from assets on first use, then applies it to every text view in
     * the newly set layout. It runs after super so that the layout views exist.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        // 폰트 적용
        if(gTypeface == null) {
            gTypeface = Typeface.createFromAsset(assets, "fonts/GodoM.ttf") // 폰트 파일 경로 설정
        }
        // Starts from the window's decor view so views outside the inflated layout get the font as
        // well.
        setGlobalFont(window.decorView)
    }

    /**
     * Walks the view tree depth first. Every TextView child, including Buttons and EditTexts, gets
     * the shared typeface. Views added later, such as dialogs, are not covered.
     */
    private fun setGlobalFont(view: View?) {
        if (view != null) {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if(child is TextView) {
                        child?.typeface = gTypeface
                    }
                    // Recursion is harmless on leaf views because the ViewGroup check stops it
                    // there.
                    setGlobalFont(child)
                }
            }
        }
    }

    /**
     * toggleSoftInput toggles the keyboard rather than setting its state. The "show" call forces
     * it up, and the "hide" call hides it only if it was shown implicitly.
     */
    fun ShowKeyboard(show : Boolean) {
        if(show) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        } else {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
        }
    }

    /**
     * Window flags are set before super.onCreate and setContentView, so the first layout pass
     * already fits the system bars and has no system UI visibility flags.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, true)

        window.getDecorView().setSystemUiVisibility(0)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Stored globally so other screens can reach this activity while it exists.
        gLoginActivity = this


        textView_join = findViewById(R.id.textView_join)
        textView_pw_search = findViewById(R.id.textView_pw_search)
        textView_set_ble_go = findViewById(R.id.textView_set_ble_go)
        editText_id = findViewById(R.id.editText_id)
        editText_pw = findViewById(R.id.editText_pw)
        button_join_join = findViewById(R.id.button_join_join)
        progressBar_loginView = findViewById(R.id.progressBar_loginView)

        //권한체크
        checkPermission()

        // Assigned after the first permission check but still before onStart, which first uses it
        // through logout.
        mAuth = FirebaseAuth.getInstance()

        //밑줄긋기 하기
        textView_join?.let {
            // OR-ing the underline flag keeps the text view's other paint flags unchanged.
            it.paintFlags = textView_join!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        textView_pw_search?.let {
            it.paintFlags = textView_pw_search!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        textView_set_ble_go?.let {
            it.paintFlags = textView_set_ble_go!!.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        var email_input = mPreferenceDataManager.loadUserID(this)
        var password_input = mPreferenceDataManager.loadUserPassword(this)
        // A saved ID means a successful online login has happened before. The first-run screen
        // flag is then cleared, so onStart skips FirstActivity, and the saved credentials fill the
        // fields.
        if(email_input.length != 0) {
            gFirstActivity = false
            editText_id?.setText(email_input)
            editText_pw?.setText(password_input)
        }
        textView_join?.let {
            it.setOnClickListener {
                startActivity(Intent(this, JoinActivity::class.java))
            }
        }

        textView_set_ble_go?.let {
            it.setOnClickListener {
                startActivity(Intent(this, SetupActivity::class.java))
            }
        }

        textView_pw_search?.let {
            it.setOnClickListener {
                val inflater = layoutInflater
                val view = inflater.inflate(R.layout.password_find_popup, null)
                var builder = AlertDialog.Builder(this)
                view?.isFocusable = true
                builder.setView(view)
                builder.setTitle("알림 : 비밀번호 찾기")
                //커스텀 폰트적용

                view?.findViewById<TextView>(R.id.textView_password_find_user_email_desc)?.typeface = gTypeface
                view?.findViewById<TextView>(android.R.id.title)?.typeface = gTypeface

                var editText = view?.findViewById<EditText>(R.id.editText_password_find_user_email_input)

                //Edittext에 포커스 설정
                editText?.requestFocus()
                ShowKeyboard(true)

                // Cancel is turned off below, so in practice the keyboard is hidden by the button
                // handlers.
                builder.setOnCancelListener {
                    ShowKeyboard(false)
                }

                // An empty or invalid address only shows a toast. A valid address is trimmed and
                // passed to findPassword.
                builder.setPositiveButton("메일 보내기") { dialog, which ->
                    var email = editText?.text.toString()
                    if(email.length <= 0) {
                        ShowKeyboard(false)
                        Toast.makeText(this, "이메일을 입력해 주세요.", Toast.LENGTH_SHORT).show()
                    } else {
                        var emailStr = email.trim()

                        if(mCheckUtilManager.checkEmail(emailStr) == false) {
                            ShowKeyboard(false)
                            Toast.makeText(this, "유효한 이메일을 입력해 주세요.", Toast.LENGTH_SHORT).show()
                        } else {
                            ShowKeyboard(false)
                            findPassword(emailStr)
                            dialog.dismiss()
                        }
                    }
                }
                builder.setNegativeButton("취소") { dialog, which ->
                    ShowKeyboard(false)
                    dialog.dismiss()
                }
                builder.setCancelable(false).show()
            }
        }

        // The main login button selects mode 0, which decides how the search and BLE lists are
        // built from the access records after the login finishes.
        button_join_join?.let {
            it.setOnClickListener {
                gLoginSelect = 0
                login_emailID()
            }
        }
        // The admin and install buttons both select mode 1, the manager view, and then run the
        // same login path.
        findViewById<Button>(R.id.button_login_admin)?.setOnClickListener {
            gLoginSelect = 1
            login_emailID()
        }
        findViewById<Button>(R.id.button_login_install)?.setOnClickListener {
            gLoginSelect = 1
            login_emailID()
        }
    }

    /**
     * Shared across screens for the process lifetime, so other activities can start a refresh
     * login or read the login mode.
     */
    companion object {
        /**
         * The single data manager used by the login chain. Its static lists hold the loaded
         * complexes, access records and BLE data that MainActivity works with.
         */
        var gAcsDataManager = AcsDataManager()
        /**
         * When true, the loading chain reads storage data only from Firebase, never from internal
         * storage. It ends by calling MainActivity's refresh and clearing this flag instead of
         * opening MainActivity.
         */
        var gTryRefreshLogin = false
        /**
         * Holds 0 for the main login button and 1 for the admin and install buttons. The default
         * of 1 applies until a button sets it.
         */
        var gLoginSelect = 1
        /**
         * Set in onCreate to the newest instance of this screen. It is never cleared here.
         */
        var gLoginActivity : LoginActivity? = null
    }
}
