package kr.co.qualarix.accesscontrolapp

import android.content.Context
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import java.io.File

class ACCOUNT_ITEM {
    var PASSWORD = ""
    var ROLE = ""
}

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

class COMPLEX_INFO_ITEM {
    var CODE = ""
    var NAME = ""
    var SVR_IP = ""
    var SVR_PORT = 0
    var BLE_HEADER_NO = 0
    var AREA = ""
}

class FavoriteDongItem {
    var ID: String = ""
    var DONG: String = ""
    var DESC: String = ""

    /**
     * Copies the three fields into a new instance, so changing the copy's fields leaves this one
     * as it was.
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

    fun isEqual(localId: Int, dong: String): Boolean {
        // ID must hold an integer; a non-numeric or empty ID throws NumberFormatException instead
        // of returning false.
        return (ID.toInt() == localId) && (DONG.equals(dong))
    }
}

class AcsDataManager {

    /**
     * This state is shared by every AcsDataManager instance, while the result listener belongs to
     * each instance.
     */
    companion object {

        private var mUserInfo: USER_INFO_ITEM? = null;

        private var mLoginUserInfo: ACCOUNT_ITEM? = null

        private var mUserEmail: String? = null

        private var mUserRole: String? = null

        /**
         * The lateinit lists and map must be assigned before any read method uses them, or the
         * first access throws UninitializedPropertyAccessException.
         */
        private lateinit var mComplexInfoList: ArrayList<COMPLEX_INFO_ITEM>

        private var mSelectedComplexCode: String? = null

        var mFavoriteList: MutableList<FAVORITE_ITEM>? = null

        private lateinit var mFavoriteDongList: MutableList<FavoriteDongItem>

        private var mSelectUserType: String? = null

        private lateinit var mComplexDongholineMap: HashMap<String, COMPLEX_DONGHOLINE_DATA>

        private lateinit var mComplexHolderReadList: ArrayList<COMPLEX_HOLDER_READ_DATA>
        private lateinit var mComplexAdminInstallerReadList: ArrayList<COMPLEX_ADMIN_INSTALLER_READ_DATA>

        private var mNotificationCount : Int = 0

        private class COMPLEX_ACCESS_INFO_DATA {
            var COMPLEX_CODE = ""
            var DONG = ""
            var HO = ""
            var ACCESS_LIST: MutableList<ACCESS_INFO_DATA>? = null
        }

        private class COMPLEX_HOLDER_READ_DATA {
            var COMPLEX_CODE = ""
            var DONG = ""
            var HO = ""
            var accessInfoDataList: ArrayList<ACCESS_INFO_DATA>

            constructor() {
                accessInfoDataList = arrayListOf<ACCESS_INFO_DATA>()
            }
        }

        private class COMPLEX_ADMIN_INSTALLER_READ_DATA {
            var COMPLEX_CODE = ""
            var accessInfoDataList: ArrayList<ACCESS_INFO_DATA>

            constructor() {
                accessInfoDataList = arrayListOf<ACCESS_INFO_DATA>()
            }
        }

        private lateinit var mUserInfoReqCmdItemList: ArrayList<USER_INFO_REQ_CMD_ITEM>
        private lateinit var mUserInfoReqCmdDataList: ArrayList<USER_INFO_REQ_CMD_DATA>
        private lateinit var mOsTypeInfo: OSTYPE_INFO

        /**
         * Each read has a positive success code and a negative failure code of the same size, for
         * example 1021 and -1021.
         */
        private val FS_RES_READ_STORAGE_DONGHOLINE_INFO_ERR = -100
        private val FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_HOLDER_OK = 1021
        private val FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_HOLDER_ERR = -1021
        private val FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_ADMIN_INSTALLER_OK = 1022
        private val FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_ADMIN_INSTALLER_ERR = -1022

        private lateinit var mNotificationReceivedList: MutableList<NOTIFICATION_ITEM?>
        var mNotificationItem: NOTIFICATION_ITEM? = null
    }

    /**
     * Filled by Firestore toObject, which needs the no-argument constructor; fields are matched to
     * document keys by name, and a missing key leaves its field as an empty string.
     */
    class ACCESS_INFO_ITEM {
        var COMPLEX_CODE = ""
        var DONG = ""
        var HO = ""
        var DATE = ""
        var DESC = ""
        var PHONE = ""
        var USER_ID = ""
        var ROLE = ""
        var USER_NAME = ""
        var SUB_ROLE = ""
        var STATUS = ""
    }

    /**
     * Same as ACCESS_INFO_ITEM plus DOCUMENT_ID, which is taken from the document's id, not its
     * data.
     */
    class ACCESS_INFO_DATA {
        var COMPLEX_CODE = ""
        var DONG = ""
        var HO = ""
        var DATE = ""
        var DESC = ""
        var PHONE = ""
        var USER_ID = ""
        var ROLE = ""
        var USER_NAME = ""
        var SUB_ROLE = ""
        var STATUS = ""
        var DOCUMENT_ID = ""
    }

    /**
     * One entry per complex code in mComplexDongholineMap, holding one item per CSV data row.
     */
    class COMPLEX_DONGHOLINE_DATA {
        var DONGHOLINE_LIST: ArrayList<CSV_DONGHOLINE_INFO_ITEM> = arrayListOf()
    }

    class CSV_DONGHOLINE_INFO_ITEM {
        var SEQ_NO: String = ""
        var DONG: String = ""
        var HO: String = ""
        var LINE: String = ""
    }

    /**
     * In every call made here bEnd is true; anyData is 0 for the Firestore reads and the caller's
     * index for the storage read.
     */
    interface onAcsDataManagerResultListener {
        fun onAcsDataManagerResult(resultID: Int, message: String, bEnd: Boolean, anyData: Any)
    }

    var mOnAcsDataManagerResultListener: onAcsDataManagerResultListener? = null

    fun getNotificationCount() : Int {
        return mNotificationCount
    }

    fun incNotificationCount() {
        mNotificationCount++
    }

    fun decNotificationCount() {
        // Keeps the count from going below zero.
        if(mNotificationCount > 0)
            mNotificationCount--
    }

    fun resetNotificationCount() {
        mNotificationCount = 0
    }

    fun firebase_read_complex_userAccessInfo_for_holder(complexCode : String, dong : String, ho : String) {
        try {
            val firebase = FirebaseFirestore.getInstance()
            // The complex code becomes one path segment, giving five segments, an odd count, as a
            // collection path needs; an empty code or one holding "/" breaks that and the call
            // throws here, reaching the catch below.
            val colRef = firebase.collection("HT_ACS/COMPLEX_CODE_DOC/CODE/" + complexCode + "/ACCESS_INFO")

            colRef.whereEqualTo("DONG", dong)
                .whereEqualTo("HO", ho)
                .whereEqualTo("SUB_ROLE", "FAMILY")
                    .get().addOnCompleteListener({ task ->
                        if(task.isSuccessful) {
                            for(item in mComplexHolderReadList) {
                                if((item.COMPLEX_CODE == complexCode) && (item.DONG == dong) && (item.HO == ho)) {
                                    // Removing from the list while iterating it is only safe
                                    // because the loop breaks straight after, which also keeps at
                                    // most one entry per complex, dong and ho.
                                    mComplexHolderReadList.remove(item)
                                    break
                                }
                            }

                            // The entry is added even when no document matches, so an empty list
                            // means the query succeeded with no one to show.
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

    fun firebase_read_complex_userAccessInfo_for_admin_installer(complexCode : String) {
        try {
            val firebase = FirebaseFirestore.getInstance()
            val colRef = firebase.collection("HT_ACS/COMPLEX_CODE_DOC/CODE/" + complexCode + "/ACCESS_INFO")

            colRef.get().addOnCompleteListener({ task ->
                    if(task.isSuccessful) {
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

                            // Residents count only as holders; for every other role, everyone
                            // except the signed-in user is listed.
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
     * Returns true only when the file exists and every row parsed; the result is stored under
     * complexCode.
     */
    fun inner_storage_read_dongholineInfo(context: Context, complexCode: String) : Boolean {
        try {
            val csvFileName = "${complexCode}-donghoInfo.csv"

            // Opening and closing the file only tests that it exists; a missing file throws, is
            // caught below and the method returns false before anything is parsed.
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

            // The old entry is dropped before parsing, so if parsing throws partway, no entry
            // remains for this code and false is returned.
            mComplexDongholineMap.remove(complexCode)

            for (line in csvFileLines) {
                val items = line as Array<String>

                // The first row holds the column titles
                if(isColTitle) {
                    iColCount = items.size
                    isColTitle = false
                    csv_col_titles = items
                } else {
                    var csvItem = CSV_DONGHOLINE_INFO_ITEM()
                    // Only as many cells as the header has are read, so extra cells in a longer
                    // row are ignored.
                    for(i in 0..iColCount-1) {

                        // A row shorter than the header leaves its remaining fields as empty
                        // strings.
                        if(items.size > i) {
                            var title = csv_col_titles?.get(i)

                            // Titles are matched by name, not position, so the columns may come in
                            // any order and unknown columns are skipped.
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

                    complexDongholineData!!.DONGHOLINE_LIST.add(csvItem)
                }
            }

            mComplexDongholineMap.put(complexCode, complexDongholineData!!)
        } catch(e : Exception) {
            return false
        }
        return true
    }

    fun firebase_storage_read_dongholineInfo(context : Context, complexCode: String, index: Int) {
        try {
            val csvFileName = "${complexCode}-donghoInfo.csv"

            val storage = FirebaseStorage.getInstance()
            val rootRef = storage.reference
            val accountDownloadImageRef = rootRef.child("QUALARIX/${complexCode}/${csvFileName}")

            // The prefix is always at least the ten characters of "-donghoInfo", so the
            // three-character minimum for temp file names is met.
            val localFile = File.createTempFile("${complexCode}-donghoInfo", "csv")
            val task = accountDownloadImageRef.getFile(localFile)

            // The success handler gets the temp file, this manager, the context, the file name,
            // the complex code and the index; on failure the index is echoed back to the listener.
            task.addOnSuccessListener(AcsDataManagerFirebaseStorageReadDongholineInfo1(localFile, this,
                context, csvFileName, complexCode, index
            )).addOnFailureListener { it ->
                if (mOnAcsDataManagerResultListener != null) {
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

}
