package com.alvatia.ui.expandableRecyclerView;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of parents, each of which can be expanded to show its
 * children as rows below it. Subclasses create and bind the parent and child holders.
 *
 * @param <P>   The type of the parent objects
 * @param <C>   The type of their child objects
 * @param <PVH> The ViewHolder of parent rows
 * @param <CVH> The ViewHolder of child rows
 */
public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C, PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * One shown row: a parent (childPosition -1) or one child of the parent at parentPosition.
     */
    private final class Row {
        final int parentPosition;
        final int childPosition;
        boolean expanded;

        Row(int parentPosition, int childPosition) {
            this.parentPosition = parentPosition;
            this.childPosition = childPosition;
        }

        boolean isParent() {
            return childPosition < 0;
        }
    }

    private final List<P> mParentList;
    private final List<Row> mRows = new ArrayList<>();

    public ExpandableRecyclerAdapter(@NonNull List<P> parentList) {
        mParentList = parentList;
        for (int parentPosition = 0; parentPosition < parentList.size(); parentPosition++) {
            Row row = new Row(parentPosition, -1);
            mRows.add(row);
            if (parentList.get(parentPosition).isInitiallyExpanded()) {
                row.expanded = true;
                mRows.addAll(childRows(parentPosition));
            }
        }
    }

    @NonNull
    @UiThread
    public abstract PVH onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType);

    @NonNull
    @UiThread
    public abstract CVH onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType);

    @UiThread
    public abstract void onBindParentViewHolder(@NonNull PVH parentViewHolder, int parentPosition, @NonNull P parent);

    @UiThread
    public abstract void onBindChildViewHolder(@NonNull CVH childViewHolder, int parentPosition, int childPosition, @NonNull C child);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH parentViewHolder = onCreateParentViewHolder(viewGroup, viewType);
            parentViewHolder.mExpandableAdapter = this;
            if (parentViewHolder.shouldItemViewClickToggleExpansion()) {
                parentViewHolder.itemView.setOnClickListener(parentViewHolder);
            }
            return parentViewHolder;
        }
        CVH childViewHolder = onCreateChildViewHolder(viewGroup, viewType);
        childViewHolder.mExpandableAdapter = this;
        return childViewHolder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int flatPosition) {
        Row row = mRows.get(flatPosition);
        P parent = mParentList.get(row.parentPosition);
        if (row.isParent()) {
            PVH parentViewHolder = (PVH) holder;
            parentViewHolder.mParent = parent;
            parentViewHolder.setExpanded(row.expanded);
            onBindParentViewHolder(parentViewHolder, row.parentPosition, parent);
        } else {
            CVH childViewHolder = (CVH) holder;
            C child = parent.getChildList().get(row.childPosition);
            childViewHolder.mChild = child;
            onBindChildViewHolder(childViewHolder, row.parentPosition, row.childPosition, child);
        }
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public int getItemViewType(int flatPosition) {
        return mRows.get(flatPosition).isParent() ? TYPE_PARENT : TYPE_CHILD;
    }

    /**
     * @return the position in the parent list of the parent shown at, or above, the given row
     */
    @UiThread
    public int getNearestParentPosition(int flatPosition) {
        return mRows.get(flatPosition).parentPosition;
    }

    /**
     * @return the position of the child shown at the given row within its parent's child list,
     * or -1 for a parent row
     */
    @UiThread
    public int getChildPosition(int flatPosition) {
        return mRows.get(flatPosition).childPosition;
    }

    /**
     * Shows the children of the parent row at the given position below it.
     */
    @UiThread
    void expandParentAt(int flatPosition) {
        Row row = mRows.get(flatPosition);
        if (!row.isParent() || row.expanded) {
            return;
        }
        row.expanded = true;
        List<Row> children = childRows(row.parentPosition);
        mRows.addAll(flatPosition + 1, children);
        notifyItemRangeInserted(flatPosition + 1, children.size());
    }

    /**
     * Hides the children of the parent row at the given position.
     */
    @UiThread
    void collapseParentAt(int flatPosition) {
        Row row = mRows.get(flatPosition);
        if (!row.isParent() || !row.expanded) {
            return;
        }
        row.expanded = false;
        int childCount = childCount(row.parentPosition);
        mRows.subList(flatPosition + 1, flatPosition + 1 + childCount).clear();
        notifyItemRangeRemoved(flatPosition + 1, childCount);
    }

    private List<Row> childRows(int parentPosition) {
        List<Row> rows = new ArrayList<>();
        for (int childPosition = 0; childPosition < childCount(parentPosition); childPosition++) {
            rows.add(new Row(parentPosition, childPosition));
        }
        return rows;
    }

    private int childCount(int parentPosition) {
        List<C> children = mParentList.get(parentPosition).getChildList();
        return children == null ? 0 : children.size();
    }
}
