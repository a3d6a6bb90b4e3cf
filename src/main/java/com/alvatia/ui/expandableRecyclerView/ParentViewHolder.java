package com.alvatia.ui.expandableRecyclerView;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder of a parent row of an {@link ExpandableRecyclerAdapter}. It knows whether its parent
 * is expanded and asks the adapter to show or hide the children.
 *
 * @param <P> The type of the parent objects
 * @param <C> The type of their child objects
 */
public class ParentViewHolder<P extends Parent<C>, C> extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Package-private: assigned by the adapter when it creates and binds this holder.
     */
    ExpandableRecyclerAdapter mExpandableAdapter;
    P mParent;
    private boolean mExpanded;

    public ParentViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @UiThread
    public P getParent() {
        return mParent;
    }

    /**
     * @return the position of this holder's parent in the adapter's parent list, or -1 while the
     * holder is not placed
     */
    @UiThread
    public int getParentAdapterPosition() {
        int flatPosition = getAdapterPosition();
        if (mExpandableAdapter == null || flatPosition == RecyclerView.NO_POSITION) {
            return -1;
        }
        return mExpandableAdapter.getNearestParentPosition(flatPosition);
    }

    @UiThread
    public boolean isExpanded() {
        return mExpanded;
    }

    @UiThread
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    /**
     * Whether a click on the whole row expands or collapses it; return false to use another
     * control (calling {@link #expandView()} and {@link #collapseView()}).
     */
    public boolean shouldItemViewClickToggleExpansion() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (mExpanded) {
            collapseView();
        } else {
            expandView();
        }
    }

    @UiThread
    public void expandView() {
        int flatPosition = getAdapterPosition();
        if (mExpandableAdapter == null || flatPosition == RecyclerView.NO_POSITION) {
            return;
        }
        setExpanded(true);
        mExpandableAdapter.expandParentAt(flatPosition);
    }

    @UiThread
    public void collapseView() {
        int flatPosition = getAdapterPosition();
        if (mExpandableAdapter == null || flatPosition == RecyclerView.NO_POSITION) {
            return;
        }
        setExpanded(false);
        mExpandableAdapter.collapseParentAt(flatPosition);
    }
}
