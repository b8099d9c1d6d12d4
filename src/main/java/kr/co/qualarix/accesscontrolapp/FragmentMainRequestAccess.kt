/*
 * A fragment that inflates the request-access layout and applies the shared typeface to every
 * TextView below the root. The typeface is created from the app's assets and stored in
 * MainActivity.gTypeface only if no other screen has done so yet.
 */
package kr.co.qualarix.accesscontrolapp

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class FragmentMainRequestAccess : Fragment() {

    /**
     * Recursion reaches nested groups; the root is not styled itself, and a null view does
     * nothing.
     */
    private fun setGlobalFont(view: View?) {
        if (view != null) {
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    if(child is TextView){
                        child.setTypeface(MainActivity.gTypeface)
                    }
                    setGlobalFont(child)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_main_request_access, container, false)
        // Must come before setGlobalFont, which reads the shared value; activity!! throws if not
        // attached.
        if(MainActivity.gTypeface == null){
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        }

        setGlobalFont(view)

        return view
    }

    override fun onStart() {
        super.onStart()

    }

}
