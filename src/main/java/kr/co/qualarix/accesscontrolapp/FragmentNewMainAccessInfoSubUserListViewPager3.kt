/*
 * Shows one page of a resident-access list: the access records whose status is "APPLY", each drawn
 * as a card with a colour bar and action buttons. The fragment stores itself in a companion field,
 * and the nested adapter reads its item list through that field, so the fragment most recently
 * given a view is the one whose list gets drawn. Setup waits until onStart: initUI runs once per
 * created view. It filters the shared AcsDataManager lists into mAccessInfoList, then attaches the
 * adapter, a vertical LinearLayoutManager and a spacing decoration. Button taps push a new status
 * through LoginActivity.gAcsDataManager and do not edit the local list.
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

import java.util.ArrayList

import kr.co.qualarix.accesscontrolapp.AcsDataManager.ACCESS_INFO_DATA

class FragmentNewMainAccessInfoSubUserListViewPager3 : Fragment() {

    companion object {
        /**
         * Set in onCreateView and read by CustomRecyclerviewAdapter for both getItemCount and
         * onBindViewHolder, so it must be non-null before the RecyclerView asks for items.
         */
        var mFragment: FragmentNewMainAccessInfoSubUserListViewPager3? = null
    }

    var mCustomRecyclerviewAdapter: CustomRecyclerviewAdapter? = null
    var recyclerView_viewpager3: RecyclerView? = null
    /**
     * Owned by this fragment and rebuilt from scratch by dataRead; the adapter indexes into it
     * directly by position.
     */
    var mAccessInfoList: ArrayList<AcsDataManager.ACCESS_INFO_DATA> = ArrayList()

    /**
     * Walks the hierarchy depth-first and gives every TextView descendant the shared typeface,
     * which includes Buttons because they extend TextView. The root view passed in is only
     * searched for children and is never styled itself.
     */
    private fun setGlobalFont(view: View?) {
        if (view != null) {
            if (view is ViewGroup) {
                var i = 0
                while (i < view.childCount) {
                    val child = view.getChildAt(i)
                    if (child is TextView) {
                        child.setTypeface(MainActivity.gTypeface)
                    }
                    // Recurses into every child, not only ViewGroups, because a non-group child
                    // simply falls through the ViewGroup check and returns at once.
                    setGlobalFont(child)
                    i++
                }
            }
        }
    }

    var mLayoutManager: LinearLayoutManager? = null
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_new_main_access_info_sub_user_list_viewpager3, container, false)
        // Publishes this instance for the static adapter lookups before any list binding can
        // happen.
        mFragment = this

        // Loads the font only once and shares it through MainActivity, so later fragments and view
        // holders reuse the same Typeface object.
        if (MainActivity.gTypeface == null) {
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        }

        setGlobalFont(view)

        // Resetting the flag here means a newly inflated view gets its RecyclerView wired up again
        // on the next onStart, even if an earlier view had already been initialised.
        mbInitUI = false

        return view
    }

    var mbInitUI = false
    /**
     * Must run after onCreateView has returned, because it looks up the RecyclerView through the
     * fragment's view property; onStart satisfies that order.
     */
    fun initUI() {
        if (mbInitUI) {
            return
        }
        mbInitUI = true

        recyclerView_viewpager3 = view?.findViewById(R.id.recyclerView_viewpager3)

        // The list is filled before the adapter exists, so the refreshItem call inside dataRead
        // does nothing on this first pass; the adapter created next reads the already-filled list.
        dataRead()

        // CustomRecyclerView adapter
        mCustomRecyclerviewAdapter = CustomRecyclerviewAdapter()
        recyclerView_viewpager3?.adapter = mCustomRecyclerviewAdapter

        // recyclerView Layout configuration
        mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager?.orientation = RecyclerView.VERTICAL
        recyclerView_viewpager3?.layoutManager = mLayoutManager

        // recyclerView divider
        var recyclerViewDecoration = RecyclerViewDecoration()
        // The decoration applies this value directly as a Rect offset, so it is in raw pixels, not
        // dp.
        recyclerViewDecoration.divHeight = 8
        recyclerView_viewpager3?.addItemDecoration(recyclerViewDecoration)
    }

    /**
     * Clears the list and refills it from the shared AcsDataManager lists, using the complex, dong
     * and ho chosen in FragmentNewMainAccessInfo. Only records whose STATUS is exactly "APPLY" are
     * kept. If nothing matches, the list stays empty and the page shows no rows.
     */
    fun dataRead() {
        mAccessInfoList.clear()
        // When gLoginSelect is 0, a record is taken only if its complex code, dong and ho all
        // match the selection. Any other value matches on complex code alone, so every unit's
        // entries in that complex are gathered.
        if (LoginActivity.gLoginSelect == 0) {
            var i = 0
            while (i < AcsDataManager.mComplexHolderReadList.size) {
                if (AcsDataManager.mComplexHolderReadList[i].COMPLEX_CODE == FragmentNewMainAccessInfo.mComplexCode) {
                    if (AcsDataManager.mComplexHolderReadList[i].DONG == FragmentNewMainAccessInfo.mDong) {
                        if (AcsDataManager.mComplexHolderReadList[i].HO == FragmentNewMainAccessInfo.mHo) {
                            // Entries from more than one matching record are appended in source
                            // order; nothing removes duplicates.
                            for (acsData in AcsDataManager.mComplexHolderReadList[i].accessInfoDataList) {
                                if (acsData.STATUS == "APPLY") {
                                    mAccessInfoList.add(acsData)
                                }
                            }
                        }
                    }
                }
                i++
            }
        } else {
            var i = 0
            while (i < AcsDataManager.mComplexAdminInstallerReadList.size) {
                if (AcsDataManager.mComplexAdminInstallerReadList[i].COMPLEX_CODE == FragmentNewMainAccessInfo.mComplexCode) {
                    for (acsData in AcsDataManager.mComplexAdminInstallerReadList[i].accessInfoDataList) {
                        if (acsData.STATUS == "APPLY") {
                            mAccessInfoList.add(acsData)
                        }
                    }
                }
                i++
            }
        }
        // Safe-call on purpose: the adapter is null until initUI creates it, and later calls
        // repaint every row.
        mCustomRecyclerviewAdapter?.refreshItem()
    }

    override fun onStart() {
        super.onStart()

        initUI()
    }

    /**
     * Adds divHeight pixels above every item, including the first one, which gives the list
     * spacing between cards and at its top edge. The Parcelable part stores and restores that
     * single Int.
     */
    class RecyclerViewDecoration() : RecyclerView.ItemDecoration(), Parcelable {
        var divHeight = 0

        constructor(parcel: Parcel) : this() {
            divHeight = parcel.readInt()
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.top = divHeight
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(divHeight)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The Android Parcelable protocol requires this static CREATOR; it rebuilds a decoration
         * through the Parcel constructor, which reads back the one Int that writeToParcel wrote.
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

    class CustomRecyclerviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Replaced on every bind, so the click listeners set up once in init always act on the
             * record now shown in this recycled holder.
             */
            var acsData: ACCESS_INFO_DATA? = null
            var donghoView: TextView? = null
            var nametypeView: TextView? = null
            var phoneView: TextView? = null
            var titleColorImageView: ImageView? = null
            var btn1View: Button? = null
            var btn2View: Button? = null

            init {
                donghoView = view.findViewById<TextView>(R.id.textview_access_info_sub_user_item_dongho)
                titleColorImageView = view.findViewById<ImageView>(R.id.imageView_access_info_sub_user_item_colorbar)
                nametypeView = view.findViewById<TextView>(R.id.textview_access_info_sub_user_item_nametype)
                phoneView = view.findViewById<TextView>(R.id.textview_access_info_sub_user_item_phone)
                btn1View = view.findViewById<Button>(R.id.button_access_info_sub_user_item_button1)
                btn2View = view.findViewById<Button>(R.id.button_access_info_sub_user_item_button2)

                donghoView?.typeface = MainActivity.gTypeface
                nametypeView?.typeface = MainActivity.gTypeface
                phoneView?.typeface = MainActivity.gTypeface
                btn1View?.typeface = MainActivity.gTypeface
                btn2View?.typeface = MainActivity.gTypeface

                // The first button moves REQUEST, REJECT and HOLD to "APPLY" and moves APPLY to
                // "HOLD". Each update is sent only while the parent list fragment's
                // mReqFirestoreData is false. It needs that parent fragment to exist, and both IDs
                // come from the bound record.
                btn1View?.let { editBtn ->
                    editBtn.setOnClickListener {
                        if (acsData?.STATUS == "REQUEST") {
                            if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                                LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(acsData!!.COMPLEX_CODE, acsData!!.DOCUMENT_ID, "APPLY")
                            }
                        } else if (acsData?.STATUS == "APPLY") {
                            if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                                LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(acsData!!.COMPLEX_CODE, acsData!!.DOCUMENT_ID, "HOLD")
                            }
                        } else if (acsData?.STATUS == "REJECT") {
                            if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                                LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(acsData!!.COMPLEX_CODE, acsData!!.DOCUMENT_ID, "APPLY")
                            }
                        } else if (acsData?.STATUS == "HOLD") {
                            if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                                LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(acsData!!.COMPLEX_CODE, acsData!!.DOCUMENT_ID, "APPLY")
                            }
                        }
                    }
                }
                // The second button sends "REJECT" only for REQUEST and HOLD records; for APPLY
                // and REJECT it does nothing, matching onBindViewHolder hiding it for those
                // statuses.
                btn2View?.let { delBtn ->
                    delBtn.setOnClickListener {
                        if (acsData?.STATUS == "REQUEST") {
                            if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                                LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(acsData!!.COMPLEX_CODE, acsData!!.DOCUMENT_ID, "REJECT")
                            }
                        } else if (acsData?.STATUS == "APPLY") {

                        } else if (acsData?.STATUS == "REJECT") {

                        } else if (acsData?.STATUS == "HOLD") {
                            if (FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                                LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(acsData!!.COMPLEX_CODE, acsData!!.DOCUMENT_ID, "REJECT")
                            }
                        }
                    }
                }
            }
        }

        fun refreshItem() {
            this.notifyDataSetChanged()
        }

        // Create a new view, which defines the UI of the list item
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Create a new view.
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.new_access_info_sub_user_item_layout, viewGroup, false)
            view.layoutParams = view.layoutParams
            return CustomViewHolder(view)
        }

        // Returns the size of your dataset (invoked by the layout manager)
        override fun getItemCount(): Int {
            // The count comes from the fragment in the companion field, not from data held by the
            // adapter, so it tracks whatever dataRead last put in that list.
            return mFragment?.mAccessInfoList!!.size
        }

        // Replace the contents of a view (invoked by the layout manager)
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val customViewHolder = viewHolder as CustomViewHolder
            // Reads the same list that getItemCount sized, so position is within range as long as
            // the list has not changed without a refresh.
            val acsData = mFragment!!.mAccessInfoList[position]
            customViewHolder.acsData = acsData
            // Builds the unit label from the record, for example DONG "101" and HO "1203" give
            // "101동 1203호".
            var donghoText = acsData.DONG + "동 " + acsData.HO + "호"
            var nametypeText: String = ""
            val phoneText = acsData.PHONE

            // The name label is the user name plus a suffix chosen by ROLE and SUB_ROLE. If ROLE
            // is MANAGER but SUB_ROLE is neither MANAGER nor INSTALLER, or ROLE is neither USER
            // nor MANAGER, the label stays an empty string.
            if (acsData.ROLE == "USER") {
                if (acsData.SUB_ROLE == "HOLDER") {
                    nametypeText = acsData.USER_NAME + "(세대주)"
                } else {
                    nametypeText = acsData.USER_NAME + "(세대원)"
                }
            } else if (acsData.ROLE == "MANAGER") {
                // Manager and installer rows are not tied to a unit, so their unit label is
                // blanked.
                donghoText = ""
                if (acsData.SUB_ROLE == "MANAGER") {
                    nametypeText = acsData.USER_NAME + "(관리자)"
                } else if (acsData.SUB_ROLE == "INSTALLER") {
                    nametypeText = acsData.USER_NAME + "(설치자)"
                }
            }

            // Each status branch sets the colour tint, both buttons' visibility and their text.
            // Recycled holders then show no leftover state from a row that had a different status.
            if (acsData.STATUS == "REQUEST") {
                customViewHolder.titleColorImageView?.setColorFilter(Color.parseColor("#79C086"))
                customViewHolder.btn1View?.visibility = View.VISIBLE
                customViewHolder.btn1View?.text = "승인"
                customViewHolder.btn2View?.visibility = View.VISIBLE
                customViewHolder.btn2View?.text = "거절"
            } else if (acsData.STATUS == "APPLY") {
                customViewHolder.titleColorImageView?.setColorFilter(Color.parseColor("#94D0D4"))
                customViewHolder.btn1View?.visibility = View.VISIBLE
                customViewHolder.btn1View?.text = "정지"
                customViewHolder.btn2View?.visibility = View.GONE
            } else if (acsData.STATUS == "REJECT") {
                customViewHolder.titleColorImageView?.setColorFilter(Color.parseColor("#E1326F"))
                customViewHolder.btn1View?.visibility = View.VISIBLE
                customViewHolder.btn1View?.text = "승인"
                customViewHolder.btn2View?.visibility = View.GONE
            } else if (acsData.STATUS == "HOLD") {
                customViewHolder.titleColorImageView?.setColorFilter(Color.parseColor("#F5AD3C"))
                customViewHolder.btn1View?.visibility = View.VISIBLE
                customViewHolder.btn1View?.text = "승인"
                customViewHolder.btn2View?.visibility = View.VISIBLE
                customViewHolder.btn2View?.text = "거절"
            }

            customViewHolder.donghoView?.text = donghoText
            customViewHolder.nametypeView?.text = nametypeText
            customViewHolder.phoneView?.text = phoneText
        }
    }
}
