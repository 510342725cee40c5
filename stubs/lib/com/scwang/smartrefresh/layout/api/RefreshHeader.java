// Stand-in for SmartRefreshLayout 1.x: a header that a refresh layout shows while pulled.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
