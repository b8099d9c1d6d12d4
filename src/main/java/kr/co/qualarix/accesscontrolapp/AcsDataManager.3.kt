package kr.co.qualarix.accesscontrolapp

import android.content.Context
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore

// Reads, adds and updates complex and access information in Firestore (and the offline copy
// of the user's complex list), reporting each outcome through the result listener.
class AcsDataManager {

    /**
     * With no listener set, results are dropped.
     */
    var mOnAcsDataManagerResultListener: onAcsDataManagerResultListener? = null

    interface onAcsDataManagerResultListener {
        /**
         * Every call in this class sends bEnd as true, and anyData is either 0 or the
         * ACCESS_INFO_DATA that was passed in.
         */
        fun onAcsDataManagerResult(resultID: Int, resultMessage: String, bEnd: Boolean, anyData: Any)
    }

    fun firestore_read_userComplexInfo_offline(context: Context){

        mMyComplexList.clear()

        val userComplexInfoFilePath = context.filesDir.toString() + "/user_complex_info.ser"
        // A null result, such as when no online read has ever succeeded, is reported as an error,
        // and the list is left empty.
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

    fun firestore_read_userComplexInfo(context: Context) {

        // The try block only catches exceptions thrown while building the request; later failures
        // reach the listener's else branch.
        try {
            // The list is cleared before the asynchronous read, so it stays empty until the
            // callback fills it, and stays empty if the read fails.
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
                                // A "0094" document also puts "0095" in the list, so "0095"
                                // appears even without its own document, and twice if it has one.
                                mMyComplexList.add("0095")
                            }
                        }

                        //save offline
                        val userComplexInfoFilePath = context.filesDir.toString() + "/user_complex_info.ser"
                        // The offline file is written only here, after a successful online read,
                        // so the offline read returns the list from the last successful read.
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

    fun firestore_add_userComplexInfo(complexCode: String) {
        try {
            val db = FirebaseFirestore.getInstance()
            // The empty map creates a document with no fields; its id, the complex code, is what
            // the read collects.
            val my_complex = HashMap<String, Any>()

            //HT_ACS/USERS_DOC/USERS_INFO/<USER_INFO_DOCUMENT_ID>/COMPLEX_CODE_LIST
            db.collection("HT_ACS/USERS_DOC/USERS_INFO/" + mUserInfoDocumentID + "/COMPLEX_CODE_LIST")
                .document(complexCode.toString())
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

    fun firestore_add_userAccessInfo(data: ACCESS_INFO_DATA) {
        try {
            val db = FirebaseFirestore.getInstance()

            // The complex code is the path segment, and the new access document gets a generated
            // id.
            val document = data.COMPLEX_CODE  //COMPLEX_CODE

            val access_info = HashMap<String, Any?>()
            // DATE is set by the server when the write commits, not by the device clock.
            access_info.put("DATE", FieldValue.serverTimestamp())
            access_info.put("DESC", data.DESC)
            access_info.put("PHONE", data.PHONE)
            access_info.put("ROLE", data.ROLE)
            access_info.put("STATUS", data.STATUS)
            access_info.put("USER_ID", data.USER_ID)
            access_info.put("USER_NAME", data.USER_NAME)
            access_info.put("SUB_ROLE", data.SUB_ROLE)
            // SUB_ROLE and IS_FAMILY are written for every role; null values are stored as null
            // fields.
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

                // update() only changes the fields in the map, so for other roles the stored
                // SUB_ROLE, DONG and HO keep their old values.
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


    fun firestore_update_userAccessInfo(complexCode: String, documentId: String, accessStatus: String) {
        try {
            val db = FirebaseFirestore.getInstance()

            val access_info = HashMap<String, Any>()
            // Only STATUS changes; DATE keeps its earlier value.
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
                            // On success the cached entries are changed in place so they match the
                            // server without another read.
                            if (data.COMPLEX_CODE == complexCode) {

                                for (i in 0 until data.accessInfoDataList.size) {
                                    val user_info = data.accessInfoDataList[i]
                                    if (user_info.DOCUMENT_ID == documentId) {

                                        // DOCUMENT_ID is taken as unique within a complex, so the
                                        // loop stops at the first match.
                                        user_info.STATUS = accessStatus
                                        break
                                    }
                                }

                            }
                        }

                        //관리소 입장
                        for (data in mComplexAdminInstallerReadList) {
                            // The same document may also be cached in this list, so both lists are
                            // updated.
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



                        // On success resultMessage carries the complex code, on failure the error
                        // text.
                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_UPDATE_USER_ACCESS_INFO_OK, complexCode, true, 0)
                    } else {
                        mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_UPDATE_USER_ACCESS_INFO_ERR, task.exception!!.localizedMessage, true, 0)
                    }
                }

        } catch (e: Exception) {
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_UPDATE_USER_ACCESS_INFO_ERR, e.localizedMessage, true, 0)
        }
    }


}
