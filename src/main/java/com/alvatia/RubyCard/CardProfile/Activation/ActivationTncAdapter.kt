package com.alvatia.RubyCard.CardProfile.Activation

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alvatia.R
import com.alvatia.widgets.TypefaceTextView

/**
 * Lists the activation terms in the given order, one row per term.
 */
class ActivationTncAdapter(private val list: List<ActivationTncModel>) : RecyclerView.Adapter<ActivationTncAdapter.TncHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TncHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return TncHolder(LayoutInflater.from(parent.context).inflate(R.layout.activation_tnc_item, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: TncHolder, position: Int) {
        holder.message.text = list[position].message
    }

    class TncHolder(view: View) : RecyclerView.ViewHolder(view) {
        val message: TypefaceTextView = view.findViewById(R.id.activationTnc_text)
    }
}
