/*
 * Keeps the app's shared access-control data in process-wide lists and maps and fills them from
 * Firestore, from CSV files in Firebase Storage and the app's private files directory, and from
 * serialized files that AcsDataJava reads and writes. The firestore_ and firebase_ methods start
 * asynchronous requests and report outcomes through the single listener set by
 * setOnFirestoreManagerResultListener, passing an FS_RES_* code, a message and a per-call payload.
 * Several online reads also save what they fetched, so the matching *_offline method can rebuild
 * the same list without a network. The reads depend on one another: the user-info read sets
 * mUserInfoDocumentID, which the complex-list read puts in its path, and mMyComplexList must be
 * filled before either access-info read does anything. The CSV readers take the first row as
 * column titles and assign each later cell by the title of its column, accepting titles with or
 * without a leading byte order mark.
 */
package kr.co.qualarix.accesscontrolapp

import com.google.firebase.firestore.FirebaseFirestore
import java.util.ArrayList
import java.util.TreeMap
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import android.widget.Toast
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FileDownloadTask
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset
import java.nio.charset.CharsetDecoder
import java.util.Timer
import java.util.TimerTask
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date
import java.util.HashMap

class ACCOUNT_ITEM {
    var PASSWORD = ""
    var ROLE = ""
}

/**
 * All fields are plain strings with empty defaults; in this file it only types mNotificationItem
 * and mNotificationReceivedList, and nothing here fills it.
 */
class NOTIFICATION_ITEM {
    var COMPLEX_CODE = ""
    var COMMAND_TYPE = ""
    var DONG = ""
    var HO = ""
    var DATE = ""
    var IMAGE_URL = ""
    var TITLE = ""
    var DESC = ""
    var DOC_PATH = ""

    var USER_ID = ""
    var USER_NAME = ""
    var ROLE = ""
    var SUB_ROLE = ""
    var STATUS = ""

    var RESULT = ""
    var REASON = ""
}

/**
 * Only the type of mFavoriteList in this file; no method here creates or reads one of these items.
 */
class FAVORITE_ITEM {
    var TYPE = ""
    var NAME = ""
    var COMPLEX_CODE = ""
    var COMPLEX_NAME = ""
    var DONG = ""
    var HO = ""
    var LINE = ""
    var ROLE = ""
}

class USER_INFO_REQ_CMD_ITEM {
    var COMMAND_TYPE = ""
    var COMMAND_KEY = ""
    var REQ_DATETIME = ""
    var RES_DATETIME = ""
    var USER_ID = ""
}

/**
 * Same shape as USER_INFO_REQ_CMD_ITEM except that the last field is a DOCUMENT_ID instead of a
 * USER_ID.
 */
class USER_INFO_REQ_CMD_DATA {
    var COMMAND_TYPE = ""
    var COMMAND_KEY = ""
    var REQ_DATETIME = ""
    var RES_DATETIME = ""
    var DOCUMENT_ID = ""
}

class OSTYPE_INFO {
    var OS_TYPE = ""
    var OS_VERSION = ""
}

class USER_INFO_ITEM {
    var COMPLEX_CODE = ""
    var REQ_DATETIME = ""
    var RES_DATETIME = ""
    var COMPLEX_NAME = ""
    var FCM_TOKEN = ""
    var USER_TYPE = ""
    var USER_ID = ""
    var NAME = ""
}

/**
 * SVR_PORT and BLE_HEADER_NO are Ints that default to 0, unlike the string fields; this class
 * types the lateinit mComplexInfoList.
 */
class COMPLEX_INFO_ITEM {
    var CODE = ""
    var NAME = ""
    var SVR_IP = ""
    var SVR_PORT = 0
    var BLE_HEADER_NO = 0
    var AREA = ""
}

/**
 * A plain holder whose three fields are all strings, so clone gives an independent copy that can
 * be edited without touching the original.
 */
class FavoriteDongItem {
    var ID: String = ""
    var DONG: String = ""
    var DESC: String = ""

    /**
     * Copies field by field into a new instance; the strings themselves are immutable, so sharing
     * them between the two copies is harmless.
     */
    fun clone(): FavoriteDongItem {
        val cloneRoom: FavoriteDongItem = FavoriteDongItem()
        cloneRoom.ID = ID
        cloneRoom.DONG = DONG
        cloneRoom.DESC = DESC
        return cloneRoom
    }

    constructor() {
    }

    /**
     * ID must hold a decimal integer, because toInt throws NumberFormatException otherwise.
     * Example: ID "3" and DONG "101" give isEqual(3, "101") == true, while isEqual(3, "102") is
     * false because DONG must match exactly.
     */
    fun isEqual(localId: Int, dong: String): Boolean {
        return (ID.toInt() == localId) && (DONG.equals(dong))
    }
}

/**
 * Every method works on the shared companion data, so two AcsDataManager instances see the same
 * lists; only the result listener belongs to each instance.
 */
class AcsDataManager {


    /**
     * Target for toObject on documents of HT_ACS/USERS_DOC/USERS_INFO; the three keys match those
     * firestore_AddUserInfo writes, and the document id is kept separately in mUserInfoDocumentID.
     */
    class USER_DOC_DATA{
        var USER_ID: String = ""
        var USER_NAME: String = ""
        var PHONE: String = ""
    }

    //Complex관련 정보
    //전체 Complex doc 내 Complex 목록
    class COMPLEX_DOC_ITEM{
        /**
         * POS is the area name used as the key of mAllComplexAreaMap; every complex reader drops
         * items whose POS is empty.
         */
        var CODE: String = ""
        var NAME: String = ""
        var POS: String = ""
    }

    //동호선 CSV파일 정보
    class COMPLEX_DONGHOLINE_DATA{
        /**
         * One entry per data row of <code>-donghoInfo.csv, in file order; the title row is not
         * stored.
         */
        var DONGHOLINE_LIST: ArrayList<CSV_DONGHOLINE_INFO_ITEM> = ArrayList()
    }

    //카드 CSV 파일 정보
    class COMPLEX_CARD_DATA{
        /**
         * One entry per data row of <code>-cardInfo.csv, in file order; the title row is not
         * stored.
         */
        var CARD_LIST: ArrayList<CSV_CARD_INFO_ITEM> = ArrayList()
    }

    // 로비 CSV 파일 정보
    class COMPLEX_LOBBY_DATA{
        /**
         * One entry per data row of <code>-deviceInfo.csv, in file order; the title row is not
         * stored.
         */
        var LOBBY_LIST: ArrayList<CSV_LOBBY_INFO_ITEM> = ArrayList()
    }

    /**
     * Built only when a complex document's ELEVATOR_INFO has a non-empty ADDRESS and a non-empty
     * PORT; CODE is the complex code the document was read under, and PORT stays a string.
     */
    class COMPLEX_ELV_ITEM{
        var CODE: String = ""
        var PORT: String = ""
        var ADDRESS: String = ""
    }

    /**
     * Types mAccessMySearchInfoList; no method in this file builds one.
     */
    class ACCESS_MY_SEARCH_INFO{
        var COMPLEX_CODE: String = ""
        var DONG: String = ""
        var HO: String = ""
    }

    /**
     * Shape of a complex-group document, whose INFO_LIST array holds the complexes, and also the
     * object saved to and loaded from complex_data.ser.
     */
    class COMPLEX_DOC_DATA {
        var INFO_LIST = ArrayList<COMPLEX_DOC_ITEM>()
    }

    /**
     * NAME is the id of a document directly under the HT_ACS collection; entries with an empty
     * NAME are skipped and never requested.
     */
    class COMPLEX_GROUP_ITEM {
        var NAME = ""
    }
    class COMPLEX_GROUP_DATA {
        var INFO_LIST = ArrayList<COMPLEX_GROUP_ITEM>()
    }

    /**
     * Read with toObject from a complex-code document under HT_ACS/COMPLEX_CODE_DOC/CODE;
     * ELEVATOR_INFO maps a nested map of the same name, and a document without it keeps the empty
     * default item.
     */
    class COMPLEX_ELV_DATA {
        var ELEVATOR_INFO : COMPLEX_ELV_ITEM = COMPLEX_ELV_ITEM()
    }

    /**
     * Filled by Firestore toObject, which needs the no-argument constructor; fields are matched to
     * document keys by name, and a missing key leaves its field at its default.
     */
    class ACCESS_INFO_ITEM {
        var COMPLEX_CODE = ""
        var ROLE: String = ""
        var USER_ID: String = ""
        var HO: String = ""
        var DONG: String = ""
        var PHONE: String = ""
        var USER_NAME:String = ""
        var DESC: String = ""
        @ServerTimestamp
        var DATE: Date? = null //업데이트 시간 추가
        var STATUS: String = ""
        var SUB_ROLE: String = "" //가족인경우 부/모 또는 자식
    }

    /**
     * Same as ACCESS_INFO_ITEM plus IS_FAMILY and DOCUMENT_ID, which is taken from the document's id,
     * not its data.
     */
    class ACCESS_INFO_DATA {
        var ROLE: String = ""
        var COMPLEX_CODE: String = ""
        var USER_ID: String = ""
        var HO: String = ""
        var DONG: String = ""
        var PHONE: String = ""
        var USER_NAME:String = ""
        var DESC: String = ""
        var DATE: Date? = null //업데이트 시간 추가
        var STATUS: String = ""
        var SUB_ROLE: String = "" //가족인경우 부/모 또는 자식
        /**
         * Written by firestore_add_userAccessInfo and restored from access_info.ser, but
         * ACCESS_INFO_ITEM has no IS_FAMILY field, so every entry built from a Firestore read here
         * keeps false.
         */
        var IS_FAMILY: Boolean = false
        /**
         * The Firestore document id inside the complex's ACCESS_INFO collection;
         * firestore_update_userAccessInfo and firestore_update_userAccessInfo2 address the
         * document by it, and firestore_refresh_userAccessInfo uses it to skip entries already
         * cached.
         */
        var DOCUMENT_ID: String = ""
    }

    class CSV_DONGHOLINE_INFO_ITEM {
        var SEQ_NO: String = ""
        var DONG: String = ""
        var HO: String = ""
        var LINE: String = ""
    }

    /**
     * Fields start empty, except ADMIN_PW, DOOR_OPEN_PW, EMER_PW and DOOR_OPEN_PERIOD, whose
     * non-empty defaults survive when the CSV has no column with a matching title or a row is too
     * short to reach it.
     */
    class CSV_LOBBY_INFO_ITEM {
        var NO: String = ""
        var DONG: String = ""
        var HO: String = ""
        var LINE: String = ""
        var POS: String = ""
        var IP: String = ""
        var NAME: String = ""
        var PORT: String = ""
        var TYPE: String = ""
        var FP_CNT: String = ""
        var CARD_CNT: String = ""
        var BLE_CNT: String = ""
        var BLE_NAME: String = ""
        var ADMIN_PW: String = "0000"
        var DOOR_OPEN_PW: String = "1111"
        var EMER_PW: String = "2222"
        var DOOR_OPEN_PERIOD: String = "3"
        var DOOR_TYPE: String = ""
        var SUBNETMASK: String = ""
        var GATEWAY: String = ""
        var CARD_SERVER_IP: String = ""
    }

    /**
     * Every field keeps the raw cell text from the card CSV; nothing is parsed into numbers or
     * dates.
     */
    class CSV_CARD_INFO_ITEM {
        var SEQ_NO: String = ""
        var DONG: String = ""
        var HO: String = ""
        var LINE: String = ""
        var CARD_INDEX: String = ""
        var CARD_SERIAL: String = ""
        var MODE: String = ""
        var CUST_NAME: String = ""
        var CUST_PHONE: String = ""
        var USE_YN: String = ""
        var ACCESS_AUTH: String = ""
        var DEVICE_REG: String = ""
        var USER_REG: String = ""
        var DELIVERY_REG: String = ""
        var FINGER_DATA: String = ""
        var CREATE_DATE: String = ""
        var UPDATE_DATE: String = ""
        var UPDATE_USER: String = ""
    }

    class ACCESS_MY_BLE_INFO {
        var IS_ELV_CALL = false
        var COMPLEX_CODE: String = ""
        var DONG: String = ""
        var HO: String = ""
        var LINE: String = ""
        var BLE_NAME: String = ""
        var POS: String = ""
        var ELV_CALL_IP: String = ""
        var ELV_CALL_PORT: String = ""
    }

    class ACCESS_MY_BLE_INFO_LIST {
        var LIST = ArrayList<AcsDataManager.ACCESS_MY_BLE_INFO>()
    }

    ///////////////////////////////////////////////////////////////////////
    // module
    ///////////////////////////////////////////////////////////////////////
    class MODULE_INFO_ITEM {
        /**
         * Target for toObject on MODULE_INFO documents; IS_INSTALL maps a boolean key, while
         * BLE_TXPOWER and MOTION_SENSOR are kept as strings.
         */
        var MODULE_ID: String = ""
        var BLE_MAC: String = ""
        var NAME: String = ""
        var DONG: String = ""
        var LINE: String = ""
        var POS: String = ""
        var BLE_TXPOWER: String = ""
        var IS_INSTALL: Boolean = false
        var MOTION_SENSOR: String = ""
    }

    /**
     * The module fields plus COMPLEX_CODE, taken from the path that was read, and DOCUMENT_ID,
     * taken from the document id, which toObject does not fill.
     */
    class MODULE_INFO_DATA {
        var MODULE_ID: String = ""
        var BLE_MAC: String = ""
        var NAME: String = ""
        var DONG: String = ""
        var LINE: String = ""
        var POS: String = ""
        var BLE_TXPOWER: String = ""
        var IS_INSTALL: Boolean = false
        var MOTION_SENSOR: String = ""

        var COMPLEX_CODE: String = ""
        var DOCUMENT_ID = ""
    }

    /* 접근 제어 데이터 관리자 콜백 인터페이스 */
    interface onAcsDataManagerResultListener {
        /**
         * resultID is one of the FS_RES_* codes. Every call sends bEnd as true; anyData is 0, the
         * caller's index for the storage reads, or the ACCESS_INFO_DATA that was passed in.
         */
        fun onAcsDataManagerResult(resultID: Int, message: String, bEnd: Boolean, anyData: Any)
        // false : continuous, true : completed
    }

    /**
     * Only one listener is held; setting another replaces it, and a request already running
     * reports to whichever listener is set at the moment it completes, because the callbacks read
     * this field then.
     */
    var mOnAcsDataManagerResultListener: onAcsDataManagerResultListener? = null

    fun setOnFirestoreManagerResultListener(listener: onAcsDataManagerResultListener) {
        this.mOnAcsDataManagerResultListener = listener
    }

    // 서버 동작 상수 및 공유 데이터
    /**
     * The shared state lives in the companion object, so there is one copy per process that every caller
     * shares. Reassigning a list or map here replaces it for all readers.
     */
    companion object{
        /**
         * Integer role codes paired with the *_STRING values stored in ROLE and SUB_ROLE; the
         * Firestore code in this file compares with the literals "USER", "HOLDER" and "FAMILY"
         * rather than these constants, so a change to one side has to be made on the other too.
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
        /**
         * Status strings, each with a matching #RRGGBB colour string in a *_COLOR constant;
         * REQ_TYPE_ALL_COLOR has no status string of its own.
         */
        const val REQ_TYPE_ALL_COLOR = "#424B5C"
        const val REQ_TYPE_REQUEST_STRING = "REQUEST"
        const val REQ_TYPE_REJECT_STRING = "REJECT"
        const val REQ_TYPE_STOP_STRING = "HOLD"
        const val REQ_TYPE_APPLY_STRING = "APPLY"
        const val REQ_TYPE_REQUEST_COLOR = "#79C086"
        const val REQ_TYPE_REJECT_COLOR = "#E1326F"
        const val REQ_TYPE_STOP_COLOR = "#F5AD3C"
        const val REQ_TYPE_APPLY_COLOR = "#94D0D4"


        /**
         * Result codes passed as resultID. Each operation has an OK and ERR pair, apart from the
         * user check and the block check, which have three outcomes each; the 44 values from 1 to
         * 44 are all distinct.
         */
        val FS_RES_IS_USER_CHECK_EXIST = 1
        val FS_RES_IS_USER_CHECK_NONE = 2
        val FS_RES_IS_USER_CHECK_ERR = 3
        val FS_RES_ADD_USER_INFO_OK = 4
        val FS_RES_ADD_USER_INFO_ERR = 5
        val FS_RES_LEAVE_MEMBER_OK = 6
        val FS_RES_LEAVE_MEMBER_ERR = 7
        val FS_RES_CHECK_BLOCK_USER_OK = 8
        val FS_RES_CHECK_BLOCK_USER_EXIST = 9
        val FS_RES_CHECK_BLOCK_USER_ERR = 10
        val FS_RES_DEL_USER_INFO_OK = 11
        val FS_RES_DEL_USER_INFO_ERR = 12

        val FS_RES_READ_ALL_COMPLEX_INFO_OK = 13
        val FS_RES_READ_ALL_COMPLEX_INFO_ERR = 14
        val FS_RES_READ_ALL_COMPLEX_INFO_NEW_OK = 15
        val FS_RES_READ_ALL_COMPLEX_INFO_NEW_ERR = 16
        val FS_RES_READ_USER_INFO_OK = 17
        val FS_RES_READ_USER_INFO_ERR = 18

        val FS_RES_READ_USER_COMPLEX_INFO_OK = 19
        val FS_RES_READ_USER_COMPLEX_INFO_ERR = 20
        val FS_RES_ADD_USER_COMPLEX_INFO_OK = 21
        val FS_RES_ADD_USER_COMPLEX_INFO_ERR = 22
        val FS_RES_READ_STORAGE_LOBBY_INFO_OK = 23
        val FS_RES_READ_STORAGE_LOBBY_INFO_ERR = 24
        val FS_RES_READ_STORAGE_CARD_INFO_OK = 25
        val FS_RES_READ_STORAGE_CARD_INFO_ERR = 26
        val FS_RES_READ_STORAGE_DONGHOLINE_INFO_OK = 27
        val FS_RES_READ_STORAGE_DONGHOLINE_INFO_ERR = 28
        val FS_RES_READ_USER_ACCESS_INFO_OK = 29
        val FS_RES_READ_USER_ACCESS_INFO_ERR = 30
        val FS_RES_ADD_USER_ACCESS_INFO_OK = 31
        val FS_RES_ADD_USER_ACCESS_INFO_ERR = 32
        val FS_RES_UPDATE_USER_ACCESS_INFO_OK = 33
        val FS_RES_UPDATE_USER_ACCESS_INFO_ERR = 34
        val FS_RES_UPDATE_USER_ACCESS_INFO2_OK = 35
        val FS_RES_UPDATE_USER_ACCESS_INFO2_ERR = 36
        val FS_RES_REFRESH_USER_ACCESS_INFO_OK = 37
        val FS_RES_REFRESH_USER_ACCESS_INFO_ERR = 38
        val FS_RES_READ_COMPLEX_MODULE_INFO_OK = 39
        val FS_RES_READ_COMPLEX_MODULE_INFO_ERR = 40
        val FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_HOLDER_OK = 41
        val FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_HOLDER_ERR = 42
        val FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_ADMIN_INSTALLER_OK = 43
        val FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_ADMIN_INSTALLER_ERR = 44


        // 회원, 유저 인포 데이터 및 아파트 데이터
        var mUserEmail = ""
        var mUserPassword = ""
        /**
         * Set by firestore_read_userInfo from the user document, or by
         * firestore_read_userInfo_offline from user_data.ser.
         */
        var mPhoneNumber = ""
        var mUserName = ""
        /**
         * Must be set, by firestore_read_userInfo or its offline twin, before
         * firestore_read_userComplexInfo or firestore_add_userComplexInfo build their
         * COMPLEX_CODE_LIST path, because the id is placed directly in that path.
         */
        var mUserInfoDocumentID = "" // 유저 인포 다큐먼트I.D

        /**
         * Holds the complex codes that are the document ids of the user's COMPLEX_CODE_LIST; while
         * it is empty both access-info reads return false without calling the listener.
         */
        var mMyComplexList = ArrayList<String>()  // My 정보 거주지단지
        /**
         * Cleared and refilled by firestore_read_userAccessInfo; entries arrive in completion
         * order, not in mMyComplexList order.
         */
        var mMyComplexElvList = ArrayList<COMPLEX_ELV_ITEM>()  // 엘리베이터 정보

        /**
         * After an online read it is sorted by POS; after the offline read it is sorted by NAME.
         */
        var mAllComplexList = ArrayList<COMPLEX_DOC_ITEM>() // 전국 아파트 단지 리스트

        /**
         * A TreeMap, so the area names come back in sorted key order; every write in this file
         * stores 0 as the value.
         */
        var mAllComplexAreaMap =
            TreeMap<String, Int>() // 아파트 단지 전체 리스트에 대한 지역명(KEY)과 대수(VALUE)

        /**
         * Keyed by complex code; the inner-storage readers replace a complex's whole value rather
         * than merging rows into it.
         */
        var mComplexLobbyMap =
            HashMap<String, COMPLEX_LOBBY_DATA>()  // My 정보 거주지단지의 로비 정보 : Key=ComplexCode
        var mComplexCardMap =
            HashMap<String, COMPLEX_CARD_DATA>()     // My 정보 거주지단지의 단지카드 리스트
        var mComplexDongholineMap =
            HashMap<String, COMPLEX_DONGHOLINE_DATA>()     // My 정보 거주지단지의 동 단위 호선 리스트

        /**
         * Appended to by the online, offline and refresh access reads; only clearAllData empties
         * it.
         */
        var mAccessInfoList =
            ArrayList<ACCESS_INFO_DATA>()  // 사용자의 엑세스 정보 리스트

        var mAccessMySearchInfoList =
            ArrayList<ACCESS_MY_SEARCH_INFO>()  // 사용자의 엑세스 정보 리스트(기간별검색)

        /**
         * Codes whose MODULE_INFO read succeeded, each stored once.
         */
        var mComplexModuleRead =
            ArrayList<String>()  // 엑세스 정보를 읽어온 모듈 리스트
        /**
         * Appended on every successful module read without duplicate checks, so reading the same
         * complex twice lists its modules twice.
         */
        var mComplexModuleList = ArrayList<MODULE_INFO_DATA>()  // 엑세스 정보를 읽어온 모듈 리스트

        /**
         * In this file its only effect is whether the inner-storage CSV readers show a Toast when
         * they fail.
         */
        var mIsOffLineLogin =
            false            // 단전등의 오프라인 상태의 로그인인지 ?

        // BLE 관련 리스트
        var mTempAccessMyBleInfoList = ArrayList<ACCESS_MY_BLE_INFO>()
        var mTempAccessAdminComplexList = ArrayList<String>()
        var mAccessMyBleInfoList = ArrayList<ACCESS_MY_BLE_INFO>()
        var mAccessMyBleComplexList = ArrayList<String>()

        ///////////////////////////////////////////////////////////////
        // 단지의 동, 호별 엑세스 정보 리스트
        class COMPLEX_HOLDER_READ_DATA {
            // At most one entry per complex, dong and ho triple: each holder read removes the old
            // entry and appends a fresh one.
            var COMPLEX_CODE = ""
            var DONG = ""
            var HO = ""
            var accessInfoDataList: ArrayList<ACCESS_INFO_DATA>

            constructor() {
                accessInfoDataList = arrayListOf<ACCESS_INFO_DATA>()
            }
        }

        /**
         * firestore_update_userAccessInfo patches STATUS in these cached entries in place after a
         * successful update.
         */
        var mComplexHolderReadList =
            ArrayList<COMPLEX_HOLDER_READ_DATA>()

        ///////////////////////////////////////////////////////////////////
        // 관리자, 인스톨러용 단지별 엑세스 정보 리스트
        class COMPLEX_ADMIN_INSTALLER_READ_DATA {
            // At most one entry per complex code; each admin or installer read replaces it.
            var COMPLEX_CODE = ""
            var accessInfoDataList: ArrayList<ACCESS_INFO_DATA>

            constructor() {
                accessInfoDataList = arrayListOf<ACCESS_INFO_DATA>()
            }
        }

        var mComplexAdminInstallerReadList =
            ArrayList<COMPLEX_ADMIN_INSTALLER_READ_DATA>()



        private var mUserInfo: USER_INFO_ITEM? = null;

        private var mLoginUserInfo: ACCOUNT_ITEM? = null


        private var mUserRole: String? = null

        /**
         * The lateinit lists must be assigned before any read method uses them, or the
         * first access throws UninitializedPropertyAccessException.
         */
        private lateinit var mComplexInfoList: ArrayList<COMPLEX_INFO_ITEM>

        private var mSelectedComplexCode: String? = null

        var mFavoriteList: MutableList<FAVORITE_ITEM>? = null

        private lateinit var mFavoriteDongList: MutableList<FavoriteDongItem>

        private var mSelectUserType: String? = null



        /**
         * A process-wide counter changed only by the four count methods below;
         * decNotificationCount never takes it below zero.
         */
        private var mNotificationCount : Int = 0

        private class COMPLEX_ACCESS_INFO_DATA {
            var COMPLEX_CODE = ""
            var DONG = ""
            var HO = ""
            var ACCESS_LIST: MutableList<ACCESS_INFO_DATA>? = null
        }


        private lateinit var mUserInfoReqCmdItemList: ArrayList<USER_INFO_REQ_CMD_ITEM>
        private lateinit var mUserInfoReqCmdDataList: ArrayList<USER_INFO_REQ_CMD_DATA>
        private lateinit var mOsTypeInfo: OSTYPE_INFO


        private lateinit var mNotificationReceivedList: MutableList<NOTIFICATION_ITEM?>
        var mNotificationItem: NOTIFICATION_ITEM? = null
    }

    /*
    로컬 초기화
     */
    fun clearAllData(){

        // Empties the shared lists and maps so later reads start from nothing; since they live in
        // the companion, every instance sees the result. The user strings,
        // mTempAccessAdminComplexList, mNotificationCount, mIsOffLineLogin and the listener are
        // left as they are.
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
     * Asks whether any document in USERS_INFO has this USER_ID and reports EXIST or NONE; the
     * query result is only tested for presence.
     */
    fun firestore_checkUser(userEmail:String){
        try{
            var fireStore: FirebaseFirestore = FirebaseFirestore.getInstance()

            fireStore.collection("HT_ACS/USERS_DOC/USERS_INFO")
                .whereEqualTo("USER_ID", userEmail)
                .get()
                .addOnCompleteListener { task ->

                    if (task.isSuccessful) {
                        var bFound = false

                        // Any matching document sets bFound, so two accounts with the same USER_ID
                        // still give FS_RES_IS_USER_CHECK_EXIST.
                        for(document in task.result!!){
                            var dataItem = document.toObject(USER_DOC_DATA::class.java)

                            bFound = true

                        }

                        if(!bFound){
                            //없음!
                            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_IS_USER_CHECK_NONE,"OK", true, 0)

                        }else{
                            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_IS_USER_CHECK_EXIST,"OK", true, 0)

                        }
                    }
                    else {
                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_IS_USER_CHECK_ERR,task.exception!!.localizedMessage, true, 0)
                    }
                }

        }
        catch (e:Exception){
            //FAILED
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_IS_USER_CHECK_ERR,e.localizedMessage, true, 0)
        }

    }



    fun firestore_AddUserInfo(phone : String, userEmail: String, userName : String) {
        try {
            val firestoreDB = FirebaseFirestore.getInstance()
            val userData: MutableMap<String, String> = HashMap()
            userData["PHONE"] = phone
            userData["USER_ID"] = userEmail
            userData["USER_NAME"] = userName

            firestoreDB.collection("HT_ACS/USERS_DOC/USERS_INFO").document().set(userData)
                .addOnCompleteListener { task: Task<Void?> ->
                    if (task.isSuccessful) {
                        // On success the message is the e-mail that was written, not a status
                        // text.
                        this.mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_ADD_USER_INFO_OK, userEmail, true, 0)
                    } // if(task.isSuccessful) {
                    else {

                        this.mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_ADD_USER_INFO_ERR, task.exception!!.localizedMessage, true, 0)

                    } // else {
                } // firestoreDB.collection("HT_ACS/USERS_DOC/USERS_INFO").document().set(userData).addOnCompleteListener {

        } // try {
        catch (exception: java.lang.Exception) {

            this.mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_ADD_USER_INFO_ERR, exception.localizedMessage, true, 0)

        } // catch (exception: java.lang.Exception) {

    } // fun firestore_AddUserInfo(phone : String, userEmail: String, userName : String) {


    /**
     * Loads complex_data.ser through AcsDataJava. When the file cannot be loaded the lists stay
     * empty and OK is still reported. Example: items (NAME "B", POS "Seoul") and (NAME "A", POS
     * "") leave only B in mAllComplexList and {Seoul=0} in the area map.
     */
    fun firestore_read_allComplexInfo_offline(context: Context) {

        mAllComplexList.clear()
        mAllComplexAreaMap.clear()

        val LOCAL_FILE = context.filesDir.toString() + "/complex_data.ser"
        val java = AcsDataJava()
        val complexData = java.load_complex_data_list(LOCAL_FILE)

        if (complexData != null) {
            for (item in complexData.INFO_LIST) {
                if(item.POS.length == 0)
                    continue
                mAllComplexList.add(item)
                mAllComplexAreaMap.put(item.POS, 0)
            }
            // sortedBy returns a new, stable-sorted list; copying it back with clear and addAll
            // keeps the same ArrayList object that other code holds.
            val sortedList =
                mAllComplexList.sortedBy { it.NAME }
            mAllComplexList.clear()
            mAllComplexList.addAll(sortedList)
        }
        this.mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_ALL_COMPLEX_INFO_OK, "OK", true, 0)

    } // fun firestore_read_allComplexInfo_offline(context: Context) {


    /**
     * The online complex read always goes through firestore_read_allComplexInfo_new_all.
     */
    fun firestore_read_allComplexInfo(context: Context) {

        firestore_read_allComplexInfo_new_all(context)

    } // fun firestore_read_allComplexInfo(context: Context) {


    // Completion handler for reading a single complex document: fills the lists and saves them to a file.
    private fun onAllComplexInfoRead(context: Context, manager: AcsDataManager, task: Task<DocumentSnapshot>) {
        // Unlike firestore_read_allComplexInfo_new_all, the file saved here holds this document's
        // INFO_LIST as read, empty-POS items included; firestore_read_allComplexInfo_offline
        // filters them again on load.
        if (task.isSuccessful) {
            val document = task.result!!
            val data = document.toObject(COMPLEX_DOC_DATA::class.java)!!
            for (item in data.INFO_LIST) {
                if(item.POS.length == 0)
                    continue
                mAllComplexList.add(item)
                mAllComplexAreaMap.put(item.POS, 0)
            }
            val sortedList =
                mAllComplexList.sortedBy { it.POS }
            mAllComplexList.clear()
            mAllComplexList.addAll(sortedList)

            val LOCAL_FILE = context.filesDir.toString() + "/complex_data.ser"
            val java = AcsDataJava()
            java.save_complex_data_list(context, data, LOCAL_FILE)


            manager.mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_ALL_COMPLEX_INFO_OK, "OK", true, 0)
        } // if (task.isSuccessful) {
        else {
            manager.mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_ALL_COMPLEX_INFO_ERR, task.exception!!.localizedMessage, true, 0)
        } // else {
    } // fun onAllComplexInfoRead(context: Context, manager: AcsDataManager, task: Task<DocumentSnapshot>) {


    /**
     * Clears the shared lists, reads HT_ACS/COMPLEX_GROUP for the group names, then reads each
     * named group document and merges its complexes. OK is reported and complex_data.ser is
     * written only after every requested group has succeeded.
     */
    fun firestore_read_allComplexInfo_new_all(context: Context) {
        try {
            mAllComplexList.clear()
            mAllComplexAreaMap.clear()
            val firestoreDB = FirebaseFirestore.getInstance()
            firestoreDB.collection("HT_ACS")
                .document("COMPLEX_GROUP").get()
                .addOnCompleteListener { task2: Task<DocumentSnapshot> ->
                    if (task2.isSuccessful) {
                        val document2 = task2.result!!
                        val complexGroupData = document2.toObject(
                            COMPLEX_GROUP_DATA::class.java)
                        // save as file, once every group document has arrived
                        var cnt = 0
                        // Counts only non-empty names, so it equals the number of requests the
                        // loop below starts. Example: names "G1", "", "G2" give groupCnt 2, and
                        // the second successful completion runs saveAndReport.
                        val groupCnt = complexGroupData!!.INFO_LIST.count { it.NAME.length != 0 }
                        // Sorts the merged list by POS, copies it into a COMPLEX_DOC_DATA and
                        // saves that, so the offline read later gets the already filtered list.
                        val saveAndReport = {
                            val sortedList =
                                mAllComplexList.sortedBy { it.POS }
                            mAllComplexList.clear()
                            mAllComplexList.addAll(sortedList)
                            val data = COMPLEX_DOC_DATA()
                            for (item in mAllComplexList) {
                                data.INFO_LIST.add(item)
                            }
                            val LOCAL_FILE = context.filesDir.toString() + "/complex_data.ser"
                            val java = AcsDataJava()
                            java.save_complex_data_list(context, data, LOCAL_FILE)
                            this.mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_ALL_COMPLEX_INFO_OK, "OK", true, 0)
                        }
                        // With no named groups no request starts, so the empty result is saved and
                        // reported at once.
                        if (groupCnt == 0) saveAndReport()
                        for (complexGroupItem in
                            complexGroupData.INFO_LIST) {
                            if (complexGroupItem.NAME.length == 0) {
                                continue
                            }
                            firestoreDB.collection("HT_ACS").document(complexGroupItem.NAME)
                                .get()
                                .addOnCompleteListener { task: Task<DocumentSnapshot> ->
                                    if (task.isSuccessful) {
                                        val document = task.result!!
                                        val data = document.toObject(
                                            COMPLEX_DOC_DATA::class.java)
                                        data!!.let {
                                            for ( item in data.INFO_LIST) {
                                                if(item.POS.length == 0)
                                                    continue
                                                mAllComplexList.add(item)
                                                mAllComplexAreaMap[item.POS] = 0
                                            }
                                        } // data!!.let {
                                        // The prefix increment compares the new count; listeners
                                        // added without an Executor run on the main thread, so the
                                        // completions do not race on cnt.
                                        if (++cnt == groupCnt) saveAndReport()
                                    } // if(task.isSuccessful) {
                                    else {
                                        // This fires once for each group document that fails,
                                        // and the OK is then never sent.
                                        this.mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_ALL_COMPLEX_INFO_ERR, task.exception!!.localizedMessage, true, 0)
                                    } // else {
                                } // .addOnCompleteListener { task: Task<DocumentSnapshot> ->
                        } // for (complexGroupItem in complexGroupData.INFO_LIST) {
                    } // if (task2.isSuccessful) {
                } // firestoreDB.collection("HT_ACS").document("COMPLEX_GROUP").get()
        } // try {
        catch (exception: java.lang.Exception) {
            this.mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_ALL_COMPLEX_INFO_ERR, exception.localizedMessage, true, 0)
        } // catch (exception: java.lang.Exception) {
    } // fun firestore_read_allComplexInfo_new_all(context: Context) {


    /**
     * Restores the document id, phone and name from user_data.ser. mUserEmail is not stored in the
     * file, so it must already hold the signed-in e-mail for the OK message to carry it.
     */
    fun firestore_read_userInfo_offline(context: Context) {

        val localDataFile = context.filesDir.toString() + "/user_data.ser"
        val java = AcsDataJava()
        val userData = java.load_user_data(localDataFile)

        if (userData == null) {
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_USER_INFO_ERR, "can not userInfo.", true, 0)
            return
        }

        mUserInfoDocumentID = userData.DOCUMENT_ID
        mPhoneNumber = userData.PHONE
        mUserName = userData.USER_NAME
        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_USER_INFO_OK, mUserEmail, true, 0)

    } // fun firestore_read_userInfo_offline(context: Context) {


    /**
     * Queries USERS_INFO by mUserEmail. Each matching document overwrites the three user fields
     * and rewrites user_data.ser, so with several matches the last one read wins.
     */
    fun firestore_read_userInfo(context: Context) {
        try {
            val firestoreDB = FirebaseFirestore.getInstance()

            firestoreDB.collection("HT_ACS/USERS_DOC/USERS_INFO")
                .whereEqualTo("USER_ID", mUserEmail)
                .get()
                .addOnCompleteListener { task: Task<QuerySnapshot> ->
                    if (task.isSuccessful) {

                        val localDataFile = context.filesDir.toString() + "/user_data.ser"
                        val java = AcsDataJava()
                        for (document in task.result!!) {
                            val data = document.toObject(USER_DOC_DATA::class.java)
                            // callback 메소드에서 DocumentID 를 가져오고 싶다면 Document 객체에서 id 값을 추출하면 됨.
                            mUserInfoDocumentID = document.id
                            mPhoneNumber = data.PHONE
                            mUserName = data.USER_NAME

                            java.save_user_data(context, mUserInfoDocumentID, data, localDataFile)

                        } // for (document in task.result!!) {

                        // With zero documents the loop above did nothing, so no file was written
                        // and ERR is reported.
                        if(task.result!!.size() <= 0) {
                            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_USER_INFO_ERR, "can not userInfo.", true, 0)
                            return@addOnCompleteListener
                        } // if(task.result!!.size() <= 0) {
                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_USER_INFO_OK, mUserEmail, true, 0)
                    } // if (task.isSuccessful) {
                    else {

                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_USER_INFO_ERR, task.exception!!.localizedMessage, true, 0)
                    } // else {
                } // firestoreDB.collection("HT_ACS/USERS_DOC/USERS_INFO").whereEqualTo("USER_ID", mUserEmail).get()
        } // try {
        catch (exception: java.lang.Exception) {

            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_USER_INFO_ERR, exception.localizedMessage, true, 0)

        } // catch (exception: java.lang.Exception) {
    } // fun firestore_read_userInfo(context: Context) {


    // Reads, adds and updates complex and access information in Firestore (and the offline copy
    // of the user's complex list), reporting each outcome through the result listener.

    fun firestore_read_userComplexInfo_offline(context: Context){

        // The list is cleared before the file is loaded, so when the file is absent the list stays
        // empty and ERR is reported.
        mMyComplexList.clear()

        val userComplexInfoFilePath = context.filesDir.toString() + "/user_complex_info.ser"
        val data = AcsDataJava().load_user_complex_info(userComplexInfoFilePath)

        if (data != null) {
            for (complex in data.LIST) {
                mMyComplexList.add(complex)
            }

            //complex code add

            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_USER_COMPLEX_INFO_OK, mUserEmail, true, 0)
            return
        }

        //error

        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_USER_COMPLEX_INFO_ERR, "not found data file", true, 0)

    }

    /**
     * Reads the document ids of the user's COMPLEX_CODE_LIST as complex codes and saves them to
     * user_complex_info.ser.
     */
    fun firestore_read_userComplexInfo(context: Context) {

        try {
            // Cleared at call time, so mMyComplexList stays empty until the query completes.
            mMyComplexList.clear()

            val db = FirebaseFirestore.getInstance()
            //HT_ACS/USERS_DOC/USERS_INFO/<USER_INFO_DOCUMENT_ID>/COMPLEX_CODE_LIST
            db.collection("HT_ACS/USERS_DOC/USERS_INFO/" + mUserInfoDocumentID + "/COMPLEX_CODE_LIST")
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        for (document in task.result!!) {
                            mMyComplexList.add(document.id)

                            //0094 -> 0095
                            if (document.id == "0094") {
                                // The extra code is added right after the code that triggers it
                                // and is saved with the others, so the offline read returns it
                                // without repeating this rule.
                                mMyComplexList.add("0095")
                            }
                        }

                        //save offline
                        val userComplexInfoFilePath = context.filesDir.toString() + "/user_complex_info.ser"
                        AcsDataJava().save_user_complex_info(context, mMyComplexList, userComplexInfoFilePath)

                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_USER_COMPLEX_INFO_OK, mUserEmail, true, 0)

                    } else {
                        //error
                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_USER_COMPLEX_INFO_ERR, task.exception!!.localizedMessage, true, 0)
                    }
                }

        } catch (e: Exception) {
            //error
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_USER_COMPLEX_INFO_ERR, e.localizedMessage, true, 0)
        }
    }

    /**
     * Writes an empty document whose id is the complex code; set overwrites, so repeating the call
     * for one code leaves a single document. mMyComplexList is not updated, so the code appears
     * there only after firestore_read_userComplexInfo runs again.
     */
    fun firestore_add_userComplexInfo(complexCode: String) {
        try {
            val db = FirebaseFirestore.getInstance()
            val my_complex = HashMap<String, Any>()

            //HT_ACS/USERS_DOC/USERS_INFO/<USER_INFO_DOCUMENT_ID>/COMPLEX_CODE_LIST
            db.collection("HT_ACS/USERS_DOC/USERS_INFO/" + mUserInfoDocumentID + "/COMPLEX_CODE_LIST")
                .document(complexCode)
                .set(my_complex)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {

                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_ADD_USER_COMPLEX_INFO_OK, mUserEmail, true, 0)

                    } else {
                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_ADD_USER_COMPLEX_INFO_ERR, task.exception!!.localizedMessage, true, 0)

                    }
                }

        } catch (e: Exception) {
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_ADD_USER_COMPLEX_INFO_ERR, e.localizedMessage, true, 0)

        }
    }

    /**
     * Adds a new auto-id document to the complex's ACCESS_INFO collection with DATE set by the
     * server. The passed object is returned as anyData unchanged, so its DOCUMENT_ID does not hold
     * the new document's id.
     */
    fun firestore_add_userAccessInfo(data: ACCESS_INFO_DATA) {
        try {
            val db = FirebaseFirestore.getInstance()

            val document = data.COMPLEX_CODE  //COMPLEX_CODE

            val access_info = HashMap<String, Any?>()
            access_info.put("DATE", FieldValue.serverTimestamp())
            access_info.put("DESC", data.DESC)
            access_info.put("PHONE", data.PHONE)
            access_info.put("ROLE", data.ROLE)
            access_info.put("STATUS", data.STATUS)
            access_info.put("USER_ID", data.USER_ID)
            access_info.put("USER_NAME", data.USER_NAME)
            access_info.put("SUB_ROLE", data.SUB_ROLE)
            access_info.put("IS_FAMILY", data.IS_FAMILY)
            // only a USER carries DONG and HO
            if (data.ROLE == "USER") {
                access_info.put("DONG", data.DONG)
                access_info.put("HO", data.HO)
            }

            //HT_ACS/COMPLEX_CODE_DOC/CODE/<COMPLEX_CODE>/ACCESS_INFO
            db.collection("HT_ACS/COMPLEX_CODE_DOC/CODE/" + document + "/ACCESS_INFO")
                .document()
                .set(access_info)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_ADD_USER_ACCESS_INFO_OK, data.USER_ID, true, data)
                    } else {
                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_ADD_USER_ACCESS_INFO_ERR, task.exception!!.localizedMessage, true, data)
                    }
                }

        } catch (e: Exception) {
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_ADD_USER_ACCESS_INFO_ERR, e.localizedMessage, true, data)
        }
    }

    /**
     * update changes only the listed keys and fails when no document has DOCUMENT_ID, so data must
     * come from an earlier read. For roles other than USER the stored SUB_ROLE, DONG and HO stay
     * as they were. No cached list is changed here.
     */
    fun firestore_update_userAccessInfo2(data: ACCESS_INFO_DATA) {
        try {
            val db = FirebaseFirestore.getInstance()

            val document = data.COMPLEX_CODE  //COMPLEX_CODE

            val access_info = HashMap<String, Any?>()
            access_info.put("DATE", FieldValue.serverTimestamp())
            access_info.put("DESC", data.DESC)
            access_info.put("PHONE", data.PHONE)
            access_info.put("ROLE", data.ROLE)
            access_info.put("STATUS", data.STATUS)
            access_info.put("USER_ID", data.USER_ID)
            access_info.put("USER_NAME", data.USER_NAME)


            // only a USER carries SUB_ROLE, DONG and HO
            if (data.ROLE == "USER") {

                access_info.put("SUB_ROLE", data.SUB_ROLE)
                access_info.put("DONG", data.DONG)
                access_info.put("HO", data.HO)

            }

            //HT_ACS/COMPLEX_CODE_DOC/CODE/<COMPLEX_CODE>/ACCESS_INFO
            db.collection("HT_ACS/COMPLEX_CODE_DOC/CODE/" + document + "/ACCESS_INFO")
                .document(data.DOCUMENT_ID)
                .update(access_info)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_UPDATE_USER_ACCESS_INFO2_OK, data.USER_ID, true, data)
                    } else {
                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_UPDATE_USER_ACCESS_INFO2_ERR, task.exception!!.localizedMessage, true,data)
                    }
                }

        } catch (e: Exception) {
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_UPDATE_USER_ACCESS_INFO2_ERR, e.localizedMessage, true,data)
        }
    }


    /**
     * Changes only STATUS, then patches the cached copies in the holder and the admin/installer
     * lists; mAccessInfoList is not touched. Example: complex "A" holding document "x" in both
     * lists gets STATUS set in both entries. The OK message is the complex code.
     */
    fun firestore_update_userAccessInfo(complexCode: String, documentId: String, accessStatus: String) {
        try {
            val db = FirebaseFirestore.getInstance()

            val access_info = HashMap<String, Any>()
            access_info["STATUS"] = accessStatus


            //HT_ACS/COMPLEX_CODE_DOC/CODE/<COMPLEX_CODE>/ACCESS_INFO
            db.collection("HT_ACS/COMPLEX_CODE_DOC/CODE/" + complexCode + "/ACCESS_INFO")
                .document(documentId)
                .update(access_info)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {

                        //변경될 data의 인스턴스를 가져와서 수정을 해줘야함

                        //키홀저 입장
                        for (data in mComplexHolderReadList) {
                            if (data.COMPLEX_CODE == complexCode) {

                                // Document ids are unique within one collection, so each cached
                                // complex entry holds at most one match and the loop stops at it.
                                for (i in 0 until data.accessInfoDataList.size) {
                                    val user_info = data.accessInfoDataList[i]
                                    if (user_info.DOCUMENT_ID == documentId) {

                                        user_info.STATUS = accessStatus
                                        break
                                    }
                                }

                            }
                        }

                        //관리소 입장
                        for (data in mComplexAdminInstallerReadList) {
                            if (data.COMPLEX_CODE == complexCode) {

                                for (i in 0 until data.accessInfoDataList.size) {
                                    val user_info = data.accessInfoDataList[i]
                                    if (user_info.DOCUMENT_ID == documentId) {

                                        user_info.STATUS = accessStatus
                                        break
                                    }
                                }

                            }
                        }



                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_UPDATE_USER_ACCESS_INFO_OK, complexCode, true, 0)
                    } else {
                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_UPDATE_USER_ACCESS_INFO_ERR, task.exception!!.localizedMessage, true, 0)
                    }
                }

        } catch (e: Exception) {
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_UPDATE_USER_ACCESS_INFO_ERR, e.localizedMessage, true, 0)
        }
    }



    ////////////////////////////////////////////////////////////////////////
    // functions for firestore usage
    ////////////////////////////////////////////////////////////////////////
    fun firestore_refresh_userAccessInfo(complexCode : String) : Boolean
    {
        // The returned true only means the query was started; the outcome arrives later through
        // the listener.
        try {
            val firestore = FirebaseFirestore.getInstance()

            val userAccessInfoPath = "HT_ACS/COMPLEX_CODE_DOC/CODE/${complexCode}/ACCESS_INFO"

            val collectionReference : CollectionReference = firestore.collection(userAccessInfoPath)
            collectionReference.whereEqualTo("USER_ID", mUserEmail)
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        for (doc in task.result!!) {
                            val item : ACCESS_INFO_ITEM = doc.toObject(ACCESS_INFO_ITEM::class.java)
                            /* 기존에 동일한 데이터가 있으면 추가하지 않는다 */
                            var brk = false
                            // An entry already cached is skipped, not refreshed, so a changed
                            // STATUS on an existing document does not reach mAccessInfoList
                            // through this call.
                            for(list_item in mAccessInfoList) { if(list_item.DOCUMENT_ID == doc.id) { brk = true; break }}
                            if(brk) continue

                            val newItem = ACCESS_INFO_DATA()
                            newItem.DATE = item.DATE
                            newItem.DESC = item.DESC
                            newItem.DONG = item.DONG
                            newItem.HO = item.HO
                            newItem.PHONE = item.PHONE
                            newItem.ROLE = item.ROLE
                            newItem.STATUS = item.STATUS
                            newItem.SUB_ROLE = item.SUB_ROLE
                            newItem.USER_ID = item.USER_ID
                            newItem.USER_NAME = item.USER_NAME
                            newItem.COMPLEX_CODE = complexCode
                            newItem.DOCUMENT_ID = doc.id
                            mAccessInfoList.add(newItem)
                        }
                        if (mOnAcsDataManagerResultListener != null){
                            mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(
                                FS_RES_REFRESH_USER_ACCESS_INFO_OK,
                                mUserEmail,
                                true,
                                0)
                        }
                    }else{
                        if (mOnAcsDataManagerResultListener != null){
                            mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(
                                FS_RES_REFRESH_USER_ACCESS_INFO_ERR,
                                task.exception!!.localizedMessage!!,
                                true,
                                0)
                        }
                    }
                }
            return true
        } catch(ex:Exception){
            if (mOnAcsDataManagerResultListener != null){
                mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(
                    FS_RES_REFRESH_USER_ACCESS_INFO_ERR,
                    ex.localizedMessage!!,
                    true,
                    0)
            }
            return false
        }
    }

    /**
     * Returns true on every path, including when starting the query throws; success and failure
     * are told only through the listener, with the complex code as the OK message.
     */
    fun firestore_read_moduleInfo(complexCode : String) : Boolean
    {
        try {
            val firestore = FirebaseFirestore.getInstance()

            val complexModulePath = "HT_ACS/COMPLEX_CODE_DOC/CODE/${complexCode}/MODULE_INFO"
            val collectionReference : CollectionReference = firestore.collection(complexModulePath)
            collectionReference
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        /* remember the complex code as read */
                        var skip = false
                        // The complex code is recorded once, even when the read is repeated.
                        for(c in mComplexModuleRead){ if(c == complexCode) { skip = true ; break}}
                        if(!skip) {
                            mComplexModuleRead.add(complexCode)
                        }
                        for (doc in task.result!!) {
                            val item: MODULE_INFO_ITEM = doc.toObject(MODULE_INFO_ITEM::class.java)
                            val newItem = MODULE_INFO_DATA()
                            newItem.BLE_MAC = item.BLE_MAC
                            newItem.BLE_TXPOWER = item.BLE_TXPOWER
                            newItem.DONG = item.DONG
                            newItem.IS_INSTALL = item.IS_INSTALL
                            newItem.LINE = item.LINE
                            newItem.MODULE_ID = item.MODULE_ID
                            newItem.MOTION_SENSOR = item.MOTION_SENSOR
                            newItem.NAME = item.NAME
                            newItem.POS = item.POS
                            newItem.COMPLEX_CODE = complexCode
                            newItem.DOCUMENT_ID = doc.id
                            mComplexModuleList.add(newItem)
                        }
                        if (mOnAcsDataManagerResultListener != null){
                            mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(
                                FS_RES_READ_COMPLEX_MODULE_INFO_OK,
                                complexCode,
                                true,
                                0)
                        }
                    }else{
                        if (mOnAcsDataManagerResultListener != null){
                            mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(
                                FS_RES_READ_COMPLEX_MODULE_INFO_ERR,
                                task.exception!!.localizedMessage!!,
                                true,
                                0)
                        }
                    }
                }

        } catch(ex:Exception){
            if (mOnAcsDataManagerResultListener != null){
                mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(
                    FS_RES_READ_COMPLEX_MODULE_INFO_ERR,
                    ex.localizedMessage!!,
                    true,
                    0)
            }
        }
        return true
    }

    /**
     * Returns false without a callback when mMyComplexList is empty, so
     * firestore_read_userComplexInfo_offline has to succeed first. Entries are appended to
     * whatever mAccessInfoList already holds.
     */
    fun firestore_read_userAccessInfo_offline(context: Context) : Boolean
    {
        var newItem : ACCESS_INFO_DATA

        if(mMyComplexList.size <= 0){
            return false
        }

        val fileName = context.filesDir.toString().plus("/access_info.ser")
        // A null result is treated as an absent or unreadable file, and ERR is reported.
        val accessInfoList : ACCESS_INFO_DATA_ARRAY_JAVA? = AcsDataJava().load_access_info(fileName)
        if(accessInfoList == null){
            if (mOnAcsDataManagerResultListener != null){
                mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(
                    FS_RES_READ_USER_ACCESS_INFO_ERR,
                    "CAN NOT FOUND ACCESS INFO FILE",
                    true,
                    0)
            }
            return false
        }

        for(item in accessInfoList.LIST)
        {
            newItem = ACCESS_INFO_DATA()
            newItem.DATE = item.DATE
            newItem.DESC = item.DESC
            newItem.DONG = item.DONG
            newItem.HO = item.HO
            // This is the only reader that restores IS_FAMILY, because the saved file keeps it.
            newItem.IS_FAMILY = item.IS_FAMILY
            newItem.PHONE = item.PHONE
            newItem.ROLE = item.ROLE
            newItem.STATUS = item.STATUS
            newItem.SUB_ROLE = item.SUB_ROLE
            newItem.USER_ID = item.USER_ID
            newItem.USER_NAME = item.USER_NAME
            newItem.COMPLEX_CODE = item.COMPLEX_CODE
            newItem.DOCUMENT_ID = item.DOCUMENT_ID
            mAccessInfoList.add(newItem)
        }

        if (mOnAcsDataManagerResultListener != null){
            mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(
                FS_RES_READ_USER_ACCESS_INFO_OK,
                mUserEmail,
                true,
                0)
        }
        return true
    }

    /**
     * For each complex code it starts two requests, an elevator document read and an access query
     * for mUserEmail. Entries are appended without the document-id check that
     * firestore_refresh_userAccessInfo uses. The returned true only means the requests were
     * started.
     */
    fun firestore_read_userAccessInfo(context: Context) : Boolean
    {
        try{
            if(mMyComplexList.size <= 0){
                return false
            }

            // Counts completed access queries only; elevator reads are not counted, so
            // mMyComplexElvList may still be filling when OK is reported.
            var cnt       = 0
            // Only the elevator list is reset here; mAccessInfoList keeps its earlier entries.
            mMyComplexElvList.clear()
            for(code in mMyComplexList) {
                val firestore = FirebaseFirestore.getInstance()
                val userAccessInfoPath = "HT_ACS/COMPLEX_CODE_DOC/CODE/${code}/ACCESS_INFO"

                /* read elevator information */
                val elevatorPath = "HT_ACS/COMPLEX_CODE_DOC/CODE"
                firestore.collection(elevatorPath).document(code).get().addOnCompleteListener { task ->
                    if(task.isSuccessful){
                        val elv_data = task.result!!.toObject(COMPLEX_ELV_DATA::class.java)
                        // toObject gives null for a document that does not exist, and an entry is
                        // built only when both ADDRESS and PORT hold text.
                        if((elv_data != null)
                            && (elv_data.ELEVATOR_INFO != null)
                            && (elv_data.ELEVATOR_INFO!!.ADDRESS != null) && (elv_data.ELEVATOR_INFO!!.ADDRESS!!.isNotEmpty())
                            && (elv_data.ELEVATOR_INFO!!.PORT != null) && (elv_data.ELEVATOR_INFO!!.PORT!!.isNotEmpty()))
                        {
                            val comp_elv = COMPLEX_ELV_ITEM()
                            comp_elv.ADDRESS = elv_data.ELEVATOR_INFO!!.ADDRESS
                            comp_elv.CODE    = code
                            comp_elv.PORT    = elv_data.ELEVATOR_INFO!!.PORT
                            mMyComplexElvList.add(comp_elv)
                        }
                    }
                }
                /* read user invitation information */
                firestore
                    .collection(userAccessInfoPath)
                    .whereEqualTo("USER_ID", mUserEmail)
                    .get()
                    .addOnCompleteListener { task ->
                        cnt++
                        if (task.isSuccessful) {
                            for (doc in task.result!!) {
                                val item: ACCESS_INFO_ITEM = doc.toObject(ACCESS_INFO_ITEM::class.java)

                                val newItem = ACCESS_INFO_DATA()
                                newItem.DATE = item.DATE
                                newItem.DESC = item.DESC
                                newItem.DONG = item.DONG
                                newItem.HO = item.HO
                                newItem.PHONE = item.PHONE
                                newItem.ROLE = item.ROLE
                                newItem.STATUS = item.STATUS
                                newItem.SUB_ROLE = item.SUB_ROLE
                                newItem.USER_ID = item.USER_ID
                                newItem.USER_NAME = item.USER_NAME
                                newItem.COMPLEX_CODE = code
                                newItem.DOCUMENT_ID = doc.id
                                mAccessInfoList.add(newItem)
                            }
                            /* write access information */
                            val acc_filename = context.filesDir.toString().plus("/access_info.ser")
                            val acsw = AcsDataJava()
                            // The whole of mAccessInfoList, not just this complex, is saved after
                            // each successful query, so the last save holds everything appended so
                            // far.
                            acsw.save_access_info(context, mAccessInfoList, acc_filename)

                            if (mOnAcsDataManagerResultListener != null) {
                                // The final report depends on which query completes last. Example:
                                // with 3 codes, if the second fails but the third succeeds last,
                                // cnt reaches 3 on success and OK is sent; if the failing query
                                // completes last, ERR is sent and no OK follows.
                                if (cnt == mMyComplexList.size) {
                                    mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(
                                        FS_RES_READ_USER_ACCESS_INFO_OK,
                                        mUserEmail,
                                        true,
                                        0)
                                }
                            }
                        } else {
                            if (mOnAcsDataManagerResultListener != null) {
                                if (cnt == mMyComplexList.size) {
                                    mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(
                                        FS_RES_READ_USER_ACCESS_INFO_ERR,
                                        task.exception!!.localizedMessage!!,
                                        true,
                                        0)
                                }
                            }
                        }
                    }
            }
        } catch(ex:Exception){
            mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(
                FS_RES_READ_USER_ACCESS_INFO_ERR,
                ex.localizedMessage!!,
                true,
                0
            )
            return false
        }
        return true
    }


    /**
     * The counter lives in the companion, so every AcsDataManager instance reads and changes the
     * same count.
     */
    fun getNotificationCount() : Int {
        return mNotificationCount
    }

    fun incNotificationCount() {
        mNotificationCount++
    }

    fun decNotificationCount() {
        if(mNotificationCount > 0)
            mNotificationCount--
    }

    fun resetNotificationCount() {
        mNotificationCount = 0
    }

    /**
     * Reads the FAMILY entries of one dong and ho, leaving out the signed-in user, and stores them
     * as a fresh entry appended at the end of mComplexHolderReadList, so the list order changes on
     * each read.
     */
    fun firebase_read_complex_userAccessInfo_for_holder(complexCode : String, dong : String, ho : String) {
        try {
            val firebase = FirebaseFirestore.getInstance()
            val colRef = firebase.collection("HT_ACS/COMPLEX_CODE_DOC/CODE/" + complexCode + "/ACCESS_INFO")

            colRef.whereEqualTo("DONG", dong)
                .whereEqualTo("HO", ho)
                .whereEqualTo("SUB_ROLE", "FAMILY")
                    .get().addOnCompleteListener({ task ->
                        if(task.isSuccessful) {
                            // The break right after remove is needed: continuing the loop over the
                            // ArrayList after a removal would throw
                            // ConcurrentModificationException on the next step.
                            for(item in mComplexHolderReadList) {
                                if((item.COMPLEX_CODE == complexCode) && (item.DONG == dong) && (item.HO == ho)) {
                                    mComplexHolderReadList.remove(item)
                                    break
                                }
                            }

                            var item = COMPLEX_HOLDER_READ_DATA()
                            item.COMPLEX_CODE = complexCode
                            item.DONG = dong
                            item.HO = ho
                            for(document in task.result!!) {
                                var temp = document.toObject(ACCESS_INFO_ITEM::class.java)

                                // The signed-in user is not listed
                                if (temp.USER_ID != mUserEmail) {
                                    var accessInfoDoc = ACCESS_INFO_DATA()
                                    accessInfoDoc.DATE = temp.DATE
                                    accessInfoDoc.DESC = temp.DESC
                                    accessInfoDoc.DONG = temp.DONG
                                    accessInfoDoc.HO = temp.HO
                                    accessInfoDoc.PHONE = temp.PHONE
                                    accessInfoDoc.ROLE = temp.ROLE
                                    accessInfoDoc.STATUS = temp.STATUS
                                    accessInfoDoc.SUB_ROLE = temp.SUB_ROLE
                                    accessInfoDoc.USER_ID = temp.USER_ID
                                    accessInfoDoc.USER_NAME = temp.USER_NAME
                                    accessInfoDoc.COMPLEX_CODE = complexCode
                                    accessInfoDoc.DOCUMENT_ID = document.id
                                    item.accessInfoDataList.add(accessInfoDoc)
                                }
                            }

                            mComplexHolderReadList.add(item)
                            if(mOnAcsDataManagerResultListener != null) {
                                mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(
                                    FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_HOLDER_OK, complexCode,

                                    true, 0);
                            }
                        } else {
                            if(mOnAcsDataManagerResultListener != null) {
                                mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_HOLDER_ERR, task.exception!!.localizedMessage,
                                    true, 0)
                            }
                        }
                    })
        } catch (e: Exception) {
            if(mOnAcsDataManagerResultListener != null) {
                mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_HOLDER_ERR, e.localizedMessage,
                    true, 0)
            }
        }
    }

    /**
     * Reads the complex's whole ACCESS_INFO collection. A USER entry is kept only when SUB_ROLE is
     * "HOLDER"; any other role is kept unless it is the signed-in user. Example: entries
     * USER/HOLDER, USER/FAMILY, the user's own MANAGER entry and another INSTALLER keep the first
     * and the last.
     */
    fun firebase_read_complex_userAccessInfo_for_admin_installer(complexCode : String) {
        try {
            val firebase = FirebaseFirestore.getInstance()
            val colRef = firebase.collection("HT_ACS/COMPLEX_CODE_DOC/CODE/" + complexCode + "/ACCESS_INFO")

            colRef.get().addOnCompleteListener({ task ->
                    if(task.isSuccessful) {
                        // As in the holder read, the loop must stop right after remove to avoid
                        // ConcurrentModificationException.
                        for(item in mComplexAdminInstallerReadList) {
                            if((item.COMPLEX_CODE == complexCode)) {
                                mComplexAdminInstallerReadList.remove(item)
                                break
                            }
                        }

                        var item = COMPLEX_ADMIN_INSTALLER_READ_DATA()
                        item.COMPLEX_CODE = complexCode
                        for(document in task.result!!) {
                            var temp = document.toObject(ACCESS_INFO_ITEM::class.java)

                            if(temp.ROLE == "USER"){

                                // Of the residents, only holders are listed
                                if(temp.SUB_ROLE == "HOLDER") {
                                    var accessInfoDoc = ACCESS_INFO_DATA()
                                    accessInfoDoc.DATE = temp.DATE
                                    accessInfoDoc.DESC = temp.DESC
                                    accessInfoDoc.DONG = temp.DONG
                                    accessInfoDoc.HO = temp.HO
                                    accessInfoDoc.PHONE = temp.PHONE
                                    accessInfoDoc.ROLE = temp.ROLE
                                    accessInfoDoc.STATUS = temp.STATUS
                                    accessInfoDoc.SUB_ROLE = temp.SUB_ROLE
                                    accessInfoDoc.USER_ID = temp.USER_ID
                                    accessInfoDoc.USER_NAME = temp.USER_NAME
                                    accessInfoDoc.COMPLEX_CODE = complexCode
                                    accessInfoDoc.DOCUMENT_ID = document.id
                                    item.accessInfoDataList.add(accessInfoDoc)
                                }
                            } else {
                                if (temp.USER_ID != mUserEmail) {
                                    var accessInfoDoc = ACCESS_INFO_DATA()
                                    accessInfoDoc.DATE = temp.DATE
                                    accessInfoDoc.DESC = temp.DESC
                                    accessInfoDoc.DONG = temp.DONG
                                    accessInfoDoc.HO = temp.HO
                                    accessInfoDoc.PHONE = temp.PHONE
                                    accessInfoDoc.ROLE = temp.ROLE
                                    accessInfoDoc.STATUS = temp.STATUS
                                    accessInfoDoc.SUB_ROLE = temp.SUB_ROLE
                                    accessInfoDoc.USER_ID = temp.USER_ID
                                    accessInfoDoc.USER_NAME = temp.USER_NAME
                                    accessInfoDoc.COMPLEX_CODE = complexCode
                                    accessInfoDoc.DOCUMENT_ID = document.id
                                    item.accessInfoDataList.add(accessInfoDoc)
                                }
                            }
                        }

                        mComplexAdminInstallerReadList.add(item)
                        if(mOnAcsDataManagerResultListener != null) {
                            mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(
                                FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_ADMIN_INSTALLER_OK, complexCode,

                                true, 0);
                        }
                    } else {
                        if(mOnAcsDataManagerResultListener != null) {
                            mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_ADMIN_INSTALLER_ERR, task.exception!!.localizedMessage,
                                true, 0)
                        }
                    }
                })
        } catch (e: Exception) {
            if(mOnAcsDataManagerResultListener != null) {
                mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_ADMIN_INSTALLER_ERR, e.localizedMessage,
                    true, 0)
            }
        }
    }

    /**
     * Returns a Boolean and never calls the listener. The openFileInput probe runs before the map
     * entry is removed, so when the file is absent the old entry for this complex stays; a parse
     * error after the removal leaves no entry.
     */
    fun inner_storage_read_dongholineInfo(context: Context, complexCode: String) : Boolean {
        try {
            val csvFileName = "${complexCode}-donghoInfo.csv"

            val isCsv = context.openFileInput(csvFileName)
            isCsv.close()

            val csvFilePath = context.filesDir.toString() + "/" + csvFileName
            val csvFileManager = CsvFileManager()
            var csvFileLines = csvFileManager.readCsv(csvFilePath, false)

            var iColCount = 0
            var isColTitle = true
            var csv_col_titles: Array<String>? = null

            var complexDongholineData = COMPLEX_DONGHOLINE_DATA()

            complexDongholineData.DONGHOLINE_LIST.clear()

            mComplexDongholineMap.remove(complexCode)

            for (items in csvFileLines) {

                // The first row holds the column titles
                if(isColTitle) {
                    iColCount = items.size
                    isColTitle = false
                    csv_col_titles = items
                } else {
                    var csvItem = CSV_DONGHOLINE_INFO_ITEM()
                    // Cells past the title count are ignored, and short rows leave the remaining
                    // fields empty. Example: titles seq_no,dong,ho,line and row 1,101 give SEQ_NO
                    // "1" and DONG "101", with HO and LINE empty.
                    for(i in 0..iColCount-1) {

                        if(items.size > i) {
                            var title = csv_col_titles?.get(i)

                            // A UTF-8 file saved with a byte order mark starts its first title
                            // with U+FEFF, so each title is matched with and without it; unknown
                            // titles are skipped, and a null title makes equals return false.
                            if (title.equals("\uFEFFseq_no") || title.equals("seq_no")) {             // UTF-8 with BOM
                                csvItem.SEQ_NO = items[i]
                            } else if (title.equals("\uFEFFdong") || title.equals("dong")) {
                                csvItem.DONG = items[i]
                            } else if (title.equals("\uFEFFho") || title.equals("ho")) {
                                csvItem.HO = items[i]
                            } else if (title.equals("\uFEFFline") || title.equals("line")) {
                                csvItem.LINE = items[i]
                            }
                        }
                    }

                    complexDongholineData.DONGHOLINE_LIST.add(csvItem)
                }
            }

            mComplexDongholineMap.put(complexCode, complexDongholineData)
        } catch(e : Exception) {
            return false
        }
        return true
    }

    /**
     * Downloads QUALARIX/<code>/<code>-donghoInfo.csv from Firebase Storage into a temp file in
     * the default temp directory; success is handed to a ReadDongholineInfoCallback built from the
     * file, this manager, the context, the file name, the code and the index.
     */
    fun firebase_storage_read_dongholineInfo(context : Context, complexCode: String, index: Int) {
        try {
            val csvFileName = "${complexCode}-donghoInfo.csv"

            val storage = FirebaseStorage.getInstance()
            val rootRef = storage.reference
            val csvFileRef = rootRef.child("QUALARIX/${complexCode}/${csvFileName}")

            // The prefix is always at least the eleven characters of "-donghoInfo", so the
            // three-character minimum for temp file names is met.
            val localFile = File.createTempFile("${complexCode}-donghoInfo", "csv")
            val task = csvFileRef.getFile(localFile)

            task.addOnSuccessListener(ReadDongholineInfoCallback(localFile, this,
                context, csvFileName, complexCode, index
            )).addOnFailureListener { it ->
                if (mOnAcsDataManagerResultListener != null) {
                    // The caller's index is returned as anyData so parallel downloads can be told
                    // apart.
                    mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(
                        FS_RES_READ_STORAGE_DONGHOLINE_INFO_ERR, it.localizedMessage,
                        true, index
                    )
                }
            }
        } catch(e : Exception)
        {
            if(mOnAcsDataManagerResultListener != null) {
                mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(FS_RES_READ_STORAGE_DONGHOLINE_INFO_ERR, e.localizedMessage,
                    true, index)
            }
        }

    }

    // Reads the lobby information CSV file from internal storage and fills the complex lobby map.

    fun inner_storage_read_lobbyInfo2(context: Context, complexCode: String): Boolean {
        // Parses deviceInfo.csv exactly as inner_storage_read_lobbyInfo does but reports nothing
        // through the listener; only the return value tells the outcome.
        var csv_load_ok = false
        try {
            val FILE_NAME = "$complexCode-deviceInfo.csv"

            // 파일 유무 체크 및 내부 저장소에 저장된 정보 읽어 오기...
            try {
                val fi = context.openFileInput(FILE_NAME)
                fi.close()
            } catch (fe: Exception) {
                csv_load_ok = false
                // The Toast is shown only for an offline login; the return is false either way.
                if (mIsOffLineLogin) {
                    val s = "Error : inner_storage_read_lobbyInfo"
                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
                }
                return csv_load_ok
            }
            val filePath = context.filesDir.toString()+"/$FILE_NAME"
            val csvCtrl = CsvFileManager()
            val reader = csvCtrl.readCsv(filePath, false).iterator()
            val list = mutableListOf<String?>()
            var line : Array<String>? = null
            var COLUMN_CNT = 0
            val cLobbyData = COMPLEX_LOBBY_DATA()

            cLobbyData.LOBBY_LIST.clear()
            // Removed only after the probe succeeds, so an absent file keeps the previous lobby
            // data for this complex.
            mComplexLobbyMap.remove(complexCode)

            // The first row holds the column headers
            var HEADER = true
            while (reader.hasNext()) {
                line = reader.next()
                if(HEADER) {
                    HEADER = false
                    COLUMN_CNT = line.size
                    list.clear()
                    for(column_idx in 0 until COLUMN_CNT)
                        list.add(line[column_idx])
                    continue
                }

                val item = CSV_LOBBY_INFO_ITEM()
                var column_idx = 0
                while (column_idx < COLUMN_CNT) {
                    // A row shorter than the title row stops here, and its remaining fields keep
                    // their defaults.
                    if(line.size<=column_idx)
                        break

                    var HEADER_STR: String? = null
                    // With an empty title list HEADER_STR stays null, every equals below gives
                    // false, and the cell is ignored.
                    if(list.size!=0)
                        HEADER_STR = list[column_idx]
                    // Titles must match exactly, case included, with or without a leading byte
                    // order mark; a column whose title matches none of the branches is skipped.
                    if(HEADER_STR.equals("\uFEFF로비번호", false) || HEADER_STR.equals("로비번호", false))
                    {
                        item.NO = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF동", false) || HEADER_STR.equals("동", false))
                    {
                        item.DONG = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF호", false) || HEADER_STR.equals("호", false))
                    {
                        item.HO = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF라인", false) || HEADER_STR.equals("라인", false))
                    {
                        item.LINE = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF위치", false) || HEADER_STR.equals("위치", false))
                    {
                        item.POS = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF로비주소", false) || HEADER_STR.equals("로비주소", false))
                    {
                        item.IP = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF로비이름", false) || HEADER_STR.equals("로비이름", false))
                    {
                        item.NAME = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF로비포트", false) || HEADER_STR.equals("로비포트", false))
                    {
                        item.PORT = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF로비타입", false) || HEADER_STR.equals("로비타입", false))
                    {
                        item.TYPE = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF지문숫자", false) || HEADER_STR.equals("지문숫자", false))
                    {
                        item.FP_CNT = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF카드숫자", false) || HEADER_STR.equals("카드숫자", false))
                    {
                        item.CARD_CNT = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFFBLE숫자", false) || HEADER_STR.equals("BLE숫자", false))
                    {
                        item.BLE_CNT = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFFBLE이름", false) || HEADER_STR.equals("BLE이름", false))
                    {
                        item.BLE_NAME = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF관리자비밀번호", false) || HEADER_STR.equals("관리자비밀번호", false))
                    {
                        item.ADMIN_PW = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF문열림비밀번호", false) || HEADER_STR.equals("문열림비밀번호", false))
                    {
                        item.DOOR_OPEN_PW = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF비상비밀번호", false) || HEADER_STR.equals("비상비밀번호", false))
                    {
                        item.EMER_PW = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF문열림시간", false) || HEADER_STR.equals("문열림시간", false))
                    {
                        item.DOOR_OPEN_PERIOD = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF문열림종류", false) || HEADER_STR.equals("문열림종류", false))
                    {
                        item.DOOR_TYPE = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF서브넷마스크", false) || HEADER_STR.equals("서브넷마스크", false))
                    {
                        item.SUBNETMASK = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF게이트웨이", false) || HEADER_STR.equals("게이트웨이", false))
                    {
                        item.GATEWAY = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF서버주소", false) || HEADER_STR.equals("서버주소", false))
                    {
                        item.CARD_SERVER_IP = line[column_idx]
                    }

                    column_idx++
                }//while (column_idx < COLUMN_CNT) {

                //add complex..
                cLobbyData.LOBBY_LIST.add(item)
            }//while (reader.hasNext()) {

            //add lobby info
            mComplexLobbyMap[complexCode] = cLobbyData

            csv_load_ok = true
        } catch (e: Exception) {

            // Any exception lands here and becomes a false return.
            csv_load_ok = false
        }

        return csv_load_ok
    }

    /**
     * Same parsing as inner_storage_read_lobbyInfo2, with one difference: after storing the data
     * it reports FS_RES_READ_STORAGE_LOBBY_INFO_OK with the complex code. Failures return false
     * with no listener call.
     */
    fun inner_storage_read_lobbyInfo(context: Context, complexCode: String): Boolean {
        var csv_load_ok = false
        try {
            val FILE_NAME = "$complexCode-deviceInfo.csv"

            // 파일 유무 체크 및 내부 저장소에 저장된 정보 읽어 오기...
            try {
                val fi = context.openFileInput(FILE_NAME)
                fi.close()
            } catch (fe: Exception) {
                csv_load_ok = false
                if (mIsOffLineLogin) {
                    val s = "Error : inner_storage_read_lobbyInfo"
                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
                }
                return csv_load_ok
            }
            val filePath = context.filesDir.toString()+"/$FILE_NAME"
            val csvCtrl = CsvFileManager()
            val reader = csvCtrl.readCsv(filePath, false).iterator()
            val list = mutableListOf<String?>()
            var line : Array<String>? = null
            var COLUMN_CNT = 0
            val cLobbyData = COMPLEX_LOBBY_DATA()

            cLobbyData.LOBBY_LIST.clear()
            mComplexLobbyMap.remove(complexCode)

            // The first row holds the column headers
            var HEADER = true
            while (reader.hasNext()) {
                line = reader.next()
                if(HEADER) {
                    HEADER = false
                    COLUMN_CNT = line.size
                    list.clear()
                    for(column_idx in 0 until COLUMN_CNT)
                        list.add(line[column_idx])
                    continue
                }

                val item = CSV_LOBBY_INFO_ITEM()
                var column_idx = 0
                while (column_idx < COLUMN_CNT) {
                    if(line.size<=column_idx)
                        break

                    var HEADER_STR: String? = null
                    if(list.size!=0)
                        HEADER_STR = list[column_idx]
                    if(HEADER_STR.equals("\uFEFF로비번호", false) || HEADER_STR.equals("로비번호", false))
                    {
                        item.NO = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF동", false) || HEADER_STR.equals("동", false))
                    {
                        item.DONG = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF호", false) || HEADER_STR.equals("호", false))
                    {
                        item.HO = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF라인", false) || HEADER_STR.equals("라인", false))
                    {
                        item.LINE = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF위치", false) || HEADER_STR.equals("위치", false))
                    {
                        item.POS = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF로비주소", false) || HEADER_STR.equals("로비주소", false))
                    {
                        item.IP = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF로비이름", false) || HEADER_STR.equals("로비이름", false))
                    {
                        item.NAME = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF로비포트", false) || HEADER_STR.equals("로비포트", false))
                    {
                        item.PORT = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF로비타입", false) || HEADER_STR.equals("로비타입", false))
                    {
                        item.TYPE = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF지문숫자", false) || HEADER_STR.equals("지문숫자", false))
                    {
                        item.FP_CNT = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF카드숫자", false) || HEADER_STR.equals("카드숫자", false))
                    {
                        item.CARD_CNT = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFFBLE숫자", false) || HEADER_STR.equals("BLE숫자", false))
                    {
                        item.BLE_CNT = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFFBLE이름", false) || HEADER_STR.equals("BLE이름", false))
                    {
                        item.BLE_NAME = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF관리자비밀번호", false) || HEADER_STR.equals("관리자비밀번호", false))
                    {
                        item.ADMIN_PW = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF문열림비밀번호", false) || HEADER_STR.equals("문열림비밀번호", false))
                    {
                        item.DOOR_OPEN_PW = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF비상비밀번호", false) || HEADER_STR.equals("비상비밀번호", false))
                    {
                        item.EMER_PW = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF문열림시간", false) || HEADER_STR.equals("문열림시간", false))
                    {
                        item.DOOR_OPEN_PERIOD = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF문열림종류", false) || HEADER_STR.equals("문열림종류", false))
                    {
                        item.DOOR_TYPE = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF서브넷마스크", false) || HEADER_STR.equals("서브넷마스크", false))
                    {
                        item.SUBNETMASK = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF게이트웨이", false) || HEADER_STR.equals("게이트웨이", false))
                    {
                        item.GATEWAY = line[column_idx]
                    }
                    else if(HEADER_STR.equals("\uFEFF서버주소", false) || HEADER_STR.equals("서버주소", false))
                    {
                        item.CARD_SERVER_IP = line[column_idx]
                    }

                    column_idx++
                }//while (column_idx < COLUMN_CNT) {

                //add complex..
                cLobbyData.LOBBY_LIST.add(item)
            }//while (reader.hasNext()) {

            //add lobby info
            mComplexLobbyMap[complexCode] = cLobbyData

            csv_load_ok = true

            if(mOnAcsDataManagerResultListener!=null){
                mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(FS_RES_READ_STORAGE_LOBBY_INFO_OK, complexCode, true, 0)
            }
        } catch (e: Exception) {

            csv_load_ok = false
        }

        return csv_load_ok
    }



    //--------------------------------------------------------------------------------------------------------------------
    // cls
    //--------------------------------------------------------------------------------------------------------------------
    fun firebase_storage_read_lobbyInfo(context: Context , complexCode:String , index:Int){

        // Downloads QUALARIX/<code>/<code>-deviceInfo.csv; the ReadLobbyInfoCallback takes the
        // complex code before this manager, an argument order different from the dongholine
        // callback. On failure the index is returned as anyData.
        try {
            var fileName = "$complexCode-deviceInfo.csv"

            // Create a storage reference from our app
            val storageRef = FirebaseStorage.getInstance().reference

            var pathReference = storageRef.child("QUALARIX/$complexCode/$fileName")

            var filePF = File.createTempFile("$complexCode-deviceInfo", "csv")

            pathReference.getFile(filePF).addOnSuccessListener(ReadLobbyInfoCallback(filePF, complexCode, this, context, fileName, index))
                .addOnFailureListener(object : OnFailureListener {
                override fun onFailure(exception:Exception) {
                    // Handle any errors
                    mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_STORAGE_LOBBY_INFO_ERR , exception.localizedMessage , true , index)
                }
            })

        }catch (e:Exception){
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_STORAGE_LOBBY_INFO_ERR , e.localizedMessage , true , index)
        }

    }


    /**
     * On success it reports FS_RES_READ_STORAGE_CARD_INFO_OK and always shows a success Toast;
     * failures show a Toast only for an offline login and never call the listener.
     */
    fun inner_storage_read_cardInfo(context: Context , complexCode: String) : Boolean{

        try {

            var fileName = "$complexCode-cardInfo.csv"

            try {
                var file = context.openFileInput(fileName)
                file.close()

            }catch (e:Exception){
                if(mIsOffLineLogin) Toast.makeText(context, "에러 : 저장된 카드데이터 읽기 실패", Toast.LENGTH_SHORT).show()
                return false
            }

            var filePath = context.filesDir.toString() + "/" + fileName

            // Open the CSV file
            // Read the CSV data
            val allRows = CsvFileManager().readCsv(filePath,false)

            var cur_complex = COMPLEX_CARD_DATA()
            cur_complex.CARD_LIST.clear()

            // Removed after the existence probe, so an absent file keeps the previous card data
            // for this complex.
            mComplexCardMap.remove(complexCode)

            var headerCol : Array<String>? = null
            var numCols = 0

            // The first row holds the column names
            var bHead = true
            allRows.forEach {

                if(bHead)  {
                    headerCol = it
                    numCols = it.size
                    bHead = false
                    // return@forEach ends only this row's lambda, so the title row is skipped and
                    // the next row is processed.
                    return@forEach
                }

                var item = CSV_CARD_INFO_ITEM()

                for (col in 0 until numCols) {
                    if(!(it.size > col)) break
                    var tags = headerCol?.get(col)

                    // The branches compare exact, case-sensitive titles with and without the byte
                    // order mark; the first match wins, and unknown titles leave the item
                    // unchanged.
                    when {
                        tags.equals("\uFEFFseq_no")    -> { item.SEQ_NO = it[col]} //(시퀀스 번호)
                        tags.equals("seq_no")          -> { item.SEQ_NO = it[col]} //(시퀀스 번호)
                        tags.equals("\uFEFFdong")      -> { item.DONG = it[col]} //(건물 정보[동])
                        tags.equals("dong")            -> { item.DONG = it[col]} //(건물 정보[동])
                        tags.equals("\uFEFFho")        -> { item.HO = it[col]} //(건물 정보[호])
                        tags.equals("ho")              -> { item.HO = it[col]} //(건물 정보[호])
                        tags.equals("\uFEFFline")      -> { item.LINE = it[col]} //(라인별 추가 태그)
                        tags.equals("line")            -> { item.LINE = it[col]} //(라인별 추가 태그)
                        tags.equals("\uFEFFcard_index")    -> { item.CARD_INDEX = it[col]} //(저장된 인덱스 정보)
                        tags.equals("card_index")          -> { item.CARD_INDEX = it[col]} //(저장된 인덱스 정보)
                        tags.equals("\uFEFFcard_serial")   -> { item.CARD_SERIAL = it[col]} //(카드 시리얼 번호)
                        tags.equals("card_serial")         -> { item.CARD_SERIAL = it[col]} //(카드 시리얼 번호)
                        tags.equals("\uFEFFmode")    -> { item.MODE = it[col]} //(카드 모드(가족, 매니저 등))
                        tags.equals("mode")          -> { item.MODE = it[col]} //(카드 모드(가족, 매니저 등))
                        tags.equals("\uFEFFcust_name")    -> { item.CUST_NAME = it[col]} //(고객 이름(관리자) 부직포(거주민))
                        tags.equals("cust_name")          -> { item.CUST_NAME = it[col]} //(고객 이름(관리자) 부직포(거주민))
                        tags.equals("\uFEFFcust_phone")   -> { item.CUST_PHONE = it[col]} //(고객 전화번호(관리자) 부직포(거주민))
                        tags.equals("cust_phone")         -> { item.CUST_PHONE = it[col]} //(고객 전화번호(관리자) 부직포(거주민))
                        tags.equals("\uFEFFuse_yn")    -> { item.USE_YN = it[col]} //(사용 유무)
                        tags.equals("use_yn")          -> { item.USE_YN = it[col]} //(사용 유무)
                        tags.equals("\uFEFFaccess_auth")     -> { item.ACCESS_AUTH = it[col]} //(접근 권한)
                        tags.equals("access_auth")           -> { item.ACCESS_AUTH = it[col]} //(접근 권한)
                        tags.equals("\uFEFFdevice_reg")    -> { item.DEVICE_REG = it[col]} //(장치 등록 유무)
                        tags.equals("device_reg")          -> { item.DEVICE_REG = it[col]} //(장치 등록 유무)
                        tags.equals("\uFEFFuser_reg")      -> { item.USER_REG = it[col]} //(사용자 등록 유무)
                        tags.equals("user_reg")            -> { item.USER_REG = it[col]} //(사용자 등록 유무)
                        tags.equals("\uFEFFdelivery_reg")   -> { item.DELIVERY_REG = it[col]} //(택배 등록 유무)
                        tags.equals("delivery_reg")         -> { item.DELIVERY_REG = it[col]} //(택배 등록 유무)
                        tags.equals("\uFEFFfinger_data")   -> { item.FINGER_DATA = it[col]} //(지문 데이터)
                        tags.equals("finger_data")         -> { item.FINGER_DATA = it[col]} //(지문 데이터)
                        tags.equals("\uFEFFcreate_date")   -> { item.CREATE_DATE = it[col]} //(생성일시)
                        tags.equals("create_date")         -> { item.CREATE_DATE = it[col]} //(생성일시)
                        tags.equals("\uFEFFupdate_date")    -> { item.UPDATE_DATE = it[col]} //(수정일시)
                        tags.equals("update_date")          -> { item.UPDATE_DATE = it[col]} //(수정일시)
                        tags.equals("\uFEFFupdate_user")    -> { item.UPDATE_USER = it[col]} //(수정자)
                        tags.equals("update_user")          -> { item.UPDATE_USER = it[col]} //(수정자)
                            }

                }
                cur_complex.CARD_LIST.add(item)
            }

            // Stores the whole card list for this complex, replacing whatever an earlier read
            // left.
            mComplexCardMap[complexCode] = cur_complex

            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_STORAGE_CARD_INFO_OK , complexCode , true , 0)

        }catch (e:Exception){
            if(mIsOffLineLogin) Toast.makeText(context, "에러 : 저장된 카드데이터 읽기 실패", Toast.LENGTH_SHORT).show()
            return false
        }

        Toast.makeText(context, "성공 : 저장된 카드데이터 읽기 성공", Toast.LENGTH_SHORT).show()
        return true
    }

    /**
     * Downloads QUALARIX/<code>/<code>-cardInfo.csv; there is no index, so failures send 0 as
     * anyData and always show a Toast, whether or not the login is offline.
     */
    fun firebase_storage_read_cardInfo(context: Context , complexCode: String){

        try {

            var fileName = "$complexCode-cardInfo.csv"

            // Create a storage reference from our app
            val storageRef = FirebaseStorage.getInstance().reference

            var pathReference = storageRef.child("QUALARIX/$complexCode/$fileName")

            var filePF = File.createTempFile("$complexCode-cardInfo", "csv")

            pathReference.getFile(filePF).addOnSuccessListener(ReadCardInfoCallback(filePF, this, context, fileName, complexCode))
                .addOnFailureListener(object : OnFailureListener {
                override fun onFailure(exception:Exception) {
                    // Handle any errors
                    Toast.makeText(context, "실패 : 서버 카드데이터 읽기 실패", Toast.LENGTH_SHORT).show()
                    mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_STORAGE_CARD_INFO_ERR , exception.localizedMessage , true , 0)
                }
            })

        }catch (e:Exception){
            Toast.makeText(context, "실패 : 서버 카드데이터 읽기 실패", Toast.LENGTH_SHORT).show()
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_STORAGE_CARD_INFO_ERR , e.localizedMessage , true , 0)
        }

    }


    /**
     * Copies the file at the path dest into the app-private file named target, in chunks of up to
     * 1024 bytes; MODE_PRIVATE replaces any existing target. Any exception during the copy makes
     * the result false.
     */
    fun CopyFile(context: Context, dest:String, target:String):Boolean{

        var inFs: FileInputStream? = null
        var outFs: FileOutputStream? = null

        try {

            val inFile = File(dest)
            inFs = FileInputStream(inFile)
            outFs = context.openFileOutput(target, Context.MODE_PRIVATE)
            var data = ByteArray(1024)
            var num = 0

            while (true){

                // read returns -1 at end of file; otherwise only the first num bytes of the buffer
                // are valid and written.
                num = inFs.read(data)
                if(num != -1)
                    outFs.write(data,0,num)
                else
                    break

            }
            println("파일이 복사되었습니다.")
        }catch (e:Exception){
            return false
        }finally {
            try {
                inFs?.close()
                outFs?.close()
            }catch (e:IOException){

            }
        }
        return true
    }


    // Decodes as UTF-8, falling back to EUC-KR when the bytes are not valid UTF-8
    fun LocalString(b: ByteArray): String? {
        // A decoder from newDecoder reports malformed input rather than replacing it, so bytes
        // that are not valid UTF-8 throw CharacterCodingException and are decoded as EUC-KR
        // instead. An all-ASCII array is valid UTF-8 and is returned from the first path.
        try {
            val decoder: CharsetDecoder = Charset.forName("UTF-8").newDecoder()
            return try {
                decoder.decode(ByteBuffer.wrap(b)).toString()
            } catch (cce: CharacterCodingException) {
                val multi = Charset.forName("EUC-KR")
                String(b, multi)
            }
        } catch (e: UnsupportedEncodingException) {
            return null
        }
    }



    /**
     * Looks up the BLOCK_INFO collection by its "mail" field rather than USER_ID; any match
     * reports EXIST, and none reports OK with the e-mail as the message.
     */
    fun firestore_CheckBlockUserInfo(userEmail:String) {
        try {
            val db = FirebaseFirestore.getInstance()
            val userInfoRef = db.collection("HT_ACS/BLOCK_INFO/USER_INFO")
            userInfoRef.whereEqualTo("mail",userEmail)
                .get()
                .addOnCompleteListener { task ->
                    var userFound = false
                    if (task.isSuccessful) {
                        for (document in task.result!!) {
                            val userDocData = document.toObject(USER_DOC_DATA::class.java)
                            userFound = true
                        }
                        // A successful task carries no exception, so the e-mail is reported instead
                        if(userFound) {
                            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(
                                FS_RES_CHECK_BLOCK_USER_EXIST,
                                userEmail,
                                true, 0)
                        }
                        else {
                            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(
                                FS_RES_CHECK_BLOCK_USER_OK,
                                userEmail,
                                true, 0)
                        }
                    } else {
                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(
                            FS_RES_CHECK_BLOCK_USER_ERR,
                            task.exception!!.localizedMessage,
                            true, 0)
                    }
                }
        } catch(ex:Exception) {
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(
                FS_RES_CHECK_BLOCK_USER_ERR,
                ex.localizedMessage,
                true, 0)
        }
    }

    /**
     * Writes a block request only when no entry with this mail exists; when one already exists
     * nothing is written and no result is reported. The outcome uses the FS_RES_LEAVE_MEMBER
     * codes.
     */
    fun firestore_AddBlockUserInfo(userEmail:String, userComplexCode:String) {
        try {
            val db = FirebaseFirestore.getInstance()
            val userInfoRef = db.collection("HT_ACS/BLOCK_INFO/USER_INFO")
            userInfoRef.whereEqualTo("mail",userEmail)
                .get()
                .addOnCompleteListener { task ->
                    var userFound = false
                    if (task.isSuccessful) {
                        for (document in task.result!!) {
                            val userDocData = document.toObject(USER_DOC_DATA::class.java)
                            userFound = true
                        }
                        if(!userFound) {
                            // Add a block request entry for the user
                            val userBlockData = HashMap<String, Any>()
                            // The new entry gets a server-set requestDate, the status "request"
                            // and the complex code passed in.
                            userBlockData["mail"] = userEmail
                            userBlockData["requestDate"] = FieldValue.serverTimestamp()
                            userBlockData["status"] = "request"
                            userBlockData["complexCode"] = userComplexCode
                            db.collection("HT_ACS/BLOCK_INFO/USER_INFO")
                                .document()
                                .set(userBlockData)
                                .addOnCompleteListener { task1 ->
                                    if(task1.isSuccessful)
                                    {
                                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(
                                            FS_RES_LEAVE_MEMBER_OK,
                                            userEmail,true, 0)
                                    }
                                    else
                                    {
                                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(
                                            FS_RES_LEAVE_MEMBER_ERR,
                                            task1.exception!!.localizedMessage,
                                            true, 0)
                                    }
                                }
                        }
                    }
                    else {
                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(
                            FS_RES_LEAVE_MEMBER_ERR,
                            task.exception!!.localizedMessage,
                            true, 0)
                    }
                }
        } catch(ex:Exception) {
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(
                FS_RES_LEAVE_MEMBER_ERR,
                ex.localizedMessage,
                true, 0)
        }
    }


    /**
     * Deletes the user's USERS_INFO document and then calls leave_member on
     * LoginActivity.gLoginActivity, if that reference is not null. Only a failed query reports
     * FS_RES_DEL_USER_INFO_ERR without calling it.
     */
    fun firestore_deleteUserUserInfo(userEmail:String) {
        try {
            val db = FirebaseFirestore.getInstance()
            val userInfoRef = db.collection("HT_ACS/USERS_DOC/USERS_INFO")
            userInfoRef.whereEqualTo("USER_ID",userEmail)
                .get()
                .addOnCompleteListener { task ->
                    var userFound = false
                    if (task.isSuccessful) {
                        var documentId = ""
                        for (document in task.result!!) {
                            val userDocData = document.toObject(USER_DOC_DATA::class.java)
                            // USER_ID is checked again on the object; when several documents
                            // match, documentId keeps the last one, so only that document is
                            // deleted.
                            if(userDocData.USER_ID == userEmail)
                            {
                                documentId = document.id
                                userFound = true
                            }
                        }
                        // leave_member runs whether the user was found, the delete succeeded or
                        // the delete failed.
                        if(userFound) {
                            if(documentId.isEmpty()) {
                                LoginActivity.gLoginActivity?.leave_member()
                            }
                            else {
                                // Delete the user
                                db.collection("HT_ACS/USERS_DOC/USERS_INFO")
                                    .document(documentId)
                                    .delete()
                                    .addOnSuccessListener { docRef ->
                                        LoginActivity.gLoginActivity?.leave_member()
                                    }
                                    .addOnFailureListener { e ->
                                        //여기서 실패하면 결국인덱스는 남아있는데
                                        LoginActivity.gLoginActivity?.leave_member()
                                    }
                            }
                        }
                        else {
                            LoginActivity.gLoginActivity?.leave_member()
                        }
                    }
                    else {
                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(
                            FS_RES_DEL_USER_INFO_ERR,
                            task.exception!!.localizedMessage,
                            true, 0)
                    }
                }
        } catch(ex:Exception) {
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(
                FS_RES_DEL_USER_INFO_ERR,
                ex.localizedMessage,
                true, 0)
            // After reporting the error, leave_member is still called.
            LoginActivity.gLoginActivity?.leave_member()
        }
    }

}
