// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the refresh layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends a running refresh: the header shows its result briefly, then hides. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more: the footer hides and the next end of the list may load again. */
    RefreshLayout finishLoadMore();
}
