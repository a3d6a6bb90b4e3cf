package com.alvatia.ui.expandableRecyclerView;

import java.util.List;

/**
 * Wrapper for a parent object in the list of parent and child objects to display.
 *
 * @param <C> The class type of the child objects that are associated with this parent.
 */
public interface Parent<C> {

    /**
     * Accessor for the list of child objects associated with this parent object.
     *
     * @return The list of child objects
     */
    List<C> getChildList();

    /**
     * Accessor that establishes the default expanded state of this Parent upon its first time
     * being added to the adapter.
     *
     * @return {@code false}, if it should be collapsed when shown for the first time, {@code true}, if
     * it should be expanded when shown for the first time
     */
    boolean isInitiallyExpanded();

}
