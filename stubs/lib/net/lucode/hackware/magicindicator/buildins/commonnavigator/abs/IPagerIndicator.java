// Stands in for MagicIndicator's ...commonnavigator.abs.IPagerIndicator (not served): the view that
// marks the selected tab and follows the scrolling between tabs.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Where the tab titles sit, in the navigator's coordinates. */
    void onPositionDataProvide(List<PositionData> dataList);
}
