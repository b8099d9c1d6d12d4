/*
 * Shows the join policy screen, where two consent checkboxes control the next button and two
 * phrases in a description text become links. initUI runs from onStart and wires the views once
 * for each inflated view. Next calls AgreePolicy. Both the prev text and the back key call
 * PolicyPrev on the static JoinActivity.gJoinActivity. All text in the view uses one typeface
 * cached in MainActivity.gTypeface.
 */
package kr.co.qualarix.accesscontrolapp

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.regex.Pattern

class JoinPolicyAgreeFragment : Fragment(), JoinActivity.onKeyBackPressedListener {
    var textView_policy_desc2: TextView? = null
    var button_policy_agree_next: Button? = null
    var checkBox_policy_agree: CheckBox? = null
    var checkBox_policy_agree2: CheckBox? = null
    /**
     * Set once initUI has looked up the views and attached listeners. onCreateView clears it, so a
     * newly inflated view is wired again, while repeated onStart calls on the same view do
     * nothing.
     */
    var mbInitUI = false
    var textView_policy_agree_prev: TextView? = null

    /**
     * Walks the tree depth first and sets the shared typeface on every TextView below the given
     * view, which includes Buttons and CheckBoxes since they subclass TextView; the root view
     * itself is not changed.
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
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_join_policy_agree, container, false)

        // Loaded from the asset only on first use; other fragments then reuse the same static
        // Typeface.
        if (MainActivity.gTypeface == null)
            MainActivity.gTypeface = Typeface.createFromAsset(
                activity!!.assets,
                "fonts/GodoM.ttf"
            )

        setGlobalFont(view)
        mbInitUI = false
        return view
    }

    fun initUI() {
        if (mbInitUI) return
        mbInitUI = true

        textView_policy_desc2 = view?.findViewById<TextView>(R.id.textView_policy_desc2)
        button_policy_agree_next = view?.findViewById<Button>(R.id.button_policy_agree_next)
        checkBox_policy_agree = view?.findViewById<CheckBox>(R.id.checkBox_policy_agree)
        checkBox_policy_agree2 = view?.findViewById<CheckBox>(R.id.checkBox_policy_agree2)
        textView_policy_agree_prev =
            view?.findViewById<TextView>(R.id.textView_policy_agree_prev)

        // Returning an empty string makes Linkify build each URL from the scheme argument alone,
        // so every match of the key pattern links to exactly the URL string from resources, not to
        // the matched text.
        val transformFilter = Linkify.TransformFilter { match, url -> "" }
        val pattern =
            Pattern.compile(resources.getString(R.string.policy_agree_linkkey_service))
        Linkify.addLinks(
            textView_policy_desc2!!, pattern,
            resources.getString(R.string.policy_agree_link_service), null, transformFilter
        )         // 패턴에 일치하는 문자열을 링크로 처리해준다
        val pattern2 =
            Pattern.compile(resources.getString(R.string.policy_agree_linkkey_personal_info))
        Linkify.addLinks(
            textView_policy_desc2!!, pattern2,
            resources.getString(R.string.policy_agree_link_personal_info), null, transformFilter
        )     // 패턴에 일치하는 문자열을 링크로 처리해준다

        button_policy_agree_next?.isEnabled = false

        // Both checkboxes run the same test, and the button is enabled only while both are
        // checked: checking just the first leaves it off, checking the second then turns it on,
        // and unchecking either turns it off again.
        checkBox_policy_agree?.setOnClickListener(View.OnClickListener { view ->
            if (checkBox_policy_agree!!.isChecked && checkBox_policy_agree2!!.isChecked) {
                button_policy_agree_next?.isEnabled = true
                return@OnClickListener
            }
            button_policy_agree_next?.isEnabled = false
        })
        checkBox_policy_agree2?.setOnClickListener(View.OnClickListener { view ->
            if (checkBox_policy_agree!!.isChecked && checkBox_policy_agree2!!.isChecked) {
                button_policy_agree_next?.isEnabled = true
                return@OnClickListener
            }
            button_policy_agree_next?.isEnabled = false
        })
        button_policy_agree_next?.setOnClickListener(View.OnClickListener { view ->
            JoinActivity.gJoinActivity?.AgreePolicy()
        })

        textView_policy_agree_prev?.setOnClickListener(View.OnClickListener {
            JoinActivity.gJoinActivity!!.PolicyPrev()
        })
    }

    override fun onStart() {
        super.onStart()
        initUI()
    }

    override fun onBackKey() {
        JoinActivity.gJoinActivity!!.PolicyPrev()
    }

    /**
     * The host must be a JoinActivity; any other context makes this cast throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as JoinActivity).setOnKeyBackPressedListener(this)
    }
}
