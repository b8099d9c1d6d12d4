package kr.co.qualarix.accesscontrolapp

import android.content.Context
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore

/**
 * All lists and the user email live in the companion object and are shared by every instance. Only
 * the listener belongs to each instance.
 */
class AcsDataManager() {
    companion object {
        private val FS_RES_READ_USER_ACCESS_INFO_OK   : Int
        private val FS_RES_READ_USER_ACCESS_INFO_ERR  : Int

        private val FS_RES_REFRESH_USER_ACCESS_INFO_OK   : Int
        private val FS_RES_REFRESH_USER_ACCESS_INFO_ERR  : Int

        private val FS_RES_READ_COMPLEX_MODULE_INFO_OK  : Int
        private val FS_RES_READ_COMPLEX_MODULE_INFO_ERR : Int

        private var mUserEmail : String? = null
        /**
         * These lateinit lists must be assigned before any method here runs, or access throws.
         */
        private lateinit var mMyComplexList         : ArrayList<String>
        private lateinit var mMyComplexElvList      : ArrayList<COMPLEX_ELV_ITEM>
        private lateinit var mAccessInfoList        : ArrayList<ACCESS_INFO_DATA>
        private lateinit var mComplexModuleRead     : ArrayList<String>
        private lateinit var mComplexModuleList     : ArrayList<MODULE_INFO_DATA>
    }

    /**
     * Matches a complex document that has an ELEVATOR_INFO field. toObject needs the no-arg
     * constructor that the default values provide.
     */
    class COMPLEX_ELV_DATA {
        var ELEVATOR_INFO : COMPLEX_ELV_ITEM = COMPLEX_ELV_ITEM()
    }

    class COMPLEX_ELV_ITEM {
        var ADDRESS : String = ""
        var PORT    : String = ""
        var CODE    : String = ""
    }

    /* 접근 제어 데이터 관리자 콜백 인터페이스 */
    var mOnAcsDataManagerResultListener : onAcsDataManagerResultListener? = null
    interface onAcsDataManagerResultListener {
        /**
         * resultID tells which operation finished and whether it succeeded. On success msg is the
         * user email or complex code; on failure it is the error text. In this class bEnd is
         * always true and anyData is always 0.
         */
        fun onAcsDataManagerResult(resultID: Int, msg: String?, bEnd: Boolean, anyData: Any?)
    }

    ////////////////////////////////////////////////////////////////////////
    // functions for firestore usage
    ////////////////////////////////////////////////////////////////////////
    fun firestore_refresh_userAccessInfo(complexCode : String) : Boolean
    {
        try {
            val firestore = FirebaseFirestore.getInstance()

            // Access entries are stored per complex under
            // HT_ACS/COMPLEX_CODE_DOC/CODE/<code>/ACCESS_INFO and filtered by USER_ID.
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
                            // Documents already held (matched by document id) are skipped. Entries
                            // already in the list are not updated from the fresh data.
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
                            // The complex code comes from the argument, because the path holds it
                            // and the document does not.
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
            // True only means the query was issued. Its result arrives later through the listener.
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

    fun firestore_read_moduleInfo(complexCode : String) : Boolean
    {
        try {
            val firestore = FirebaseFirestore.getInstance()

            // Every module document under the complex is read, with no filter.
            val complexModulePath = "HT_ACS/COMPLEX_CODE_DOC/CODE/${complexCode}/MODULE_INFO"
            val collectionReference : CollectionReference = firestore.collection(complexModulePath)
            collectionReference
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        /* remember the complex code as read */
                        var skip = false
                        // The complex code is recorded only once. The module list below is not
                        // deduplicated, so reading the same complex again appends its modules
                        // again.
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
        // Reached on success and after the catch block too, so the outcome is known only from the
        // listener.
        return true
    }

    fun firestore_read_userAccessInfo_offline(context: Context) : Boolean
    {
        var newItem2 : ACCESS_INFO_DATA

        // Returns false without any callback when no complex is known, even though the file stores
        // each entry's COMPLEX_CODE.
        if(mMyComplexList.size <= 0){
            return false
        }

        // This must be the same path that firestore_read_userAccessInfo writes to.
        val fileName = context.filesDir.toString().plus("/access_info.ser")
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

        // Loaded entries are appended without a duplicate check. Unlike the online reads,
        // IS_FAMILY is copied here.
        for(item in accessInfoList.LIST)
        {
            newItem2 = ACCESS_INFO_DATA()
            newItem2.DATE = item.DATE
            newItem2.DESC = item.DESC
            newItem2.DONG = item.DONG
            newItem2.HO = item.HO
            newItem2.IS_FAMILY = item.IS_FAMILY
            newItem2.PHONE = item.PHONE
            newItem2.ROLE = item.ROLE
            newItem2.STATUS = item.STATUS
            newItem2.SUB_ROLE = item.SUB_ROLE
            newItem2.USER_ID = item.USER_ID
            newItem2.USER_NAME = item.USER_NAME
            newItem2.COMPLEX_CODE = item.COMPLEX_CODE
            newItem2.DOCUMENT_ID = item.DOCUMENT_ID
            mAccessInfoList.add(newItem2)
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

    fun firestore_read_userAccessInfo(context: Context) : Boolean
    {
        try{
            // An empty complex list returns false here, before the catch block, with no callback.
            if(mMyComplexList.size <= 0){
                return false
            }

            // cnt counts finished access-info queries across all complexes. The listener is called
            // only when cnt reaches mMyComplexList.size, so it gets one callback, and whether that
            // is OK or ERR depends only on the query that finished last. Earlier failures send no
            // callback.
            var cnt       = 0
            // Only the elevator list is cleared here. mAccessInfoList keeps its earlier entries,
            // so calling this twice adds the same documents again.
            mMyComplexElvList.clear()
            for(code in mMyComplexList) {
                val firestore = FirebaseFirestore.getInstance()
                val userAccessInfoPath = "HT_ACS/COMPLEX_CODE_DOC/CODE/${code}/ACCESS_INFO"

                /* read elevator information */
                val elevatorPath = "HT_ACS/COMPLEX_CODE_DOC/CODE"
                // This elevator read and the access-info query below finish independently. The
                // final callback can arrive before this complex's elevator entry has been added.
                firestore.collection(elevatorPath).document(code).get().addOnCompleteListener { task ->
                    if(task.isSuccessful){
                        // toObject gives null when the complex document does not exist, which the
                        // check below covers.
                        val elv_data = task.result!!.toObject(COMPLEX_ELV_DATA::class.java)
                        // An entry is kept only when both ADDRESS and PORT are non-empty. CODE is
                        // taken from the loop variable, not from the document.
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
                            // After each successful complex query, the whole accumulated list is
                            // written to the file. With three complexes the file is rewritten up
                            // to three times, and the last write holds every entry.
                            acsw.save_access_info(context, mAccessInfoList, acc_filename)

                            if (mOnAcsDataManagerResultListener != null) {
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

}
