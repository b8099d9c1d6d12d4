package kr.co.qualarix.accesscontrolapp

import android.content.Context
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date
import java.util.HashMap

// Firestore lookups and updates for block-list entries and user records, plus the holder types
// for user and access data.
class AcsDataManager(private val mContext: Context) {

    /**
     * Every report goes through ?., so results are dropped while this is null.
     */
    private var mOnAcsDataManagerResultListener:onAcsDataManagerResultListener? = null

    /**
     * In this class every call passes bEnd = true and anyData = 0. The message is the e-mail on
     * success and the exception text on failure.
     */
    interface onAcsDataManagerResultListener {
        fun onAcsDataManagerResult(resultID:Int, message: String, bEnd:Boolean, anyData: Any?)
    }

    class ACCESS_INFO_ITEM {
        var ROLE: String = ""
        var USER_ID: String = ""
        var HO: String = ""
        var DONG: String = ""
        var PHONE: String = ""
        var USER_NAME:String = ""
        var DESC: String = ""
        /**
         * When DATE is null at write time, Firestore stores the server's time in its place; a DATE
         * already set is written as is.
         */
        @ServerTimestamp
        var DATE: Date? = null //업데이트 시간 추가
        var STATUS: String = ""
        var SUB_ROLE: String = "" //가족인경우 부/모 또는 자식
    }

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
        var IS_FAMILY: Boolean = false
        var DOCUMENT_ID: String = ""
    }

    /**
     * Filled by toObject(), which matches field names and needs the no-argument constructor that
     * the defaults provide.
     */
    class USER_DOC_DATA {
        var USER_ID: String = ""
        var PHONE: String = ""
        var USER_NAME:String = ""
    }

    /**
     * Reports whether the e-mail has an entry in the block list. Exactly one result arrives:
     * EXIST, OK or ERR.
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
                        // A successful task has a non-null result. One or more matches counts as
                        // found, and zero matches means the e-mail is not blocked.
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
     * Adds a block request with status "request" when the e-mail is not already listed.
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
                        // When an entry for this e-mail already exists, nothing is written and the
                        // listener is not called at all.
                        if(!userFound) {
                            // Add a block request entry for the user
                            val userBlockData = HashMap<String, Any>()
                            userBlockData["mail"] = userEmail
                            // The timestamp is resolved on the server, so the device clock does
                            // not affect requestDate.
                            userBlockData["requestDate"] = FieldValue.serverTimestamp()
                            userBlockData["status"] = "request"
                            userBlockData["complexCode"] = userComplexCode
                            db.collection("HT_ACS/BLOCK_INFO/USER_INFO")
                                .document()
                                .set(userBlockData)
                                .addOnCompleteListener { task1 ->
                                    if(task1.isSuccessful)
                                    {
                                        // This request reports through the LEAVE_MEMBER result
                                        // codes, not the block-check ones.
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
     * Deletes the user document whose USER_ID equals the e-mail, then continues the leave flow on
     * LoginActivity.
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
                            // Rechecks the match after mapping. With several matching documents,
                            // the id of the last one is the one deleted.
                            if(userDocData.USER_ID == userEmail)
                            {
                                documentId = document.id
                                userFound = true
                            }
                        }
                        // leave_member() runs whether or not a document was found, and whether or
                        // not the delete succeeds. The only path that skips it is a failed query.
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
            // Here the error is reported and leave_member() still runs, unlike a failed query
            // inside the listener.
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(
                FS_RES_DEL_USER_INFO_ERR,
                ex.localizedMessage,
                true, 0)
            LoginActivity.gLoginActivity?.leave_member()
        }
    }

}
