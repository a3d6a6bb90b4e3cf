package com.alvatia.Order.adapters

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import com.alvatia.R
import com.alvatia.Utils.FlavorsUtils
import com.alvatia.widgets.DialogButtonBottomSheet
import com.alvatia.widgets.TypefaceTextView

class ShopsAdapter(private val mActivity: AppCompatActivity): RecyclerView.Adapter<ShopsAdapter.ItemViewHolder>() {

    private var titles: Array<String> = mActivity.resources.getStringArray(R.array.shop_titles)
    /**
     * Indexed by the same position as titles while getItemCount counts titles only, so this array
     * must be at least as long.
     */
    internal var images : Array<String> = mActivity.resources.getStringArray(R.array.shop_images)
    /**
     * Assigned only when the fourth tile is clicked, and read by nothing else in this adapter.
     */
    internal lateinit var myListener : DialogButtonBottomSheet.ButtonOnClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.shops_adapter, parent, false)
        return ItemViewHolder(v)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val photoTitle = titles[position]
        val photoImage = images[position]

        // Only the last tile gets 10dp side margins. The else branch resets them to zero because
        // holders are recycled, and a reused last-item holder would otherwise keep its margins.
        if(position == titles.size - 1){
            val params = holder.parent.layoutParams as RecyclerView.LayoutParams
            params.setMargins(dpAsPixels(10),0,dpAsPixels(10),0)
            holder.parent.layoutParams = params
        } else {
            val params = holder.parent.layoutParams as RecyclerView.LayoutParams
            params.setMargins(0,0,0,0)
            holder.parent.layoutParams = params
        }


        holder.shop_text.text = photoTitle
        // The image is looked up by drawable name at bind time. A name with no matching drawable
        // gives identifier 0.
        holder.shop_image.setImageResource(mActivity.resources.getIdentifier(photoImage,"drawable",mActivity.packageName))
        holder.parent.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                // The position captured at bind time picks the action. Positions past 3 do nothing
                // on click.
                when(position){
                    0 -> {
                        FlavorsUtils.goToRCWebview(mActivity,"http://www.amazon.in", 0)
                    }
                    1 -> {
                        FlavorsUtils.goToRCWebview(mActivity,"https://www.flipkart.com", 1)
                    }
                    2 -> {
                        FlavorsUtils.goToRCWebview(mActivity,"https://www.myntra.com", 2)
                    }
                    3 -> {
                        val sheet = DialogButtonBottomSheet.newInstance("Where do you want to shop?","http://","Okay","Cancel",true)
                        myListener = object: DialogButtonBottomSheet.ButtonOnClickListener{
                            override fun onPositiveClick() {
                                if(!(sheet.editText.contains("http")))
                                    if (!(sheet.editText.contains("www")))
                                         sheet.editMessage.setText("http://www." + sheet.editText)
                                else
                                    sheet.editMessage.setText("http://" + sheet.editText)
                                else
                                    if (!(sheet.editText.contains("www")))
                                        sheet.editMessage.setText("http://www." + sheet.editText.replace("http://", ""))

                                // If nothing beyond the prefix is present, a toast is shown and
                                // the sheet stays open for another try.
                                if(sheet.editText.equals("http://www.")){
                                    Toast.makeText(mActivity,"Fill URL",Toast.LENGTH_LONG).show()
                                    return
                                }
                                sheet.dismiss()
                                // Custom addresses reuse index 2, the same value passed for the
                                // third fixed tile.
                                FlavorsUtils.goToRCWebview(mActivity,sheet.editText, 2)
                            }

                            override fun onNegativeClick() {
                                sheet.dismiss()
                            }

                        }
                        sheet.connectListener(myListener)
                        sheet.show(mActivity.supportFragmentManager,sheet.tag)

                    }
                }
            }
        })
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 1.5 gives 15.5 and
     * then 15, while at density 2.0 it gives 20.5 and then 20.
     */
    private fun dpAsPixels(sizeInDp: Int): Int {
        val scale = mActivity.resources.displayMetrics.density
        return (sizeInDp * scale + 0.5f).toInt()
    }

    override fun getItemCount(): Int {
        return titles.size
    }

    /**
     * Looks up the three child views once per inflated row, so binding only sets their content.
     */
    class ItemViewHolder(itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView) {
        var parent: LinearLayout
        var shop_text: TypefaceTextView
        var shop_image: ImageView

        init {
            parent = itemLayoutView.findViewById(R.id.parent)
            shop_image = itemLayoutView.findViewById(R.id.shop_image)
            shop_text = itemLayoutView.findViewById(R.id.shop_text)
        }
    }

}
