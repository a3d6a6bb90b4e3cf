/*
 * Shows the saved addresses from AddressUtils.getAllAddress in a vertical list, or a no-address
 * view when that list is empty, and opens AddNewAddressActivity to add one. onCreate sets
 * mActivity and mProgressDialog before getAddress uses them. Because onResume also calls
 * getAddress, the list loads after onCreate and again each time the user comes back, for example
 * after saving a new address.
 */
package com.alvatia.Profile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alvatia.App
import com.alvatia.Profile.Model.Address
import com.alvatia.Profile.Model.GetAddressResponse
import com.alvatia.R
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils

import kotlinx.android.synthetic.main.activity_add_address.*

class AddressListActivity : AppCompatActivity() {
    lateinit var mActivity: Activity
    lateinit var mProgressDialog:Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_address)
        mActivity = this
        mProgressDialog = Dialog(mActivity,R.style.progress_dialog)
        item_name.text = getString(R.string.address_list)


        App.allAnalytics!!.visitedScreen("Address List Screen")
        getAddress()
        onClicks()

    }

    fun onClicks() {
        action_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })

        addressList_add.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                var intent = Intent(mActivity,AddNewAddressActivity::class.java)
                startActivity(intent)
            }
        })
    }

    // Shows the progress dialog, and each callback hides it first, so it closes whatever the
    // outcome.
    private fun getAddress() {
        UIUtils.rcProgressDialog(mProgressDialog,getString(R.string.please_wait))
        val addressUtils = AddressUtils()
        addressUtils.getAllAddress(object : GetAddressListener{

            override fun onSuccess(getAddressResponse: GetAddressResponse) {
                hideProgressDialog()
                if(getAddressResponse.result.equals("success")){
                    // A "success" result must carry a non-null address list. On each reload, a new
                    // adapter and layout manager replace any earlier ones.
                    if(getAddressResponse.address!!.isNotEmpty()) {
                        addressList_noAddress.visibility = View.GONE
                        val adapter = AddressListAdapter(mActivity, getAddressResponse.address as MutableList<Address>)
                        addressList_list.layoutManager = LinearLayoutManager(mActivity)
                        addressList_list.adapter = adapter
                    }else{
                        addressList_noAddress.visibility = View.VISIBLE
                    }
                }else{
                    // Any result other than "success" only shows the generic message and leaves
                    // the current list as it is.
                    Utils.snackPeak(mActivity,getString(R.string.something_went_wrong))
                }
            }

            override fun onFail(throwable: Throwable) {
                hideProgressDialog()
                Utils.snackPeak(mActivity,getString(R.string.something_went_wrong))
            }
        })
    }

    private fun hideProgressDialog() {
        if(mProgressDialog.isShowing)
            mProgressDialog.dismiss()
    }

    // Runs after onCreate and on every return to this screen, so addresses added in
    // AddNewAddressActivity show up without restarting it.
    override fun onResume() {
        super.onResume()
        getAddress()
    }
}
