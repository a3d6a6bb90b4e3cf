/*
 * Shows document checkboxes inside a full-screen dialog and, on confirm, returns the checked ones
 * as a JSON string in a Bundle. onCreateView inflates the layout and injects the
 * PreferencesManager, so it must run before onActivityCreated and onConfirmClick, which both read
 * root and pm. The stored segment picks which boxes are shown and which are read, and the stored
 * upload types relabel the two government ID boxes.
 */
package com.alvatia.Verification.SignedDoc

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import com.alvatia.App
import com.alvatia.R
import com.alvatia.util.Constants
import com.alvatia.util.PreferencesManager
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogContent
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogController

import javax.inject.Inject

import org.json.JSONObject

class SignedDocListFragment : Fragment(), FullScreenDialogContent {
    /**
     * Set by onDialogCreated; onConfirmClick confirms through its own parameter, which shadows
     * this field.
     */
    private var dialogController: FullScreenDialogController? = null

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var root: View
    lateinit var type: String

    /**
     * Filled by the inject call in onCreateView, so it is only usable after that method has run.
     */
    @Inject
    lateinit var pm : PreferencesManager
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.signed_doc_list_fragment, container, false)
        this.root = root
        val appComponent = App.appComponent
        // The !! throws a NullPointerException if App.appComponent has not been set yet.
        appComponent!!.inject(this)
        return this.root
    }

    override fun onDialogCreated(dialogController: FullScreenDialogController) {
        this.dialogController = dialogController
    }

    override fun onConfirmClick(dialogController: FullScreenDialogController): Boolean {
        var data = Bundle()

        // Collects the checked documents for the user's segment and returns them as JSON
        var docHashMap = HashMap<String,Boolean>()

        // Exact string match on the segment; any other value, including null, adds no keys, so the
        // result is "{}".
        if(pm.segment == "student"){
            if((root.findViewById(R.id.signedDoc_govId_front) as CheckBox).isChecked){
                docHashMap.put(Constants.GOVERNMENT_FRONT,true)
            }
            if((root.findViewById(R.id.signedDoc_govId_back) as CheckBox).isChecked){
                docHashMap.put(Constants.GOVERNMENT_BACK,true)
            }
            if((root.findViewById(R.id.signedDoc_stuId_front) as CheckBox).isChecked){
                docHashMap.put(Constants.STUDENT_ID_FRONT,true)
            }
            if((root.findViewById(R.id.signedDoc_stuId_back) as CheckBox).isChecked){
                docHashMap.put(Constants.STUDENT_ID_BACK,true)
            }
            if((root.findViewById(R.id.signedDoc_form60) as CheckBox).isChecked){
                docHashMap.put("Form 60",true)
            }
            if((root.findViewById(R.id.signedDoc_panCard) as CheckBox).isChecked){
                docHashMap.put(Constants.PAN,true)
            }

        }    else if(pm.segment == "salaried"){
            // Only three boxes are read here; the student ID and Form 60 boxes are ignored even if
            // checked, and onActivityCreated hides them for this segment.
            if((root.findViewById(R.id.signedDoc_govId_front) as CheckBox).isChecked){
                docHashMap.put(Constants.GOVERNMENT_FRONT,true)
            }
            if((root.findViewById(R.id.signedDoc_govId_back) as CheckBox).isChecked){
                docHashMap.put(Constants.GOVERNMENT_BACK,true)
            }
            if((root.findViewById(R.id.signedDoc_panCard) as CheckBox).isChecked){
                docHashMap.put(Constants.PAN,true)
            }
        }
        // Example: with government front and PAN checked, the map holds two keys, each true, and
        // the JSON is an object of those two keys; HashMap order is undefined, so key order in the
        // string can vary.
        var obj = JSONObject(docHashMap)
        // The receiver reads the selection from the "data" key.
        data.putString("data",obj.toString())

        dialogController.confirm(data)
        return true
    }

    override fun onDiscardClick(dialogController: FullScreenDialogController): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // An empty stored upload type falls back to a fixed label; any other stored value becomes
        // the checkbox text.
        if(pm.frontGovernmentUploadType == ""){
            (root.findViewById(R.id.signedDoc_govId_front) as CheckBox).text = "Government Id Front" }else {
            (root.findViewById(R.id.signedDoc_govId_front) as CheckBox).text = pm!!.frontGovernmentUploadType
        }
        if(pm.backGovernmentUploadType == ""){
            (root.findViewById(R.id.signedDoc_govId_back) as CheckBox).text = "Government Id Back" }else {
            (root.findViewById(R.id.signedDoc_govId_back) as CheckBox).text = pm!!.backGovernmentUploadType
        }


        // Segments other than these two leave each box at the visibility set in the layout.
        if(pm.segment == "student"){
            (root.findViewById(R.id.signedDoc_govId_front) as CheckBox).visibility=View.VISIBLE
            (root.findViewById(R.id.signedDoc_govId_back) as CheckBox).visibility=View.VISIBLE
            (root.findViewById(R.id.signedDoc_stuId_front) as CheckBox).visibility=View.VISIBLE
            (root.findViewById(R.id.signedDoc_stuId_back) as CheckBox).visibility=View.VISIBLE
            (root.findViewById(R.id.signedDoc_form60) as CheckBox).visibility=View.VISIBLE
            (root.findViewById(R.id.signedDoc_panCard) as CheckBox).visibility=View.VISIBLE

        }else if(pm.segment == "salaried"){
            (root.findViewById(R.id.signedDoc_govId_front) as CheckBox).visibility=View.VISIBLE
            (root.findViewById(R.id.signedDoc_govId_back) as CheckBox).visibility=View.VISIBLE
            (root.findViewById(R.id.signedDoc_stuId_front) as CheckBox).visibility=View.GONE
            (root.findViewById(R.id.signedDoc_stuId_back) as CheckBox).visibility=View.GONE
            (root.findViewById(R.id.signedDoc_form60) as CheckBox).visibility=View.GONE
            (root.findViewById(R.id.signedDoc_panCard) as CheckBox).visibility=View.VISIBLE
        }
    }

    override fun onExtraActionClick(actionItem: MenuItem, dialogController: FullScreenDialogController): Boolean {
        return false
    }

}
