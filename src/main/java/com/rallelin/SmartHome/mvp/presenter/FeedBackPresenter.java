/*
 * Loads feedback categories and submits a feedback form, optionally with images that Luban
 * compresses first. submitFeedbackWithImages counts compressed files in compressedCount and calls
 * postFeedback when the count reaches the number of input paths, attaching every compressed file
 * to that one request. Results reach the UiCallback on the main thread, and a successful
 * submission finishes the activity.
 */
package com.rallelin.SmartHome.mvp.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.rallelin.SmartHome.R;
import com.rallelin.SmartHome.entity.FeedbackCategory;
import com.rallelin.basecommom.view2.UiCallback;
import com.rallelin.basecommom.mvp.persenter.BasePresenter;
import com.rallelin.basecommom.toast.ErrorInfo;
import com.rallelin.basecommom.utils.ApiConstants;
import com.rallelin.basecommom.utils.GsonUtils;
import com.rallelin.basecommom.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttpFormParam;
import rxhttp.wrapper.entity.UpFile;

public class FeedBackPresenter extends BasePresenter<UiCallback> {
    /**
     * Counts the compressed files in the current submission. It is reset to 0 at the start of each
     * submit and advanced by the compression callbacks.
     */
    int compressedCount=0;
    public FeedBackPresenter(LifecycleOwner lifecycleOwner, UiCallback uiCallback) {
        super(lifecycleOwner);
        this.setView(uiCallback);
    }

    /**
     * Sends only the common parameters, and the list goes to view.onSuccess without an
     * onStart/onComplete pair.
     */
    public void loadFeedbackCategories() {
        String data = GsonUtils.objectToJson(ApiConstants.getCommParam());
        RxHttpFormParam request = rxhttp.RxHttp.postForm("app/getFeedbackCategorys");
        request.add("data", data);
        ((com.rxjava.rxlife.ObservableLife) request.asResponseList(FeedbackCategory.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<List>) list -> onCategoriesLoaded(list), new FeedBackCategoryErrorCallback(this));
    }


    /**
     * On failure the view first gets onSuccess(null) and then the message, so its onSuccess must
     * accept null.
     */
    private void showCategoriesError(ErrorInfo ex) throws Exception {
        if (view == null) {
            return;
        }
        view.onSuccess(null);
        view.onFailure(ex.getErrorMsg());
    }

    /**
     * fileParams may be empty, in which case the form carries only "data".
     */
    private void postFeedback(String category, String content,List<UpFile> fileParams) {
        L.i("tag", "---------提交意见反馈--file->");
        Map<String, Object> comParam = ApiConstants.getCommParam();
        Map<String, Object> objectParam = ApiConstants.getParam();
        objectParam.put("category", category);
        objectParam.put("content", content);
        comParam.put("data", objectParam);
        String data = GsonUtils.objectToJson(comParam);
        RxHttpFormParam request = rxhttp.RxHttp.postForm("member/sendFeedback");
        request.add("data", data);
        request.addFiles(fileParams);
        ((com.rxjava.rxlife.ObservableLife) request.asResponse(String.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .as(com.rxjava.rxlife.RxLife.asOnMain(this)))
                .subscribe((io.reactivex.functions.Consumer<String>) s -> onFeedbackSent(s), new FeedBackSendErrorCallback(this));

    }

    /**
     * view.onStart is called once here. The matching onComplete comes from a compression error,
     * from onFeedbackSent or from showFeedbackError. A null imgList posts at once with no files.
     */
    public void submitFeedbackWithImages(String category, String content, List<String> imgList) {
        view.onStart();
        final List<UpFile> fileParams = new ArrayList<>();
        compressedCount=0;
        if (imgList != null) {
            top.zibin.luban.Luban.Builder inputFile = top.zibin.luban.Luban.with(activity);
            inputFile.load(imgList);
            // Luban leaves images under 100 KB uncompressed. The filter keeps empty paths and,
            // ignoring case, .gif files out of compression.
            inputFile.ignoreBy(100);
            inputFile.filter(path -> !TextUtils.isEmpty(path) && !((path.toLowerCase().endsWith(".gif"))));
            inputFile.setCompressListener(new top.zibin.luban.OnCompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(File file) {
                    // Each success advances the shared counter, so with three paths the third
                    // success makes it 3 and triggers the single post. Each part name is "file"
                    // plus count plus one, so the first is "file2".
                    compressedCount++;
                    L.i("tag", "---------图片压缩--file->"+compressedCount+"------path->" + file.getPath());
                    fileParams.add(new UpFile("file"+(compressedCount+1), file));
                    if (compressedCount==imgList.size()){
                        postFeedback(category, content,fileParams);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    // A compression error ends the loading state and reports it, and this path
                    // sends no request.
                    view.onComplete();
                    view.onFailure(activity.getString(R.string.rallelin_w3_compressio_failt));
                }
            });
            inputFile.launch();

        } else {
            postFeedback(category, content,fileParams);
        }
    }

    private void onCategoriesLoaded(List data) throws Exception {
        if (view == null) {
            return;
        }
        view.onSuccess(data);
    }

    private void showFeedbackError(ErrorInfo ex) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(ex.getErrorMsg());
    }

    /**
     * Shows the success string through onFailure, then closes the activity.
     */
    private void onFeedbackSent(String s) throws Exception {
        if (view == null) {
            return;
        }
        view.onComplete();
        view.onFailure(activity.getString(R.string.rallelin_w_feedback_suc));
        activity.finish();
    }

    /**
     * onCategoriesError and onFeedbackError pass anything thrown, unchanged and unchecked, through
     * sneakyThrow.
     */
    public void onCategoriesError(ErrorInfo ex) {
        try {
            showCategoriesError(ex);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public void onFeedbackError(ErrorInfo ex) {
        try {
            showFeedbackError(ex);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable, and nothing is returned.
        throw (T) thrown;
    }

}
