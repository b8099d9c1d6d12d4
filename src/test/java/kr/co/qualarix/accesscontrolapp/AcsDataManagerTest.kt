package kr.co.qualarix.accesscontrolapp

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_ADD_USER_ACCESS_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_ADD_USER_COMPLEX_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_ADD_USER_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_CHECK_BLOCK_USER_EXIST
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_CHECK_BLOCK_USER_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_IS_USER_CHECK_EXIST
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_IS_USER_CHECK_NONE
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_LEAVE_MEMBER_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_ALL_COMPLEX_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_ADMIN_INSTALLER_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_HOLDER_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_STORAGE_CARD_INFO_ERR
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_STORAGE_CARD_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_STORAGE_DONGHOLINE_INFO_ERR
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_STORAGE_DONGHOLINE_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_STORAGE_LOBBY_INFO_ERR
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_STORAGE_LOBBY_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_USER_ACCESS_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_USER_COMPLEX_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_USER_INFO_ERR
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_READ_USER_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_REFRESH_USER_ACCESS_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_UPDATE_USER_ACCESS_INFO_ERR
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.FS_RES_UPDATE_USER_ACCESS_INFO_OK
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mAccessInfoList
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mAllComplexAreaMap
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mAllComplexList
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mComplexAdminInstallerReadList
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mComplexCardMap
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mComplexDongholineMap
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mComplexHolderReadList
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mComplexLobbyMap
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mMyComplexElvList
import kr.co.qualarix.accesscontrolapp.AcsDataManager.Companion.mMyComplexList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import java.io.File
import java.time.Instant
import java.util.Date

/** AcsDataManager's reads and writes, through the Firebase stand-ins, as the app's screens call them. */
class AcsDataManagerTest : AppTestBase() {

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

    private fun doc(path: String): DocumentSnapshot = FirebaseFirestore.getInstance()
        .collection(path.substringBeforeLast('/')).document(path.substringAfterLast('/')).get().result

    @Test
    fun complexListComesFromEveryGroupAndIsSavedWholeForOffline() {
        val res = results()
        m.firestore_read_allComplexInfo(app)
        idle()
        assertEquals(listOf(FS_RES_READ_ALL_COMPLEX_INFO_OK), res.map { it.first })
        assertEquals(listOf("0201", "0101", "0102"), mAllComplexList.map { it.CODE })  // by POS
        assertEquals(listOf("경기 성남시", "서울 강남구", "서울 마포구"), mAllComplexAreaMap.keys.toList())

        // complex_data.ser holds both groups' complexes, so the offline login lists them all (by NAME)
        mAllComplexList.clear()
        mAllComplexAreaMap.clear()
        m.firestore_read_allComplexInfo_offline(app)
        assertEquals(listOf("0101", "0201", "0102"), mAllComplexList.map { it.CODE })
        assertEquals(3, mAllComplexAreaMap.size)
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
        assertEquals(listOf("0101", "0102"), mMyComplexList)

        AcsDataManager.mUserInfoDocumentID = ""
        AcsDataManager.mUserName = ""
        m.firestore_read_userInfo_offline(app)
        m.firestore_read_userComplexInfo_offline(app)
        assertEquals("user-resident" to "홍길동", AcsDataManager.mUserInfoDocumentID to AcsDataManager.mUserName)
        assertEquals(listOf("0101", "0102"), mMyComplexList)

        m.firestore_add_userComplexInfo("0201")
        idle()
        m.firestore_read_userComplexInfo(app)
        idle()
        assertEquals(FS_RES_ADD_USER_COMPLEX_INFO_OK, res[res.size - 2].first)
        assertEquals(listOf("0101", "0102", "0201"), mMyComplexList)
    }

    @Test
    fun aNewEmailFindsNothingUntilTheUserIsAdded() {
        val res = results()
        AcsDataManager.mUserEmail = "new@example.com"
        m.firestore_checkUser("new@example.com")
        m.firestore_read_userInfo(app)
        idle()
        assertEquals(listOf(FS_RES_IS_USER_CHECK_NONE, FS_RES_READ_USER_INFO_ERR), res.map { it.first })
        assertEquals("can not userInfo.", res[1].second)

        m.firestore_AddUserInfo("01099990000", "new@example.com", "새사람")
        idle()
        m.firestore_checkUser("new@example.com")
        m.firestore_read_userInfo(app)
        idle()
        assertEquals(listOf(FS_RES_ADD_USER_INFO_OK, FS_RES_IS_USER_CHECK_EXIST, FS_RES_READ_USER_INFO_OK), res.drop(2).map { it.first })
        assertEquals("새사람" to "01099990000", AcsDataManager.mUserName to AcsDataManager.mPhoneNumber)
    }

    @Test
    fun accessInfoHoldsOnlyTheUsersEntriesAndTheElevatorsOfComplexesThatHaveOne() {
        val res = results()
        AcsDataManager.mUserEmail = "resident@example.com"
        mMyComplexList.addAll(listOf("0101", "0102"))
        m.firestore_read_userAccessInfo(app)
        idle()
        assertEquals(listOf(FS_RES_READ_USER_ACCESS_INFO_OK), res.map { it.first })
        assertEquals(listOf("0101/acc-resident", "0102/acc-resident"), mAccessInfoList.map { it.COMPLEX_CODE + "/" + it.DOCUMENT_ID })
        assertEquals(Date.from(Instant.parse("2024-03-04T01:00:00Z")), mAccessInfoList[0].DATE)
        // 0102 has no complex document: its snapshot gives null and no elevator
        assertEquals(listOf("0101 127.0.0.1:18080"), mMyComplexElvList.map { "${it.CODE} ${it.ADDRESS}:${it.PORT}" })

        mAccessInfoList.clear()
        m.firestore_read_userAccessInfo_offline(app)
        assertEquals(listOf("101/1203", "201/502"), mAccessInfoList.map { it.DONG + "/" + it.HO })
        assertEquals(Date.from(Instant.parse("2024-03-04T01:00:00Z")), mAccessInfoList[0].DATE)
    }

    @Test
    fun anAccessRequestIsStoredWithTheServerTimeAndRefreshedOnce() {
        val res = results()
        AcsDataManager.mUserEmail = "kim@example.com"
        val data = AcsDataManager.ACCESS_INFO_DATA().apply {
            COMPLEX_CODE = "0102"; ROLE = "USER"; SUB_ROLE = "HOLDER"; STATUS = "REQUEST"; DESC = "세대주"
            USER_ID = "kim@example.com"; USER_NAME = "김민수"; PHONE = "01044445555"; DONG = "201"; HO = "502"
        }
        val before = Date()
        m.firestore_add_userAccessInfo(data)
        idle()
        assertEquals(FS_RES_ADD_USER_ACCESS_INFO_OK, res[0].first)
        assertSame(data, res[0].third)
        val docs = FirebaseFirestore.getInstance().collection("HT_ACS/COMPLEX_CODE_DOC/CODE/0102/ACCESS_INFO")
            .whereEqualTo("USER_ID", "kim@example.com").get().result.toList()
        val stored = docs.single().toObject(AcsDataManager.ACCESS_INFO_ITEM::class.java)
        assertTrue(stored.DATE!! in before..Date())
        assertEquals(listOf("REQUEST", "201", "502"), listOf(stored.STATUS, stored.DONG, stored.HO))

        m.firestore_refresh_userAccessInfo("0102")
        idle()
        m.firestore_refresh_userAccessInfo("0102")
        idle()
        assertEquals(listOf(FS_RES_REFRESH_USER_ACCESS_INFO_OK, FS_RES_REFRESH_USER_ACCESS_INFO_OK), res.drop(1).map { it.first })
        assertEquals(listOf("0102/" + docs[0].id), mAccessInfoList.map { it.COMPLEX_CODE + "/" + it.DOCUMENT_ID })
    }

    @Test
    fun aStatusChangeUpdatesTheDocumentAndTheListsShown() {
        val res = results()
        AcsDataManager.mUserEmail = "resident@example.com"
        m.firebase_read_complex_userAccessInfo_for_holder("0101", "101", "1203")
        AcsDataManager.mUserEmail = "manager@example.com"
        m.firebase_read_complex_userAccessInfo_for_admin_installer("0101")
        idle()
        assertEquals(listOf(FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_HOLDER_OK, FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_ADMIN_INSTALLER_OK), res.map { it.first })
        // the holder sees the family of the household; the manager every holder and the installer, not itself
        assertEquals(listOf("acc-family"), mComplexHolderReadList.single().accessInfoDataList.map { it.DOCUMENT_ID })
        assertEquals(listOf("acc-choi", "acc-installer", "acc-kim", "acc-lee", "acc-park", "acc-resident"),
            mComplexAdminInstallerReadList.single().accessInfoDataList.map { it.DOCUMENT_ID })

        m.firestore_update_userAccessInfo("0101", "acc-family", "APPLY")
        m.firestore_update_userAccessInfo("0101", "acc-kim", "HOLD")
        m.firestore_update_userAccessInfo("0101", "acc-nobody", "APPLY")
        idle()
        assertEquals(listOf(FS_RES_UPDATE_USER_ACCESS_INFO_OK, FS_RES_UPDATE_USER_ACCESS_INFO_OK, FS_RES_UPDATE_USER_ACCESS_INFO_ERR), res.drop(2).map { it.first })
        assertEquals("0101", res[2].second)
        val family = doc("HT_ACS/COMPLEX_CODE_DOC/CODE/0101/ACCESS_INFO/acc-family").toObject(AcsDataManager.ACCESS_INFO_ITEM::class.java)!!
        assertEquals("APPLY", family.STATUS)
        assertEquals(Date.from(Instant.parse("2024-03-10T02:30:00Z")), family.DATE)
        assertEquals("APPLY", mComplexHolderReadList[0].accessInfoDataList[0].STATUS)
        assertEquals("HOLD", mComplexAdminInstallerReadList[0].accessInfoDataList.first { it.DOCUMENT_ID == "acc-kim" }.STATUS)
        assertNull(doc("HT_ACS/COMPLEX_CODE_DOC/CODE/0101/ACCESS_INFO/acc-nobody").toObject(AcsDataManager.ACCESS_INFO_ITEM::class.java))
    }

    @Test
    fun leavingBlocksTheEmailOnceAndDeletesTheUserAndTheAccount() {
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        FirebaseAuth.getInstance().signInWithEmailAndPassword("resident@example.com", "123456")
        idle()
        val res = results()
        val email = "resident@example.com"
        m.firestore_CheckBlockUserInfo(email)
        idle()
        m.firestore_AddBlockUserInfo(email, "큐알아파트한빛마을")
        m.firestore_deleteUserUserInfo(email)
        idle()
        m.firestore_AddBlockUserInfo(email, "큐알아파트")
        m.firestore_CheckBlockUserInfo(email)
        m.firestore_checkUser(email)
        idle()
        assertEquals(listOf(FS_RES_CHECK_BLOCK_USER_OK, FS_RES_LEAVE_MEMBER_OK, FS_RES_CHECK_BLOCK_USER_EXIST, FS_RES_IS_USER_CHECK_NONE),
            res.map { it.first })
        val blocked = FirebaseFirestore.getInstance().collection("HT_ACS/BLOCK_INFO/USER_INFO").get().result.single()
            .toObject(Map::class.java)
        assertEquals(listOf(email, "request", "큐알아파트한빛마을"), listOf(blocked["mail"], blocked["status"], blocked["complexCode"]))
        assertTrue(blocked["requestDate"] is String)  // a timestamp, stored as ISO-8601 text
        // leave_member deleted the signed-in account
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "123456").isSuccessful)
    }

    @Test
    fun storageCsvsFillTheMapsAndStayForTheNextStartAndAMissingOneGivesTheErrors() {
        val res = results()
        for (code in listOf("0101", "0201")) {
            m.firebase_storage_read_lobbyInfo(app, code, 2)
            m.firebase_storage_read_dongholineInfo(app, code, 3)
            m.firebase_storage_read_cardInfo(app, code)
        }
        idle()
        assertEquals(listOf(FS_RES_READ_STORAGE_LOBBY_INFO_OK, FS_RES_READ_STORAGE_DONGHOLINE_INFO_OK, FS_RES_READ_STORAGE_CARD_INFO_OK,
            FS_RES_READ_STORAGE_LOBBY_INFO_ERR, FS_RES_READ_STORAGE_DONGHOLINE_INFO_ERR, FS_RES_READ_STORAGE_CARD_INFO_ERR), res.map { it.first })
        assertEquals(listOf(2, 3, 0, 2, 3, 0), res.map { it.third })
        for (name in listOf("deviceInfo", "donghoInfo", "cardInfo")) {
            assertEquals(File(serverDir, "storage/QUALARIX/0101/0101-$name.csv").readText(), File(app.filesDir, "0101-$name.csv").readText())
        }

        // the next start reads the kept files; 0201 has none
        repeat(2) {
            val lobbies = listOf("QX0101-L000-1", "QX0101-L101-1", "QX0101-L101-2", "QX0101-L102-1", "QX0101-AC01", "QX0101-EM01")
            assertEquals(lobbies, mComplexLobbyMap["0101"]!!.LOBBY_LIST.map { it.BLE_NAME })
            assertEquals("101 301 1", mComplexDongholineMap["0101"]!!.DONGHOLINE_LIST[0].run { "$DONG $HO $LINE" })
            assertEquals("04A1B2C3D4 P", mComplexCardMap["0101"]!!.CARD_LIST[0].run { "$CARD_SERIAL $ACCESS_AUTH" })
            assertEquals(setOf("0101"), mComplexLobbyMap.keys + mComplexDongholineMap.keys + mComplexCardMap.keys)
            m.clearAllData()
            val reads = listOf("0101", "0201").map { listOf(m.inner_storage_read_lobbyInfo2(app, it),
                m.inner_storage_read_dongholineInfo(app, it), m.inner_storage_read_cardInfo(app, it)) }
            assertEquals(listOf(listOf(true, true, true), listOf(false, false, false)), reads)
        }
    }
}
