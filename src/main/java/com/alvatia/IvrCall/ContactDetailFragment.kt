/*
 * Shows a picked contact's number and editable name inside a full-screen dialog and asks the user
 * to choose how the contact is related before confirming. onCreateView injects the preferences
 * manager and reads the name and number from the fragment arguments; onActivityCreated, which runs
 * later, writes them into the views and fills the relation spinner from a comma-separated
 * preference. The spinner listener keeps the shared relation field current, and onConfirmClick
 * checks the name and relation before handing a bundle keyed by the companion constants to the
 * dialog controller.
 */
package com.alvatia.IvrCall

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import com.alvatia.App
import com.alvatia.R
import com.alvatia.util.AllAnalytics
import com.alvatia.util.PreferencesManager
import com.alvatia.util.Utils
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogContent
import com.alvatia.widgets.FullScreenDialog.FullScreenDialogController
import com.alvatia.widgets.TypefaceEditText
import com.alvatia.widgets.TypefaceTextInputEditText
import com.alvatia.widgets.TypefaceTextView

import javax.inject.Inject

import timber.log.Timber

class ContactDetailFragment : Fragment(), FullScreenDialogContent, AdapterView.OnItemSelectedListener {
    @Inject
    lateinit var pm: PreferencesManager
    lateinit var name: String
    lateinit var phoneNO: String
    /**
     * Starts empty so confirmation is refused until a spinner selection sets it; it stays non-null
     * because every assignment stores a string.
     */
    var relation: String? = ""
    private val analytics: AllAnalytics? = App.allAnalytics
    lateinit var root: View
    private var dialogController: FullScreenDialogController? = null
    lateinit var type: String


    /**
     * Must run before onActivityCreated, which uses root, pm, name and phoneNO set here; missing
     * argument keys give empty strings, while a null arguments bundle throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_contect_detail, container, false)
        App.appComponent!!.inject(this)

        analytics!!.visitedScreen("Ivr contact relation screen ")
        name = arguments!!.getString(NAME) ?: ""
        phoneNO = arguments!!.getString(PHONE_NO) ?: ""

        return root
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        root.findViewById<TypefaceTextView>(R.id.contactDetail_phoneNo).text = phoneNO
        root.findViewById<TypefaceTextInputEditText>(R.id.contactDetail_name).setText(name)
        // For example, a stored value of "father,mother,others" yields the list prompt, father,
        // mother, others, so the prompt sits at position 0 and is what the spinner shows first.
        val contactRelation = pm.contactRelations.split(",")
        val relationList = ArrayList<String>()
        relationList.add(getString(R.string.select_contact_relation))
        relationList.addAll(contactRelation)
        setRelationSpinner(relationList)

    }

    override fun onDialogCreated(dialogController: FullScreenDialogController) {
        this.dialogController = dialogController
    }

    /**
     * Always returns true; confirm is reached only when the typed name is not blank and the
     * relation is non-empty and does not contain the R.string.select text, otherwise a snackbar
     * says what is missing. The name is read again from the field, so edits made in the dialog are
     * sent rather than the argument value.
     */
    override fun onConfirmClick(dialogController: FullScreenDialogController): Boolean {
        val bundle = Bundle()
        val name = root.findViewById<TypefaceTextInputEditText>(R.id.contactDetail_name).text.toString()
        if (name.trim() == "") {
            Utils.snackPeak(activity, getString(R.string.enter_name))
        } else {
            if (relation!!.contains(getString(R.string.select)) || relation == "") {
                Utils.snackPeak(activity, getString(R.string.select_relation_message))
            } else {
                with(bundle) {
                    putString(PHONE_NO, phoneNO)
                    putString(NAME, root.findViewById<TypefaceTextInputEditText>(R.id.contactDetail_name).text.toString())
                    putString(RELATION, relation)
                }
                dialogController.confirm(bundle)
                analytics!!.buttonPressed("call selected contact button", "Ivr contact relation screen ")
            }
        }
        return true
    }


    override fun onNothingSelected(parent: AdapterView<*>?) {
        Timber.d("onNothingSelected")
    }

    /**
     * Stores the chosen item's text as the relation.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        relation = parent!!.getItemAtPosition(position).toString()
    }

    companion object {
        const val NAME = "name"
        const val PHONE_NO = "phone_no"
        const val RELATION = "relation"
    }

    /**
     * Replaces the spinner's listener with one that takes the relation from the list entry, except
     * for the exact entry "others", where the free-text field's content is used instead.
     */
    private fun setRelationSpinner(list: List<String>) {
        var mAutoCompleteList = ArrayAdapter(activity!!, android.R.layout.simple_spinner_dropdown_item, list)
        root.findViewById<Spinner>(R.id.contactDetail_relationSpinner).adapter = mAutoCompleteList
        root.findViewById<Spinner>(R.id.contactDetail_relationSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // "others" shows a free-text field whose content becomes the relation
                if (list[position] == "others") {
                    root.findViewById<ConstraintLayout>(R.id.relation_other).visibility = View.VISIBLE
                    // Takes the text already typed, then the watcher below keeps relation in step
                    // with later edits; another watcher is added each time "others" is chosen.
                    relation = root.findViewById<TypefaceEditText>(R.id.et_relation_other).text.toString()
                    root.findViewById<TypefaceEditText>(R.id.et_relation_other).addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable) {
                            relation = s.toString()
                        }

                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        }
                    })
                } else {
                    // INVISIBLE keeps the field's space in the layout, unlike GONE.
                    root.findViewById<ConstraintLayout>(R.id.relation_other).visibility = View.INVISIBLE
                    relation = list[position]
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
    }


    /**
     * Returns false without doing anything.
     */
    override fun onDiscardClick(dialogController: FullScreenDialogController): Boolean {
        return false
    }

    override fun onExtraActionClick(actionItem: MenuItem, dialogController: FullScreenDialogController): Boolean {

        return false
    }
}
