/*
 * Shows the final join screen: onCreateView inflates the layout and applies the shared typeface to
 * its text views, and onStart calls initUI, which wires the join button once to hand control back
 * to JoinActivity through JoinFragmentComplete.
 */
package kr.co.qualarix.accesscontrolapp

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment

class JoinFragment : Fragment() {


    /**
     * Walks the view tree depth-first and sets MainActivity.gTypeface on each TextView, recursing
     * only into ViewGroups; Button extends TextView, so buttons get the font too.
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
                    setGlobalFont(child)
                    i++
                }
            }
        }
    }

    /**
     * Makes initUI run once per created view; onCreateView resets it, so a recreated view is wired
     * again.
     */
    var mbInitUI: Boolean = false
    private var button_join_join: Button? = null

    fun getButton_join_join(): Button? {
        return button_join_join
    }

    fun setButton_join_join(button_join_join: Button?) {
        this.button_join_join = button_join_join
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_join, container, false)

        // The font is loaded from assets only while the shared field is still null, then reused by
        // each screen that checks it.
        if (MainActivity.gTypeface == null) {
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        }
        setGlobalFont(rootView)

        mbInitUI = false

        return rootView
    }


    fun initUI() {

        if (mbInitUI) {
            return
        }

        mbInitUI = true

        button_join_join = view?.findViewById(R.id.button_join_join)

        button_join_join?.setOnClickListener { view ->
            JoinActivity.gJoinActivity?.JoinFragmentComplete()
        }

    }


    override fun onStart() {
        super.onStart()

        initUI()

    }


}
