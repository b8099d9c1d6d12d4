/*
 * Hosts a five-page tabbed list of user access records for the complex chosen in
 * FragmentNewMainAccessInfo, and makes sure that complex's data has been requested from
 * AcsDataManager. onStart calls initUI. initUI sets the title every time, then builds the tabs and
 * pager once per inflated view, registers this fragment as the data manager's result listener, and
 * calls dataRead. dataRead asks for Firestore data only when the matching read list has no entry
 * yet and no request is pending, which mReqFirestoreData tracks. Results come back through
 * onAcsDataManagerResult, which tells each page fragment that currently exists to reread its data.
 */
package kr.co.qualarix.accesscontrolapp

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

/**
 * Acts as MainActivity's back-key listener while attached, and as the AcsDataManager result
 * listener once initUI has run.
 */
class FragmentNewMainAccessInfoSubUserList : Fragment(),
    MainActivity.onKeyBackPressedListener,
    AcsDataManager.onAcsDataManagerResultListener{
    /**
     * Tab bar whose tab positions 0 to 4 match the pager's page indexes 0 to 4.
     */
    var mTab:TabLayout? = null
    var viewPager_new_main_acs_info_sub_user_list:ViewPager? = null
    var mView:View? = null

    /**
     * Reset to false in onCreateView, so every newly inflated view gets its tabs, pager and
     * listeners built once by the next initUI call.
     */
    var mbInitUI : Boolean = false

    /**
     * Walks the tree depth-first and gives the shared typeface to every TextView below the given
     * view. Only children of a ViewGroup are visited, so a root that is itself a TextView is left
     * unchanged.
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
    ): View? {
        // Inflate the layout for this fragment
        val view:View = inflater.inflate(R.layout.fragment_new_main_access_info_sub_user_list, container, false)

        // Publishes this instance through the companion object so other code can reach it without
        // a fragment lookup.
        mFragmentNewMainAccessInfoSubUserList = this

        // The typeface is loaded from assets once and shared through MainActivity. The !! needs
        // the fragment to be attached to an activity at this point.
        if(MainActivity.gTypeface == null) {
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        }

        setGlobalFont(view)

        mbInitUI = false
        mView = view

        return view
    }
    /**
     * Starts at most one Firestore read for the current complex. It checks the list that matches
     * the login type and skips the request if data for this complex is already there.
     */
    fun dataRead() {
        // 0: holder login, otherwise admin / installer login
        if (LoginActivity.gLoginSelect == 0) {
            var bRead = false
            // An entry counts only if complex code, dong and ho all match. An entry with the same
            // complex code but a different dong does not stop the request.
            for(data in AcsDataManager.mComplexHolderReadList){
                if(data.COMPLEX_CODE == FragmentNewMainAccessInfo.mComplexCode &&
                    data.DONG == FragmentNewMainAccessInfo.mDong &&
                    data.HO == FragmentNewMainAccessInfo.mHo){
                    bRead = true
                }
            }
            if ( !bRead) {
                // Stops a second request while the first is pending. The flag is cleared only by
                // the read OK and read ERR results in onAcsDataManagerResult.
                if(!mReqFirestoreData) {
                    mReqFirestoreData = true
                    LoginActivity.gAcsDataManager.firebase_read_complex_userAccessInfo_for_holder(
                        FragmentNewMainAccessInfo.mComplexCode,
                        FragmentNewMainAccessInfo.mDong,
                        FragmentNewMainAccessInfo.mHo)
                }
            }
        } else {
            var bRead = false
            // Admin and installer reads cover a whole complex, so only the complex code is
            // compared here.
            for(data in AcsDataManager.mComplexAdminInstallerReadList){
                if(data.COMPLEX_CODE == FragmentNewMainAccessInfo.mComplexCode){
                    bRead = true
                }
            }
            if (!bRead) {
                if(!mReqFirestoreData) {
                    mReqFirestoreData = true
                    LoginActivity.gAcsDataManager.firebase_read_complex_userAccessInfo_for_admin_installer(
                        FragmentNewMainAccessInfo.mComplexCode)
                }
            }
        }

    }

    /**
     * Runs on every onStart. The title is refreshed each time, but everything below the mbInitUI
     * check runs only once per view.
     */
    fun initUI(){
        var complexName = ""
        var complexPos = ""
        for(complex in  AcsDataManager.mAllComplexList){
            if (complex.CODE == FragmentNewMainAccessInfo.mComplexCode) {
                complexName = complex.NAME
                complexPos = complex.POS
                break
            }
        }
        // If no complex in mAllComplexList matches the code, both parts stay empty and the title
        // is a single space.
        var title:String = complexPos + " " + complexName
        MainActivity.gMainActivity?.showBackKeyWithTitle(true, title)

        if(mbInitUI) return
        mbInitUI = true

        viewPager_new_main_acs_info_sub_user_list = view?.findViewById(R.id.viewPager_new_main_acs_info_sub_user_list)

        // Must be registered before dataRead so that the result of any request started below
        // reaches this fragment.
        LoginActivity.gAcsDataManager.setOnFirestoreManagerResultListener(this@FragmentNewMainAccessInfoSubUserList)

        viewPager_new_main_acs_info_sub_user_list?.let {
            it.adapter = CustomViewPagerAdapter(childFragmentManager)
        }

        mTab = mView?.findViewById(R.id.tabLayout_acs_info_sub_user_list)
        mTab?.addTab(mTab!!.newTab().setText("전체"))
        mTab?.addTab(mTab!!.newTab().setText("요청"))
        mTab?.addTab(mTab!!.newTab().setText("승인"))
        mTab?.addTab(mTab!!.newTab().setText("거절"))
        mTab?.addTab(mTab!!.newTab().setText("정지"))

        // Must run after the five tabs are added, because it styles the tab views that already
        // exist.
        changeTabsFont()

        // Selecting a tab moves the pager. The page-change listener added below does the reverse,
        // keeping the two in step in both directions.
        mTab?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val position = tab!!.position
                viewPager_new_main_acs_info_sub_user_list?.currentItem = position
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })

        viewPager_new_main_acs_info_sub_user_list?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mTab))

        dataRead()
    }

    /**
     * TabLayout's first child is the strip that holds one view per tab. Disabling the strip and
     * every tab view blocks switching tabs by touch.
     */
    fun enableTab( bEnable:Boolean){
        val tabStrip = mTab!!.getChildAt(0) as LinearLayout
        tabStrip.isEnabled = bEnable
        for (i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i).isClickable = bEnable
        }
    }
    /**
     * Applies the shared typeface and a fixed color to the TextViews inside each tab view, chosen
     * by tab index. Tabs at index 5 or above would get the typeface but no color.
     */
    fun changeTabsFont() {
        val vg = mTab!!.getChildAt(0) as ViewGroup
        val tabsCount = vg.childCount
        for (j in 0 until tabsCount) {
            val vgTab = vg.getChildAt(j) as ViewGroup
            val tabChildsCount = vgTab.childCount
            for (i in 0 until tabChildsCount) {
                val tabViewChild = vgTab.getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.setTypeface(MainActivity.gTypeface, Typeface.NORMAL);
                    when (j) {
                        0 -> tabViewChild.setTextColor(Color.parseColor("#424B5C"))
                        1 -> tabViewChild.setTextColor(Color.parseColor("#79C086"))
                        2 -> tabViewChild.setTextColor(Color.parseColor("#94D0D4"))
                        3 -> tabViewChild.setTextColor(Color.parseColor("#E1326F"))
                        4 -> tabViewChild.setTextColor(Color.parseColor("#F5AD3C"))
                    }
                }
            }
        }
    }
    override fun onStart() {
        super.onStart()
        initUI()
    }
    override fun onPause() {
        super.onPause()
    }
    companion object {
        var mFragmentNewMainAccessInfoSubUserList:FragmentNewMainAccessInfoSubUserList? = null

    }
    /**
     * The cast requires the host to be MainActivity; any other host throws ClassCastException.
     * Attaching makes this fragment the receiver of back-key presses.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as MainActivity).setOnKeyBackPressedListener(this@FragmentNewMainAccessInfoSubUserList)
    }
    /**
     * Back closes this screen through MainActivity rather than popping a fragment back stack.
     */
    override fun onBackKey() {
        MainActivity.gMainActivity?.showAccessInfoSubUserList(false)
    }
    /**
     * Each adapter instance creates its own five page fragments and returns the same instances for
     * positions 0 to 4. The count of 5 matches the five tabs added in initUI.
     */
    class CustomViewPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        var fragments: Array<Fragment> = arrayOf(
            FragmentNewMainAccessInfoSubUserListViewPager1(),
            FragmentNewMainAccessInfoSubUserListViewPager2(),
            FragmentNewMainAccessInfoSubUserListViewPager3(),
            FragmentNewMainAccessInfoSubUserListViewPager4(),
            FragmentNewMainAccessInfoSubUserListViewPager5())
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

    }

    /**
     * True while a read started by dataRead is in flight. Update results neither set nor clear it.
     */
    var mReqFirestoreData = false
    /**
     * Every branch that refreshes data calls dataRead on each page's static mFragment and skips
     * pages that are null because they have not been created yet. The read OK and ERR branches
     * also clear the pending flag, so a later dataRead can request again.
     */
    override fun onAcsDataManagerResult(resultID: Int, messageText: String, bEnd: Boolean, anyData: Any) {

        if (resultID == AcsDataManager.FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_HOLDER_OK) {
            val fragment1: FragmentNewMainAccessInfoSubUserListViewPager1? =
                FragmentNewMainAccessInfoSubUserListViewPager1.mFragment

            if(fragment1 != null) {
                fragment1.dataRead()
            }
            val fragment2: FragmentNewMainAccessInfoSubUserListViewPager2? =
                FragmentNewMainAccessInfoSubUserListViewPager2.mFragment

            if(fragment2 != null) {
                fragment2.dataRead()
            }

            val fragment3: FragmentNewMainAccessInfoSubUserListViewPager3? =
                FragmentNewMainAccessInfoSubUserListViewPager3.mFragment

            if(fragment3 != null) {
                fragment3.dataRead()
            }

            val fragment4: FragmentNewMainAccessInfoSubUserListViewPager4? =
                FragmentNewMainAccessInfoSubUserListViewPager4.mFragment

            if(fragment4 != null) {
                fragment4.dataRead()
            }

            val fragment5: FragmentNewMainAccessInfoSubUserListViewPager5? =
                FragmentNewMainAccessInfoSubUserListViewPager5.mFragment

            if(fragment5 != null) {
                fragment5.dataRead()
            }
            // Cleared after the pages reread, so the next dataRead call may issue a new request if
            // the list still lacks this complex.
            mReqFirestoreData = false
        } else if (resultID == AcsDataManager.FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_HOLDER_ERR) {
            mReqFirestoreData = false
        } else if (resultID == AcsDataManager.FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_ADMIN_INSTALLER_OK) {
            val fragment1: FragmentNewMainAccessInfoSubUserListViewPager1? =
                FragmentNewMainAccessInfoSubUserListViewPager1.mFragment

            if(fragment1 != null) {
                fragment1.dataRead()
            }
            val fragment2: FragmentNewMainAccessInfoSubUserListViewPager2? =
                FragmentNewMainAccessInfoSubUserListViewPager2.mFragment

            if(fragment2 != null) {
                fragment2.dataRead()
            }

            val fragment3: FragmentNewMainAccessInfoSubUserListViewPager3? =
                FragmentNewMainAccessInfoSubUserListViewPager3.mFragment

            if(fragment3 != null) {
                fragment3.dataRead()
            }

            val fragment4: FragmentNewMainAccessInfoSubUserListViewPager4? =
                FragmentNewMainAccessInfoSubUserListViewPager4.mFragment

            if(fragment4 != null) {
                fragment4.dataRead()
            }

            val fragment5: FragmentNewMainAccessInfoSubUserListViewPager5? =
                FragmentNewMainAccessInfoSubUserListViewPager5.mFragment

            if(fragment5 != null) {
                fragment5.dataRead()
            }
            mReqFirestoreData = false
        } else if (resultID == AcsDataManager.FS_RES_READ_COMPLEX_USER_ACCESS_INFO_FOR_ADMIN_INSTALLER_ERR) {
            mReqFirestoreData = false
        } else if (resultID == AcsDataManager.FS_RES_UPDATE_USER_ACCESS_INFO_OK) {
            val fragment1: FragmentNewMainAccessInfoSubUserListViewPager1? =
                FragmentNewMainAccessInfoSubUserListViewPager1.mFragment

            if(fragment1 != null) {
                fragment1.dataRead()
            }
            val fragment2: FragmentNewMainAccessInfoSubUserListViewPager2? =
                FragmentNewMainAccessInfoSubUserListViewPager2.mFragment

            if(fragment2 != null) {
                fragment2.dataRead()
            }

            val fragment3: FragmentNewMainAccessInfoSubUserListViewPager3? =
                FragmentNewMainAccessInfoSubUserListViewPager3.mFragment

            if(fragment3 != null) {
                fragment3.dataRead()
            }

            val fragment4: FragmentNewMainAccessInfoSubUserListViewPager4? =
                FragmentNewMainAccessInfoSubUserListViewPager4.mFragment

            if(fragment4 != null) {
                fragment4.dataRead()
            }

            val fragment5: FragmentNewMainAccessInfoSubUserListViewPager5? =
                FragmentNewMainAccessInfoSubUserListViewPager5.mFragment

            if(fragment5 != null) {
                fragment5.dataRead()
            }
            // The fixed success text is shown whatever messageText holds.
            Toast.makeText(context, "적용 되었습니다.", Toast.LENGTH_SHORT).show()
        } else if (resultID == AcsDataManager.FS_RES_UPDATE_USER_ACCESS_INFO_ERR) {
            val fragment1: FragmentNewMainAccessInfoSubUserListViewPager1? =
                FragmentNewMainAccessInfoSubUserListViewPager1.mFragment

            if(fragment1 != null) {
                fragment1.dataRead()
            }
            val fragment2: FragmentNewMainAccessInfoSubUserListViewPager2? =
                FragmentNewMainAccessInfoSubUserListViewPager2.mFragment

            if(fragment2 != null) {
                fragment2.dataRead()
            }

            val fragment3: FragmentNewMainAccessInfoSubUserListViewPager3? =
                FragmentNewMainAccessInfoSubUserListViewPager3.mFragment

            if(fragment3 != null) {
                fragment3.dataRead()
            }

            val fragment4: FragmentNewMainAccessInfoSubUserListViewPager4? =
                FragmentNewMainAccessInfoSubUserListViewPager4.mFragment

            if(fragment4 != null) {
                fragment4.dataRead()
            }

            val fragment5: FragmentNewMainAccessInfoSubUserListViewPager5? =
                FragmentNewMainAccessInfoSubUserListViewPager5.mFragment

            if(fragment5 != null) {
                fragment5.dataRead()
            }
            // On update failure the message text supplied by AcsDataManager is shown as it stands.
            Toast.makeText(context , messageText, Toast.LENGTH_SHORT).show()
        }
    }
}
