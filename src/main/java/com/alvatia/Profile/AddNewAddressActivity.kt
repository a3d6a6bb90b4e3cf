/*
 * Collects a new address through a type picker and five text fields, checks them on submit, and
 * sends them to AddressUtils.addAddress with the "add" action. onCreate must run first because it
 * sets mActivity and mProgressDialog, which the click handlers and hideProgressDialog use. The
 * progress dialog is shown just before the request and hidden on every callback branch. Only a
 * "success" result closes the screen. Errors and failures leave the form filled so the user can
 * try again.
 */
package com.alvatia.Profile

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.ListPopupWindow
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView

import com.alvatia.App
import com.alvatia.R
import com.alvatia.model.GenericResponse
import com.alvatia.util.UIUtils
import com.alvatia.util.Utils

import kotlinx.android.synthetic.main.activity_add_new_address.*

class AddNewAddressActivity : AppCompatActivity() {

    lateinit var mActivity: Activity
    lateinit var mProgressDialog: Dialog
    // Index 0 is a prompt, not a real type. Choosing it puts text containing "Select" into
    // home_address_type, and the submit check rejects that text.
    private val address_options = arrayOf("Select current address type", "Home with family", "Rented with family", "Rented with friends", "Hostel/PG")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_address)
        mActivity = this
        mProgressDialog = Dialog(mActivity, R.style.progress_dialog)
        item_name.text = getString(R.string.add_new_address)
        App.allAnalytics!!.visitedScreen("Add New Address Screen")
        onClick()
    }

    // Builds a new popup on each tap, anchored under home_address_type and filled from
    // address_options. The chosen entry's text is copied into that field, and the popup closes.
    private fun selectAddressType() {
        val listPopupWindow = ListPopupWindow(mActivity)
        listPopupWindow.setAdapter(ArrayAdapter(mActivity, R.layout.spinner_item, R.id.txt, address_options))
        listPopupWindow.setAnchorView(home_address_type)
        listPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT)
        listPopupWindow.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                home_address_type.text = address_options[position]
                listPopupWindow.dismiss()
            }

        })

        listPopupWindow.show()
    }

    fun onClick() {
        home_address_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                selectAddressType()
            }
        })

        action_image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })

        submitAddress.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Checks run in order and stop at the first failure, so each tap shows only one
                // snackbar. The type field is rejected while it is empty or still shows the
                // prompt.
                if (home_address_type.text.toString().contains("Select") || home_address_type.text.toString() == "") {
                    Utils.snackPeak(mActivity, getString(R.string.please_select_address_type))
                    return;
                }
                // Lengths are counted in characters as typed. For example, a locality of "MG" (2)
                // is rejected, while "MGR" (3) is accepted.
                if (locality.text.toString().length < 3) {
                    Utils.snackPeak(mActivity, getString(R.string.please_select_valid_locality))
                    return;
                }
                if (building.text.toString().length < 3) {
                    Utils.snackPeak(mActivity, getString(R.string.please_select_valid_building_address))
                    return;
                }
                if (city.text.toString().length < 3) {
                    Utils.snackPeak(mActivity, getString(R.string.please_select_valid_city))
                    return;
                }
                if (state.text.toString().length < 3) {
                    Utils.snackPeak(mActivity, getString(R.string.please_select_valid_state))
                    return;
                }
                // The pincode needs at least six characters: "56001" (5) is rejected and "560001"
                // (6) passes. Longer values are not capped here.
                if (pincode.text.toString().length < 6) {
                    Utils.snackPeak(mActivity, getString(R.string.please_select_valid_pincode))
                    return;
                }
                // The dialog appears only after every check passes, so a rejected form never
                // leaves it showing.
                UIUtils.rcProgressDialog(mProgressDialog,getString(R.string.please_wait))
                val addressUtils = AddressUtils()
                // Values are sent exactly as the fields show them, including the chosen type's
                // label text rather than its index.
                addressUtils.addAddress("add",home_address_type.text.toString(),locality.text.toString(),building.text.toString(),city.text.toString(),state.text.toString(),pincode.text.toString(), object:AddAddressListener{
                    override fun onSuccess(genericResponse: GenericResponse) {
                        // The result is matched against exact strings. Anything other than
                        // "success" or "error" gets the generic message.
                        if(genericResponse.result.equals("success")){
                            App.allAnalytics!!.logEvent("Add Address Success")
                            hideProgressDialog()
                            Utils.snackPeak(mActivity,genericResponse.message?:"")
                            // Closing returns to the address list, whose onResume fetches the
                            // addresses again, so the new entry appears.
                            finish()
                        }else if (genericResponse.result.equals("error")) {
                            hideProgressDialog()
                            Utils.snackPeak(mActivity, genericResponse.message ?: getString(R.string.something_went_wrong))
                        } else {
                            hideProgressDialog()
                            Utils.snackPeak(mActivity, getString(R.string.something_went_wrong))
                        }
                    }

                    override fun onFail(throwable: Throwable) {
                        hideProgressDialog()
                        App.allAnalytics!!.logEvent("Add Address Fail")
                        Utils.snackPeak(mActivity,getString(R.string.something_went_wrong))
                    }
                })
            }
        })
    }

    // The isShowing guard lets every callback branch call this even if the dialog is no longer
    // visible.
    fun hideProgressDialog() {
        if (mProgressDialog.isShowing)
            mProgressDialog.dismiss()
    }
}
