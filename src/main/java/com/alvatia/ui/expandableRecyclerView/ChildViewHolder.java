package com.alvatia.ui.expandableRecyclerView;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder object that contains a reference to its {@link ExpandableRecyclerAdapter}
 * and the child object that is bound to it.
 *
 * @param <C> The object data type that represents the Child objects that this ViewHolder will
 *            reference.
 */
public class ChildViewHolder<C> extends RecyclerView.ViewHolder {

    /**
     * These are package-private and assigned outside this class. Both stay null until the holder
     * is first bound, and the position getters below check for that.
     */
    ExpandableRecyclerAdapter mExpandableAdapter;
    C mChild;

    /**
     * Default constructor.
     *
     * @param itemView The {@link View} being hosted in this ViewHolder
     */
    public ChildViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Accessor for the child object that is associated with this ChildViewHolder.
     *
     * @return The child object that the ChildViewHolder has been bound to
     */
    @UiThread
    public C getChild() {
        return mChild;
    }

    /**
     * Calculates the adapter position of this ChildViewHolder's Parent.
     *
     * @return The adapter position of this ChildViewHolder's Parent
     */
    @UiThread
    public int getParentAdapterPosition() {
        int flatPosition = getAdapterPosition();
        // NO_POSITION means the holder is not currently placed in the adapter. In that case, or
        // with no adapter yet, -1 is returned instead of asking the adapter.
        if (mExpandableAdapter != null && flatPosition != RecyclerView.NO_POSITION) {
            return mExpandableAdapter.getNearestParentPosition(flatPosition);
        }

        return -1;
    }

    /**
     * Calculates the adapter position of this ChildViewHolder (offset by Parent positions).
     *
     * @return the adapter position of this ChildViewHolder (offset by Parent positions).
     */
    @UiThread
    public int getChildAdapterPosition() {
        int flatPosition = getAdapterPosition();
        if (mExpandableAdapter != null && flatPosition != RecyclerView.NO_POSITION) {
            return mExpandableAdapter.getChildPosition(flatPosition);
        }

        return -1;
    }

}
