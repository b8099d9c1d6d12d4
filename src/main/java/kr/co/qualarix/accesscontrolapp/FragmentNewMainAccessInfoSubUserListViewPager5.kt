/*
 * Lists, in a vertical RecyclerView, the access-info entries whose STATUS is "HOLD" for the
 * complex chosen in FragmentNewMainAccessInfo, and lets each row's buttons ask AcsDataManager to
 * change that entry's status. When gLoginSelect is 0 the entries must also match the selected dong
 * and ho. The most recently created instance is published in the companion field, and the nested
 * adapter reads the list only through that field, so onCreateView must run before any row is
 * bound. Setup is deferred to onStart through initUI, which runs once per created view: it finds
 * the RecyclerView, fills the list with dataRead, then attaches the adapter, layout manager and
 * spacing decoration. Button clicks do not edit the local list; it changes only when dataRead runs
 * again.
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

class FragmentNewMainAccessInfoSubUserListViewPager5 : Fragment() {
    companion object{
        /**
         * Set on each onCreateView. getItemCount and onBindViewHolder dereference it with !!, so
         * it must be non-null whenever the RecyclerView lays out.
         */
        var mFragment : FragmentNewMainAccessInfoSubUserListViewPager5? = null
    }

    var recyclerView_viewpager5: RecyclerView? = null
    var mCustomRecyclerviewAdapter : CustomRecyclerviewAdapter? = null
    var mLayoutManager: LinearLayoutManager? = null
    /**
     * Makes initUI attach the adapter and decoration only once per view, and onCreateView resets
     * it so a recreated view is set up again. Without it, every onStart would add another
     * decoration and stack the top gaps.
     */
    var mbInitUI = false
    /**
     * Rows shown by the adapter. dataRead rebuilds it in place, so the adapter has to be refreshed
     * after each rebuild.
     */
    var mAccessInfoList = ArrayList<AcsDataManager.ACCESS_INFO_DATA>()

    /**
     * Walks the tree depth-first and gives the shared typeface to every TextView below the given
     * view, Buttons included because they extend TextView. The root view itself is not changed,
     * and a null or non-group view does nothing.
     */
    private fun setGlobalFont(view: View?) {
        if (view != null) {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if (child is TextView) {
                        child.typeface = MainActivity.gTypeface
                    }
                    // Recurses on every child, not only on groups, because the call returns at
                    // once for leaves.
                    setGlobalFont(child)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.fragment_new_main_access_info_sub_user_list_viewpager5,
            container,
            false
        )
        // Published before initUI creates the adapter, so the adapter can reach this instance's
        // list.
        mFragment = this

        // Loaded from assets only once and then shared through MainActivity. activity!! throws if
        // the fragment is not attached.
        if(MainActivity.gTypeface == null){
            MainActivity.gTypeface = Typeface.createFromAsset(this.activity!!.assets, "fonts/GodoM.ttf")
        }

        setGlobalFont(rootView)

        mbInitUI = false

        return rootView
    }

    fun initUI(){
        if(mbInitUI == true)
            return
        mbInitUI = true

        // view is the root returned by onCreateView, and it exists here because initUI is called
        // from onStart. If the id is not found, the safe calls below skip the adapter setup.
        recyclerView_viewpager5 = view?.findViewById(R.id.recyclerView_viewpager5)

        // Runs before the adapter exists, so its refreshItem call is skipped here. The new adapter
        // reads the filled list on its first layout.
        dataRead()

        mCustomRecyclerviewAdapter = CustomRecyclerviewAdapter()
        recyclerView_viewpager5?.adapter = mCustomRecyclerviewAdapter

        mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager!!.orientation = RecyclerView.VERTICAL
        recyclerView_viewpager5?.layoutManager = mLayoutManager

        var recyclerViewDecoration = RecyclerViewDecoration()
        // Raw pixels, not dp: every row, the first one included, gets 8 px above it.
        recyclerViewDecoration.divHeight = 8
        recyclerView_viewpager5?.addItemDecoration(recyclerViewDecoration)
    }

    /**
     * Rebuilds mAccessInfoList from AcsDataManager's cached lists and keeps only entries whose
     * STATUS equals "HOLD". Codes are compared with equals, so they must match exactly. An empty
     * or unmatched source gives an empty list. For example, a matching complex with entries HOLD,
     * APPLY, HOLD yields two rows.
     */
    fun dataRead(){
        mAccessInfoList.clear()
        // Holder login: only entries of the selected dong/ho; otherwise the whole complex
        if(LoginActivity.gLoginSelect == 0){
            for(iterComplexData in AcsDataManager.mComplexHolderReadList){
                if(iterComplexData.COMPLEX_CODE.equals(FragmentNewMainAccessInfo.mComplexCode) && iterComplexData.DONG.equals(
                        FragmentNewMainAccessInfo.mDong) && iterComplexData.HO.equals(FragmentNewMainAccessInfo.mHo)){
                    for(iterInfodata in iterComplexData.accessInfoDataList){
                        if(iterInfodata.STATUS.equals("HOLD")){
                            mAccessInfoList.add(iterInfodata)
                        }
                    }
                }
            }
        }else{
            for(iterComplexData in AcsDataManager.mComplexAdminInstallerReadList){
                if(iterComplexData.COMPLEX_CODE.equals(FragmentNewMainAccessInfo.mComplexCode)){
                    for(iterInfodata in iterComplexData.accessInfoDataList){
                        if(iterInfodata.STATUS.equals("HOLD")){
                            mAccessInfoList.add(iterInfodata)
                        }
                    }
                }
            }
        }

        // Called after initUI, this redraws every row. Before initUI the adapter is null and the
        // call does nothing.
        mCustomRecyclerviewAdapter?.refreshItem()
    }

    override fun onStart() {
        super.onStart()
        initUI()
    }

    class CustomRecyclerviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * A full rebind is used because dataRead replaces the whole list.
         */
        fun refreshItem(){
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.new_access_info_sub_user_item_layout, parent, false)
            view.layoutParams = view.layoutParams
            val viewHolder = CustomViewHolder(view)
            return viewHolder
        }

        override fun getItemCount(): Int {
            // The count and items come from the static fragment, so the adapter shows the most
            // recently created fragment's list.
            return mFragment?.mAccessInfoList!!.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemViewHolder = holder as CustomViewHolder
            val rData = mFragment?.mAccessInfoList!!.get(position)
            itemViewHolder.acsData = rData

            // Example: DONG "101" and HO "202" give "101동 202호".
            var donghoStr = rData.DONG + "동 " + rData.HO + "호"
            var nameTypeStr = ""
            var phoneStr = rData.PHONE

            // USER rows get one of two suffixes, chosen by whether SUB_ROLE is "HOLDER". MANAGER
            // rows get a manager or installer suffix and a blank dong/ho line. Any other ROLE, or
            // a MANAGER whose SUB_ROLE is neither value, leaves the name line empty.
            if(rData.ROLE.equals("USER")){
                if(rData.SUB_ROLE.equals("HOLDER")){
                    nameTypeStr = rData.USER_NAME + "(세대주)"
                }
                else {
                    nameTypeStr = rData.USER_NAME + "(세대원)"
                }
            }
            else if(rData.ROLE.equals("MANAGER")) {
                if(rData.SUB_ROLE.equals("MANAGER"))
                    nameTypeStr = rData.USER_NAME + "(관리자)"
                else if(rData.SUB_ROLE.equals("INSTALLER"))
                    nameTypeStr = rData.USER_NAME + "(설치자)"
                donghoStr = ""
            }

            // Each known status sets the color bar and the visibility of both buttons, because a
            // recycled holder would otherwise keep the previous row's state. REQUEST and HOLD show
            // two buttons, and APPLY and REJECT show only btn1. The click handlers below give the
            // buttons their effect.
            if(rData.STATUS.equals("REQUEST")){
                itemViewHolder.titleColorImageView?.setColorFilter(Color.parseColor("#79C086"))
                itemViewHolder.btn1View?.visibility = View.VISIBLE
                itemViewHolder.btn1View?.text = "승인"
                itemViewHolder.btn2View?.visibility = View.VISIBLE
                itemViewHolder.btn2View?.text = "거절"
            }else if(rData.STATUS.equals("APPLY")){
                itemViewHolder.titleColorImageView?.setColorFilter(Color.parseColor("#94D0D4"))
                itemViewHolder.btn1View?.visibility = View.VISIBLE
                itemViewHolder.btn1View?.text = "정지"
                itemViewHolder.btn2View?.visibility = View.GONE
            }else if(rData.STATUS.equals("REJECT")){
                itemViewHolder.titleColorImageView?.setColorFilter(Color.parseColor("#E1326F"))
                itemViewHolder.btn1View?.visibility = View.VISIBLE
                itemViewHolder.btn1View?.text = "승인"
                itemViewHolder.btn2View?.visibility = View.GONE
            }else if(rData.STATUS.equals("HOLD")){
                itemViewHolder.titleColorImageView?.setColorFilter(Color.parseColor("#F5AD3C"))
                itemViewHolder.btn1View?.visibility = View.VISIBLE
                itemViewHolder.btn1View?.text = "승인"
                itemViewHolder.btn2View?.visibility = View.VISIBLE
                itemViewHolder.btn2View?.text = "거절"
            }

            itemViewHolder?.donghoView?.text = donghoStr
            itemViewHolder?.nametypeView?.text = nameTypeStr
            itemViewHolder?.phoneView?.text = phoneStr
        }

        class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Set on every bind and read when a click happens, so the handlers act on whichever
             * entry the holder currently shows.
             */
            var acsData : AcsDataManager.ACCESS_INFO_DATA? = null
            var donghoView : TextView? = null
            var titleColorImageView : ImageView? = null
            var nametypeView : TextView? = null
            var phoneView : TextView? = null
            var btn1View : Button? = null
            var btn2View : Button? = null

            init {
                // The nullable casts allow a missing id but throw if the id names a view of
                // another type.
                donghoView = view.findViewById(R.id.textview_access_info_sub_user_item_dongho) as TextView?
                titleColorImageView = view.findViewById(R.id.imageView_access_info_sub_user_item_colorbar) as ImageView?
                nametypeView = view.findViewById(R.id.textview_access_info_sub_user_item_nametype) as TextView?
                phoneView = view.findViewById(R.id.textview_access_info_sub_user_item_phone) as TextView?
                btn1View = view.findViewById(R.id.button_access_info_sub_user_item_button1) as Button?
                btn2View = view.findViewById(R.id.button_access_info_sub_user_item_button2) as Button?

                donghoView?.typeface = MainActivity.gTypeface
                nametypeView?.typeface = MainActivity.gTypeface
                phoneView?.typeface = MainActivity.gTypeface
                btn1View?.typeface = MainActivity.gTypeface
                btn2View?.typeface = MainActivity.gTypeface

                // btn1 acts on the current STATUS: REQUEST, REJECT and HOLD are written as
                // "APPLY", and APPLY is written as "HOLD". Nothing is sent while the parent list
                // fragment's mReqFirestoreData is true, and that fragment must exist or the !!
                // throws.
                btn1View?.setOnClickListener { v ->
                    if(acsData?.STATUS.equals("REQUEST")) {
                        if(FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                acsData!!.COMPLEX_CODE,
                                acsData!!.DOCUMENT_ID,
                                "APPLY"
                            )
                        }
                    }else if(acsData?.STATUS.equals("APPLY")){
                        if(FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                acsData!!.COMPLEX_CODE,
                                acsData!!.DOCUMENT_ID,
                                "HOLD"
                            )
                        }
                    }else if(acsData?.STATUS.equals("REJECT")){
                        if(FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                acsData!!.COMPLEX_CODE,
                                acsData!!.DOCUMENT_ID,
                                "APPLY"
                            )
                        }
                    }else if(acsData?.STATUS.equals("HOLD")){
                        if(FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                acsData!!.COMPLEX_CODE,
                                acsData!!.DOCUMENT_ID,
                                "APPLY"
                            )
                        }
                    }
                }

                // btn2 writes "REJECT" for REQUEST and HOLD. It does nothing for APPLY and REJECT,
                // which matches the bind code that hides this button for them.
                btn2View?.setOnClickListener { v ->
                    if(acsData?.STATUS.equals("REQUEST")) {
                        if(FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                acsData!!.COMPLEX_CODE,
                                acsData!!.DOCUMENT_ID,
                                "REJECT"
                            )
                        }
                    }
                    else if(acsData?.STATUS.equals("APPLY")){
                    }else if(acsData?.STATUS.equals("REJECT")){
                    }else if(acsData?.STATUS.equals("HOLD")){
                        if(FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData == false) {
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

    class RecyclerViewDecoration : RecyclerView.ItemDecoration, Parcelable {
        var divHeight = 0

        constructor()

        constructor(parcel: Parcel) : this() {
            divHeight = parcel.readInt()
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The base call zeroes the rect. Only top is set afterwards, so left, right and bottom
            // stay 0.
            super.getItemOffsets(outRect, view, parent, state)
            outRect.top = divHeight
        }

        /**
         * Only divHeight is written, and the Parcel constructor reads it back. Any new field has
         * to be added to both in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(divHeight)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcelable needs a static CREATOR, and naming the companion object CREATOR provides it.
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
