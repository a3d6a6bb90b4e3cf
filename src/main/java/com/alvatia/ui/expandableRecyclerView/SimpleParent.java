package com.alvatia.ui.expandableRecyclerView;

import java.util.List;

/**
 * Simple implementation of the {@link Parent} interface.
 *
 * @param <C> The object type of the Children objects for this Parent
 */
public class SimpleParent<C> implements Parent<C> {

    private List<C> mChildList;

    /**
     * Default constructor. This is protected so that construction must be done with child
     * objects.
     *
     * @param childList The List of Children objects
     */
    protected SimpleParent(List<C> childList) {
        mChildList = childList;
    }

    @Override
    public List<C> getChildList() {
        return mChildList;
    }

    /**
     * This only swaps the reference and notifies nothing.
     */
    public void setChildList(List<C> childList) {
        mChildList = childList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // A SimpleParent always starts collapsed; a subclass must override this to start expanded.
        return false;
    }
}
