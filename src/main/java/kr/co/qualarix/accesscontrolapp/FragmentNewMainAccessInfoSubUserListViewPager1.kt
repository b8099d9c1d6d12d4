/*
 * Shows a vertical list of access-info entries for the current complex selection and lets the user
 * change each entry's status. The fragment inflates its layout and stores itself in a companion
 * field. On start it builds the list once: dataRead fills mAccessInfoList from AcsDataManager
 * records that match FragmentNewMainAccessInfo's selection, and the adapter reads that list
 * through the companion field instead of keeping its own copy. Each row's two buttons send a new
 * status string to firestore_update_userAccessInfo, but send nothing while mReqFirestoreData on
 * the FragmentNewMainAccessInfoSubUserList instance is true. A decoration adds a fixed gap above
 * every row.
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

// 접근 정보 사용자 목록 (뷰페이저 1페이지)
class FragmentNewMainAccessInfoSubUserListViewPager1 : Fragment() {

    /**
     * Guards initUI so the recycler setup runs once per created view; onCreateView resets it to
     * false so a recreated view is set up again, while repeated onStart calls do nothing more.
     */
    var mbInitUI: Boolean = false

    // 정보 recycler view
    var recyclerView_viewpager1: RecyclerView? = null

    var mLayoutManager: LinearLayoutManager? = null
    var mCustomRecyclerviewAdapter: CustomRecyclerviewAdapter? = null

    /**
     * Rows shown by the adapter; dataRead clears and refills this same list object, so the
     * adapter, which reads it through mFragment, sees the new content after a refresh.
     */
    var mAccessInfoList: ArrayList<AcsDataManager.ACCESS_INFO_DATA> =
        ArrayList<AcsDataManager.ACCESS_INFO_DATA>()


    companion object {
        // Set to the most recently created view's fragment in onCreateView; getItemCount and
        // onBindViewHolder read the list only through this field, so with two live instances both
        // adapters show the newer one's list.
        var mFragment: FragmentNewMainAccessInfoSubUserListViewPager1? = null
    }

    /**
     * Walks the tree depth-first and sets the shared typeface on every TextView below the given
     * view, Buttons included since they extend TextView; the root itself is not changed, and
     * non-group children end the recursion at once.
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(
            R.layout.fragment_new_main_access_info_sub_user_list_viewpager1,
            container,
            false
        )

        mFragment = this

        // The font is loaded from assets only once and shared through MainActivity.gTypeface, so
        // it must be set here before setGlobalFont and the view holders read it.
        if (MainActivity.gTypeface == null) {
            MainActivity.gTypeface =
                Typeface.createFromAsset(requireActivity().assets, "fonts/GodoM.ttf")
        }
        setGlobalFont(view)

        mbInitUI = false

        return view
    }

    fun initUI() {
        if (mbInitUI) {
            return
        }
        mbInitUI = true

        // view is the root returned by onCreateView, so initUI only finds the list when it is
        // called after that, as onStart does.
        recyclerView_viewpager1 = view?.findViewById(R.id.recyclerView_viewpager1)

        // dataRead runs before the adapter exists, so its refreshItem call does nothing here; the
        // new adapter reads the already filled list on its first layout.
        dataRead()

        mCustomRecyclerviewAdapter = CustomRecyclerviewAdapter()
        // 어댑터 설정
        recyclerView_viewpager1?.adapter = mCustomRecyclerviewAdapter

        mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        // layout manager 설정
        recyclerView_viewpager1?.layoutManager = mLayoutManager

        val recyclerViewDecoration = RecyclerViewDecoration()
        // ItemDecoration offsets are raw pixels, so this gap is 8 pixels whatever the screen
        // density.
        recyclerViewDecoration.divHeight = 8
        recyclerView_viewpager1?.addItemDecoration(recyclerViewDecoration)
    }

    /**
     * Rebuilds mAccessInfoList from the cached AcsDataManager records and redraws the rows; it can
     * be called again later to refresh the list.
     */
    fun dataRead() {
        mAccessInfoList.clear()

        // With gLoginSelect 0 a record must match complex code, dong and ho; with any other value
        // the installer list is matched on complex code only. Entries of every matching record are
        // appended and duplicates are kept.
        if (LoginActivity.gLoginSelect == 0) {
            for (complexHolderRead in AcsDataManager.mComplexHolderReadList) {
                if (complexHolderRead.COMPLEX_CODE.equals(FragmentNewMainAccessInfo.mComplexCode) &&
                    complexHolderRead.DONG.equals(FragmentNewMainAccessInfo.mDong) &&
                    complexHolderRead.HO.equals(FragmentNewMainAccessInfo.mHo)) {
                    for (data in complexHolderRead.accessInfoDataList) {
                        mAccessInfoList.add(data)
                    }
                }
            }

        } else {
            for (installerRead in AcsDataManager.mComplexAdminInstallerReadList) {
                if (installerRead.COMPLEX_CODE.equals(FragmentNewMainAccessInfo.mComplexCode)) {
                    for (data in installerRead.accessInfoDataList) {
                        mAccessInfoList.add(data)
                    }
                }
            }
        }

        // Null-safe, so calling this before initUI creates the adapter just fills the list.
        mCustomRecyclerviewAdapter?.refreshItem()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, but the mbInitUI guard limits setup to the first start after each
        // onCreateView.
        initUI()
    }

    /**
     * 커스텀 리사이클러 어댑터
     */
    class CustomRecyclerviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Holds one row's views and its bound entry; acsData is replaced on every bind, so the
         * click listeners set once here act on whichever entry the row currently shows.
         */
        class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var donghoView: TextView? = null // 동/호
            var titleColorImageView: ImageView? = null // 상태 색상바
            var nametypeView: TextView? = null // 이름(권한)
            var phoneView: TextView? = null // 전화번호
            var btn1View: Button? = null // 승인/정지
            var btn2View: Button? = null // 거절
            var acsData: AcsDataManager.ACCESS_INFO_DATA? = null

            init {
                donghoView =
                    view.findViewById(R.id.textview_access_info_sub_user_item_dongho) as TextView?
                titleColorImageView =
                    view.findViewById(R.id.imageView_access_info_sub_user_item_colorbar) as ImageView?
                nametypeView =
                    view.findViewById(R.id.textview_access_info_sub_user_item_nametype) as TextView?
                phoneView =
                    view.findViewById(R.id.textview_access_info_sub_user_item_phone) as TextView?
                btn1View =
                    view.findViewById(R.id.button_access_info_sub_user_item_button1) as Button?
                btn2View =
                    view.findViewById(R.id.button_access_info_sub_user_item_button2) as Button?

                donghoView?.typeface = MainActivity.gTypeface
                // If no typeface has been loaded yet, gTypeface is null and the text keeps the
                // default font.
                nametypeView?.typeface = MainActivity.gTypeface
                phoneView?.typeface = MainActivity.gTypeface
                btn1View?.typeface = MainActivity.gTypeface
                btn2View?.typeface = MainActivity.gTypeface

                // Button 1 changes status as REQUEST to APPLY, APPLY to HOLD, REJECT to APPLY and
                // HOLD to APPLY; any other status, or a row with no acsData, sends nothing. Each
                // branch reads the static FragmentNewMainAccessInfoSubUserList instance with !!,
                // so that instance must be set whenever a matching row is clicked.
                btn1View?.setOnClickListener {
                    //***승인/정지 버튼
                    if (this.acsData?.STATUS == "REQUEST") {
                        if (!FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData) {

                            // 파이어베이스 업데이트 요청
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                this.acsData!!.COMPLEX_CODE, this.acsData!!.DOCUMENT_ID, "APPLY")
                        }
                    } else if (this.acsData?.STATUS == "APPLY") { // 허가 -> 정지
                        if (!FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData) {

                            // 파이어베이스 업데이트 요청
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                this.acsData!!.COMPLEX_CODE, this.acsData!!.DOCUMENT_ID, "HOLD")
                        }
                    } else if (this.acsData?.STATUS == "REJECT") { // 거절 -> 승인
                        if (!FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData) {

                            // 파이어베이스 업데이트 요청
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                this.acsData!!.COMPLEX_CODE, this.acsData!!.DOCUMENT_ID, "APPLY")
                        }
                    } else if (this.acsData?.STATUS == "HOLD") { // 정지 -> 승인
                        if (!FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData) {

                            // 파이어베이스 업데이트 요청
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                this.acsData!!.COMPLEX_CODE, this.acsData!!.DOCUMENT_ID, "APPLY")
                        }
                    }
                }

                // Button 2 sends REJECT only for REQUEST and HOLD. For APPLY and REJECT it does
                // nothing, which matches onBindViewHolder hiding this button for those two
                // statuses.
                btn2View?.setOnClickListener {
                    //***거절 버튼
                    if (this.acsData?.STATUS == "REQUEST") {
                        if (!FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData) {

                            // 파이어베이스 업데이트 요청
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                this.acsData!!.COMPLEX_CODE, this.acsData!!.DOCUMENT_ID, "REJECT")
                        }
                    } else if (this.acsData?.STATUS == "APPLY") {
                        // 아무 동작 안함
                    } else if (this.acsData?.STATUS == "REJECT") {
                        // 아무 동작 안함
                    } else if (this.acsData?.STATUS == "HOLD") {
                        if (!FragmentNewMainAccessInfoSubUserList.mFragmentNewMainAccessInfoSubUserList!!.mReqFirestoreData) {

                            // 파이어베이스 업데이트 요청
                            LoginActivity.gAcsDataManager.firestore_update_userAccessInfo(
                                this.acsData!!.COMPLEX_CODE, this.acsData!!.DOCUMENT_ID, "REJECT")
                        }
                    }
                }
            }
        }

        /**
         * 데이터를 갱신하는 메소드
         */
        fun refreshItem() {
            // Rebinds every row, because dataRead may have replaced the whole list.
            notifyDataSetChanged()
        }


        /**
         * 뷰홀더 생성
         * onCreateViewHolder() 에서 LayoutInflater를 사용해서 메인화면의 RecyclerView 에서 사용되는 ItemView 의 레이아웃을 inflate 한 후 해당 뷰를 만들어지는 뷰 홀더에 전달한다.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.new_access_info_sub_user_item_layout, parent, false)
            view.layoutParams = view.layoutParams
            return CustomViewHolder(view)
        }

        /**
         * getItemCount()
         * => 전체 아이템 갯수
         */
        override fun getItemCount(): Int {
            // Counts the list held by the current mFragment; the !! means mFragment must be set
            // whenever the RecyclerView asks for a count.
            return mFragment?.mAccessInfoList!!.size
        }

        /**
         * onBindViewHolder() 에서 전달받은 아이템 데이터를 처리한다.
         * position => 아이템의 번호 (0, 1, 2...) 를 전달해준다.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder only ever creates CustomViewHolder, so this cast holds for every
            // row.
            val customViewHolder = viewHolder as CustomViewHolder
            val accessInfoData = mFragment!!.mAccessInfoList.get(position)

            customViewHolder.acsData = accessInfoData

            // For example, DONG "101" and HO "1203" give "101동 1203호"; manager rows clear this
            // text further down.
            var donghoStr: String = accessInfoData.DONG + "동 " + accessInfoData.HO + "호"
            var nametypeStr: String = ""
            val phoneStr: String = accessInfoData.PHONE

            // USER rows get 세대주 for SUB_ROLE HOLDER and 세대원 for any other sub role. MANAGER rows
            // get 관리자 or 설치자 and no dong/ho; any other sub role leaves the name text empty. Any
            // other role gives an empty name but keeps dong/ho.
            if (accessInfoData.ROLE == "USER") {
                if (accessInfoData.SUB_ROLE == "HOLDER") {
                    nametypeStr = accessInfoData.USER_NAME + "(세대주)"
                } else {
                    nametypeStr = accessInfoData.USER_NAME + "(세대원)"
                }

            } else if (accessInfoData.ROLE == "MANAGER") {
                if (accessInfoData.SUB_ROLE == "MANAGER") {
                    nametypeStr = accessInfoData.USER_NAME + "(관리자)"

                } else if (accessInfoData.SUB_ROLE == "INSTALLER") {
                    nametypeStr = accessInfoData.USER_NAME + "(설치자)"
                }
                donghoStr = ""

            }

            // Status sets the bar color, the button texts and which buttons show. A status outside
            // these four changes none of them, so a recycled row keeps the look of the entry it
            // showed before.
            if (accessInfoData.STATUS == "REQUEST") {
                //***접근요청
                customViewHolder.titleColorImageView?.setColorFilter(Color.parseColor("#79C086"))

                customViewHolder.btn1View?.visibility = View.VISIBLE // '승인' 버튼 사용
                customViewHolder.btn1View?.text = "승인"

                customViewHolder.btn2View?.visibility = View.VISIBLE // '거절' 버튼 사용
                customViewHolder.btn2View?.text = "거절"

            } else if (accessInfoData.STATUS == "APPLY") {
                //***접근허가
                customViewHolder.titleColorImageView?.setColorFilter(Color.parseColor("#94D0D4"))

                customViewHolder.btn1View?.visibility = View.VISIBLE // '정지' 버튼 사용
                customViewHolder.btn1View?.text = "정지"

                // GONE, not INVISIBLE, so the hidden button takes no layout space.
                customViewHolder.btn2View?.visibility = View.GONE // '거절' 버튼 미사용

            } else if (accessInfoData.STATUS == "REJECT") {
                //***접근거절
                customViewHolder.titleColorImageView?.setColorFilter(Color.parseColor("#E1326F"))

                customViewHolder.btn1View?.visibility = View.VISIBLE // '승인' 버튼 사용
                customViewHolder.btn1View?.text = "승인"

                customViewHolder.btn2View?.visibility = View.GONE // '거절' 버튼 미사용

            } else if (accessInfoData.STATUS == "HOLD") {
                //***접근정지
                customViewHolder.titleColorImageView?.setColorFilter(Color.parseColor("#F5AD3C"))

                customViewHolder.btn1View?.visibility = View.VISIBLE // '승인' 버튼 사용
                customViewHolder.btn1View?.text = "승인"

                customViewHolder.btn2View?.visibility = View.VISIBLE // '거절' 버튼 사용
                customViewHolder.btn2View?.text = "거절"

            }

            customViewHolder.donghoView?.text = donghoStr

            customViewHolder.nametypeView?.text = nametypeStr

            customViewHolder.phoneView?.text = phoneStr
        }
    }

    /**
     * Adds vertical spacing between list rows; the Parcelable part saves and restores only
     * divHeight.
     */
    class RecyclerViewDecoration() : RecyclerView.ItemDecoration(), Parcelable {
        //***============================================ 아래 코드는 Parcelable 구현을 위한 코드 시작
        constructor(parcel: Parcel) : this() {
            divHeight = parcel.readInt()
        }

        /**
         * Lets a Parcel rebuild the decoration through the Parcel constructor, which reads back
         * the single int written by writeToParcel.
         */
        companion object CREATOR : Parcelable.Creator<RecyclerViewDecoration> {
            override fun createFromParcel(parcel: Parcel): RecyclerViewDecoration {
                return RecyclerViewDecoration(parcel)
            }

            override fun newArray(size: Int): Array<RecyclerViewDecoration?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            // No file descriptors are written, so no content flags are set.
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(divHeight)
        }
        //***============================================ Parcelable 구현을 위한 코드 끝

        var divHeight: Int = 0

        /**
         * 매개변수로 주어진 Rect 의 상하좌우의 Padding 값을 지정하는 메소드
         * 매개변수 outRect 에 설정된 값 만큼의 여백 영역을 가진다.
         * 단위는 픽셀이다.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The base call resets outRect to zero, so only the top offset is set; it applies to
            // every row, so the first row also gets the gap above it.
            super.getItemOffsets(outRect, view, parent, state)

            outRect.top = this.divHeight
        }
    }
}
