// Stand-in for MagicIndicator: the mark under the tabs that moves with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The title views, laid out, whose places the indicator follows. */
    void onPositionDataProvide(List<View> titleViews);
}
