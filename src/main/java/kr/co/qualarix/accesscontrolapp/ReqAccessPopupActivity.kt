/*
 * Hosts a step-by-step access-request popup by swapping fragments in one frame: area, then
 * complex, then dong/ho only when LoginActivity.gLoginSelect is 0, then type, then finish. Each
 * public step method replaces the current fragment or closes the activity. The companion object
 * holds a static reference to the live instance plus the selections, so they can be reached
 * without passing a reference around. The back key goes to a one-shot listener when one is
 * registered.
 */
package kr.co.qualarix.accesscontrolapp

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat

class ReqAccessPopupActivity : AppCompatActivity() {

    companion object {
        /**
         * Set in onCreate and never cleared, so it points at the most recently created instance;
         * reading it before any onCreate throws.
         */
        lateinit var gReqAccessPopupActivity: ReqAccessPopupActivity

        /**
         * onCreate resets only the area and complex fields; dong, ho, type and subtype keep values
         * from an earlier run in the same process. Type and subtype start at 1.
         */
        var gComplexCode: String = ""
        var gComplexName: String = ""
        var gAreaName: String = ""
        var gDong: String = ""
        var gHo: String = ""
        var gType: Int = 1
        var gSubType: Int = 1
    }

    private val fontName: String = "fonts/GodoM.ttf" // 사용 폰트
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (MainActivity.gTypeface == null) MainActivity.gTypeface = Typeface.createFromAsset(assets, fontName)
        setGlobalFont(window.decorView)
    }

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

    override fun onCreate(savedInstanceState: Bundle?) {
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // StatusBar 아이콘 어둡게
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_req_access_popup)

        gReqAccessPopupActivity = this
        gAreaName = ""
        gComplexCode = ""
        gComplexName = ""

        // No back stack entry is added here or in the step methods, so the system back key does
        // not step back through fragments; it finishes the activity unless a listener is
        // registered.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout_req_access_popup, FragmentReqAccessPopupArea())
            .commit()
    }

    fun AreaPrev(){ finish()}
    fun Cancel(){ finish()}
    fun AreaNext(){ supportFragmentManager.beginTransaction().replace(R.id.frameLayout_req_access_popup, FragmentReqAccessPopupComplex()).commit() }

    /**
     * gLoginSelect 0 goes to the dong/ho step; any other value, such as 1, skips straight to type.
     */
    fun ComplexNext(){
        if (LoginActivity.gLoginSelect == 0) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameLayout_req_access_popup, FragmentReqAccessPopupDongho()).commit()
        } else {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameLayout_req_access_popup, FragmentReqAccessPopupType()).commit()
        }
    }

    fun ComplexPrev(){ supportFragmentManager.beginTransaction().replace(R.id.frameLayout_req_access_popup, FragmentReqAccessPopupArea()).commit() }

    fun DonghoNext() { supportFragmentManager.beginTransaction().replace(R.id.frameLayout_req_access_popup, FragmentReqAccessPopupType()).commit() }
    fun DonghoPrev() { supportFragmentManager.beginTransaction().replace(R.id.frameLayout_req_access_popup, FragmentReqAccessPopupComplex()).commit() }

    fun TypeNext() { supportFragmentManager.beginTransaction().replace(R.id.frameLayout_req_access_popup, FragmentReqAccessPopupFinish()).commit() }
    /**
     * Mirrors ComplexNext, so going back from type returns to whichever step led there.
     */
    fun TypePrev() {
        if (LoginActivity.gLoginSelect == 0) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameLayout_req_access_popup, FragmentReqAccessPopupDongho()).commit()
        }
        else
        {
            supportFragmentManager.beginTransaction()
                .replace(R.id.frameLayout_req_access_popup, FragmentReqAccessPopupComplex()).commit()
        }
    }

    fun FinishNext() { finish() }
    fun FinishPrev() { supportFragmentManager.beginTransaction().replace(R.id.frameLayout_req_access_popup, FragmentReqAccessPopupType()).commit() }

    private var mOnKeyBackPressedListener: onKeyBackPressedListener? = null
    interface onKeyBackPressedListener {
        fun onBackKey()
    }

    fun setOnKeyBackPressedListener(listener: onKeyBackPressedListener) {
        mOnKeyBackPressedListener = listener
    }

    /**
     * The listener is cleared after a single use, so a second back press finishes the activity
     * unless a listener registers itself again.
     */
    override fun onBackPressed() {
        if (mOnKeyBackPressedListener != null) {
            mOnKeyBackPressedListener!!.onBackKey()
            mOnKeyBackPressedListener = null
        } else {
            super.onBackPressed()
        }
    }
}
