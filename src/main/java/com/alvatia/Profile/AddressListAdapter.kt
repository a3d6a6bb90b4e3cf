/*
 * Shows a list of addresses in a RecyclerView and lets the user delete one. Each row shows
 * building and locality, city and pincode, and state. Its delete icon shows a progress dialog and
 * asks AddressUtils to remove the address. On a "success" result the address is removed from the
 * same addressList passed in and every row is redrawn. Any other result, or an error, shows a
 * snackbar message instead.
 */
package com.alvatia.Profile

import android.app.Activity
import android.app.Dialog
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alvatia.Profile.Model.Address
import com.alvatia.R
import com.alvatia.model.GenericResponse
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils
import com.alvatia.util.comma
import com.alvatia.widgets.TypefaceTextView

class AddressListAdapter(internal var activity: Activity, internal var addressList: MutableList<Address>) :
        RecyclerView.Adapter<AddressListAdapter.ItemViewHolder>() {

    /**
     * Overwritten on every bind, so it holds whichever address was bound last, not the one a given
     * row shows.
     */
    lateinit var address: Address
    /**
     * One dialog shared by all rows, so deletes started from different rows show and dismiss the
     * same dialog.
     */
    internal val mProgressDialog: Dialog

    override fun getItemCount(): Int {
        return addressList.size
    }

    init {
        // RS_SIGN lives in the companion, so each new adapter overwrites the one shared value;
        // reading it before any adapter exists throws UninitializedPropertyAccessException.
        RS_SIGN = activity.resources.getString(R.string.rs_sign)
        mProgressDialog = Dialog(activity, R.style.progress_dialog)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemLayoutView = LayoutInflater.from(parent.context).inflate(R.layout.address_item, parent, false)
        return ItemViewHolder(itemLayoutView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        address = addressList[position]
        // the address shown in this row, used when its delete button is clicked
        val boundAddress = address

        // The !! calls throw NullPointerException if building, city or state is null.
        holder.buildingLocality.text = comma(address.building!!) + address.locality
        holder.cityPin.text = comma(address.city!!) + address.pincode
        holder.state.text = address.state!!.toString()

        holder.delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                UIUtils.rcProgressDialog(mProgressDialog, activity.getString(R.string.please_wait))
                var addressUtils = AddressUtils()
                // The callbacks below arrive on the main thread, so they may change the list and
                // views directly.
                addressUtils.removeAddress(AddressUtils.REMOVE, boundAddress.id!!.toString(), object : AddAddressListener {
                    override fun onSuccess(genericResponse: GenericResponse) {
                        hideProgressDialog()
                        if (genericResponse.result == "success") {
                            // Finds the row by identity instead of reusing position, since earlier
                            // deletions may have shifted it; if the address is already gone, index
                            // is -1 and nothing is removed.
                            val index = addressList.indexOfFirst { it === boundAddress }
                            if (index >= 0) addressList.removeAt(index)
                            notifyDataSetChanged()

                        } else {
                            Utils.snackPeak(activity, activity.getString(R.string.something_went_wrong))
                        }
                    }

                    override fun onFail(throwable: Throwable) {
                        hideProgressDialog()
                        Utils.snackPeak(activity, activity.getString(R.string.something_went_wrong))
                    }

                })

            }
        })


    }

    /**
     * Called from both callbacks; it dismisses only while showing, so extra calls do nothing.
     */
    internal fun hideProgressDialog() {
        if (mProgressDialog.isShowing) {
            mProgressDialog.dismiss()
        }
    }

    inner class ItemViewHolder(itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView), View.OnClickListener {
        init {
            // Keeps holders out of the recycle pool, so each holder serves only the row it was
            // created for.
            setIsRecyclable(false)
        }

        var buildingLocality: TypefaceTextView = itemLayoutView.findViewById(R.id.address_buildingLocality) as TypefaceTextView
        var cityPin: TypefaceTextView = itemLayoutView.findViewById(R.id.address_cityPin) as TypefaceTextView
        var state: TypefaceTextView = itemLayoutView.findViewById(R.id.address_state) as TypefaceTextView
        var delete: ImageView = itemLayoutView.findViewById(R.id.address_delete) as ImageView

        var view: View? = null
        override fun onClick(v: View) {

        }


    }

    companion object {

        lateinit var RS_SIGN: String
    }



}
