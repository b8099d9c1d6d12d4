/*
 * Builds the user-info screen as a vertical list of three fixed rows. onCreateView inflates the
 * layout, lazily creates the shared MainActivity.gTypeface and applies it. Each onStart then calls
 * initUI, which wires the RecyclerView, adapter and spacing once per created view. The adapter
 * fills row 0 with email, name and phone from AcsDataManager, and rows 1 and 2 with string
 * resources. Each view holder records its row's type so that taps on rows 1 and 2 route to
 * MainActivity.gMainActivity to open the policy link or the leave-member popup.
 */
package kr.co.qualarix.accesscontrolapp

import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FragmentNewMainUserInfo : Fragment() {

    var recyclerView_new_main_user_info: RecyclerView? = null
    var mCustomRecyclerviewAdapter:CustomRecyclerviewAdapter? = null

    var mLayoutManager: LinearLayoutManager? = null

    /**
     * Set true by initUI so later onStart calls skip rebuilding the list; onCreateView resets it
     * to false because a new view hierarchy needs its RecyclerView wired again.
     */
    var mbInitUI: Boolean = false
    /**
     * Walks the tree depth first, visiting only children of ViewGroups, so the root itself never
     * gets the typeface; a non-group child passed to the recursive call does nothing.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        var rootView = inflater.inflate(R.layout.fragment_new_main_user_info, container, false)
        // Loaded from assets once and cached in the shared static so every screen reuses it;
        // activity!! requires the fragment to be attached.
        if (MainActivity.gTypeface == null) {
            MainActivity.gTypeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
        }

        setGlobalFont(rootView)
        mbInitUI = false

        return rootView
    }

    fun initUI()
    {
        // Runs before the guard, so the back key is hidden on every onStart, not only the first.
        MainActivity.gMainActivity?.showBackKey(false)

        if(mbInitUI)
            return
        else
            mbInitUI = true

        // view is non-null here because onStart runs after onCreateView has returned the root.
        recyclerView_new_main_user_info = view?.findViewById(R.id.recyclerView_new_main_user_info)

        mCustomRecyclerviewAdapter = CustomRecyclerviewAdapter()
        recyclerView_new_main_user_info?.adapter = mCustomRecyclerviewAdapter

        mLayoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        recyclerView_new_main_user_info?.layoutManager = mLayoutManager

        var decoration = RecyclerViewDecoration()
        // Offsets are in raw pixels, so every row gets a 16 px gap above it, including the first.
        decoration.divHeight = 16
        recyclerView_new_main_user_info?.addItemDecoration(decoration)


        // Only triggers a rebind; the row count always comes from getItemCount.
        mCustomRecyclerviewAdapter?.refreshItem()
    }

    class RecyclerViewDecoration : RecyclerView.ItemDecoration()
    {
        public var divHeight:Int = 0

        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Sets only the top offset, so spacing sits above each row and nothing is added below
            // the last.
            outRect.top = divHeight
        }
    }

    override fun onStart() {
        super.onStart()
        initUI()
    }

    class CustomRecyclerviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        fun refreshItem()
        {
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int {
            return super.getItemViewType(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.main_myinfo_item_layout, parent, false)
            root.layoutParams = root.layoutParams
            return CustomViewHolder(root)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            (viewHolder as CustomViewHolder).apply {
                // For position 0 the text becomes "email\nname\nphone", type 0 and the arrow is
                // hidden, so that row has no tap action.
                when(position) {
                    0 -> {
                        viewHolder.titleView?.text =   AcsDataManager.mUserEmail+ "\n"+
                                AcsDataManager.mUserName+ "\n"+
                                AcsDataManager.mPhoneNumber
                        // The stored type is what the click listeners in CustomViewHolder read.
                        viewHolder.type = 0
                        viewHolder.arrowImageView?.setVisibility(View.INVISIBLE)
                    } ; 1 -> {
                        // gMainActivity!! throws if the main activity reference is null at bind
                        // time.
                        viewHolder.titleView?.text =   MainActivity.gMainActivity!!.getString(R.string.policy_agree_linkkey_personal_info)
                        viewHolder.type = 1
                    } ; 2 -> {
                        viewHolder.titleView?.text = MainActivity.gMainActivity!!.getString(R.string.leave_member)
                        viewHolder.type = 2
                    }; 3 -> {
                        viewHolder.titleView?.text = MainActivity.gMainActivity!!.getString(R.string.string_notice)
                        viewHolder.type = 3
                        viewHolder.arrowImageView?.setVisibility(View.INVISIBLE)
                    }



                }
            }
        }

        override fun getItemCount(): Int {
            // A fixed count, so positions 0, 1 and 2 are bound.
            return 3
        }

        /**
         * view!! throws at construction if a null view is passed.
         */
        class CustomViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)
        {
            var titleView: TextView? = null
            var arrowImageView: ImageView? = null
            var type:Int = 0
            init {
                titleView = view?.findViewById(R.id.textView_main_myinfo_title)
                arrowImageView = view?.findViewById(R.id.imageView_main_mainfo_arrow)

                // Listeners are attached once per holder and read type only when tapped, so a
                // recycled holder acts on the row it was last bound to.
                titleView?.typeface = MainActivity.gTypeface

                titleView?.setOnClickListener(View.OnClickListener {
                    // Types 0 and 3 fall through both branches, so tapping those rows does
                    // nothing.
                    if(type == 1)
                    {
                        if(MainActivity.gMainActivity != null)
                        {
                            MainActivity.gMainActivity?.PolicyUrlRun()
                        }
                    }
                    else if(type == 2)
                    {
                        if(MainActivity.gMainActivity != null)
                        {
                            MainActivity.gMainActivity?.reqLeaveMemberPopup()
                        }
                    }
                })

                // The arrow repeats the title's dispatch, so tapping either part of row 1 or 2 has
                // the same effect.
                arrowImageView?.setOnClickListener(View.OnClickListener {
                    if(type == 1)
                    {
                        if(MainActivity.gMainActivity != null)
                        {
                            MainActivity.gMainActivity?.PolicyUrlRun()
                        }
                    }
                    else if(type == 2)
                    {
                        if(MainActivity.gMainActivity != null)
                        {
                            MainActivity.gMainActivity?.reqLeaveMemberPopup()
                        }
                    }
                })
            }
        }


    }


}
