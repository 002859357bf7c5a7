/*
 * Runs the feedback screen end to end in Robolectric and checks what reaches the backend held in
 * StandIns. The first test opens the screen from the me tab, picks a category, types a description
 * and attaches two pictures through ImageSelector. It then previews them, submits, and reads the
 * last stored feedback. The second test builds the screen directly and hits each check in turn: no
 * category, too short a text, denied permission, and a sixth picture. It also confirms that
 * nothing was sent. Both tests use the item helper to reach RecyclerView rows, and take their
 * pictures from ProfileTest.picture.
 */
package com.rallelin.SmartHome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.rallelin.AppRunner;
import com.rallelin.Host;
import com.rallelin.SmartHome.R;
import com.rallelin.basecommom.base.MyPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import standin.StandIns;

@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackTest {

    @Test
    public void feedbackWithACategoryTextAndPhotosIsSentCompressed() throws Exception {
        Application app = Host.boot();
        String account = Host.signIn();
        MainActivity main = ProfileTest.meTab();
        main.findViewById(R.id.me_feedback_rl).performClick();
        // Host.next hands back the activity the feedback row's click started, so every later
        // lookup targets the feedback screen and not the main one.
        Activity feedback = Host.next(app);
        RecyclerView categories = feedback.findViewById(R.id.recycler_category);
        // Rows exist only once the categories have loaded; clicking before the adapter holds all 5
        // would find no view holder.
        Host.waitFor("the categories", () -> categories.getAdapter().getItemCount() == 5);
        // The test expects position 1 to be the category stored as "Device problem" when the
        // feedback is sent.
        item(categories, 1).performClick();
        ((EditText) feedback.findViewById(R.id.input_description)).setText("The oven stops heating after ten minutes.");

        // A 1600x1200 noisy PNG is large enough that sending it uncompressed would show; the
        // assertions below expect it to arrive as a JPEG.
        File big = ProfileTest.picture(1600, 1200);
        File gif = gif();
        ImageSelector.setPickableImages(Arrays.asList(big.getPath(), gif.getPath()));
        RecyclerView photos = feedback.findViewById(R.id.recycler);
        // With no photos yet, position 0 is the add tile that starts the picker.
        item(photos, 0).performClick();
        Host.grantRequestedPermissions(feedback);
        // The test expects the add tile after the photos: two pictures plus the tile make 3 items.
        Host.waitFor("the photos", () -> photos.getAdapter().getItemCount() == 3);
        // Position 1 is the second photo, so the preview opens on it and shows "2/2".
        item(photos, 1).performClick();
        Activity preview = Host.next(app);
        assertTrue(preview instanceof MyPreviewActivity);
        assertEquals(Arrays.asList(big.getPath(), gif.getPath()), preview.getIntent().getStringArrayListExtra("preview_paths"));
        assertTrue(Host.texts(preview.getWindow().getDecorView()).contains("2/2"));

        feedback.findViewById(R.id.txt_submit).performClick();
        // Waiting on both the stored feedback and the screen finishing ensures the send completed
        // rather than merely started.
        Host.waitFor("the feedback", () -> !StandIns.backend.feedbacks().isEmpty() && feedback.isFinishing());
        // The last entry is taken, because earlier tests in the same run may have stored feedback
        // too.
        var sent = StandIns.backend.feedbacks().get(StandIns.backend.feedbacks().size() - 1);
        assertEquals(account, sent.account);
        assertEquals("Device problem", sent.category);
        assertEquals("The oven stops heating after ten minutes.", sent.content);
        assertEquals(2, sent.images.size());
        assertTrue("compressed to JPEG", sent.images.get(0).endsWith(".jpg"));
        // The tiny GIF from gif() is expected to keep its format, unlike the PNG.
        assertTrue("a GIF is sent as it is", sent.images.get(1).endsWith(".gif"));
        assertEquals(feedback.getString(R.string.rallelin_w_feedback_suc), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsACategoryTwentyCharactersAndAllowsFivePhotos() throws Exception {
        Host.boot();
        Host.signIn();
        int before = StandIns.backend.feedbacks().size();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        RecyclerView categories = feedback.findViewById(R.id.recycler_category);
        Host.waitFor("the categories", () -> categories.getAdapter().getItemCount() == 5);
        ((EditText) feedback.findViewById(R.id.input_description)).setText("It does not heat.");
        // No category is chosen yet, so this submit must fail on the category check before the
        // length check is reached.
        feedback.findViewById(R.id.txt_submit).performClick();
        assertEquals(feedback.getString(R.string.please_choose_feedback_type), ShadowToast.getTextOfLatestToast());
        item(categories, 0).performClick();
        feedback.findViewById(R.id.txt_submit).performClick();
        assertEquals(feedback.getString(R.string.feedback_description_too_short), ShadowToast.getTextOfLatestToast());

        RecyclerView photos = feedback.findViewById(R.id.recycler);
        item(photos, 0).performClick();
        // The permission dialog is answered by hand: every permission in the last request is
        // marked denied, in an array as long as the request.
        ShadowActivity.PermissionsRequest request = shadowOf(feedback).getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        feedback.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        assertEquals(feedback.getString(R.string.feedback_permission_denied), ShadowToast.getTextOfLatestToast());

        File picture = ProfileTest.picture(40, 30);
        // Six copies of one picture are offered, one more than the five allowed.
        ImageSelector.setPickableImages(Collections.nCopies(6, picture.getPath()));
        item(photos, 0).performClick();
        Host.grantRequestedPermissions(feedback);
        // Five photos kept plus the add tile give 6 items.
        Host.waitFor("the photos", () -> photos.getAdapter().getItemCount() == 6);
        // Position 5 is the add tile, so a further pick is refused with the maximum-pictures
        // toast.
        item(photos, 5).performClick();
        assertEquals(feedback.getString(R.string.feedback_max_pictures), ShadowToast.getTextOfLatestToast());
        // Every path in this test was refused, so the backend holds as many feedbacks as before.
        assertEquals(before, StandIns.backend.feedbacks().size());
    }

    /** The item view at this adapter position, after a layout pass. */
    private static View item(RecyclerView list, int position) {
        // The exact 1080 width and at most 1920 height give the list a size; without this measure
        // and layout pass it binds no holders and the lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Writes a black 40x30 RGB image in GIF format to a new temp file.
     */
    private static File gif() throws Exception {
        File file = File.createTempFile("moving", ".gif");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "gif", file);
        return file;
    }
}
