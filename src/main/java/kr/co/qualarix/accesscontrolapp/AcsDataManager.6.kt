package kr.co.qualarix.accesscontrolapp

import android.content.Context
import android.widget.Toast

// Reads the lobby information CSV file from internal storage and fills the complex lobby map.
class AcsDataManager {
    /**
     * resultID carries one of the companion's result codes, such as
     * FS_RES_READ_STORAGE_LOBBY_INFO_OK.
     */
    interface onAcsDataManagerResultListener {
        fun onAcsDataManagerResult(resultID: Int, complexCode: String?, bEnd: Boolean, anyData: Any?)
    }

    /**
     * One complex's lobbies, with one entry per data row of its CSV, in file order.
     */
    class COMPLEX_LOBBY_DATA {
        var LOBBY_LIST: ArrayList<CSV_LOBBY_INFO_ITEM> = ArrayList()
    }

    /**
     * Loads "<complexCode>-deviceInfo.csv" from internal storage into mComplexLobbyMap under
     * complexCode. Returns false if the file is missing or any step throws, and notifies no
     * listener.
     */
    fun inner_storage_read_lobbyInfo2(context: Context, complexCode: String): Boolean {
        var csv_load_ok = false
        try {
            val FILE_NAME = "$complexCode-deviceInfo.csv"

            // 파일 유무 체크 및 내부 저장소에 저장된 정보 읽어 오기...
            try {
                // The file is opened only to test that it exists. The handle is closed at once,
                // and the file is read again by path below.
                val fi = context.openFileInput(FILE_NAME)
                fi.close()
            } catch (fe: Exception) {
                csv_load_ok = false
                // The toast is shown only during offline login. Otherwise a missing file just
                // returns false.
                if (mIsOffLineLogin) {
                    val s = "Error : inner_storage_read_lobbyInfo"
                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
                }
                return csv_load_ok
            }
            // openFileInput resolves names inside filesDir, so this path points to the same file
            // just probed.
            val filePath = context.filesDir.toString()+"/$FILE_NAME"
            val csvCtrl = CsvFileManager()
            val reader = csvCtrl.readCsv(filePath, false).iterator()
            val list = mutableListOf<kotlin.String?>()
            var line : Array<String>? = null
            var COLUMN_CNT = 0
            val cLobbyData = COMPLEX_LOBBY_DATA()

            cLobbyData.LOBBY_LIST.clear()
            // The old entry is removed before parsing, so if any later step throws, the complex is
            // left with no entry at all rather than keeping its previous list.
            mComplexLobbyMap.remove(complexCode)

            // The first row holds the column headers
            var HEADER = true
            while (reader.hasNext()) {
                // A row that is not an Array<String> throws here, and the outer catch turns that
                // into a false return.
                line = reader.next() as Array<String>
                if(HEADER) {
                    HEADER = false
                    // The header row fixes the column count for every following row. An empty file
                    // or a header-only file stores an empty LOBBY_LIST and still returns true.
                    COLUMN_CNT = line.size
                    list.clear()
                    for(column_idx in 0 until COLUMN_CNT)
                        list.add(line[column_idx])
                    continue
                }

                val item = CSV_LOBBY_INFO_ITEM()
                var column_idx = 0
                while (column_idx < COLUMN_CNT) {
                    // Rows shorter than the header stop here and leave their remaining fields at
                    // the item's defaults. Cells beyond COLUMN_CNT are never read.
                    if(line.size<=column_idx)
                        break

                    var HEADER_STR: String? = null
                    if(list.size!=0)
                        HEADER_STR = list[column_idx]
                    // Each header is matched with and without a leading U+FEFF, because a byte
                    // order mark at the start of the file ends up glued to the first header cell.
                    // Matching is case-sensitive. A header that matches none of these names is
                    // skipped, and if two columns share a header, the later column wins.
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

            // Any exception lands here and becomes a false return, including one from reading
            // mComplexLobbyMap before it was assigned.
            csv_load_ok = false
        }

        return csv_load_ok
    }

    /**
     * Same parsing as inner_storage_read_lobbyInfo2, but on success it also reports
     * FS_RES_READ_STORAGE_LOBBY_INFO_OK to the listener.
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
            val list = mutableListOf<kotlin.String?>()
            var line : Array<String>? = null
            var COLUMN_CNT = 0
            val cLobbyData = COMPLEX_LOBBY_DATA()

            cLobbyData.LOBBY_LIST.clear()
            mComplexLobbyMap.remove(complexCode)

            // The first row holds the column headers
            var HEADER = true
            while (reader.hasNext()) {
                line = reader.next() as Array<String>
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

            // The listener hears only about success, after the map has been updated, with bEnd
            // true and 0 as data. Failures just return false.
            if(mOnAcsDataManagerResultListener!=null){
                mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(FS_RES_READ_STORAGE_LOBBY_INFO_OK, complexCode, true, 0)
            }
        } catch (e: Exception) {

            csv_load_ok = false
        }

        return csv_load_ok
    }

    /**
     * When null, results are only returned as the Boolean from the reader.
     */
    var mOnAcsDataManagerResultListener: onAcsDataManagerResultListener? = null


    companion object {
        /**
         * Shared by all instances. It only decides whether a missing file is reported with a
         * toast.
         */
        private var mIsOffLineLogin = false
        /**
         * Held in the companion, so every AcsDataManager shares one map keyed by complex code. It
         * must be assigned before either reader runs, or the read returns false.
         */
        private lateinit var mComplexLobbyMap: HashMap<String, COMPLEX_LOBBY_DATA>

        val FS_RES_READ_STORAGE_LOBBY_INFO_OK = 405
    }
}
