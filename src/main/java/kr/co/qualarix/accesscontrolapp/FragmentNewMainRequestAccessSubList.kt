/*
 * Lists the user's access requests, filtered by login type, as a vertical RecyclerView. initUI,
 * called from onStart, copies matching entries from AcsDataManager into the companion
 * mAccessInfoList. It then attaches the nested adapter, a layout manager and a spacing decoration,
 * and scrolls to the position that onPause saved in the companion mItemPosition. The adapter has
 * no data of its own and reads the companion list directly, so the list must be filled before
 * refreshItem runs. The back key, registered in onAttach, hides this list again through
 * MainActivity.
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
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kr.co.qualarix.accesscontrolapp.MainActivity.Companion.gMainActivity
import kr.co.qualarix.accesscontrolapp.MainActivity.Companion.gTypeface

class FragmentNewMainRequestAccessSubList : Fragment(), MainActivity.onKeyBackPressedListener {
    companion object {
        /**
         * Kept in the companion so the nested, non-inner adapter can read it; it is rebuilt each
         * time initUI binds a fresh view.
         */
        var mAccessInfoList = ArrayList<AcsDataManager.ACCESS_INFO_DATA>()
        /**
         * Saved in onPause and restored at the end of initUI, so it survives recreation of the
         * fragment.
         */
        var mItemPosition = 0
    }
    var mbInitUI = false;
    var recyclerView_fg_new_main_access_info_sub: RecyclerView? = null
    var mLayoutManager: LinearLayoutManager? = null
    var mCustomRecyclerviewAdapter: CustomRecyclerviewAdapter? = null

    class RecyclerViewDecoration : RecyclerView.ItemDecoration() {
        var divHeight = 0

        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Adds divHeight pixels above every row, including the first; with 16, there is a 16
            // px gap above row 0 and between each pair of rows.
            outRect.top = divHeight
        }
    }

    // apply the global typeface to all text views recursively
    private fun setGlobalFont(view: View?) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)

                if (child is TextView) child.typeface =
                    gTypeface

                setGlobalFont(child)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_new_main_request_access_sub_list, container, false)
        if (gTypeface == null) gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        setGlobalFont(rootView)
        mbInitUI = false
        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context as MainActivity).setOnKeyBackPressedListener(this)
    }

    override fun onBackKey() {
        // Handles the back press by hiding this sublist, which returns the user to the main
        // request screen.
        gMainActivity?.showRequestAccessSubList(false)
    }

    fun initUI() {
        // Shown on every start, before the guard, so the title and back key come back each time
        // the list is shown again.
        gMainActivity?.showBackKeyWithTitle(true, "신청내용보기")

        if (mbInitUI)
            return

        mbInitUI = true

        recyclerView_fg_new_main_access_info_sub = view?.findViewById(R.id.recyclerView_fg_new_main_access_info_sub)

        // Cleared first so that rebuilding for a new view does not duplicate entries. gLoginSelect
        // 0 keeps USER rows, 1 keeps MANAGER rows, and any other value leaves the list empty.
        mAccessInfoList.clear()
        for (item in AcsDataManager.mAccessInfoList) {
            if (LoginActivity.gLoginSelect == 0) {
                if (item.ROLE == "USER")
                    mAccessInfoList.add(item)
            }
            else if (LoginActivity.gLoginSelect == 1) {
                if (item.ROLE == "MANAGER")
                    mAccessInfoList.add(item)
            }
        }

        mCustomRecyclerviewAdapter = CustomRecyclerviewAdapter()
        recyclerView_fg_new_main_access_info_sub?.adapter = mCustomRecyclerviewAdapter

        mLayoutManager = LinearLayoutManager(activity)
        mLayoutManager!!.orientation = RecyclerView.VERTICAL
        recyclerView_fg_new_main_access_info_sub?.layoutManager = mLayoutManager

        val recyclerViewDecoration = RecyclerViewDecoration()
        recyclerViewDecoration.divHeight = 16

        // Added only once per view because of the mbInitUI guard; adding it again would stack the
        // gaps.
        recyclerView_fg_new_main_access_info_sub?.addItemDecoration(recyclerViewDecoration)

        mCustomRecyclerviewAdapter?.refreshItem()

        // Returns to the row saved in onPause, so coming back to the list keeps the earlier scroll
        // place.
        mLayoutManager?.scrollToPosition(mItemPosition)
    }

    override fun onStart() {
        super.onStart()
        initUI()
    }

    override fun onPause() {
        super.onPause()
        if (mLayoutManager != null)
            // Records the first fully visible row rather than a partly visible one, so the
            // restored scroll shows that row whole.
            mItemPosition = mLayoutManager!!.findFirstCompletelyVisibleItemPosition()
    }

    class CustomRecyclerviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        class CustomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            var backView: View? = null
            var titleView: TextView? = null
            var emailPhoneView: TextView? = null
            var subRoleView: TextView? = null
            var displayButton: Button? = null

            /**
             * Views are looked up and given the typeface once per holder, so each bind only has to
             * set text and tint.
             */
            init {
                backView = view
                titleView = backView!!.findViewById(R.id.textview_request_access_sub_list_item_title)
                emailPhoneView = backView!!.findViewById(R.id.textview_request_access_sub_list_item_email_phone)
                subRoleView = backView!!.findViewById(R.id.textview_request_access_sub_list_item_sub_role)
                displayButton = backView!!.findViewById(R.id.button_request_access_sub_list_item)

                titleView?.typeface = gTypeface
                emailPhoneView?.typeface = gTypeface
                subRoleView?.typeface = gTypeface
                displayButton?.typeface = gTypeface
            }
        }

        fun refreshItem() {
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            val view = inflater.inflate(R.layout.new_request_access_sub_list_item_layout, viewGroup, false)
            view.layoutParams = view.layoutParams

            return CustomViewHolder(view)
        }

        override fun getItemCount(): Int {
            return mAccessInfoList.size
        }

        override fun onBindViewHolder(
            viewholder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val viewHolder = viewholder as CustomViewHolder

            val item = mAccessInfoList[position]

            var titleTextContents :String
            var emailPhoneTextContents :String
            var subRoleTextContents :String
            var displayButtonTextContent :String

            var complexPos = ""
            var complexName = ""
            // A linear search of the complex list by CODE where the first match wins; with no
            // match, both strings stay empty and the title begins with a space.
            for(complex in AcsDataManager.mAllComplexList) {
                if(complex.CODE == item.COMPLEX_CODE) {
                    complexPos = complex.POS
                    complexName = complex.NAME
                    break
                }
            }
            emailPhoneTextContents = "${item.USER_NAME}, ${item.PHONE}"

            // For USER, a HOLDER sub-role gets one sentence and every other sub-role gets the
            // second. MANAGER maps only MANAGER and INSTALLER, and leaves the sub-role text blank
            // otherwise. Any other role leaves both title and sub-role blank.
            if(item.ROLE == "USER") {
                // For example, DONG 101 and HO 1203 give a second title line reading "101동 1203호"
                // under the complex position and name.
                titleTextContents = "$complexPos $complexName\n${item.DONG}동 ${item.HO}호"
                if(item.SUB_ROLE == "HOLDER") {
                    subRoleTextContents = "세대주로 신청되었습니다."
                }
                else {
                    subRoleTextContents = "세대원으로 신청되었습니다."
                }
            }
            else if(item.ROLE == "MANAGER") {
                titleTextContents = "$complexPos $complexName"
                if(item.SUB_ROLE == "MANAGER") {
                    subRoleTextContents = "관리자로 신청되었습니다."
                }
                else if(item.SUB_ROLE == "INSTALLER") {
                    subRoleTextContents = "설치자로 신청되었습니다."
                }
                else {
                    subRoleTextContents = ""
                }

            }
            else {
                titleTextContents = ""
                subRoleTextContents = ""
            }

            // Each of the four known statuses sets both a tint and a message; any other status
            // leaves the button text empty.
            displayButtonTextContent = ""
            if(item.STATUS == "REQUEST") {
                viewHolder.displayButton?.background?.setTint(Color.parseColor("#30AF91"));
                displayButtonTextContent = "승인 요청중입니다."
            }
            else if(item.STATUS == "APPLY") {
                viewHolder.displayButton?.background?.setTint(Color.parseColor("#6882BD"));
                displayButtonTextContent = "승인 완료되었습니다."
            }
            else if(item.STATUS == "REJECT") {
                viewHolder.displayButton?.background?.setTint(Color.parseColor("#EFA4B8"));
                displayButtonTextContent = "승인 거절되었습니다."
            }
            else if(item.STATUS == "HOLD") {
                viewHolder.displayButton?.background?.setTint(Color.parseColor("#FF0000"));
                displayButtonTextContent = "승인 정지되었습니다."
            }


            viewHolder.titleView?.text = titleTextContents
            viewHolder.emailPhoneView?.text = emailPhoneTextContents
            viewHolder.subRoleView?.text = subRoleTextContents
            viewHolder.displayButton?.text = displayButtonTextContent
            // Disabled on every bind, so the button serves only as a coloured status label and
            // never responds to taps.
            viewHolder.displayButton?.isEnabled = false
        }
    }
}
