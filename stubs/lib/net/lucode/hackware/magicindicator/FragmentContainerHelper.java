// Stands in for MagicIndicator's net.lucode.hackware.magicindicator.FragmentContainerHelper (not
// served): for a tab strip with no ViewPager, it moves the indicators to a selected tab with an
// animation, as a pager swipe would.
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentContainerHelper {

    private final List<MagicIndicator> magicIndicators = new ArrayList<>();
    private ValueAnimator scrollAnimator;
    private int lastSelectedIndex;
    private float shownPosition;
    private int duration = 150;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public FragmentContainerHelper(MagicIndicator... magicIndicators) {
        this.magicIndicators.addAll(Arrays.asList(magicIndicators));
    }

    public void handlePageSelected(int selectedIndex) {
        if (lastSelectedIndex == selectedIndex) {
            return;
        }
        if (scrollAnimator != null) {
            ValueAnimator running = scrollAnimator;
            scrollAnimator = null;
            running.cancel();
        }
        lastSelectedIndex = selectedIndex;
        dispatchPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        dispatchPageSelected(selectedIndex);
        ValueAnimator animator = ValueAnimator.ofFloat(shownPosition, selectedIndex);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> dispatchPageScrolled((float) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (scrollAnimator != a) {
                    return;
                }
                scrollAnimator = null;
                dispatchPageScrolled(selectedIndex);
                dispatchPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            }
        });
        scrollAnimator = animator;
        animator.start();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator == null ? new AccelerateDecelerateInterpolator() : interpolator;
    }

    private void dispatchPageSelected(int index) {
        for (MagicIndicator indicator : magicIndicators) {
            indicator.onPageSelected(index);
        }
    }

    private void dispatchPageScrolled(float position) {
        shownPosition = position;
        int index = (int) Math.floor(position);
        float offset = position - index;
        for (MagicIndicator indicator : magicIndicators) {
            indicator.onPageScrolled(index, offset, 0);
        }
    }

    private void dispatchPageScrollStateChanged(int state) {
        for (MagicIndicator indicator : magicIndicators) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
