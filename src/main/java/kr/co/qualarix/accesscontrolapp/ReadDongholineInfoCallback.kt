/*
 * Download completion handler that turns a CSV into COMPLEX_DONGHOLINE_DATA, parsing it the same
 * way as the card callback. The first row is the header, and each later row becomes a
 * CSV_DONGHOLINE_INFO_ITEM filled only from the seq_no, dong, ho and line columns. After CopyFile
 * runs, the list is stored in the static mComplexDongholineMap under complexCode, replacing any
 * earlier entry, and the listener is told of success with the caller's index.
 */
package kr.co.qualarix.accesscontrolapp

import android.content.Context
import com.google.firebase.storage.FileDownloadTask
import kr.co.qualarix.accesscontrolapp.AcsDataManager.COMPLEX_DONGHOLINE_DATA
import kr.co.qualarix.accesscontrolapp.AcsDataManager.CSV_DONGHOLINE_INFO_ITEM
import java.io.File

internal class ReadDongholineInfoCallback(
        private val localFile: File,
        private val acsDataManager: AcsDataManager,
        private val context: Context,
        private val filename: String,
        private val complexCode: String,
        private val index: Int
) : (FileDownloadTask.TaskSnapshot) -> Unit {

    override fun invoke(taskSnapshot: FileDownloadTask.TaskSnapshot) {
        // Successfully downloaded data to local file
        val file_path = localFile.path

        var ex = CsvFileManager()

        val arrlist = ex.readCsv(file_path, false)
        var item: CSV_DONGHOLINE_INFO_ITEM?
        var column_cnt = 0

        var is_first = true
        val complex_dongholine_data = COMPLEX_DONGHOLINE_DATA()
        complex_dongholine_data.DONGHOLINE_LIST.clear()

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
            item = CSV_DONGHOLINE_INFO_ITEM()
            // Cells pair with header names by position; cells beyond the header width and header
            // names other than the four below, such as card columns, are ignored.
            for (i in 0 until column_cnt) {
                if (arr_org!!.size > i) {
                    val szName = if (arr != null) arr[i] else null

                    // A header name is accepted with or without a leading U+FEFF byte order mark.
                    if (szName.equals("\uFEFFseq_no") || szName.equals("seq_no"))
                        item.SEQ_NO = arr_org[i]
                    else if (szName.equals("\uFEFFdong") || szName.equals("dong"))
                        item.DONG = arr_org[i]
                    else if (szName.equals("\uFEFFho") || szName.equals("ho"))
                        item.HO = arr_org[i]
                    else if (szName.equals("\uFEFFline") || szName.equals("line"))
                        item.LINE = arr_org[i]

                }
            }
            // Every data row adds one item, so a header-only or empty file stores an empty
            // DONGHOLINE_LIST.
            complex_dongholine_data.DONGHOLINE_LIST.add(item)
        }

        acsDataManager.CopyFile(context, file_path, filename)

        AcsDataManager.mComplexDongholineMap.put(complexCode, complex_dongholine_data)

        if (acsDataManager.mOnAcsDataManagerResultListener != null) {
            // index is returned exactly as it was given to the constructor.
            acsDataManager.mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(AcsDataManager.FS_RES_READ_STORAGE_DONGHOLINE_INFO_OK, complexCode, true, index)
        }

    }
}
