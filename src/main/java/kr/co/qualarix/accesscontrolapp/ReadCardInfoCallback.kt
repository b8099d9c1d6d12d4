/*
 * Completion handler for a Firebase Storage file download that parses the downloaded card CSV into
 * COMPLEX_CARD_DATA. The first row is taken as the column header, and each later row becomes one
 * CSV_CARD_INFO_ITEM whose fields are filled by matching header names. Afterwards it calls
 * AcsDataManager.CopyFile, shows a success toast, stores the data in the static mComplexCardMap
 * under complexCode and notifies the result listener if one is registered.
 */
package kr.co.qualarix.accesscontrolapp

import android.content.Context
import android.widget.Toast
import com.google.firebase.storage.FileDownloadTask
import kr.co.qualarix.accesscontrolapp.AcsDataManager.COMPLEX_CARD_DATA
import kr.co.qualarix.accesscontrolapp.AcsDataManager.CSV_CARD_INFO_ITEM
import java.io.File

/**
 * localFile holds the downloaded CSV; filename is only passed to CopyFile, and complexCode keys
 * both the map entry and the listener call.
 */
internal class ReadCardInfoCallback(
        private val localFile: File,
        private val acsDataManager: AcsDataManager,
        private val context: Context,
        private val filename: String,
        private val complexCode: String
) : (FileDownloadTask.TaskSnapshot) -> Unit {

    override fun invoke(taskSnapshot: FileDownloadTask.TaskSnapshot) {
        // Successfully downloaded data to local file
        val file_path = localFile.path

        var ex = CsvFileManager()

        val arrlist = ex.readCsv(file_path, false)
        var item: CSV_CARD_INFO_ITEM?
        var column_cnt = 0

        // is_first marks the header row; arr keeps that header and column_cnt its width, which
        // bounds the loop over every later row.
        var is_first = true
        val complex_card_data = COMPLEX_CARD_DATA()
        complex_card_data.CARD_LIST.clear()

        val it = arrlist.iterator()
        var arr: Array<String>? = null
        var arr_org: Array<String>?

        while (it.hasNext()) {
            arr_org = it.next()
            if (is_first) {
                is_first = false
                column_cnt = arr_org!!.size
                arr = arr_org // col header
                continue
            }
            item = CSV_CARD_INFO_ITEM()
            // Cells pair with header names by position, so cells past the header width are
            // ignored, and a row shorter than the header leaves its trailing fields as
            // constructed; for example, an 18-name header and a 3-cell row set at most three
            // fields.
            for (i in 0 until column_cnt) {
                if (arr_org!!.size > i) {
                    val szName = if (arr != null) arr[i] else null

                    // Each name matches with or without a leading U+FEFF byte order mark, which
                    // can precede the first header of a UTF-8 file; unknown names are skipped, and
                    // a repeated name lets its later column win.
                    if (szName.equals("\uFEFFseq_no") || szName.equals("seq_no"))
                        item.SEQ_NO = arr_org[i]
                    else if (szName.equals("\uFEFFdong") || szName.equals("dong"))
                        item.DONG = arr_org[i]
                    else if (szName.equals("\uFEFFho") || szName.equals("ho"))
                        item.HO = arr_org[i]
                    else if (szName.equals("\uFEFFline") || szName.equals("line"))
                        item.LINE = arr_org[i]
                    else if (szName.equals("\uFEFFcard_index") || szName.equals("card_index"))
                        item.CARD_INDEX = arr_org[i]
                    else if (szName.equals("\uFEFFcard_serial") || szName.equals("card_serial"))
                        item.CARD_SERIAL = arr_org[i]
                    else if (szName.equals("\uFEFFmode") || szName.equals("mode"))
                        item.MODE = arr_org[i]
                    else if (szName.equals("\uFEFFcust_name") || szName.equals("cust_name"))
                        item.CUST_NAME = arr_org[i]
                    else if (szName.equals("\uFEFFcust_phone") || szName.equals("cust_phone"))
                        item.CUST_PHONE = arr_org[i]
                    else if (szName.equals("\uFEFFuse_yn") || szName.equals("use_yn"))
                        item.USE_YN = arr_org[i]
                    else if (szName.equals("\uFEFFaccess_auth") || szName.equals("access_auth"))
                        item.ACCESS_AUTH = arr_org[i]
                    else if (szName.equals("\uFEFFdevice_reg") || szName.equals("device_reg"))
                        item.DEVICE_REG = arr_org[i]
                    else if (szName.equals("\uFEFFuser_reg") || szName.equals("user_reg"))
                        item.USER_REG = arr_org[i]
                    else if (szName.equals("\uFEFFdelivery_reg") || szName.equals("delivery_reg"))
                        item.DELIVERY_REG = arr_org[i]
                    else if (szName.equals("\uFEFFfinger_data") || szName.equals("finger_data"))
                        item.FINGER_DATA = arr_org[i]
                    else if (szName.equals("\uFEFFcreate_date") || szName.equals("create_date"))
                        item.CREATE_DATE = arr_org[i]
                    else if (szName.equals("\uFEFFupdate_date") || szName.equals("update_date"))
                        item.UPDATE_DATE = arr_org[i]
                    else if (szName.equals("\uFEFFupdate_user") || szName.equals("update_user"))
                        item.UPDATE_USER = arr_org[i]
                }
            }
            // One item is added per data row even if no cell matched, so an empty or header-only
            // file stores an empty CARD_LIST.
            complex_card_data.CARD_LIST.add(item)
        }

        acsDataManager.CopyFile(context, file_path, filename)

        Toast.makeText(context, "성공 : 서버 카드데이터 읽기 성공", Toast.LENGTH_SHORT).show()

        // put replaces any earlier card data for this complex in the shared static map.
        AcsDataManager.mComplexCardMap.put(complexCode, complex_card_data)

        // The index argument is always 0 here, whereas the lobby and dong-ho-line callbacks pass
        // their constructor index.
        if (acsDataManager.mOnAcsDataManagerResultListener != null) {
            acsDataManager.mOnAcsDataManagerResultListener!!.onAcsDataManagerResult(AcsDataManager.FS_RES_READ_STORAGE_CARD_INFO_OK, complexCode, true, 0)
        }

    }
}
