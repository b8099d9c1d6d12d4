/*
 * Download completion handler that parses a lobby CSV with Korean header names into
 * COMPLEX_LOBBY_DATA. The first row supplies the column names, and each later row becomes one
 * CSV_LOBBY_INFO_ITEM whose identity, door, password and network fields are set by matching those
 * names. Unlike the card and dong-ho-line callbacks, it first removes the complex's entry from the
 * static mComplexLobbyMap. After parsing and CopyFile, it puts the new data back and reports
 * success with the caller's index.
 */
package kr.co.qualarix.accesscontrolapp

import android.content.Context
import com.google.firebase.storage.FileDownloadTask
import kr.co.qualarix.accesscontrolapp.AcsDataManager.COMPLEX_LOBBY_DATA
import kr.co.qualarix.accesscontrolapp.AcsDataManager.CSV_LOBBY_INFO_ITEM
import java.io.File

/**
 * The parameter order differs from the other read callbacks: complexCode comes second, before
 * acsDataManager.
 */
internal class ReadLobbyInfoCallback(
        private val localFile: File,
        private val complexCode: String,
        private val acsDataManager: AcsDataManager,
        private val context: Context,
        private val filename: String,
        private val index: Int
) : (FileDownloadTask.TaskSnapshot) -> Unit {
    /**
     * taskSnapshot is not read; the data comes from localFile, which holds the downloaded CSV.
     */
    override fun invoke(taskSnapshot: FileDownloadTask.TaskSnapshot) {
        val file_path = localFile.path

        val ex = CsvFileManager()

        val arrlist = ex.readCsv(file_path, false)
        var item: CSV_LOBBY_INFO_ITEM?
        var column_cnt = 0

        var is_first = true
        val complex_lobby_data = COMPLEX_LOBBY_DATA()
        complex_lobby_data.LOBBY_LIST.clear()

        // Removing first means the map holds no lobby entry for this complex while the file is
        // parsed, and none at all if parsing throws before the put below.
        AcsDataManager.mComplexLobbyMap.remove(complexCode)

        val it = arrlist.iterator()
        var arr: Array<String>? = null
        var arr_org: Array<String>?

        while (it.hasNext()) {
            arr_org = it.next()
            if (is_first) {
                is_first = false
                column_cnt = arr_org!!.size
                arr = arr_org   // col header
                continue
            }
            item = CSV_LOBBY_INFO_ITEM()

            // Cells are matched to header names by position, so a short row leaves its remaining
            // fields as constructed and cells past the header width are ignored; for example, a
            // 21-name header and a 4-cell row set at most four fields.
            for (i in 0 until column_cnt) {
                if (arr_org!!.size > i) {
                    val szName = if (arr != null) arr[i] else null

                    // Each Korean header name matches with or without a leading U+FEFF byte order
                    // mark; unmatched names are skipped, and a repeated name lets its later column
                    // win.
                    if (szName.equals("\uFEFF로비번호") || szName.equals("로비번호"))
                        item.NO = arr_org[i]
                    else if (szName.equals("\uFEFF동") || szName.equals("동"))
                        item.DONG = arr_org[i]
                    else if (szName.equals("\uFEFF호") || szName.equals("호"))
                        item.HO = arr_org[i]
                    else if (szName.equals("\uFEFF라인") || szName.equals("라인"))
                        item.LINE = arr_org[i]
                    else if (szName.equals("\uFEFF위치") || szName.equals("위치"))
                        item.POS = arr_org[i]
                    else if (szName.equals("\uFEFF로비주소") || szName.equals("로비주소"))
                        item.IP = arr_org[i]
                    else if (szName.equals("\uFEFF로비이름") || szName.equals("로비이름"))
                        item.NAME = arr_org[i]
                    else if (szName.equals("\uFEFF로비포트") || szName.equals("로비포트"))
                        item.PORT = arr_org[i]
                    else if (szName.equals("\uFEFF로비타입") || szName.equals("로비타입"))
                        item.TYPE = arr_org[i]
                    else if (szName.equals("\uFEFF지문숫자") || szName.equals("지문숫자"))
                        item.FP_CNT = arr_org[i]
                    else if (szName.equals("\uFEFF카드숫자") || szName.equals("카드숫자"))
                        item.CARD_CNT = arr_org[i]
                    else if (szName.equals("\uFEFFBLE숫자") || szName.equals("BLE숫자"))
                        item.BLE_CNT = arr_org[i]
                    else if (szName.equals("\uFEFFBLE이름") || szName.equals("BLE이름"))
                        item.BLE_NAME = arr_org[i]
                    else if (szName.equals("\uFEFF관리자비밀번호") || szName.equals("관리자비밀번호"))
                        item.ADMIN_PW = arr_org[i]
                    else if (szName.equals("\uFEFF문열림비밀번호") || szName.equals("문열림비밀번호"))
                        item.DOOR_OPEN_PW = arr_org[i]
                    else if (szName.equals("\uFEFF비상비밀번호") || szName.equals("비상비밀번호"))
                        item.EMER_PW = arr_org[i]
                    else if (szName.equals("\uFEFF문열림시간") || szName.equals("문열림시간"))
                        item.DOOR_OPEN_PERIOD = arr_org[i]
                    else if (szName.equals("\uFEFF문열림종류") || szName.equals("문열림종류"))
                        item.DOOR_TYPE = arr_org[i]
                    else if (szName.equals("\uFEFF서브넷마스크") || szName.equals("서브넷마스크"))
                        item.SUBNETMASK = arr_org[i]
                    else if (szName.equals("\uFEFF게이트웨이") || szName.equals("게이트웨이"))
                        item.GATEWAY = arr_org[i]
                    else if (szName.equals("\uFEFF서버주소") || szName.equals("서버주소"))
                        item.CARD_SERVER_IP = arr_org[i]
                }
            }
            // One item is added per data row even when no cell matched, so an empty or header-only
            // file yields an empty LOBBY_LIST.
            complex_lobby_data.LOBBY_LIST.add(item)
        }

        // CopyFile runs before the new data is published to the map and before the listener is
        // called.
        acsDataManager.CopyFile(context, file_path, filename)

        AcsDataManager.mComplexLobbyMap.put(complexCode, complex_lobby_data)

        if (acsDataManager.mOnAcsDataManagerResultListener != null) {
            acsDataManager.mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(AcsDataManager.FS_RES_READ_STORAGE_LOBBY_INFO_OK, complexCode, true, index)
        }
    }

}
