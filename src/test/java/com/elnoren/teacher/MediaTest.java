/*
 * Robolectric tests that drive the media screens with taps and check what the started screens
 * show. Each test opens a screen through the shared test helpers (loggedIn, open, start) and taps
 * a view. The tapped helper captures the intent that this screen starts, and the next activity is
 * opened from that same intent, so extras put on it by the first screen reach the second screen
 * unchanged. Photo preview is checked for its page counter and optional labels. Video recording is
 * checked for the result it hands back. The graded-homework screen is checked for the document and
 * video viewers it launches.
 */
package com.elnoren.teacher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elnoren.teacher.activity.PhotoPreViewActivity;
import com.elnoren.teacher.activity.RecordVideoActivity;
import com.elnoren.teacher.activity.VideoPlayActivity;
import com.elnoren.teacher.activity.WebViewActivity;
import com.elnoren.teacher.activity.YiPiYueActivity;
import com.elnoren.teacher.activity.ZhuGuanTiListActivity;
import com.elnoren.teacher.mode.VideoBean;
import com.elnoren.teacher.utils.Url;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.elnoren.teacher.GradingListTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Photo preview, video recording, document and video viewers. */
public class MediaTest extends AppTest {

    /**
     * Clicks the view and runs pending frames. It then pops the next started activity from the
     * shadow, so a second call sees only later starts, and it gives null when nothing was started.
     */
    private static Intent tapped(Activity a, View v) {
        v.performClick();
        frames();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void photoTapOpensPreviewWithCounterAndLabels() {
        loggedIn();
        ZhuGuanTiListActivity exam = open(ZhuGuanTiListActivity.class, new Intent(app, ZhuGuanTiListActivity.class)
                .putExtra("log_id", 10).putExtra("member_id", 103));
        // Both tv_next taps are needed before the photo list holds the two items asserted below.
        // The count is of laid-out child views, not adapter items.
        tap(exam, R.id.tv_next);
        tap(exam, R.id.tv_next);
        RecyclerView photos = exam.findViewById(R.id.rv_my_recyclerView);
        assertEquals(2, photos.getChildCount());
        // Tapping the second photo (index 1) opens the preview at that photo. That is why the
        // pager starts at item 1 and the counter reads position + 1 over the count, 2/2.
        Intent next = tapped(exam, photos.getChildAt(1));
        PhotoPreViewActivity preview = open(PhotoPreViewActivity.class, next);
        ViewPager pager = preview.findViewById(R.id.viewpager_preview_photoview);
        assertEquals(1, pager.getCurrentItem());
        text(root(preview), "2/2");
        // Paging back to item 0 and running frames changes the counter to 1/2, so the counter
        // follows page changes and not only the starting position.
        pager.setCurrentItem(0);
        frames();
        text(root(preview), "1/2");

        // The captured intent is reused with a two-label photo_preview_speclist added. The fresh
        // preview still starts on item 1, so the second label shows first, and the first label
        // appears after moving to item 0.
        next.putStringArrayListExtra("photo_preview_speclist", new ArrayList<>(List.of("正面", "背面")));
        preview = open(PhotoPreViewActivity.class, next);
        text(root(preview), "背面");
        ((ViewPager) preview.findViewById(R.id.viewpager_preview_photoview)).setCurrentItem(0);
        frames();
        text(root(preview), "正面");
        text(root(preview), "1/2");
    }

    @Test
    public void recordedVideoComesBackAsVideoBean() {
        // The screen starts an activity for result as soon as it opens. That request is discarded
        // here so the next one read is the capture intent started by the 录制 button.
        RecordVideoActivity a = start(RecordVideoActivity.class);
        ShadowActivity sa = shadowOf(a);
        sa.getNextStartedActivityForResult();
        text(root(a), "录制").performClick();
        ShadowActivity.IntentForResult camera = sa.getNextStartedActivityForResult();
        assertEquals("android.media.action.VIDEO_CAPTURE", camera.intent.getAction());
        // The path is relative to the test working directory. The saved file must match this
        // file's length and sit under cacheDir/JCamera/, so the screen hands back a copy rather
        // than this path.
        File recorded = new File("stubs/server/files/video.mp4");
        sa.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        frames();
        assertEquals(902, sa.getResultCode());
        assertTrue(a.isFinishing());
        // The result intent carries a serializable VideoBean under the key video, and its
        // video_url is a local file path.
        VideoBean video = (VideoBean) sa.getResultIntent().getSerializableExtra("video");
        File saved = new File(video.video_url);
        assertTrue(saved.getPath(), saved.getPath().startsWith(a.getCacheDir() + "/JCamera/"));
        assertEquals(recorded.length(), saved.length());

        // This pass answers the request started at launch instead of the button's. It expects the
        // same result code, finishing and copied file, so either request leads to the same result.
        a = start(RecordVideoActivity.class);
        sa = shadowOf(a);
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        assertEquals(902, sa.getResultCode());
        assertTrue(a.isFinishing());
        video = (VideoBean) sa.getResultIntent().getSerializableExtra("video");
        assertEquals(recorded.length(), new File(video.video_url).length());
    }

    @Test
    public void documentAndVideoViewersOpenFromGradedHomework() {
        loggedIn();
        // log_id and member_id are String extras here but int extras for the exam screen above.
        // Intent getters do not convert between the two types, so each screen gets the type it
        // needs.
        YiPiYueActivity doc = open(YiPiYueActivity.class, new Intent(app, YiPiYueActivity.class)
                .putExtra("log_id", "4").putExtra("member_id", "104"));
        // Tapping ll_student_pdf opens a WebView that loads BASE_WORD_URL plus the stored file
        // name. The title shows the document's display name instead of that file name.
        WebViewActivity web = open(WebViewActivity.class, tapped(doc, doc.findViewById(R.id.ll_student_pdf)));
        assertEquals(Url.BASE_WORD_URL + "answer.doc", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        text(root(web), "我的暑假.doc");

        // This log and member pair gives a homework with teacher videos. The first row must open a
        // player whose VideoView has the full server URL as its path and is already started.
        YiPiYueActivity graded = open(YiPiYueActivity.class, new Intent(app, YiPiYueActivity.class)
                .putExtra("log_id", "7").putExtra("member_id", "101"));
        RecyclerView videos = graded.findViewById(R.id.rv_teacher_video);
        VideoPlayActivity player = open(VideoPlayActivity.class, tapped(graded, videos.getChildAt(0)));
        ShadowVideoView sv = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(SERVER.baseUrl() + "files/video.mp4", sv.getVideoPath());
        assertEquals(ShadowVideoView.START, sv.getCurrentVideoState());
    }
}
