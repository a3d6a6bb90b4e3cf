/*
 * Connects a list of statements to the expandable RecyclerView base adapter. Each Statement
 * becomes a parent row and each of its Transactions becomes a child row. The base adapter decides
 * which rows exist, calls the create methods to inflate a month or item layout, then calls the
 * bind methods with the model object for that position.
 */
package com.alvatia.CardStatement.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.alvatia.CardStatement.model.Statement
import com.alvatia.CardStatement.model.Transaction
import com.alvatia.R
import com.alvatia.ui.expandableRecyclerView.ExpandableRecyclerAdapter

class StatementExpandableAdapter(context: Context, transactions: List<Statement>) : ExpandableRecyclerAdapter<Statement, Transaction, StatementMonthAdapter, StatementItemAdapter>(transactions) {
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateParentViewHolder(viewGroup: ViewGroup, viewType: Int): StatementMonthAdapter {
        // Passing false for attach leaves it to the RecyclerView to add the row when it is laid
        // out.
        val view = mInflater.inflate(R.layout.snippet_month_item, viewGroup, false)
        return StatementMonthAdapter(view)
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): StatementItemAdapter {
        val view = mInflater.inflate(R.layout.snippet_statement_item, viewGroup, false)
        return StatementItemAdapter(view)
    }

    override fun onBindParentViewHolder(statementMonthAdapter: StatementMonthAdapter, position: Int, statement: Statement) {
        statementMonthAdapter.bind(statement)
    }

    override fun onBindChildViewHolder(statementItemAdapter: StatementItemAdapter, groupPosition: Int, childPosition: Int, transaction: Transaction) {
        statementItemAdapter.onBind(transaction)
    }


}
