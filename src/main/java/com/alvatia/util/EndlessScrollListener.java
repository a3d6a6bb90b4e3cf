/*
 * Turns reaching the bottom of a RecyclerView into numbered page requests; the subclass loads in
 * onLoadMore, then reports through apiSuccess or apiFailure, which unmute the listener.
 */
package com.alvatia.util;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {


  private boolean mute = true; //Mute the scroll listener until the data is loaded
  private int currentPage = 0;
  private boolean isDataComplete = false;

  @Override
  public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    // canScrollVertically(1) is false only when the list cannot move further down, meaning the
    // bottom is reached.
    if (!mute && !isDataComplete && !recyclerView.canScrollVertically(1)) {


      int nextPageNumber = currentPage + 1;
      // Muted before onLoadMore so that repeated scroll-state events at the bottom don't request
      // the same page again before a result arrives.
      mute = true;
      onLoadMore(nextPageNumber);
    }
  }

  public abstract void onLoadMore(int page);

  public void reset() {
    isDataComplete = false;
    currentPage = 0;
    mute = true;
  }

  public void apiSuccess(int size) {
    // An empty page ends paging. For example, after reset and one success, currentPage is 1, so
    // the next bottom scroll asks for page 2.
    isDataComplete = (size == 0);
    currentPage++;
    mute = false;
  }

  public void apiFailure() {
    mute = false;
    isDataComplete = true;
  }
}
