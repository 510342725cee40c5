// Stand-in for SmartRefreshLayout 1.x: a footer that a refresh layout shows while loading more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
