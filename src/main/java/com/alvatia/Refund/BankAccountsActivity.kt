/*
 * Hosts a BankAccountsFragment inside R.id.root and passes it an integer argument.
 */
package com.alvatia.Refund

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.alvatia.NewLook.CashLoan.BankAccountsFragment
import com.alvatia.R

class BankAccountsActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_accounts_)

        val bankAccountsFragment = BankAccountsFragment()
        val bundle = Bundle()
        bundle.putInt("BUNDLE_EXTRA", 1)
        bankAccountsFragment.setArguments(bundle)
        // The fragment is added only on first creation; after a configuration change the fragment
        // manager restores the existing one, and adding again would stack a duplicate.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.root, bankAccountsFragment).commit()
    }
}
