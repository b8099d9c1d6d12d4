/*
 * A Fragment that lists the lobby, access-controller and emergency-door units of the complex
 * chosen in FragmentNewMainAccessInfo, and lets the user pick one for a Bluetooth connection.
 * initUI runs on every onStart, but its setup runs only once per inflated view: it registers this
 * fragment as the result listener of LoginActivity.gAcsDataManager, then either copies an already
 * loaded list from AcsDataManager.mComplexLobbyMap or starts a lobby-info read.
 * onAcsDataManagerResult receives the outcome, refills the list and chains a card-info read. The
 * adapter and its view holders work only through the companion fields, so the list, the selected
 * unit and the saved scroll position are shared with them.
 */
package kr.co.qualarix.accesscontrolapp

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kr.co.qualarix.accesscontrolapp.AcsDataManager.CSV_LOBBY_INFO_ITEM

class FragmentNewMainAccessInfoSubDeviceList
    : Fragment(), MainActivity.onKeyBackPressedListener, AcsDataManager.onAcsDataManagerResultListener {
    // Kept in the companion so the nested adapter and view holder, which hold no reference to the
    // fragment, can reach them, and so the values outlive a single fragment instance.
    companion object {
        /**
         * Index of the first fully visible row: saved in onPause and scrolled to in initUI.
         */
        var mItemPosition : Int = 0
        var mSelectModule : CSV_LOBBY_INFO_ITEM? = null
        var mModuleList : ArrayList<CSV_LOBBY_INFO_ITEM> = ArrayList()
        /**
         * Mirrors the checkbox: copied in onStart and again on every click.
         */
        var mCheckUidOnlyConn = true
    }

    // Walks the tree depth first and sets the typeface only on children, never on the root passed
    // in; Buttons are TextViews, so they get it too.
    private fun setGlobalFont(view: View?) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child is TextView) {
                    child.typeface = MainActivity.gTypeface
                }
                setGlobalFont(child)
            }
        }
    }

    // Guards the one-time setup in initUI, and is cleared in onCreateView so a newly inflated view
    // gets its views and listeners wired again.
    var mbInitUI = false
    // Set by the refresh button, so the card-info read that follows a lobby result goes straight
    // to firebase_storage_read_cardInfo instead of trying inner storage first.
    var mRefreshData = false
    var mCustomRecyclerviewAdapter: CustomRecyclerviewAdapter? = null
    var mLayoutManager: LinearLayoutManager? = null
    var mIsReadModuleList: Boolean = false
    var recyclerView_new_main_acs_info_sub_device_list: RecyclerView? = null
    var button_refresh_device_list: Button? = null
    var checkBox_uid_only_conn: CheckBox? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View? =
            inflater.inflate(R.layout.fragment_new_main_access_info_sub_device_list, container, false)

        // The typeface is loaded once and shared through MainActivity.gTypeface; activity!! needs
        // the fragment to be attached.
        if (MainActivity.gTypeface == null) {
            MainActivity.gTypeface =
                Typeface.createFromAsset(activity!!.getAssets(), "fonts/GodoM.ttf")
        }

        setGlobalFont(view)

        mbInitUI = false

        return view
    }

    // Runs on every onStart: it refreshes the title each time, and the rest runs only until
    // mbInitUI is set.
    fun initUI() {
        var siteName = ""
        var sitePos = ""
        // Linear search by complex code; with no match both strings stay empty and the title
        // becomes a single space.
        for(item in AcsDataManager.mAllComplexList) {
            val itemCode = item.CODE
            if(itemCode == FragmentNewMainAccessInfo.mComplexCode) {
                siteName = item.NAME
                sitePos = item.POS
                break
            }
        }

        // POS then NAME, e.g. POS "Seoul" and NAME "Tower" give "Seoul Tower".
        sitePos = sitePos + " " + siteName
        val root = MainActivity.gMainActivity
        root?.let {
            it.showBackKeyWithTitle(true,sitePos)
        }

        if(mbInitUI) {
            return
        }

        mbInitUI = true
        mModuleList.clear()
        recyclerView_new_main_acs_info_sub_device_list = view?.findViewById(R.id.recyclerView_new_main_acs_info_sub_device_list)
        button_refresh_device_list = view?.findViewById(R.id.button_refresh_device_list)
        checkBox_uid_only_conn = view?.findViewById(R.id.checkBox_uid_only_conn)

        // Must come before the reads below, since their results are delivered to this listener.
        LoginActivity.gAcsDataManager.setOnFirestoreManagerResultListener(this)

        var searchCode = FragmentNewMainAccessInfo.mComplexCode

        // The list is taken from cache only when this complex code appears in
        // AcsDataManager.mComplexModuleRead.
        for(code in AcsDataManager.mComplexModuleRead) {
            if(code == searchCode) {
                mIsReadModuleList = true
                break
            }
        }

        // The cached path fills the list synchronously; LOBBY_LIST!! throws if the group exists
        // with a null list.
        if(mIsReadModuleList) {
            val moduleGroup = AcsDataManager.mComplexLobbyMap[searchCode]
            moduleGroup?.let {
                val moduleGroupList = moduleGroup.LOBBY_LIST
                for(item in moduleGroupList!!) {
                    mModuleList.add(item)
                }
            }
        } else {
            mRefreshData = false
            // Online, inner storage is tried first, and firebase_storage_read_lobbyInfo is called
            // only when that returns false; offline, only inner storage is read.
            if(!AcsDataManager.mIsOffLineLogin) {
                if(!LoginActivity.gAcsDataManager.inner_storage_read_lobbyInfo(
                        getContext()!!,searchCode)) {
                    LoginActivity.gAcsDataManager.firebase_storage_read_lobbyInfo(
                        getContext()!!,
                        searchCode,0
                    )
                }
            } else {
                LoginActivity.gAcsDataManager.inner_storage_read_lobbyInfo(
                    getContext()!!,
                    searchCode
                )
            }
        }

        mCustomRecyclerviewAdapter = CustomRecyclerviewAdapter()
        recyclerView_new_main_acs_info_sub_device_list?.adapter = mCustomRecyclerviewAdapter

        mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        recyclerView_new_main_acs_info_sub_device_list?.layoutManager = mLayoutManager

        val customRecyclerviewDecoration = RecyclerViewDecoration()
        // Every row gets a 16 px top gap through RecyclerViewDecoration.
        customRecyclerviewDecoration.divHeight = 16
        recyclerView_new_main_acs_info_sub_device_list?.addItemDecoration(customRecyclerviewDecoration)

        mCustomRecyclerviewAdapter?.refreshItem()
        // If a read is still pending the list is empty here, so this scroll has no rows to land
        // on.
        mLayoutManager?.scrollToPosition(mItemPosition)

        // Refresh empties the list and redraws it at once, then always reads from Firebase
        // storage, whatever the offline flag says.
        button_refresh_device_list?.setOnClickListener {
            mModuleList.clear()
            mCustomRecyclerviewAdapter?.refreshItem()

            mRefreshData = true
            LoginActivity.gAcsDataManager.firebase_storage_read_lobbyInfo(
                getContext()!!,searchCode,0)
        }
    }

    override fun onStart() {
        super.onStart()

        initUI()

        // Relies on initUI having found the checkbox; the !! throws if the layout lacks it.
        mCheckUidOnlyConn = checkBox_uid_only_conn!!.isChecked
        checkBox_uid_only_conn?.setOnClickListener {
            mCheckUidOnlyConn = checkBox_uid_only_conn!!.isChecked
        }
    }

    override fun onPause() {
        super.onPause()

        var moduleIndex = mLayoutManager?.let {
            // This returns RecyclerView.NO_POSITION (-1) when no row is fully visible, and that
            // value is stored as well.
            it.findFirstCompletelyVisibleItemPosition()
        }

        if(moduleIndex != null) {
            mItemPosition = moduleIndex
        }
    }

    // The cast throws unless the host activity is MainActivity.
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context as MainActivity).setOnKeyBackPressedListener(this)
    }

    // Back closes this list through MainActivity instead of popping the fragment itself.
    override fun onBackKey() {
        val root = MainActivity.gMainActivity
        root?.let {
            it.showAccessInfoSubDeviceList(false)
        }
    }

    // Only the two lobby-info results act: success rebuilds the list and starts a card-info read,
    // and failure retries the lobby read from inner storage; the other branches do nothing.
    override fun onAcsDataManagerResult(resultID: Int, resultMessage: String, bEnd: Boolean, anyData: Any): Unit {
        if(resultID == AcsDataManager.FS_RES_READ_COMPLEX_MODULE_INFO_OK) {
            // 단지코드별 단말 그룹 목록 조회 성공

        } else if(resultID == AcsDataManager.FS_RES_READ_COMPLEX_MODULE_INFO_ERR) {
            // 단지코드별 단말 그룹 목록 조회 실패

        } else if(resultID == AcsDataManager.FS_RES_READ_STORAGE_LOBBY_INFO_OK) {
            // 단지코드별 블루투스 단말 정보 조회 성공

            mModuleList.clear()

            // Reads the same map that the cached path in initUI uses, keyed by the current complex
            // code.
            var moduleGroup = AcsDataManager.mComplexLobbyMap[FragmentNewMainAccessInfo.mComplexCode]
            moduleGroup?.let {
                var moduleGroupList = moduleGroup.LOBBY_LIST
                for(item in moduleGroupList!!) {
                    mModuleList.add(item)
                }
            }

            mCustomRecyclerviewAdapter?.refreshItem()

            // 저장된 사용자 카드 번호 정보 조회
            if(!AcsDataManager.mIsOffLineLogin) {
                // After a refresh, card info comes straight from firebase_storage_read_cardInfo;
                // otherwise inner storage is tried first, with Firebase used when that returns
                // false.
                if(mRefreshData) {
                    LoginActivity.gAcsDataManager.firebase_storage_read_cardInfo(
                        getContext()!!,
                        FragmentNewMainAccessInfo.mComplexCode
                    )
                } else {
                    if(!LoginActivity.gAcsDataManager.inner_storage_read_cardInfo(
                            getContext()!!,
                            FragmentNewMainAccessInfo.mComplexCode
                        )) {
                        LoginActivity.gAcsDataManager.firebase_storage_read_cardInfo(
                            getContext()!!,
                            FragmentNewMainAccessInfo.mComplexCode
                        )
                    }
                }
            } else {
                // Offline, card info is read from inner storage only, and nothing further is tried
                // if it fails.
                LoginActivity.gAcsDataManager.inner_storage_read_cardInfo(getContext()!!,
                    FragmentNewMainAccessInfo.mComplexCode)
            }

        } else if(resultID == AcsDataManager.FS_RES_READ_STORAGE_LOBBY_INFO_ERR) {
            // 단지코드별 블루투스 단말 정보 조회 실패

            LoginActivity.gAcsDataManager.inner_storage_read_lobbyInfo(
                getContext()!!,FragmentNewMainAccessInfo.mComplexCode)

        } else if(resultID == AcsDataManager.FS_RES_READ_STORAGE_CARD_INFO_OK) {
            // 저장된 사용자 카드 번호 정보 조회 성공

        } else if(resultID == AcsDataManager.FS_RES_READ_STORAGE_CARD_INFO_ERR) {
            // 저장된 사용자 카드 번호 정보 조회 실패

        }
    }

    // Holds no data of its own: the row count and rows come from the companion mModuleList, so any
    // change to that list needs refreshItem.
    class CustomRecyclerviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        fun refreshItem() {
            // Rebinds every row; no finer-grained change events are sent.
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int {
            return super.getItemViewType(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).
            inflate(R.layout.new_access_info_sub_device_item_layout,parent,false)
            view.layoutParams = view.layoutParams
            return CustomViewHolder(view)
        }

        override fun getItemCount(): Int {
            return mModuleList.size
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val tempHolder = viewHolder as CustomViewHolder
            val moduleData = mModuleList[position]
            tempHolder.moduleData = moduleData

            var siteName = ""
            var sitePos = ""
            // The same complex lookup as in initUI, repeated for every row bound.
            for(item in AcsDataManager.mAllComplexList) {
                val itemCode = item.CODE
                if(itemCode == FragmentNewMainAccessInfo.mComplexCode) {
                    sitePos = item.POS
                    siteName = item.NAME
                    break
                }
            }

            // For example, DONG "101" and LINE "3" give a second line "101동 3라인".
            val posName = sitePos + " " + siteName + "\n" + moduleData.DONG +
                    "동 " + moduleData.LINE + "라인"

            var connType = ""
            // Maps TYPE "L", "AC" and "EM" to the Korean labels for lobby, access controller and
            // emergency door; any other type leaves the label empty, so the text starts with a
            // space.
            if(moduleData.TYPE == "L") {
                connType = "로비"
            } else if(moduleData.TYPE == "AC") {
                connType = "출입통제기"
            } else if(moduleData.TYPE == "EM") {
                connType = "비상문"
            }
            var bleName = connType + " " + moduleData.BLE_NAME

            tempHolder.statusView?.setTextColor(Color.parseColor("#6882BD"))
            tempHolder.posNameView?.text = posName
            tempHolder.statusView?.text = bleName
        }

        class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var posNameView: TextView? = null
            var statusView: TextView? = null
            var connectButton: Button? = null
            /**
             * Replaced on every bind, so a recycled holder's button acts on the row it currently
             * shows.
             */
            var moduleData: CSV_LOBBY_INFO_ITEM? = null

            init {
                posNameView = view.findViewById(R.id.textView_device_item_pos)
                statusView = view.findViewById(R.id.textView_device_item_status)
                connectButton = view.findViewById(R.id.button_access_info_sub_device_item)

                posNameView?.typeface = MainActivity.gTypeface
                statusView?.typeface = MainActivity.gTypeface
                connectButton?.typeface = MainActivity.gTypeface

                // The unit is stored in the companion before reqBleConnPopup is called, so that
                // field holds the clicked row's item when the popup is requested.
                connectButton?.setOnClickListener {
                    mSelectModule = moduleData

                    val root = MainActivity.gMainActivity
                    root?.let {
                        it.reqBleConnPopup()
                    }
                }
            }
        }
    }

    class RecyclerViewDecoration : RecyclerView.ItemDecoration() {
        var divHeight = 0

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // The offset is applied above every item, the first one included, so the list also
            // starts with a gap.
            outRect.top = divHeight
        }
    }
}
