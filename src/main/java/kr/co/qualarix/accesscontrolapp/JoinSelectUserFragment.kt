/*
 * Shows the user-type selection layout and applies the shared typeface from
 * MainActivity.gTypeface, loading it from assets only if no fragment has done so yet. No listeners
 * are attached here; initUI only sets its once-per-view flag, which onCreateView clears.
 */
package kr.co.qualarix.accesscontrolapp

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

class JoinSelectUserFragment : Fragment() {
    var mbInitUI = false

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
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_join_select_user, container, false)

        if (MainActivity.gTypeface == null) MainActivity.gTypeface = Typeface.createFromAsset(
            activity!!.assets, "fonts/GodoM.ttf"
        )

        setGlobalFont(view)
        mbInitUI = false
        return view
    }

    /**
     * Called from every onStart; after the first call for an inflated view it returns at once.
     */
    fun initUI() {
        if (mbInitUI) return
        mbInitUI = true

    }


    override fun onStart() {
        super.onStart()
        initUI()
    }
}
