package kr.co.qualarix.accesscontrolapp

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.FirebaseStorage
import java.io.File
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

// This file shows one part of the AcsDataManager class. This part loads complex-card and lobby
// data from Firebase storage and local files, and holds a file-copy and a byte-decoding helper.
// Members used here but declared in other parts:
// class CSV_CARD_INFO_ITEM
class AcsDataManager {
    //--------------------------------------------------------------------------------------------------------------------
    // define
    //--------------------------------------------------------------------------------------------------------------------


    companion object{

        public val FS_RES_READ_STORAGE_CARD_INFO_OK = 1301
        public val FS_RES_READ_STORAGE_CARD_INFO_ERR = 1302
        public val FS_RES_READ_STORAGE_LOBBY_INFO_OK = 1303
        public val FS_RES_READ_STORAGE_LOBBY_INFO_ERR = 1304

        /**
         * Must be assigned before inner_storage_read_cardInfo runs. Otherwise the access throws,
         * and that call returns false.
         */
        lateinit var mComplexCardMap : HashMap<String, COMPLEX_CARD_DATA> // key = complexCode

        public var mIsOffLineLogin : Boolean = false

    }


    //--------------------------------------------------------------------------------------------------------------------
    // variables
    //--------------------------------------------------------------------------------------------------------------------
    public var mOnAcsDataManagerResultListener : onAcsDataManagerResultListener? = null

    public class COMPLEX_CARD_DATA {

        var CARD_LIST : ArrayList<CSV_CARD_INFO_ITEM> = ArrayList()

    }


    //--------------------------------------------------------------------------------------------------------------------
    // callback cls
    //--------------------------------------------------------------------------------------------------------------------
    public interface onAcsDataManagerResultListener {
        /**
         * resultID is one of the FS_RES_* codes, 1301 to 1304. anyData is the lobby index or 0.
         */
        public fun onAcsDataManagerResult(resultID:Int, msg:String, bEnd:Boolean, anyData:Any?)
        // false : continuous, true : completed
    }


    //--------------------------------------------------------------------------------------------------------------------
    // cls
    //--------------------------------------------------------------------------------------------------------------------
    fun firebase_storage_read_lobbyInfo(context: Context , complexCode:String , index:Int){

        try {
            var fileName = "$complexCode-deviceInfo.csv"

            // Create a storage reference from our app
            val storageRef = FirebaseStorage.getInstance().reference

            var pathReference = storageRef.child("QUALARIX/$complexCode/$fileName")

            // The suffix has no dot, so the temp file name ends in "csv" straight after the random
            // part.
            var filePF = File.createTempFile("$complexCode-deviceInfo", "csv")

            pathReference.getFile(filePF).addOnSuccessListener(object : OnSuccessListener<FileDownloadTask.TaskSnapshot> {
                override fun onSuccess(taskSnapshot:FileDownloadTask.TaskSnapshot) {

                    var csvFileData = mutableListOf<Array<String>>()

                    // Local temp file has been created

                    // Open the CSV file
                    // Read the CSV data
                    CsvFileManager().readCsv(filePF.path, false).forEach {
                        csvFileData.add(it)
                    }

                    // The caller's index comes back as anyData, so each result can be matched to
                    // its request.
                    mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_STORAGE_LOBBY_INFO_OK , "success" , true , index)

                }
            }).addOnFailureListener(object : OnFailureListener {
                override fun onFailure(exception:Exception) {
                    // Handle any errors
                    mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_STORAGE_LOBBY_INFO_ERR , exception.localizedMessage , true , index)
                }
            })

        }catch (e:Exception){
            // Errors thrown while setting up the download are reported just like download
            // failures, with bEnd true.
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_STORAGE_LOBBY_INFO_ERR , e.localizedMessage , true , index)
        }

    }


    fun inner_storage_read_cardInfo(context: Context , complexCode: String) : Boolean{

        try {

            var fileName = "$complexCode-cardInfo.csv"

            // This probe only checks that the saved file can be opened, so a missing file returns
            // false before any parsing. The toast appears only on offline login.
            try {
                var file = context.openFileInput(fileName)
                file.close()

            }catch (e:Exception){
                if(mIsOffLineLogin) Toast.makeText(context, "에러 : 저장된 카드데이터 읽기 실패", Toast.LENGTH_SHORT).show()
                return false
            }

            // Builds the same filesDir location that openFileInput and openFileOutput use for this
            // name.
            var filePath = context.filesDir.toString() + "/" + fileName

            // Open the CSV file
            // Read the CSV data
            val allRows = CsvFileManager().readCsv(filePath,false)

            var cur_complex = COMPLEX_CARD_DATA()
            cur_complex.CARD_LIST.clear()

            // The old entry is dropped before parsing. If parsing then throws, this complex has no
            // entry at all rather than the old data.
            mComplexCardMap.remove(complexCode)

            var headerCol : Array<String>? = null
            var numCols = 0

            // The first row holds the column names
            var bHead = true
            allRows.forEach {

                // The first row is taken as the header. An empty file still stores an empty
                // CARD_LIST for the complex.
                if(bHead)  {
                    headerCol = it
                    numCols = it.size
                    bHead = false
                    return@forEach
                }

                var item = CSV_CARD_INFO_ITEM()

                for (col in 0 until numCols) {
                    // A row shorter than the header stops here, and its later fields keep their
                    // defaults. Columns past the header width are never read.
                    if(!(it.size > col)) break
                    var tags = headerCol?.get(col)

                    when {
                        // Each header is matched with and without a leading U+FEFF, because a CSV
                        // saved with a UTF-8 byte order mark carries that mark on its first column
                        // name. Columns may then come in any order, and unknown headers are
                        // skipped.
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

            mComplexCardMap[complexCode] = cur_complex

            // For card data, msg carries the complexCode and anyData is always 0.
            mOnAcsDataManagerResultListener?.onAcsDataManagerResult(FS_RES_READ_STORAGE_CARD_INFO_OK , complexCode , true , 0)

        }catch (e:Exception){
            if(mIsOffLineLogin) Toast.makeText(context, "에러 : 저장된 카드데이터 읽기 실패", Toast.LENGTH_SHORT).show()
            return false
        }

        // The success toast is shown whether or not the login is offline.
        Toast.makeText(context, "성공 : 저장된 카드데이터 읽기 성공", Toast.LENGTH_SHORT).show()
        return true
    }

    fun firebase_storage_read_cardInfo(context: Context , complexCode: String){

        try {

            var fileName = "$complexCode-cardInfo.csv"

            // Create a storage reference from our app
            val storageRef = FirebaseStorage.getInstance().reference

            var pathReference = storageRef.child("QUALARIX/$complexCode/$fileName")

            var filePF = File.createTempFile("$complexCode-cardInfo", "csv")

            pathReference.getFile(filePF).addOnSuccessListener(object : OnSuccessListener<FileDownloadTask.TaskSnapshot> {
                override fun onSuccess(taskSnapshot:FileDownloadTask.TaskSnapshot) {

                    // Copy the downloaded file into the app's internal storage
                    val timerTask = object : TimerTask() {
                        override fun run() {
                            val handler = Handler(Looper.getMainLooper())
                            // The copy is posted to the main looper, so CopyFile runs on the main
                            // thread and not on the Timer's thread.
                            handler.post(Runnable {
                                CopyFile(context , filePF.path , fileName)
                            })
                        }
                    }
                    val timer = Timer()
                    timer.schedule(timerTask, 300)

                    // This reads the internal copy as it stands right now. The copy of the fresh
                    // download is only queued to run 300 ms later, so it lands after this read.
                    if(inner_storage_read_cardInfo(context , complexCode)){
                        return
                    }

                }
            }).addOnFailureListener(object : OnFailureListener {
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
     * Copies the file at path dest into internal storage as target. MODE_PRIVATE replaces any
     * existing file of that name. Returns false on any exception, and a partly written target may
     * be left behind.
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

                // read returns -1 only at end of stream. Otherwise it returns the byte count, at
                // most 1024, and only those bytes are written.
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
        try {
            // A fresh decoder reports malformed input by throwing, not by replacing bytes, and
            // that is what triggers the EUC-KR fallback. Plain ASCII bytes decode the same either
            // way.
            val decoder: CharsetDecoder = Charset.forName("UTF-8").newDecoder()
            return try {
                decoder.decode(ByteBuffer.wrap(b)).toString()
            } catch (cce: CharacterCodingException) {
                val multi = Charset.forName("EUC-KR")
                // String(bytes, charset) replaces any unmappable bytes instead of throwing.
                String(b, multi)
            }
        } catch (e: UnsupportedEncodingException) {
            return null
        }
    }


}
