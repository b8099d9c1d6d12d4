package kr.co.qualarix.accesscontrolapp

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import java.util.TreeMap

class AcsDataManager() {

    /**
     * All state here lives in the companion object, so every AcsDataManager instance shares and
     * overwrites the same user fields and complex lists.
     */
    companion object {
        /**
         * Result IDs are grouped by hundreds: 1xx add user, 2xx complex list, 3xx user info. The
         * OK code is always one less than its ERR code.
         */
        private val FS_RES_ADD_USER_INFO_OK = 101
        private val FS_RES_ADD_USER_INFO_ERR = 102

        private  val FS_RES_READ_ALL_COMPLEX_INFO_OK : Int = 201
        private val FS_RES_READ_ALL_COMPLEX_INFO_ERR : Int = 202

        private val FS_RES_READ_USER_INFO_OK : Int = 301
        private val FS_RES_READ_USER_INFO_ERR : Int = 302

        private var mUserEmail: String = ""
        private var mPhoneNumber : String = ""
        private var mUserName : String = ""
        private var mUserInfoDocumentID : String = ""

        private var mAllComplexList: ArrayList<COMPLEX_DOC_ITEM> = ArrayList()
        /**
         * Used as a sorted set of distinct POS values, since the value is always 0. Items with a
         * duplicate POS collapse into one key, in ascending string order.
         */
        private var mAllComplexAreaMap: TreeMap<String, Int> = TreeMap()
    }// companion object


    class COMPLEX_DOC_ITEM {
        var CODE = ""
        var NAME = ""
        var POS = ""
    }
    class COMPLEX_DOC_DATA {
        var INFO_LIST = ArrayList<COMPLEX_DOC_ITEM>()
    }

    class COMPLEX_GROUP_ITEM {
        var NAME = ""
    }
    class COMPLEX_GROUP_DATA {
        var INFO_LIST = ArrayList<COMPLEX_GROUP_ITEM>()
    }

    class USER_DOC_DATA  {
        var PHONE = ""
        var USER_ID = ""
        var USER_NAME = ""
    }


    /**
     * In every call shown, bEnd is true and anyData is 0.
     */
    interface onAcsDataManagerResultListener {
        fun onAcsDataManagerResult(resultID: Int, message: String, bEnd : Boolean, anyData : Any)
    }
    var mOnAcsDataManagerResultListener: onAcsDataManagerResultListener? = null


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


    fun firestore_read_allComplexInfo_offline(context: Context) {

        // Both collections are cleared first so repeated loads do not accumulate. If the file is
        // absent they stay empty, yet OK is still reported.
        mAllComplexList.clear()
        mAllComplexAreaMap.clear()

        val LOCAL_FILE = context.filesDir.toString() + "/complex_data.ser"
        val java = AcsDataJava()
        val complexData = java.load_complex_data_list(LOCAL_FILE)

        if (complexData != null) {
            for (item in complexData.INFO_LIST) {
                // Entries with an empty POS are dropped, so every listed item has a non-empty POS
                // and the area map never gets an empty key.
                if(item.POS.length == 0)
                    continue
                mAllComplexList.add(item)
                mAllComplexAreaMap.put(item.POS, 0)
            }
            // The offline load orders items by NAME, while the network paths order them by POS.
            val sortedList =
                mAllComplexList.sortedBy { it.NAME }
            mAllComplexList.clear()
            mAllComplexList.addAll(sortedList)
        }
        this.mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_ALL_COMPLEX_INFO_OK, "OK", true, 0)

    } // fun firestore_read_allComplexInfo_offline(context: Context) {


    fun firestore_read_allComplexInfo(context: Context) {

        firestore_read_allComplexInfo_new_all(context)

    } // fun firestore_read_allComplexInfo(context: Context) {


    // Completion handler for reading a single complex document: fills the lists and saves them to a file.
    private fun onAllComplexInfoRead(context: Context, manager: AcsDataManager, task: Task<DocumentSnapshot>) {
        // Items are appended without clearing the shared collections first.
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
            // This saves the document as read, including entries with an empty POS, not the
            // filtered list.
            java.save_complex_data_list(context, data, LOCAL_FILE)


            manager.mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_ALL_COMPLEX_INFO_OK, "OK", true, 0)
        } // if (task.isSuccessful) {
        else {
            manager.mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_ALL_COMPLEX_INFO_ERR, task.exception!!.localizedMessage, true, 0)
        } // else {
    } // fun onAllComplexInfoRead(context: Context, manager: AcsDataManager, task: Task<DocumentSnapshot>) {


    fun firestore_read_allComplexInfo_new_all(context: Context) {
        try {
            mAllComplexList.clear()
            mAllComplexAreaMap.clear()
            val firestoreDB = FirebaseFirestore.getInstance()
            // Two-level read: the COMPLEX_GROUP document lists group names, and each name is
            // itself a document ID under HT_ACS that holds a COMPLEX_DOC_DATA.
            firestoreDB.collection("HT_ACS")
                .document("COMPLEX_GROUP").get()
                .addOnCompleteListener { task2: Task<DocumentSnapshot> ->
                    if (task2.isSuccessful) {
                        val document2 = task2.result!!
                        val complexGroupData = document2.toObject(
                            COMPLEX_GROUP_DATA::class.java)
                        for (complexGroupItem in
                            complexGroupData!!.INFO_LIST) {
                            // An empty name cannot serve as a document ID, so such entries are
                            // skipped rather than queried.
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
                                    } // if(task.isSuccessful) {
                                    else {
                                        // This fires once for each group document that fails,
                                        // separately from the single OK sent after the loop, so
                                        // the listener can see both.
                                        this.mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_ALL_COMPLEX_INFO_ERR, task.exception!!.localizedMessage, true, 0)
                                    } // else {
                                } // .addOnCompleteListener { task: Task<DocumentSnapshot> ->
                        } // for (complexGroupItem in complexGroupData.INFO_LIST) {
                        // save as file
                        // The complex documents above are read asynchronously, so they may not be in the list yet here.
                        val sortedList =
                            mAllComplexList.sortedBy { it.POS }
                        mAllComplexList.clear()
                        mAllComplexList.addAll(sortedList)
                        // The sorted list is wrapped in a new COMPLEX_DOC_DATA so the file has the
                        // same shape that the offline loader reads back from the same path.
                        val data = COMPLEX_DOC_DATA()
                        for (item in mAllComplexList) {
                            data.INFO_LIST.add(item)
                        }
                        val LOCAL_FILE = context.filesDir.toString() + "/complex_data.ser"
                        val java = AcsDataJava()
                        java.save_complex_data_list(context, data, LOCAL_FILE)
                        this.mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_ALL_COMPLEX_INFO_OK, "OK", true, 0)
                    } // if (task2.isSuccessful) {
                } // firestoreDB.collection("HT_ACS").document("COMPLEX_GROUP").get()
        } // try {
        catch (exception: java.lang.Exception) {
            this.mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_ALL_COMPLEX_INFO_ERR, exception.localizedMessage, true, 0)
        } // catch (exception: java.lang.Exception) {
    } // fun firestore_read_allComplexInfo_new_all(context: Context) {


    fun firestore_read_userInfo_offline(context: Context) {

        val localDataFile = context.filesDir.toString() + "/user_data.ser"
        val java = AcsDataJava()
        val userData = java.load_user_data(localDataFile)

        if (userData == null) {
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_USER_INFO_ERR, "can not userInfo.", true, 0)
            return
        }

        // Only the document ID, phone and name are restored from the cache. The reported message
        // is whatever mUserEmail already holds.
        mUserInfoDocumentID = userData.DOCUMENT_ID
        mPhoneNumber = userData.PHONE
        mUserName = userData.USER_NAME
        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_USER_INFO_OK, mUserEmail, true, 0)

    } // fun firestore_read_userInfo_offline(context: Context) {


    fun firestore_read_userInfo(context: Context) {
        try {
            val firestoreDB = FirebaseFirestore.getInstance()

            // The lookup is keyed on mUserEmail, so it has to be set before this runs.
            firestoreDB.collection("HT_ACS/USERS_DOC/USERS_INFO")
                .whereEqualTo("USER_ID", mUserEmail)
                .get()
                .addOnCompleteListener { task: Task<QuerySnapshot> ->
                    if (task.isSuccessful) {

                        val localDataFile = context.filesDir.toString() + "/user_data.ser"
                        val java = AcsDataJava()
                        // If several documents match, each pass overwrites the fields and rewrites
                        // the cache file, so the last document wins.
                        for (document in task.result!!) {
                            val data = document.toObject(USER_DOC_DATA::class.java)
                            // callback 메소드에서 DocumentID 를 가져오고 싶다면 Document 객체에서 id 값을 추출하면 됨.
                            mUserInfoDocumentID = document.id
                            mPhoneNumber = data.PHONE
                            mUserName = data!!.USER_NAME

                            java.save_user_data(context, mUserInfoDocumentID, data, localDataFile)

                        } // for (document in task.result!!) {

                        // With zero matches the loop never ran, so earlier field values remain and
                        // only the error is reported.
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


} // class AcsDataManager() {
