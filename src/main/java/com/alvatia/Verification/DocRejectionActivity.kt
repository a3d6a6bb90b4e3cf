/*
 * Hosts PhotoIdFragment under a re-upload title so a rejected document can be uploaded again, with
 * a back button that closes the screen.
 */
package com.alvatia.Verification

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.alvatia.R
import com.alvatia.Verification.fragments.PhotoIdFragment
import kotlinx.android.synthetic.main.activity_doc_rejection.*

class DocRejectionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_doc_rejection)

        item_name.text = getString(R.string.reupload_rejected_document)
        val photoIdFragment = PhotoIdFragment()

        // The fragment manager restores the fragment after recreation, so it is added only on
        // first creation; adding it again would stack a second copy.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().add(R.id.fragment, photoIdFragment).commit()

        action_image.setOnClickListener{
            onBackPressed()
        }
        }
    }
