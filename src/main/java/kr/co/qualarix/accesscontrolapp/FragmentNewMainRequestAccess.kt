/*
 * Shows two tappable image-and-text pairs on the main screen and forwards taps to the global
 * MainActivity. The first pair opens the access-request popup unless the app is logged in offline,
 * in which case it shows a short toast. The second pair opens the list of submitted requests.
 * onCreateView inflates the layout, applies the shared typeface and clears mbInitUI. onStart then
 * calls initUI, which binds views and listeners once for each newly created view.
 */
package kr.co.qualarix.accesscontrolapp

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import kr.co.qualarix.accesscontrolapp.MainActivity.Companion.gMainActivity
import kr.co.qualarix.accesscontrolapp.MainActivity.Companion.gTypeface

class FragmentNewMainRequestAccess : Fragment() {
    /**
     * Guards initUI so views and listeners are bound only once per inflated view; onCreateView
     * resets it so a recreated view gets bound again.
     */
    var mbInitUI = false
    var imageView_fm_new_request_access_image1: ImageView? = null;
    var textView_fm_new_request_access_text1: TextView? = null;
    var imageView_fm_new_request_access_image2: ImageView? = null;
    var textView_fm_new_request_access_text2: TextView? = null;

    // apply the global typeface to all text views recursively
    private fun setGlobalFont(view: View?) {
        // Only ViewGroups are walked, so a root that is itself a TextView is not restyled; every
        // descendant TextView at any depth is.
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
        val rootView: View = inflater.inflate(R.layout.fragment_new_main_request_access, container, false)
        // The font is loaded from assets only when the shared gTypeface is still null, so every
        // later fragment reuses the same instance.
        if (gTypeface == null) gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        setGlobalFont(rootView)
        mbInitUI = false
        return rootView
    }

    fun initUI() {
        // Runs on every start, before the guard, so the back key is hidden again each time this
        // screen returns.
        gMainActivity?.showBackKey(false)
        if (mbInitUI)
            return

        mbInitUI = true

        // Relies on the fragment's view, which exists once onCreateView has returned; initUI is
        // reached from onStart, after that point.
        imageView_fm_new_request_access_image1 = view?.findViewById(R.id.imageView_fm_new_request_access_image1)
        textView_fm_new_request_access_text1 = view?.findViewById(R.id.textView_fm_new_request_access_text1)
        imageView_fm_new_request_access_image2 = view?.findViewById(R.id.imageView_fm_new_request_access_image2)
        textView_fm_new_request_access_text2 = view?.findViewById(R.id.textView_fm_new_request_access_text2)

        imageView_fm_new_request_access_image1?.setOnClickListener {
            // The offline flag is read when the tap happens, not when the listener is bound, so a
            // later change in login mode takes effect at once.
            if(!AcsDataManager.mIsOffLineLogin) {
                onClickRequestAccess()
            }
            else {
                Toast.makeText(view!!.context,  R.string.offline_not_use, Toast.LENGTH_SHORT).show()
            }
        }
        textView_fm_new_request_access_text1?.setOnClickListener {
            if(!AcsDataManager.mIsOffLineLogin) {
                onClickRequestAccess()
            }
            else {
                Toast.makeText(view!!.context, R.string.offline_not_use, Toast.LENGTH_SHORT).show()
            }
        }
        // Unlike the first pair, this pair is not gated by the offline flag.
        imageView_fm_new_request_access_image2?.setOnClickListener {
            onClickRequestInfoView()
        }
        textView_fm_new_request_access_text2?.setOnClickListener {
            onClickRequestInfoView()
        }
    }

    override fun onStart() {
        super.onStart()
        initUI()
    }


    fun onClickRequestAccess() {
        gMainActivity?.reqAccessPopup()
    }

    fun onClickRequestInfoView() {
        gMainActivity?.showRequestAccessSubList(true)
    }
}
