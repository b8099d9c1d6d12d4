package kr.co.qualarix.accesscontrolapp

import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap

/**
 * Everything lives in the companion object, so there is one copy per process that every caller
 * shares. Reassigning a list or map here replaces it for all readers.
 */
class AcsDataManager {

    // 회원, 유저 인포 데이터 및 아파트 데이터
    companion object {

        /**
         * Result codes run from 1 to 44 with no repeats, so a single Int names both the operation
         * and its outcome. New codes must use unused values. Most come as OK/ERR pairs, but the
         * user check and block check each have three outcomes.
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


        /**
         * Empty strings mean the value has not been set yet.
         */
        var mUserEmail = ""
        var mUserPassword = ""
        var mPhoneNumber = ""
        var mUserName = ""
        var mUserInfoDocumentID = "" // 유저 인포 다큐먼트I.D

        var mMyComplexList = ArrayList<String>()  // My 정보 거주지단지
        var mMyComplexElvList = ArrayList<COMPLEX_ELV_ITEM>()  // 엘리베이터 정보

        var mAllComplexList = ArrayList<COMPLEX_DOC_ITEM>() // 전국 아파트 단지 리스트

        /**
         * TreeMap keeps region names in String natural order, so iterating it lists regions sorted
         * by name along with their counts.
         */
        var mAllComplexAreaMap =
            TreeMap<String, Int>() // 아파트 단지 전체 리스트에 대한 지역명(KEY)과 대수(VALUE)

        /**
         * Keyed by complex code. Putting the same code again replaces the earlier entry.
         */
        var mComplexLobbyMap =
            HashMap<String, COMPLEX_LOBBY_DATA>()  // My 정보 거주지단지의 로비 정보 : Key=ComplexCode
        var mComplexCardMap =
            HashMap<String, COMPLEX_CARD_DATA>()     // My 정보 거주지단지의 단지카드 리스트
        var mComplexDongholineMap =
            HashMap<String, COMPLEX_DONGHOLINE_DATA>()     // My 정보 거주지단지의 동 단위 호선 리스트

        var mAccessInfoList =
            ArrayList<ACCESS_INFO_DATA>()  // 사용자의 엑세스 정보 리스트

        var mAccessMySearchInfoList =
            ArrayList<ACCESS_MY_SEARCH_INFO>()  // 사용자의 엑세스 정보 리스트(기간별검색)

        var mComplexModuleRead =
            ArrayList<String>()  // 엑세스 정보를 읽어온 모듈 리스트
        var mComplexModuleList = ArrayList<MODULE_INFO_DATA>()  // 엑세스 정보를 읽어온 모듈 리스트

        /**
         * Starts false, so a normal login is assumed until this is set.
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
            var COMPLEX_CODE = ""
            var DONG = ""                 // 동
            var HO = ""                   // 호
            var AccessInfoDataList = ArrayList<ACCESS_INFO_DATA>()
        }

        var mComplexHolderReadList =
            ArrayList<COMPLEX_HOLDER_READ_DATA>()

        ///////////////////////////////////////////////////////////////////
        // 관리자, 인스톨러용 단지별 엑세스 정보 리스트
        class COMPLEX_ADMIN_INSTALLER_READ_DATA {
            var COMPLEX_CODE = ""
            var AccessInfoDataList = ArrayList<ACCESS_INFO_DATA>()
        }

        var mComplexAdminInstallerReadList =
            ArrayList<COMPLEX_ADMIN_INSTALLER_READ_DATA>()


    }
}
