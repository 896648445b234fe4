/*
 * Drives the help and feedback pages end to end, building each next activity by hand from the
 * intent the previous one started. A top question seeded through the cloud stub must show in the
 * help centre, and its answer HTML must load into the web view. A feedback with a title but no
 * text is refused. It is then sent with a picture whose gallery pick and crop results are faked,
 * the test writing the cropped file itself. The sent feedback must appear in the list and in the
 * details, its image address must return the bytes written, and a follow-up form must hide the
 * title and contact fields.
 */
package com.dradafen.iot.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.TestSupport;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.my.FeedbackActivity;
import com.dradafen.iot.view.my.FeedbackDetailsActivity;
import com.dradafen.iot.view.my.FeedbackImageActivity;
import com.dradafen.iot.view.my.FeedbackListActivity;
import com.dradafen.iot.view.my.HelpCenterActivity;
import com.dradafen.iot.view.my.QuestionDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * The help centre shows the cloud's top questions and their answers; a feedback without text is refused; a
 * feedback with text and a picture (uploaded through the OSS SDK to the host the cloud's token names) is sent and shows
 * in the feedback list and its details.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void feedbackWithPictureIsSentAndListed() throws Exception {
        TestSupport.registerAndLogin("j29@example.com", "pw123456");
        // Seeds one question marked as top through a stub endpoint, so the help centre has exactly
        // one entry to show.
        TestSupport.cloudPost("stub/question", null, "{\"questionName\":\"How do I add a light?\",\"questionDetail\":\"<p>Tap +</p>\",\"top\":1}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        // The Me tab's content can appear later, so its feedback entry is awaited before it is
        // clicked.
        TestSupport.waitUntil("my tab", () -> main.findViewById(R.id.si_feedback) != null);
        main.findViewById(R.id.si_feedback).performClick();
        // Robolectric does not start the next activity itself, so next reads the started intent
        // and the test builds the activity from it.
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class, next(main, HelpCenterActivity.class)).setup().get();

        RecyclerView questions = help.findViewById(R.id.rv);
        TestSupport.waitUntil("top question", () -> questions.getAdapter().getItemCount() == 1);
        // The adapter count can rise before the rows are laid out, so the looper runs briefly
        // before child 0 is read.
        idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("How do I add a light?", ((TextView) questions.getChildAt(0).findViewById(R.id.item_content)).getText().toString());
        questions.getChildAt(0).performClick();
        QuestionDetailsActivity answer = Robolectric.buildActivity(QuestionDetailsActivity.class, next(help, QuestionDetailsActivity.class)).setup().get();
        WebView page = answer.findViewById(R.id.webview);
        // The answer is loaded as HTML data rather than from a URL, so the shadow's last
        // loadDataWithBaseURL call holds it.
        TestSupport.waitUntil("answer", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("<p>Tap +</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);

        help.findViewById(R.id.rl_go_feedback).performClick();
        FeedbackActivity form = Robolectric.buildActivity(FeedbackActivity.class, next(help, FeedbackActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.et_feedback_title)).setText("Light stays off");
        form.findViewById(R.id.bt_ok).performClick();
        // Only the title is filled, so submitting is refused with the x0176 message.
        assertEquals(form.getString(R.string.x0176), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_feedback)).setText("The desk light does not turn on");
        RecyclerView pictures = form.findViewById(R.id.rv_img);
        // Row 0 of the picture list opens a dialog of picture sources.
        pictures.getChildAt(0).performClick();
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        idleMainLooper(100, TimeUnit.MILLISECONDS);
        choices.getChildAt(0).performClick(); // from the gallery
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        // The gallery result is faked with a media content URI, after which the form asks for a
        // crop.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        // The crop request names its output file, and the test writes an 8x8 JPEG to that file
        // before it reports the crop as done.
        File picture = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Thread.sleep(1000); // the app ignores a second tap on the same button within a second
        form.findViewById(R.id.bt_ok).performClick();
        // The form finishing marks the feedback as sent.
        TestSupport.waitUntil("feedback sent", form::isFinishing);
        assertEquals(form.getString(R.string.global_tip_submit_success), ShadowToast.getTextOfLatestToast());

        help.findViewById(R.id.rl_my_feedback).performClick();
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class, next(help, FeedbackListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv);
        // One laid-out row is expected, for the single feedback sent.
        TestSupport.waitUntil("listed", () -> rows.getChildCount() == 1);
        assertEquals("Light stays off", ((TextView) rows.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        rows.getChildAt(0).performClick();
        FeedbackDetailsActivity details = Robolectric.buildActivity(FeedbackDetailsActivity.class, next(list, FeedbackDetailsActivity.class)).setup().get();
        RecyclerView thread = details.findViewById(R.id.rv);
        TestSupport.waitUntil("details", () -> thread.getChildCount() == 1);
        // The details page prefixes the question text with "Q: ".
        assertEquals("Q: The desk light does not turn on", ((TextView) thread.getChildAt(0).findViewById(R.id.item_context)).getText().toString());
        details.findViewById(R.id.iv1).performClick();
        // The image page receives the picture's address in its src extra.
        String src = next(details, FeedbackImageActivity.class).getStringExtra("src");
        // The bytes fetched from that address must equal the file written before the crop result,
        // so the picture must arrive unchanged.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), read(src));

        details.findViewById(R.id.bt_submit).performClick(); // a follow-up question
        FeedbackActivity followUp = Robolectric.buildActivity(FeedbackActivity.class, next(details, FeedbackActivity.class)).setup().get();
        // A follow-up reuses the feedback form but hides the title and contact fields, so neither
        // field may show.
        assertFalse("a follow-up has no title or contact", followUp.findViewById(R.id.et_feedback_title).isShown()
                || followUp.findViewById(R.id.et_contact).isShown());
    }

    /**
     * Takes the next intent that an activity started and fails unless it targets the expected
     * class. Each started intent is taken only once, so calls must follow the order in which the
     * activities were started.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Reads a URL to its end in 4 KB chunks; the loop stops when read returns -1 at the end, and
     * also on 0.
     */
    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
