/*
 * Shows a horizontal strip of access-point cards with a circular page indicator. onCreateView
 * inflates the layout, makes sure the shared MainActivity typeface exists and applies it to every
 * TextView. onStart then finds the RecyclerView, attaches a new adapter and a horizontal
 * LinearLayoutManager, and adds the indicator decoration once. The adapter holds no data: it
 * always reports seven items and builds each card's label and icon from its position.
 */
package kr.co.qualarix.accesscontrolapp

import android.annotation.SuppressLint
import android.graphics.Color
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

class FragmentMainAccessInfo : Fragment() {

    var recyclerview_access_info: RecyclerView? = null
    var mCustomRecyclerviewAdapter: CustomRecyclerviewAdapter? = null

    class CustomRecyclerviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Forces a full rebind; because every label comes from its position, this redraws the same
         * seven cards.
         */
        fun refreshItem()
        {
            // 현재 리스트를 갱신 한다.
            notifyDataSetChanged()
        }

        class CustomViewHolder(item: View) : RecyclerView.ViewHolder(item) {
            var iconView: ImageView? = null
            var descView: TextView? = null

            /**
             * Views are looked up and the font is set once per holder, so binding only changes the
             * text, color and icon.
             */
            init {
                iconView = item.findViewById(R.id.imageView_access_info_icon)
                descView = item.findViewById(R.id.textView_access_info_desc)

                descView?.typeface = MainActivity.gTypeface

                item.setOnClickListener {
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.access_info_item_layout,parent,false)
            val lp = v.layoutParams
            // Each card takes the RecyclerView's measured size, so a single card fills the visible
            // strip.
            lp.height = parent.measuredHeight
            lp.width = parent.measuredWidth
            v.layoutParams = lp

            return CustomViewHolder(v)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as CustomViewHolder

            // Example: position 0 gives 101 and position 6 gives 107, each followed by the suffix.
            val complexName: String = (position + 101).toString() + "동"

            holder.descView!!.text = "$complexName 로비"

            holder.descView!!.setTextColor(Color.parseColor("#976BED"))

            // Odd positions get the Bluetooth icon and even positions the ID icon, so the cards
            // alternate, starting with ID at position 0.
            if (position % 2 != 0) {
                holder.iconView!!.setImageResource(R.drawable.ic_bluetooth_searching_black_24dp)
            } else {
                holder.iconView!!.setImageResource(R.drawable.ic_assignment_ind_black_24dp)
            }
        }

        override fun getItemCount(): Int {
            // The count is fixed, so onBindViewHolder only ever receives positions 0 to 6.
            return 7
        }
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


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_main_access_info, container, false)

        var typeface = MainActivity.gTypeface
        if(typeface == null){
            // The typeface is created only when no other screen has set it, then stored for reuse;
            // activity!! needs the fragment to be attached, which is the case during onCreateView.
            typeface = Typeface.createFromAsset(activity!!.assets, "fonts/GodoM.ttf")
            MainActivity.gTypeface = typeface
        }

        // The font is applied to the root before it is returned, so only views present at
        // inflation get it; cards get theirs in the holder.
        setGlobalFont(root)

        return root
    }

    override fun onStart() {
        super.onStart()

        // This runs on every start, so each return replaces the adapter and layout manager with
        // new ones.
        recyclerview_access_info = view?.findViewById(R.id.recyclerview_access_info)

        mCustomRecyclerviewAdapter = CustomRecyclerviewAdapter()
        recyclerview_access_info?.adapter = mCustomRecyclerviewAdapter

        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        recyclerview_access_info?.setLayoutManager(layoutManager)

        // onStart runs again on each return while the view is kept: one indicator is enough.
        if (recyclerview_access_info?.itemDecorationCount == 0)
            recyclerview_access_info?.addItemDecoration(CirclePagerIndicatorDecoration())
    }
}
