/*
 * Shows, in a vertical RecyclerView, the access entries whose STATUS is "REJECT", drawn from
 * AcsDataManager's complex lists and filtered by the complex, dong and ho chosen in
 * FragmentNewMainAccessInfo. onCreateView inflates the layout, publishes the fragment through the
 * companion's mFragment and applies the shared typeface. onStart then calls initUI, which runs
 * once per created view to find the list, fill mAccessInfoList through dataRead and attach the
 * adapter, layout manager and spacing decoration. The adapter holds no data and reads the list
 * through mFragment, so mFragment must be set before rows are laid out. Row buttons ask
 * gAcsDataManager to change an entry's status on Firestore, but only while the parent list
 * fragment's mReqFirestoreData flag is false.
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

class FragmentNewMainAccessInfoSubUserListViewPager4 : Fragment() {
    companion object {
        /**
         * Set in onCreateView so the nested adapter, which holds no fragment reference, can reach
         * this instance's list; cleared in onDestroyView.
         */
        var mFragment: FragmentNewMainAccessInfoSubUserListViewPager4? = null
    }

    /**
     * Looked up in initUI rather than here, through the fragment's view property, which is set
     * only after onCreateView returns.
     */
    var recyclerView_viewpager4: RecyclerView? = null

    /**
     * Rebuilt by dataRead; the adapter indexes it by position, so after any change refreshItem
     * must run before the next layout.
     */
    var mAccessInfoList: ArrayList<AcsDataManager.ACCESS_INFO_DATA> = ArrayList()

    var mCustomRecyclerviewAdapter: CustomRecyclerviewAdapter? = null
    var mLayoutManager: LinearLayoutManager? = null
    /**
     * Lets initUI's setup run once per created view; onCreateView resets it so a recreated view
     * gets its own adapter, layout manager and decoration.
     */
    var mbInitUI: Boolean = false

    /**
     * Walks the view tree depth-first and sets MainActivity.gTypeface on every TextView, including
     * subclasses such as Button; recursing into each child reaches nested groups, and a root that
     * is not a ViewGroup is left unchanged.
     */
    private fun setGlobalFont(view: View?) {
        if (view != null) {
            if (view is ViewGroup) {
                // For a group with no children the range 0..-1 is empty, so the loop body never
                // runs.
                for (i in 0..(view.childCount - 1)) {
                    val child: View = view.getChildAt(i)
                    if (child is TextView) child.typeface =
                        MainActivity.gTypeface
                    setGlobalFont(child)
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        val v: View =
            inflater.inflate(R.layout.fragment_new_main_access_info_sub_user_list_viewpager4, container, false)

        // Published before returning so the adapter's getItemCount and onBindViewHolder can reach
        // this instance's list.
        mFragment = this

        // The font is loaded from assets once and shared through MainActivity; getActivity()!!
        // throws if the fragment has no activity at this point.
        if (MainActivity.gTypeface == null) {
            MainActivity.gTypeface =
                Typeface.createFromAsset(getActivity()!!.getAssets(), "fonts/GodoM.ttf")
        }
        setGlobalFont(v)

        mbInitUI = false

        return v
    }

    fun initUI() {

        // onStart runs each time the fragment is started again; without this guard each start
        // would add another adapter and stack another decoration, adding a further 8 pixels above
        // every row.
        if (mbInitUI == true) return

        mbInitUI = true

        recyclerView_viewpager4 = view?.findViewById<RecyclerView>(R.id.recyclerView_viewpager4)

        // Runs before the adapter exists, so dataRead's refreshItem call does nothing here; the
        // new adapter reads the already filled list when attached.
        dataRead()

        mCustomRecyclerviewAdapter = CustomRecyclerviewAdapter()
        recyclerView_viewpager4?.adapter = mCustomRecyclerviewAdapter

        // Layout Manager
        mLayoutManager =
            LinearLayoutManager(activity).apply { orientation = LinearLayoutManager.VERTICAL }
        recyclerView_viewpager4?.layoutManager = mLayoutManager

        // 리사이클러 뷰 데코
        val decoration = RecyclerViewDecoration()
        // Rect offsets are in pixels, so each row sits 8 pixels below the one before.
        decoration.divHeight = 8
        recyclerView_viewpager4?.addItemDecoration(decoration)
    }

    /**
     * Clears the list first so repeated calls do not duplicate entries. With gLoginSelect 0, a
     * complex must match code, dong and ho; otherwise only the complex code must match, so
     * rejected entries from every unit in that complex are gathered. If no complex matches, the
     * list stays empty and no rows are shown.
     */
    fun dataRead() {
        mAccessInfoList.clear()

        if (LoginActivity.gLoginSelect == 0) {

            // For example, with selection code "A", dong "101", ho "202", a complex with code "A",
            // dong "101", ho "203" is skipped along with all its entries.
            for (complex in AcsDataManager.mComplexHolderReadList) {
                if (complex.COMPLEX_CODE == FragmentNewMainAccessInfo.mComplexCode &&
                    complex.DONG == FragmentNewMainAccessInfo.mDong &&
                    complex.HO == FragmentNewMainAccessInfo.mHo
                ) {
                    for (acsData in complex.accessInfoDataList) {
                        if (acsData.STATUS == "REJECT") {
                            mAccessInfoList.add(acsData)
                        }
                    }
                }
            }

        } else {

            for (complex in AcsDataManager.mComplexAdminInstallerReadList) {
                if (complex.COMPLEX_CODE == FragmentNewMainAccessInfo.mComplexCode) {
                    for (acsData in complex.accessInfoDataList) {
                        if (acsData.STATUS == "REJECT") {
                            mAccessInfoList.add(acsData)
                        }
                    }
                }
            }
        }

        // Redraws every row; the adapter is null until initUI creates it, and the safe call makes
        // that case a no-op.
        mCustomRecyclerviewAdapter?.refreshItem()
    }

    override fun onStart() {
        super.onStart()
        initUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared only if it still points at this instance, so a newer fragment that has already
        // registered itself is not wiped.
        if (mFragment == this) mFragment = null
    }

    /**
     * Count and rows both come from mFragment's list; getItemCount throws NullPointerException if
     * mFragment is null when the RecyclerView asks for the count.
     */
    class CustomRecyclerviewAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        fun refreshItem() {
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.new_access_info_sub_user_item_layout, parent, false)
            view.layoutParams = view.layoutParams

            return CustomViewHolder(view)
        }

        override fun getItemCount(): Int {
            return FragmentNewMainAccessInfoSubUserListViewPager4.mFragment?.mAccessInfoList!!.size
        }

        // 실질적으로 화면에 표시되는 bind해주는 부분
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // The cast always holds, since onCreateViewHolder creates only CustomViewHolder
            // instances.
            val holder = viewHolder as CustomViewHolder

            val acsData = FragmentNewMainAccessInfoSubUserListViewPager4.mFragment!!.mAccessInfoList[position]
            // Stored on the holder so the click listeners set once in its init act on whichever
            // entry the recycled holder currently shows.
            holder.acsData = acsData

            // For example, DONG "101" and HO "202" give "101동 202호".
            var dongho: String = acsData.DONG + "동 " + acsData.HO + "호"
            val phone: String = acsData.PHONE
            var nametype: String = ""

            // Role and sub-role choose the name suffix. A MANAGER whose sub-role is neither
            // MANAGER nor INSTALLER, or any other role, leaves nametype empty. Every MANAGER row
            // blanks the unit text.
            if (acsData.ROLE == "USER") {
                if (acsData.SUB_ROLE == "HOLDER") {
                    nametype = acsData.USER_NAME + "(세대주)"
                } else {
                    nametype = acsData.USER_NAME + "(세대원)"
                }
            } else if (acsData.ROLE == "MANAGER") {
                if (acsData.SUB_ROLE == "MANAGER") {
                    nametype = acsData.USER_NAME + "(관리자)"
                } else if (acsData.SUB_ROLE == "INSTALLER") {
                    nametype = acsData.USER_NAME + "(설치자)"
                }
                dongho = ""
            }


            // Status selects the bar tint and which buttons show. Since dataRead keeps only REJECT
            // entries, rows here take the REJECT branch: one approve button, with the second
            // hidden.
            if (acsData.STATUS == "REQUEST") {
                holder.titleColorImageView?.setColorFilter(Color.parseColor("#79C086"))
                holder.btn1View?.visibility = View.VISIBLE
                holder.btn1View?.text = "승인"

                holder.btn2View?.visibility = View.VISIBLE
                holder.btn2View?.text = "거절"
            } else if (acsData.STATUS == "APPLY") {
                holder.titleColorImageView?.setColorFilter(Color.parseColor("#94D0D4"))
                holder.btn1View?.visibility = View.VISIBLE
                holder.btn1View?.text = "정지"

                holder.btn2View?.visibility = View.GONE
            } else if (acsData.STATUS == "REJECT") {
                holder.titleColorImageView?.setColorFilter(Color.parseColor("#E1326F"))
                holder.btn1View?.visibility = View.VISIBLE
                holder.btn1View?.text = "승인"

                holder.btn2View?.visibility = View.GONE
            } else if (acsData.STATUS == "HOLD") {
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
         * Views are looked up once per holder and their typefaces set once; the listeners read
         * acsData at click time rather than capturing an entry.
         */
        class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var acsData: AcsDataManager.ACCESS_INFO_DATA? = null

            var donghoView: TextView? = null
            var titleColorImageView: ImageView? = null
            var nametypeView: TextView? = null
            var phoneView: TextView? = null
            var btn1View: Button? = null
            var btn2View: Button? = null

            init {
                donghoView =
                    itemView.findViewById<TextView>(R.id.textview_access_info_sub_user_item_dongho)
                titleColorImageView =
                    itemView.findViewById<ImageView>(R.id.imageView_access_info_sub_user_item_colorbar)
                nametypeView =
                    itemView.findViewById<TextView>(R.id.textview_access_info_sub_user_item_nametype)
                phoneView =
                    itemView.findViewById<TextView>(R.id.textview_access_info_sub_user_item_phone)
                btn1View =
                    itemView.findViewById<Button>(R.id.button_access_info_sub_user_item_button1)
                btn2View =
                    itemView.findViewById<Button>(R.id.button_access_info_sub_user_item_button2)

                donghoView?.typeface = MainActivity.gTypeface
                nametypeView?.typeface = MainActivity.gTypeface
                phoneView?.typeface = MainActivity.gTypeface
                btn1View?.typeface = MainActivity.gTypeface
                btn2View?.typeface = MainActivity.gTypeface

                // REQUEST, REJECT and HOLD request "APPLY", and APPLY requests "HOLD". Each call
                // is made only while the parent list's mReqFirestoreData is false, and the !!
                // throws if that parent fragment is null. With acsData null no branch matches and
                // the click does nothing.
                btn1View?.setOnClickListener {
                    if (acsData?.STATUS == "REQUEST") {
                        if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                acsData!!.COMPLEX_CODE,
                                acsData!!.DOCUMENT_ID,
                                "APPLY"
                            )
                        }
                    } else if (acsData?.STATUS == "APPLY") {
                        if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                acsData!!.COMPLEX_CODE,
                                acsData!!.DOCUMENT_ID,
                                "HOLD"
                            )
                        }
                    } else if (acsData?.STATUS == "REJECT") {
                        if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                acsData!!.COMPLEX_CODE,
                                acsData!!.DOCUMENT_ID,
                                "APPLY"
                            )
                        }
                    } else if (acsData?.STATUS == "HOLD") {
                        if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                acsData!!.COMPLEX_CODE,
                                acsData!!.DOCUMENT_ID,
                                "APPLY"
                            )
                        }
                    }
                }

                // Only REQUEST and HOLD, the statuses for which onBindViewHolder shows this
                // button, request "REJECT"; the APPLY and REJECT branches are empty because the
                // button is hidden for them.
                btn2View?.setOnClickListener {
                    if (acsData?.STATUS == "REQUEST") {
                        if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                acsData!!.COMPLEX_CODE,
                                acsData!!.DOCUMENT_ID,
                                "REJECT"
                            )
                        }
                    } else if (acsData?.STATUS == "APPLY") {

                    } else if (acsData?.STATUS == "REJECT") {

                    } else if (acsData?.STATUS == "HOLD") {
                        if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                acsData!!.COMPLEX_CODE,
                                acsData!!.DOCUMENT_ID,
                                "REJECT"
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Adds divHeight pixels above each item. As a Parcelable it carries only divHeight, and the
     * CREATOR companion rebuilds an instance from that single int.
     */
    class RecyclerViewDecoration : RecyclerView.ItemDecoration, Parcelable {

        companion object CREATOR : Parcelable.Creator<RecyclerViewDecoration> {
            override fun createFromParcel(parcel: Parcel): RecyclerViewDecoration {
                return RecyclerViewDecoration(parcel)
            }

            override fun newArray(size: Int): Array<RecyclerViewDecoration?> {
                return arrayOfNulls(size)
            }
        }

        var divHeight = 0

        constructor() {}
        /**
         * Reads the one int that writeToParcel writes; any field added later must be read back in
         * the same order it is written.
         */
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
            // Applied to every item, including the first, so the first row also sits divHeight
            // below the list's top edge.
            outRect.top = divHeight
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(divHeight)
        }

        override fun describeContents(): Int {
            // Returns 0 because the parcel holds only an int and no file descriptors.
            return 0
        }
    }
}
