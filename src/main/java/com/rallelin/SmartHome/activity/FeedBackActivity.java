/*
 * Collects a feedback report made of one chosen category, a text description and optional images,
 * and hands it to the presenter. Categories arrive through onSuccess after initEvents asks the
 * presenter for them, and fill a wrapping flexbox list whose adapter tracks the selected index.
 * The image grid is backed by imagePaths, whose last entry is an empty string acting as the
 * add-picture slot. Tapping that slot requests storage and camera permissions, a grant opens the
 * image selector, and onActivityResult splices the picked paths in ahead of the slot. Submission
 * checks the category and description, then strips the slot before passing the paths on.
 */
package com.rallelin.SmartHome.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.adapter.FeedbackAdapter;
import com.rallelin.SmartHome.adapter.FeedbackCategoryAdapter;
import com.rallelin.SmartHome.entity.FeedbackCategory;
import com.rallelin.SmartHome.mvp.presenter.FeedBackPresenter;
import com.rallelin.basecommom.base.BaseActivity;
import com.rallelin.basecommom.base.MyPreviewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Route(path = "/main/smart_home/FeedBackActivity")
public class FeedBackActivity extends BaseActivity<FeedBackPresenter> {

    private TextView submitButton;
    private EditText descriptionInput;
    private RecyclerView imageRecycler;
    private FeedbackAdapter imageAdapter;
    private FeedbackCategoryAdapter categoryAdapter;
    private RecyclerView categoryRecycler;
    /**
     * Real image paths followed by one empty-string entry for the add slot; every reader relies on
     * that entry staying last, so the real images are the first size minus one items.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<FeedbackCategory> categories = new ArrayList<>();

    //权限
    String[] requiredPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * Receives the category list loaded by the presenter; the result is cast to a collection of
     * FeedbackCategory and appended, and the adapter is refreshed even when nothing arrived.
     */
    @Override
    public void onSuccess(Object obj) {
        if (obj != null) {
            categories.addAll((Collection<FeedbackCategory>) obj);
        }
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvents() {
        setStatusBarStyle();
        setTitle(R.string.feedback);
        presenter.loadFeedbackCategories();
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity, FlexDirection.ROW, FlexWrap.WRAP);
        categoryRecycler.setLayoutManager(layoutManager);
        categoryAdapter = new FeedbackCategoryAdapter(categories);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener((adapter, view, position) -> onCategoryClick(adapter, view, position));
        // Seeds the add-picture slot before the adapter sees the list, so the grid shows one
        // tappable cell when no images exist.
        imagePaths.add("");
        imageRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
        imageAdapter = new FeedbackAdapter(imagePaths);
        imageRecycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener((adapter, view, position) -> onImageClick(adapter, view, position));
        submitButton.setOnClickListener(view -> onSubmitClick(view));
    }

    private void onCategoryClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        categoryAdapter.setSelectedPosition(position);
        categoryAdapter.notifyDataSetChanged();
    }

    private void onImageClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // An empty path marks the add slot; anything else is an existing image.
        if (TextUtils.isEmpty(imagePaths.get(position))) {
            checkPermissions(requiredPermissions, 100);
        } else {
            ArrayList<String> paths = new ArrayList<>();
            // Previews only the real images; because the slot is last, position indexes the same
            // picture in this trimmed copy.
            paths.addAll(imagePaths.subList(0, imagePaths.size() - 1));
            MyPreviewActivity.startPreview(activity, paths, position);
        }
    }

    private void onSubmitClick(View view) {
        String description = descriptionInput.getText().toString().trim();
        int position = categoryAdapter.getSelectedPosition();
        // -1 means no category has been picked in the adapter.
        if (position == -1) {
            onFailure(getString(R.string.please_choose_feedback_type));
        } else if (TextUtils.isEmpty(description) || description.length() < 20) {
            onFailure(getString(R.string.feedback_description_too_short));
        } else {
            String category = categories.get(position).getId();
            // A size above 1 means at least one real image besides the slot; subList drops the
            // slot and is a view backed by imagePaths, not a copy. With no images, null is sent
            // instead of an empty list.
            if (imagePaths.size() > 1) {
                presenter.submitFeedbackWithImages(category, description, imagePaths.subList(0, imagePaths.size() - 1));
            } else {
                presenter.submitFeedbackWithImages(category, description, null);
            }
        }
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.txt_title);
        submitButton = findViewById(R.id.txt_submit);
        descriptionInput = findViewById(R.id.input_description);
        imageRecycler = findViewById(R.id.recycler);
        submitButton = findViewById(R.id.txt_submit);
        categoryRecycler = findViewById(R.id.recycler_category);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        onFailure(getString(R.string.feedback_permission_denied));
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        // Remaining room is 6 minus the list size including the slot: with no images the size is
        // 1, so up to 5 may be picked; after 5 are added the size is 6 and the selector is
        // refused.
        if (6 - imagePaths.size() > 0) {
            ImageSelector.ImageSelectorBuilder builder = ImageSelector.builder();
            builder.useCamera(true);
            builder.setSingle(false);
            builder.setMaxSelectCount(6 - imagePaths.size());
            builder.setCrop(false);
            builder.canPreview(true);
            // The selector reports back through onActivityResult under this same request code.
            builder.start(activity, permissionRequestCode);
        } else {
            onFailure(getString(R.string.feedback_max_pictures));
        }
    }

    @Override
    public FeedBackPresenter createPresenter() {
        return new FeedBackPresenter(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == permissionRequestCode && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            if (list != null && list.size() > 0) {
                // Removes the trailing slot, appends the selection, then re-adds the slot so it
                // stays last; an empty or missing result leaves the list untouched.
                imagePaths.remove(imagePaths.size() - 1);
                imagePaths.addAll(list);
                imagePaths.add("");
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }
}
