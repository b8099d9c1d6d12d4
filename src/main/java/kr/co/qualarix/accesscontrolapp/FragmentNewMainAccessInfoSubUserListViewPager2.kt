/*
 * Shows, in a vertical list, the access entries whose STATUS is "REQUEST" for the complex
 * currently chosen in FragmentNewMainAccessInfo, and lets the user move an entry to another
 * status. onCreateView inflates the layout, applies the shared typeface and publishes the instance
 * in mFragment; onStart then calls initUI once per created view, which runs dataRead and attaches
 * the adapter, layout manager and spacing decoration. The nested adapter has no list of its own
 * and reads mAccessInfoList through mFragment, so it always shows the most recently created
 * instance. The buttons on each row send the new status through LoginActivity.gAcsDataManager.
 */
package kr.co.qualarix.accesscontrolapp

import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FragmentNewMainAccessInfoSubUserListViewPager2 : Fragment() {
    /**
     * Holds the instance set in onCreateView, so the static nested adapter and view holder can
     * reach the fragment's list without a reference being passed in.
     */
    companion object {
        var mFragment : FragmentNewMainAccessInfoSubUserListViewPager2? = null
    }

    var recyclerView_viewpager2 : RecyclerView? = null        //리사이클러뷰
    /**
     * Filled only by dataRead, which clears it first; the adapter reads its size and items
     * directly.
     */
    var mAccessInfoList : ArrayList<AcsDataManager.ACCESS_INFO_DATA> = arrayListOf()

    var mCustomRecyclerviewAdapter : CustomRecyclerviewAdapter ? = null
    var mLayoutManager : LinearLayoutManager ? = null

    /**
     * Reset to false in onCreateView so a recreated view gets its RecyclerView set up again, and
     * set to true by initUI so repeated onStart calls do not stack a second decoration.
     */
    var mbInitUI : Boolean = false
    /**
     * Walks the view tree depth first and sets MainActivity.gTypeface on each TextView below the
     * given view, which includes Buttons since they extend TextView; the view passed in is never
     * restyled itself, only its descendants.
     */
    private fun setGlobalFont(view: View?) {
        if (view != null) {
            if (view is ViewGroup) {
                var i: Int = 0
                val len = view.childCount
                while (i < len) {
                    val child : View = view.getChildAt(i)
                    if (child is TextView) {
                        child.setTypeface(MainActivity.gTypeface)
                    }
                    setGlobalFont(child)
                    i++
                }
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view : View = inflater.inflate(R.layout.fragment_new_main_access_info_sub_user_list_viewpager2, container, false)
        mFragment = this
        // The typeface is loaded from assets only while the shared field is still null, so every
        // later view reuses the same object.
        if (MainActivity.gTypeface == null) {
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        }

        setGlobalFont(view)

        mbInitUI = false

        return view
    }

    /**
     * Needs getView() to be non-null, which holds from onStart onward; if the RecyclerView id is
     * not found, the adapter is still created but never attached.
     */
    fun initUI() {
        if (mbInitUI == true)
            return
        mbInitUI = true

        recyclerView_viewpager2 = getView()?.findViewById<RecyclerView>(R.id.recyclerView_viewpager2)

        // The list is read before the new adapter exists, so refreshItem inside dataRead does not
        // reach it; the adapter picks up the filled list when it is attached just below.
        dataRead()
        //리사이클러뷰 어댑터 연결
        mCustomRecyclerviewAdapter = CustomRecyclerviewAdapter()
        if (recyclerView_viewpager2 != null) {
            recyclerView_viewpager2!!.adapter = mCustomRecyclerviewAdapter
        }

        mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        recyclerView_viewpager2?.layoutManager = mLayoutManager

        // Puts 8 pixels above every row, the first row included.
        var recyclerViewDecoration : RecyclerViewDecoration = RecyclerViewDecoration()
        recyclerViewDecoration.divHeight = 8
        recyclerView_viewpager2?.addItemDecoration(recyclerViewDecoration)
    }
    /**
     * Rebuilds mAccessInfoList from AcsDataManager and then asks the adapter to redraw; a null
     * COMPLEX_CODE, DONG, HO or STATUS in the source data throws because of the !! operators.
     */
    fun dataRead() {
        mAccessInfoList.clear()

        // A gLoginSelect of 0 matches on complex, dong and ho together; for example, one matching
        // household with three access entries, two of them "REQUEST", gives a list of two rows.
        if (LoginActivity.gLoginSelect == 0) {
            for (data in AcsDataManager.mComplexHolderReadList) {
                if (data.COMPLEX_CODE!! == FragmentNewMainAccessInfo.mComplexCode &&
                    data.DONG!! == FragmentNewMainAccessInfo.mDong &&
                    data.HO!! == FragmentNewMainAccessInfo.mHo) {
                    for (accData in data.accessInfoDataList) {
                        if (accData.STATUS!! == "REQUEST") {
                            mAccessInfoList.add(accData)
                        }
                    }
                }
            }
        }
        else {
            // Any other login selection matches on complex code alone and takes "REQUEST" entries
            // from every matching entry of the admin/installer list.
            for (data in AcsDataManager.mComplexAdminInstallerReadList) {
                if (data.COMPLEX_CODE!! == FragmentNewMainAccessInfo.mComplexCode) {
                    for (accData in data.accessInfoDataList) {
                        if (accData.STATUS!! == "REQUEST") {
                            mAccessInfoList.add(accData)
                        }
                    }
                }
            }
        }

        if (mCustomRecyclerviewAdapter != null) {
            mCustomRecyclerviewAdapter!!.refreshItem()
        }
    }

    /**
     * initUI is called here rather than in onCreateView because it looks views up through
     * getView(), which is only set after onCreateView returns.
     */
    override fun onStart() {
        super.onStart()

        initUI()
    }

    /**
     * Row count and row data come from mFragment, so mFragment must be set before the RecyclerView
     * asks for items.
     */
    class CustomRecyclerviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            var view = LayoutInflater.from(parent.context).inflate(R.layout.new_access_info_sub_user_item_layout, parent, false)
            view.setLayoutParams(view.layoutParams)

            return CustomViewHolder(view)
        }

        override fun getItemCount(): Int {

            return mFragment!!.mAccessInfoList.size
        }

        /**
         * Fills one row from the entry at the position and stores the entry on the holder so the
         * button listeners act on the status it had when bound.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var holder : CustomViewHolder = holder as CustomViewHolder
            var data : AcsDataManager.ACCESS_INFO_DATA = mFragment!!.mAccessInfoList.get(position)
            holder.acsData = data
            var dongho : String ?= null
            var phone : String ?= data.PHONE
            var nametype : String ?= ""

            // For example, DONG "101" and HO "1203" give "101동 1203호".
            dongho = data.DONG + "동 " + data.HO + "호"
            // A USER gets a household suffix chosen by SUB_ROLE, a MANAGER gets a manager or
            // installer suffix; any other ROLE, or a MANAGER with another SUB_ROLE, leaves the
            // name text empty.
            if (data.ROLE == "USER") {
                if (data.SUB_ROLE == "HOLDER") {
                    nametype = data.USER_NAME + "(세대주)"
                }
                else {
                    nametype = data.USER_NAME + "(세대원)"
                }
            }
            else if (data.ROLE == "MANAGER") {
                if (data.SUB_ROLE == "MANAGER") {
                    nametype = data.USER_NAME + "(관리자)"
                }
                else if (data.SUB_ROLE == "INSTALLER") {
                    nametype = data.USER_NAME + "(설치자)"
                }
                // Manager-role rows show no unit text.
                dongho = ""
            }

            // Each of the four statuses sets the colour bar tint and which buttons show with which
            // label; a status outside these four changes neither the bar nor the buttons, so the
            // row keeps whatever an earlier bind set on the recycled view.
            if (data.STATUS == "REQUEST") {
                holder.titleColorImageView?.setColorFilter(Color.parseColor("#79C086"))
                holder.btn1View?.visibility = View.VISIBLE
                holder.btn1View?.text = "승인"
                holder.btn2View?.visibility = View.VISIBLE
                holder.btn2View?.text = "거절"
            }
            else if (data.STATUS == "APPLY") {
                holder.titleColorImageView?.setColorFilter(Color.parseColor("#94D0D4"))
                holder.btn1View?.visibility = View.VISIBLE
                holder.btn1View?.text = "정지"
                holder.btn2View?.visibility = View.GONE
            }
            else if (data.STATUS == "REJECT") {
                holder.titleColorImageView?.setColorFilter(Color.parseColor("#E1326F"))
                holder.btn1View?.visibility = View.VISIBLE
                holder.btn1View?.text = "승인"
                holder.btn2View?.visibility = View.GONE
            }
            else if (data.STATUS == "HOLD") {
                holder.titleColorImageView?.setColorFilter(Color.parseColor("#F5AD3C"))
                holder.btn1View?.visibility = View.VISIBLE
                holder.btn1View?.text = "승인"
                holder.btn2View?.visibility = View.VISIBLE
                holder.btn2View?.text = "거절"
            }

            holder.donghoView?.text = dongho
            holder.nametypeView?.text = nametype
            holder.phoneView?.text = phone
        }

        /**
         * Redraws every row, since the whole list is rebuilt by dataRead rather than edited item
         * by item.
         */
        fun refreshItem() {
            notifyDataSetChanged()
        }

        /**
         * Looks up the row views once at creation and wires the two buttons; all six view fields
         * stay null if an id is missing, and every use goes through ?. calls.
         */
        class CustomViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
            /**
             * Set on every bind; the listeners read its STATUS at click time to choose the next
             * status.
             */
            var acsData : AcsDataManager.ACCESS_INFO_DATA ? = null
            var donghoView : TextView? = null
            var titleColorImageView : ImageView ? = null
            var nametypeView : TextView? = null
            var phoneView : TextView? = null
            var btn1View : Button? = null
            var btn2View : Button? = null

            init {
                donghoView = itemView?.findViewById<TextView>(R.id.textview_access_info_sub_user_item_dongho)
                titleColorImageView = itemView?.findViewById<ImageView>(R.id.imageView_access_info_sub_user_item_colorbar)
                nametypeView = itemView?.findViewById<TextView>(R.id.textview_access_info_sub_user_item_nametype)
                phoneView = itemView?.findViewById<TextView>(R.id.textview_access_info_sub_user_item_phone)
                btn1View = itemView?.findViewById<Button>(R.id.button_access_info_sub_user_item_button1)
                btn2View = itemView?.findViewById<Button>(R.id.button_access_info_sub_user_item_button2)

                donghoView?.setTypeface(MainActivity.gTypeface)
                nametypeView?.setTypeface(MainActivity.gTypeface)
                phoneView?.setTypeface(MainActivity.gTypeface)
                btn1View?.setTypeface(MainActivity.gTypeface)
                btn2View?.setTypeface(MainActivity.gTypeface)

                // The first button moves REQUEST, REJECT and HOLD to "APPLY", and APPLY to "HOLD",
                // matching the labels set in onBindViewHolder.
                btn1View?.setOnClickListener { view ->
                    var holder = this

                    if (holder.acsData?.STATUS == "REQUEST") {
                        // Nothing is sent while mReqFirestoreData on the
                        // FragmentNewMainAccessInfoSubUserList instance is true; that static
                        // instance must exist, or the !! throws on click.
                        if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                holder.acsData!!.COMPLEX_CODE!!,
                                holder.acsData!!.DOCUMENT_ID!!,
                                "APPLY"
                            )
                        }
                    } else if (holder.acsData?.STATUS == "APPLY") {
                        if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                holder.acsData!!.COMPLEX_CODE!!,
                                holder.acsData!!.DOCUMENT_ID!!,
                                "HOLD"
                            )
                        }
                    } else if (holder.acsData?.STATUS == "REJECT") {
                        if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                holder.acsData!!.COMPLEX_CODE!!,
                                holder.acsData!!.DOCUMENT_ID!!,
                                "APPLY"
                            )
                        }
                    } else if (holder.acsData?.STATUS == "HOLD") {
                        if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                holder.acsData!!.COMPLEX_CODE!!,
                                holder.acsData!!.DOCUMENT_ID!!,
                                "APPLY"
                            )
                        }
                    }
                }

                // The second button sends "REJECT" only from REQUEST or HOLD, the two statuses for
                // which onBindViewHolder shows it; APPLY and REJECT fall through with no action.
                btn2View?.setOnClickListener { view ->
                    var holder = this

                    if (holder.acsData?.STATUS == "REQUEST") {
                        if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                holder.acsData!!.COMPLEX_CODE!!,
                                holder.acsData!!.DOCUMENT_ID!!,
                                "REJECT"
                            )
                        }
                    } else if (holder.acsData?.STATUS == "APPLY") {
                    } else if (holder.acsData?.STATUS == "REJECT") {
                    } else if (holder.acsData?.STATUS == "HOLD") {
                        if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                holder.acsData!!.COMPLEX_CODE!!,
                                holder.acsData!!.DOCUMENT_ID!!,
                                "REJECT"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives each item a fixed top offset; the Parcelable part stores and restores only divHeight.
     */
    class RecyclerViewDecoration() : RecyclerView.ItemDecoration(), Parcelable {
        var divHeight : Int = 0

        constructor(parcel: Parcel) : this() {
            divHeight = parcel.readInt()
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Only the top edge is set, so the gap sits above each item and none is added after
            // the last one.
            outRect.top = divHeight
        }

        /**
         * Writes the single int that the Parcel constructor reads back, so both sides must keep
         * the same field order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(divHeight)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the Android Parcelable machinery can find the factory that rebuilds the
         * decoration from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<RecyclerViewDecoration> {
            override fun createFromParcel(parcel: Parcel): RecyclerViewDecoration {
                return RecyclerViewDecoration(parcel)
            }

            override fun newArray(size: Int): Array<RecyclerViewDecoration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
