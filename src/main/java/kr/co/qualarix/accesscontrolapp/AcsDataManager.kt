package kr.co.qualarix.accesscontrolapp

import com.google.firebase.firestore.FirebaseFirestore
import java.util.ArrayList
import java.util.TreeMap

class AcsDataManager {


    /**
     * Properties need defaults so the class has the no-argument constructor that Firestore's
     * toObject requires.
     */
    class USER_DOC_DATA{
        var USER_ID: String = ""
        var USER_NAME: String = ""
        var PHONE: String = ""
    }

    //Complex관련 정보
    //전체 Complex doc 내 Complex 목록
    class COMPLEX_DOC_ITEM{
        var CODE: String = ""
        var NAME: String = ""
        var POS: String = ""
    }

    //동호선 CSV파일 정보
    class COMPLEX_DONGHOLINE_DATA{
        var DONGHOLINE_LIST: ArrayList<CSV_DONGHOLINE_INFO_ITEM> = ArrayList()
    }

    //카드 CSV 파일 정보
    class COMPLEX_CARD_DATA{
        var CARD_LIST: ArrayList<CSV_CARD_INFO_ITEM> = ArrayList()
    }

    // 로비 CSV 파일 정보
    class COMPLEX_LOBBY_DATA{
        var LOBBY_LIST: ArrayList<CSV_LOBBY_INFO_ITEM> = ArrayList()
    }

    class COMPLEX_ELV_ITEM{
        var CODE: String = ""
        var PORT: String = ""
        var ADDRESS: String = ""
    }

    class ACCESS_MY_SEARCH_INFO{
        var COMPLEX_CODE: String = ""
        var DONG: String = ""
        var HO: String = ""
    }

    interface onAcsDataManagerResultListener {
        fun onAcsDataManagerResult(resultID: Int, message: String, bEnd: Boolean, anyData: Any?)
    }

    private var mOnAcsDataManagerResultListener: onAcsDataManagerResultListener? = null

    fun setOnFirestoreManagerResultListener(listener: onAcsDataManagerResultListener) {
        this.mOnAcsDataManagerResultListener = listener
    }

    // 서버 동작 상수 및 공유 데이터
    companion object{
        /**
         * TYPE_* and SUB_TYPE_* codes pair with the *_STRING constants below of the same name.
         */
        const val TYPE_USER = 0
        const val TYPE_ADMIN = 1
        const val TYPE_INSTALLER = 2
        const val SUB_TYPE_MATE = 0
        const val SUB_TYPE_HOLDER = 1
        const val TYPE_USER_STRING = "USER"
        const val TYPE_ADMIN_STRING = "MANAGER"
        const val TYPE_INSTALLER_STRING = "INSTALLER"
        const val SUB_TYPE_MATE_STRING = "FAMILY"
        const val SUB_TYPE_HOLDER_STRING = "HOLDER"
        const val DEVICE_TYPE_ACCESS_CONTROL = "AC"
        const val DEVICE_TYPE_EMERGENCY = "EM"
        const val DEVICE_TYPE_LOBBY_MODULE = "L"
        const val REQ_TYPE_ALL_COLOR = "#424B5C"
        const val REQ_TYPE_REQUEST_STRING = "REQUEST"
        const val REQ_TYPE_REJECT_STRING = "REJECT"
        const val REQ_TYPE_STOP_STRING = "HOLD"
        const val REQ_TYPE_APPLY_STRING = "APPLY"
        const val REQ_TYPE_REQUEST_COLOR = "#79C086"
        const val REQ_TYPE_REJECT_COLOR = "#E1326F"
        const val REQ_TYPE_STOP_COLOR = "#F5AD3C"
        const val REQ_TYPE_APPLY_COLOR = "#94D0D4"


        private var mIsOffLineLogin:Boolean = false
        /**
         * Result IDs passed to onAcsDataManagerResult. They are private, so receivers outside this
         * class compare the raw numbers (1130/1131 sit apart from the 1100 run). Each value must
         * stay unique.
         */
        private val FS_RES_IS_USER_CHECK_EXIST = 1000
        private val FS_RES_IS_USER_CHECK_NONE = 1001
        private val FS_RES_IS_USER_CHECK_ERR = 1002
        private val FS_RES_ADD_USER_INFO_OK = 1003
        private val FS_RES_ADD_USER_INFO_ERR = 1004
        private val FS_RES_LEAVE_MEMBER_OK = 1005
        private val FS_RES_LEAVE_MEMBER_ERR = 1006
        private val FS_RES_CHECK_BLOCK_USER_OK = 1007
        private val FS_RES_CHECK_BLOCK_USER_EXIST  = 1008
        private val FS_RES_CHECK_BLOCK_USER_ERR  = 1009
        private val FS_RES_DEL_USER_INFO_OK = 1010
        private val FS_RES_DEL_USER_INFO_ERR = 1011
        private val FS_RES_READ_ALL_COMPLEX_INFO_OK = 1100
        private val FS_RES_READ_ALL_COMPLEX_INFO_ERR = 1101
        private val FS_RES_READ_ALL_COMPLEX_INFO_NEW_OK = 1130
        private val FS_RES_READ_ALL_COMPLEX_INFO_NEW_ERR = 1131
        private val FS_RES_READ_USER_INFO_OK = 1102
        private val FS_RES_READ_USER_INFO_ERR = 1103
        private val FS_RES_READ_USER_COMPLEX_INFO_OK = 1104
        private val FS_RES_READ_USER_COMPLEX_INFO_ERR = 1105
        private val FS_RES_ADD_USER_COMPLEX_INFO_OK = 1106
        private val FS_RES_ADD_USER_COMPLEX_INFO_ERR = 1107

        private val FS_RES_READ_STORAGE_LOBBY_INFO_OK = 1108
        private val FS_RES_READ_STORAGE_LOBBY_INFO_ERR = 1109
        private val FS_RES_READ_STORAGE_CARD_INFO_OK = 1126
        private val FS_RES_READ_STORAGE_CARD_INFO_ERR = 1127
        private val FS_RES_READ_STORAGE_DONGHOLINE_INFO_OK = 1128
        private val FS_RES_READ_STORAGE_DONGHOLINE_INFO_ERR = 1129
        private val FS_RES_READ_USER_ACCESS_INFO_OK = 1110
        private val FS_RES_READ_USER_ACCESS_INFO_ERR = 1111
        private val FS_RES_ADD_USER_ACCESS_INFO_OK = 1112
        private val FS_RES_ADD_USER_ACCESS_INFO_ERR = 1113
        private val FS_RES_UPDATE_USER_ACCESS_INFO_OK = 1114
        private val FS_RES_UPDATE_USER_ACCESS_INFO_ERR = 1115
        private val FS_RES_UPDATE_USER_ACCESS_INFO2_OK = 1116
        private val FS_RES_UPDATE_USER_ACCESS_INFO2_ERR = 1117
        private val FS_RES_REFRESH_USER_ACCESS_INFO_OK = 1118
        private val FS_RES_REFRESH_USER_ACCESS_INFO_ERR = 1119

        private val FS_RES_READ_COMPLEX_MODULE_INFO_OK = 1120
        private val FS_RES_READ_COMPLEX_MODULE_INFO_ERR = 1121
        private val FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_HOLDER_OK = 1122
        private val FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_HOLDER_ERR = 1123
        private val FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_ADMIN_INSTALLER_OK = 1124
        private val FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_ADMIN_INSTALLER_ERR = 1125



        var mUserEmail:String = ""
        var mUserPassword:String = ""
        var mPhoneNumber:String = ""
        var mUserName:String = ""
        var mUserInfoDocumentID:String = ""

        var mMyComplexList = ArrayList<String>()
        var mMyComplexElvList = ArrayList<COMPLEX_ELV_ITEM>()
        var mAllComplexList = ArrayList<COMPLEX_DOC_ITEM>()
        /**
         * TreeMap keeps the area keys in sorted order when iterated.
         */
        var mAllComplexAreaMap = TreeMap<String, Int>()
        var mComplexLobbyMap = hashMapOf<String, COMPLEX_LOBBY_DATA>()
        var mComplexCardMap = hashMapOf<String, COMPLEX_CARD_DATA>()
        var mComplexDongholineMap = hashMapOf<String, COMPLEX_DONGHOLINE_DATA>()

        var mAccessInfoList = ArrayList<ACCESS_INFO_DATA>()
        var mAccessMySearchInfoList = ArrayList<ACCESS_MY_SEARCH_INFO>()

        var mComplexModuleRead = ArrayList<String>()

        var mComplexModuleList = ArrayList<MODULE_INFO_DATA>()

        var mTempAccessMyBleInfoList = ArrayList<ACCESS_MY_BLE_INFO>()
        var mTempAccessAdminComplexList = ArrayList<String>()

        var mAccessMyBleInfoList = ArrayList<ACCESS_MY_BLE_INFO>()
        var mAccessMyBleComplexList = ArrayList<String>()

        var mComplexHolderReadList = ArrayList<COMPLEX_HOLDER_READ_DATA>()
        var mComplexAdminInstallerReadList = ArrayList<COMPLEX_ADMIN_INSTALLER_READ_DATA>()

    }

    /*
    로컬 초기화
     */
    fun clearAllData(){

        mMyComplexList.clear()
        mMyComplexElvList.clear()
        mAllComplexList.clear()
        mAllComplexAreaMap.clear()

        mComplexDongholineMap.clear()


        mAccessMyBleComplexList.clear()
        mAccessMyBleInfoList.clear()
        mTempAccessMyBleInfoList.clear()

        mAccessInfoList.clear()
        mComplexHolderReadList.clear()
        mComplexAdminInstallerReadList.clear()

        mComplexLobbyMap.clear()
        mComplexCardMap.clear()

        mAccessMySearchInfoList.clear()

        mComplexModuleRead.clear()

        mComplexModuleList.clear()

        mTempAccessMyBleInfoList.clear()
        mAccessMyBleInfoList.clear()
        mAccessMyBleComplexList.clear()
    }

    /**
     * Looks up a USERS_INFO document whose USER_ID equals userEmail exactly (case-sensitive) and
     * reports once, asynchronously, with bEnd true and anyData 0: EXIST if at least one matches,
     * NONE if none, ERR on failure. With no listener set, the result is dropped.
     */
    fun firestore_checkUser(userEmail:String){
        try{
            var fireStore: FirebaseFirestore = FirebaseFirestore.getInstance()

            // Three segments name the USERS_INFO collection under the USERS_DOC document of
            // HT_ACS. A collection path must have an odd number of segments.
            fireStore.collection("HT_ACS/USERS_DOC/USERS_INFO")
                .whereEqualTo("USER_ID", userEmail)
                .get()
                .addOnCompleteListener { task ->

                    if (task.isSuccessful) {
                        var bFound = false

                        // Any matching document counts, so duplicates still give EXIST. The
                        // converted object is never read; only the presence of a match is tested.
                        for(document in task.result!!){
                            var dataItem = document.toObject(USER_DOC_DATA::class.java)

                            bFound = true

                        }

                        if(bFound == false){
                            //없음!
                            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_IS_USER_CHECK_NONE,"OK", true, 0)

                        }else{
                            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_IS_USER_CHECK_EXIST,"OK", true, 0)

                        }
                    }
                    else {
                        // On failure the message comes from the task's exception; the result code
                        // alone marks the error.
                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_IS_USER_CHECK_ERR,task.exception!!.localizedMessage, true, 0)
                    }
                }

        }
        catch (e:Exception){
            //FAILED
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_IS_USER_CHECK_ERR,e.localizedMessage, true, 0)
        }

    }

}
