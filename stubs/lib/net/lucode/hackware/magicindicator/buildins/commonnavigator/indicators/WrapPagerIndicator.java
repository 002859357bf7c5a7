// Stands in for MagicIndicator's ...commonnavigator.indicators.WrapPagerIndicator (not served): a
// filled, rounded box around the selected tab's text that slides with the scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public class WrapPagerIndicator extends View implements IPagerIndicator {

    private int verticalPadding;
    private int horizontalPadding;
    private int fillColor;
    private List<PositionData> positionDataList;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public WrapPagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        float density = context.getResources().getDisplayMetrics().density;
        verticalPadding = (int) (6 * density + 0.5f);
        horizontalPadding = (int) (10 * density + 0.5f);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rect.width() > 0) {
            paint.setColor(fillColor);
            float radius = rect.height() / 2;
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        int last = positionDataList.size() - 1;
        // Out-of-range positions are clamped to the end titles here. MagicIndicator instead
        // extrapolates an imitated position past the edge.
        PositionData current = positionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = positionDataList.get(Math.max(0, Math.min(position + 1, last)));
        rect.left = current.mContentLeft - horizontalPadding + (next.mContentLeft - current.mContentLeft) * positionOffset;
        rect.right = current.mContentRight + horizontalPadding + (next.mContentRight - current.mContentRight) * positionOffset;
        rect.top = current.mContentTop - verticalPadding + (next.mContentTop - current.mContentTop) * positionOffset;
        rect.bottom = current.mContentBottom + verticalPadding + (next.mContentBottom - current.mContentBottom) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }
}
