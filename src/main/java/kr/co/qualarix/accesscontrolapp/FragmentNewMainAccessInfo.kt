/*
 * A fragment that shows the user's approved access entries as a horizontally scrolling list with
 * one full-size item per page, plus fields for a BLE advertising name and RSSI value. onCreateView
 * inflates the layout, applies the shared typeface and clears the init flag. onStart then calls
 * initUI, which binds the widgets and builds the adapter once for each view. The adapter filters
 * AcsDataManager.mAccessInfoList by LoginActivity.gLoginSelect. Item clicks copy that item's keys
 * into companion fields before asking MainActivity to open a sub-list, and initUI later reads
 * mItemPosition to scroll back to that item.
 */
package kr.co.qualarix.accesscontrolapp

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FragmentNewMainAccessInfo : Fragment() {
    /**
     * Reset to false in onCreateView so a newly inflated view gets bound, and set to true in
     * initUI so later onStart calls do not rebuild the adapter or add listeners again.
     */
    var mbInitUI: Boolean = false

    var recyclerView_new_main_access_info: RecyclerView? = null
    var button_refresh_ble_info: Button? = null
    var editText_ble_name: EditText? = null
    var editText_ble_rssi: EditText? = null
    var button_ble_set_apply: Button? = null

    var mCustomRecyclerviewAdapter: CustomRecyclerviewAdapter? = null
    var mLayoutManager: LinearLayoutManager? = null

    /**
     * Shared by every instance of the fragment, so the last clicked item's position and keys
     * outlive this fragment object for the next screen and for the scroll restore in initUI.
     */
    companion object {
        var mItemPosition: Int = 0
        var mComplexCode: String = ""
        var mDong: String = ""
        var mHo: String = ""
    }

    /**
     * Walks the tree depth-first and sets the typeface on every TextView descendant, which
     * includes Buttons and EditTexts because they extend TextView; the root view itself is not
     * changed.
     */
    private fun setGlobalFont(view: View?) {
        if (view != null) {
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
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_new_main_access_info, container, false)
        // Loads the font only when none is cached yet; later views and the view holders reuse the
        // same MainActivity.gTypeface.
        if(MainActivity.gTypeface == null)
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        setGlobalFont(view)
        mbInitUI = false

        return view
    }

    /**
     * The list is rebuilt before notifyDataSetChanged so the adapter reports the new count; before
     * initUI has run the adapter is null, and only the auto-open call takes effect.
     */
    fun refresh() {
        mCustomRecyclerviewAdapter?.initData()
        mCustomRecyclerviewAdapter?.refreshItem()

        MainActivity.gMainActivity?.AutoOpenDoorProcess()
    }

    class CustomRecyclerviewAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * A separate filtered list, so clearing it in initData leaves
         * AcsDataManager.mAccessInfoList untouched.
         */
        var mAccessInfoList:ArrayList<AcsDataManager.ACCESS_INFO_DATA> = ArrayList<AcsDataManager.ACCESS_INFO_DATA>()

        fun refreshItem() {
            notifyDataSetChanged()
        }

        /**
         * When gLoginSelect is 1, only MANAGER entries with status APPLY are kept; when it is 0,
         * USER and MANAGER entries with APPLY are kept; any other value leaves the list empty. For
         * example, from (USER, APPLY), (MANAGER, APPLY) and (USER, another status), mode 0 keeps
         * the first two and mode 1 keeps only the second.
         */
        fun initData() {
            mAccessInfoList.clear()
            if(LoginActivity.gLoginSelect == 1) {
                for(accessData in AcsDataManager.mAccessInfoList) {
                    if(accessData.ROLE == "MANAGER" && accessData.STATUS == "APPLY")
                        mAccessInfoList.add(accessData)
                }
            }
            else if(LoginActivity.gLoginSelect == 0) {
                for(accessData in AcsDataManager.mAccessInfoList) {
                    if(accessData.ROLE == "USER" ) {
                        if(accessData.STATUS == "APPLY")
                            mAccessInfoList.add(accessData)
                    }
                    else if(accessData.ROLE == "MANAGER" && accessData.STATUS == "APPLY")
                        mAccessInfoList.add(accessData)
                }
            }
        }

        /**
         * Each item is sized to the parent's measured width and height, so one item fills the
         * horizontal RecyclerView at a time and the pager indicator decoration shows one dot per
         * item.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val myView = LayoutInflater.from(parent.context).inflate(R.layout.new_access_info_item_layout, parent, false)

            val layoutParams = myView.layoutParams
            layoutParams.height = parent.measuredHeight
            layoutParams.width = parent.measuredWidth
            myView.layoutParams = layoutParams

            return CustomViewHolder(myView)
        }

        override fun getItemCount(): Int {
            return mAccessInfoList.size
        }

        /**
         * The position and keys are stored on the holder because its click listeners are set once
         * in init and read these fields when a click happens, so a recycled holder reports the
         * item it currently shows.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val holder: CustomViewHolder = viewHolder as CustomViewHolder
            val data = mAccessInfoList[position]

            holder.pos = position

            holder.complexCode = data.COMPLEX_CODE
            holder.dong = data.DONG
            holder.ho = data.HO

            var addr = ""
            var complexName = ""
            // The first complex whose CODE matches wins; with no match, the address and name stay
            // empty and the label starts with blank space.
            for(item in AcsDataManager.mAllComplexList) {
                if(data.COMPLEX_CODE == item.CODE) {
                    addr = item.POS
                    complexName = item.NAME
                    break
                }
            }

            var strAddr = ""
            var strType =""
            // USER entries show the full address with dong and ho suffixes, for example "addr name
            // 101동 1203호" for DONG "101" and HO "1203"; MANAGER entries show only the complex. Any
            // other ROLE, or a MANAGER SUB_ROLE other than MANAGER or INSTALLER, leaves the type
            // label empty.
            if(data.ROLE == "USER") {
                strAddr = "$addr $complexName ${data.DONG}동 ${data.HO}호"
                strType = if (data.SUB_ROLE == "HOLDER") "세대주" else "세대원"
            }
            else if(data.ROLE == "MANAGER") {
                strAddr = "$addr $complexName"
                if(data.SUB_ROLE == "MANAGER")
                    strType = "관리자"
                else if(data.SUB_ROLE == "INSTALLER")
                    strType = "설치자"
            }
            holder.addrView?.setText(strAddr)
            holder.typeView?.text = strType

            // In mode 0 both action pairs are hidden. In mode 1 only the users pair depends on
            // SUB_ROLE, and the setup pair keeps its layout visibility.
            if(LoginActivity.gLoginSelect == 0) {
                holder.setupImageView?.visibility = View.GONE
                holder.setupTextView?.visibility = View.GONE

                holder.usersTextView?.visibility = View.GONE
                holder.usersImageView?.visibility = View.GONE
            }
            else if(LoginActivity.gLoginSelect == 1) {
                holder.usersTextView?.setText("사용자관리")
                if(data.SUB_ROLE != "MANAGER") {
                    holder.usersTextView?.visibility = View.GONE
                    holder.usersImageView?.visibility = View.GONE
                }
                else {
                    // recycled holders may have been hidden for another item
                    holder.usersTextView?.visibility = View.VISIBLE
                    holder.usersImageView?.visibility = View.VISIBLE
                }
            }
        }

        class CustomViewHolder(view:View) : RecyclerView.ViewHolder(view) {
            /**
             * Stays at -1 until the first bind.
             */
            var pos: Int = -1

            var complexCode = ""
            var dong = ""
            var ho = ""

            var addrView:TextView? = null
            var typeView:TextView? = null

            var usersImageView:ImageView? = null
            var setupImageView:ImageView? = null

            var usersTextView:TextView? = null
            var setupTextView:TextView? = null

            init {
                addrView = view.findViewById(R.id.textView_new_acs_info_item_addr)
                typeView = view.findViewById(R.id.textView_new_acs_info_item_type)

                usersImageView = view.findViewById(R.id.imageView_new_acs_info_item_users)
                setupImageView = view.findViewById(R.id.imageView_new_acs_info_item_setup)

                usersTextView = view.findViewById(R.id.textView_new_acs_info_item_users)
                setupTextView = view.findViewById(R.id.textView_new_acs_info_item_setup)

                addrView?.typeface = MainActivity.gTypeface
                typeView?.typeface = MainActivity.gTypeface

                usersTextView?.typeface = MainActivity.gTypeface
                setupTextView?.typeface = MainActivity.gTypeface

                // The image and text of each pair do the same thing. The users actions are refused
                // with a toast after an offline login, but the setup actions below open the device
                // list in either case.
                usersImageView?.setOnClickListener{
                    mItemPosition = pos
                    mComplexCode = complexCode
                    mDong = dong
                    mHo = ho

                    if(AcsDataManager.mIsOffLineLogin == false)
                        MainActivity.gMainActivity?.showAccessInfoSubUserList(true)
                    else
                        Toast.makeText(view.context, R.string.offline_not_use, Toast.LENGTH_SHORT).show()
                }

                usersTextView?.setOnClickListener{
                    mItemPosition = pos
                    mComplexCode = complexCode
                    mDong = dong
                    mHo = ho

                    if(AcsDataManager.mIsOffLineLogin == false)
                        MainActivity.gMainActivity?.showAccessInfoSubUserList(true)
                    else
                        Toast.makeText(view.context, R.string.offline_not_use, Toast.LENGTH_SHORT).show()
                }


                setupImageView?.setOnClickListener{
                    mItemPosition = pos
                    mComplexCode = complexCode
                    mDong = dong
                    mHo = ho
                    MainActivity.gMainActivity?.showAccessInfoSubDeviceList(true)
                }

                setupTextView?.setOnClickListener{
                    mItemPosition = pos
                    mComplexCode = complexCode
                    mDong = dong
                    mHo = ho
                    MainActivity.gMainActivity?.showAccessInfoSubDeviceList(true)
                }
            }
        }
    }

    /**
     * The back key is hidden on every call, including the ones that return early because the view
     * is already bound.
     */
    fun initUI() {
        MainActivity.gMainActivity?.showBackKey(false)

        if (mbInitUI == true)
            return
        mbInitUI = true

        recyclerView_new_main_access_info = view?.findViewById(R.id.recyclerView_new_main_access_info)
        button_refresh_ble_info = view?.findViewById(R.id.button_refresh_ble_info)

        editText_ble_name = view?.findViewById(R.id.editText_ble_name)
        editText_ble_rssi = view?.findViewById(R.id.editText_ble_rssi)

        button_ble_set_apply = view?.findViewById(R.id.button_ble_set_apply)

        // The data is filtered before the adapter is attached, so the first layout pass already
        // has the items.
        mCustomRecyclerviewAdapter = CustomRecyclerviewAdapter()
        mCustomRecyclerviewAdapter?.initData()
        recyclerView_new_main_access_info?.adapter = mCustomRecyclerviewAdapter

        mLayoutManager= LinearLayoutManager(this.activity)
        mLayoutManager?.orientation = RecyclerView.HORIZONTAL
        recyclerView_new_main_access_info?.layoutManager = mLayoutManager
        recyclerView_new_main_access_info?.addItemDecoration(CirclePagerIndicatorDecoration());

        // Scrolls back to the item last clicked in any instance; if that index is out of range for
        // the new list, the layout manager skips it.
        mLayoutManager?.scrollToPosition(mItemPosition)

        // Registers MainActivity for data-manager results; MainActivity.gMainActivity must already
        // be set here, or the !! throws.
        LoginActivity.gAcsDataManager.setOnFirestoreManagerResultListener(MainActivity.gMainActivity!!)

        // The refresh only starts the reload through MainActivity; the list is rebuilt when
        // refresh() is called.
        button_refresh_ble_info?.setOnClickListener {
            Toast.makeText(context, "사용자 정보를 갱신합니다.", Toast.LENGTH_SHORT).show()
            MainActivity.gMainActivity?.refreshFirebaseData()
        }

        val preferenceDataManager = PreferenceDataManager()

        preferenceDataManager.loadAutoDoorOpen(MainActivity.gMainActivity!!)

        val name = preferenceDataManager.loadBleAdvName(MainActivity.gMainActivity!!)

        val rssi = preferenceDataManager.loadBleRSSI(MainActivity.gMainActivity!!)

        // An empty stored name and a stored RSSI of 0 both count as unset, so the fields keep
        // their layout defaults.
        if (name.isNotEmpty())
            editText_ble_name?.setText(name)
        if (rssi!= 0)
            editText_ble_rssi?.setText(rssi.toString())

        // The name is saved exactly as typed, even when empty. After both values are stored, the
        // auto-open process is run again so it uses the new settings; for example, "-70" in the
        // RSSI field is saved as -70.
        button_ble_set_apply?.setOnClickListener {
            val tempName = editText_ble_name?.text.toString()

            // An empty RSSI field is saved as 0, which reloads as a blank field. A value that is not
            // a whole number (such as a lone "-") is not applied.
            val tempRssi = if(editText_ble_rssi?.text!!.isEmpty())
                0
            else
                editText_ble_rssi?.text.toString().toIntOrNull() ?: return@setOnClickListener


            val preferenceDataManager = PreferenceDataManager()
            preferenceDataManager.saveBleAdvName(MainActivity.gMainActivity!!, tempName)
            preferenceDataManager.saveBleRSSI(MainActivity.gMainActivity!!, tempRssi)

            MainActivity.gMainActivity?.AutoOpenDoorProcess()
        }
    }

    /**
     * initUI runs each time the fragment starts, but the mbInitUI guard limits the binding to once
     * per inflated view.
     */
    override fun onStart() {
        super.onStart()
        initUI()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

    }
}
