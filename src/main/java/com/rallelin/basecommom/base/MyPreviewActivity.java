/*
 * Opens a full-screen image preview and builds its whole layout in code, with no XML. startPreview
 * puts the path list and the start index into the launching Intent, and onCreate reads them back.
 * onCreate then stacks a counter TextView over a ViewPager on a black FrameLayout. The adapter
 * creates one ImageView per page only when the pager asks for it, and loads it through GlideUtils.
 * A page-change listener keeps the counter in step with the pager. onCreate clamps the start index
 * before it selects the first page and sets the counter itself.
 */
package com.rallelin.basecommom.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rallelin.basecommom.utils.GlideUtils;
import com.rallelin.basecommom.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * Full-screen pager over a list of images (local paths or URLs), opened at a given position, with
 * an "n/total" counter. Tapping an image closes the preview.
 */
public class MyPreviewActivity extends AppCompatActivity {
    private static final String EXTRA_PATHS = "preview_paths";
    private static final String EXTRA_POSITION = "preview_position";

    /**
     * The list and the index travel as Intent extras under the private keys above, so callers must
     * open the preview through this method for onCreate to find them.
     */
    public static void startPreview(Activity activity, ArrayList<String> paths, int position) {
        Intent intent = new Intent(activity, MyPreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_PATHS, paths);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        // A missing list becomes empty, so total is 0, the pager shows no pages and the counter
        // stays blank.
        if (paths == null) {
            paths = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        final int total = paths.size();
        // paths is reassigned above, so it is not effectively final; this final copy is what the
        // anonymous adapter below can capture.
        final ArrayList<String> images = paths;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView indexText = new TextView(this);
        indexText.setTextColor(Color.WHITE);
        indexText.setTextSize(16);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // 32dp is converted to pixels so the counter sits the same distance below the top edge on
        // any screen density.
        indexParams.topMargin = ScreenUtils.dp2px(32);
        root.addView(indexText, indexParams);
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return total;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the ImageView itself, which is what instantiateItem returns,
                // so a plain identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int index) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Tapping any page closes the preview.
                imageView.setOnClickListener(v -> finish());
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The index is always in 0..total-1 because getCount returns total; the string may
                // be a URL or a local path.
                GlideUtils.LoadImag(MyPreviewActivity.this, images.get(index), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
                // This undoes the addView in instantiateItem; without it, pages that scroll out of
                // range would stay in the container.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // The pager index starts at 0, so index 2 of 5 images shows "3/5".
                indexText.setText((index + 1) + "/" + total);
            }
        });
        // Clamps the requested position into range. With 5 images, 7 gives min(7, 4) = 4 and -3
        // gives 0; with no images, min(p, -1) is at most -1, so max gives 0.
        int start = Math.max(0, Math.min(position, total - 1));
        pager.setCurrentItem(start, false);
        // The counter is set here because the listener is not called when the pager stays on its
        // current item, for example at start 0. With no images it stays empty rather than showing
        // "1/0".
        indexText.setText(total == 0 ? "" : (start + 1) + "/" + total);
    }
}
