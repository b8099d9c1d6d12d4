/*
 * Drives AcsDataManager's online reads, their offline counterparts and one write against the
 * sample data, then checks the lists and statics they fill. Each test installs a recorder for
 * every result the manager reports, calls a method, runs the main looper with idle() so queued
 * work completes, and compares the companion values. Offline reads are checked by clearing what
 * the online read filled and reloading it, which shows what was kept for offline use.
 */
package kr.co.qualarix.accesscontrolapp

import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_ADD_USER_COMPLEX_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_ALL_COMPLEX_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_USER_ACCESS_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_USER_COMPLEX_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_USER_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mAccessInfoList
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mAllComplexAreaMap
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mAllComplexList
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mMyComplexElvList
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mMyComplexList
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.time.Instant
import java.util.Date

/** AcsDataManager's reads and writes, through the Firebase stand-ins, as the app's screens call them. */
class AcsDataManagerTest : AppTestBase() {

    /**
     * A getter, so each use reads the current LoginActivity.gAcsDataManager. The base class
     * replaces that manager before every test.
     */
    private val m get() = LoginActivity.gAcsDataManager

    @Before
    fun clearLists() = m.clearAllData()

    /** The results the manager reports, as (result id, message, anyData). */
    private fun results() = mutableListOf<Triple<Int, String, Any>>().also { list ->
        m.setOnFirestoreManagerResultListener(object : AcsDataManager.onAcsDataManagerResultListener {
            override fun onAcsDataManagerResult(resultID: Int, message: String, bEnd: Boolean, anyData: Any) {
                list.add(Triple(resultID, message, anyData))
            }
        })
    }

    @Test
    fun complexListComesFromEveryGroupAndIsSavedWholeForOffline() {
        val res = results()
        m.firestore_read_allComplexInfo(app)
        // Nothing is recorded until the main looper runs the queued work.
        idle()
        assertEquals(listOf(FS_RES_READ_ALL_COMPLEX_INFO_OK), res.map { it.first })
        assertEquals(listOf("0201", "0101", "0102"), mAllComplexList.map { it.CODE })  // by POS
        assertEquals(listOf("경기 성남시", "서울 강남구", "서울 마포구"), mAllComplexAreaMap.keys.toList())

        // complex_data.ser holds both groups' complexes, so the offline login lists them all (by NAME)
        mAllComplexList.clear()
        mAllComplexAreaMap.clear()
        m.firestore_read_allComplexInfo_offline(app)
        // Offline the complexes are ordered by NAME. 0201 therefore moves behind 0101, while 0102
        // stays last.
        assertEquals(listOf("0101", "0201", "0102"), mAllComplexList.map { it.CODE })
        assertEquals(3, mAllComplexAreaMap.size)
        // No idle() came before this check, so the offline read reports its result synchronously,
        // using the same id as the online read.
        assertEquals(FS_RES_READ_ALL_COMPLEX_INFO_OK, res.last().first)
    }

    @Test
    fun userInfoAndMyComplexesAreReadAddedAndKeptForOffline() {
        val res = results()
        AcsDataManager.mUserEmail = "resident@example.com"
        m.firestore_read_userInfo(app)
        idle()
        m.firestore_read_userComplexInfo(app)
        idle()
        assertEquals(listOf(FS_RES_READ_USER_INFO_OK, FS_RES_READ_USER_COMPLEX_INFO_OK), res.map { it.first })
        assertEquals(listOf("user-resident", "홍길동", "01011112222"),
            listOf(AcsDataManager.mUserInfoDocumentID, AcsDataManager.mUserName, AcsDataManager.mPhoneNumber))
        // mMyComplexList holds plain complex codes, not item objects.
        assertEquals(listOf("0101", "0102"), mMyComplexList)

        // Blanking these values first shows that the offline read refilled them and did not simply
        // leave the online values in place.
        AcsDataManager.mUserInfoDocumentID = ""
        AcsDataManager.mUserName = ""
        m.firestore_read_userInfo_offline(app)
        m.firestore_read_userComplexInfo_offline(app)
        assertEquals("user-resident" to "홍길동", AcsDataManager.mUserInfoDocumentID to AcsDataManager.mUserName)
        assertEquals(listOf("0101", "0102"), mMyComplexList)

        // The add's result is second to last in the list, because the re-read that follows reports
        // after it.
        m.firestore_add_userComplexInfo("0201")
        idle()
        m.firestore_read_userComplexInfo(app)
        idle()
        assertEquals(FS_RES_ADD_USER_COMPLEX_INFO_OK, res[res.size - 2].first)
        assertEquals(listOf("0101", "0102", "0201"), mMyComplexList)
    }

    @Test
    fun accessInfoHoldsOnlyTheUsersEntriesAndTheElevatorsOfComplexesThatHaveOne() {
        val res = results()
        AcsDataManager.mUserEmail = "resident@example.com"
        // Seeded directly instead of read; the access entries asserted below come from these two
        // codes.
        mMyComplexList.addAll(listOf("0101", "0102"))
        m.firestore_read_userAccessInfo(app)
        idle()
        assertEquals(listOf(FS_RES_READ_USER_ACCESS_INFO_OK), res.map { it.first })
        // Each of the two complexes yields exactly one entry, with the same document id in both.
        assertEquals(listOf("0101/acc-resident", "0102/acc-resident"), mAccessInfoList.map { it.COMPLEX_CODE + "/" + it.DOCUMENT_ID })
        assertEquals(Date.from(Instant.parse("2024-03-04T01:00:00Z")), mAccessInfoList[0].DATE)
        // 0102 has no complex document: its snapshot gives null and no elevator
        assertEquals(listOf("0101 127.0.0.1:18080"), mMyComplexElvList.map { "${it.CODE} ${it.ADDRESS}:${it.PORT}" })

        mAccessInfoList.clear()
        m.firestore_read_userAccessInfo_offline(app)
        // The cleared list is refilled offline with two entries. They are compared by DONG/HO, and
        // the check on index 0 below relies on this order.
        assertEquals(listOf("101/1203", "201/502"), mAccessInfoList.map { it.DONG + "/" + it.HO })
        // DATE comes back from the offline read unchanged.
        assertEquals(Date.from(Instant.parse("2024-03-04T01:00:00Z")), mAccessInfoList[0].DATE)
    }
}
