/*
 * Opens EditorActivity as a user would, under Robolectric: it answers the photo request with a
 * file URI and waits for the first list thumbnail. EditorActivityTest reuses open and idle. The
 * start test reads the photo path from system property photo, then renders the window's decor view
 * to a PNG at the path in property screen. Both properties must be set, or new File and
 * FileOutputStream are given null paths.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the editor as a person would, with Robolectric as the Android host: the picture request
 * is answered with the file of -Dphoto and what the screen then shows is written to -Dscreen.
 * The test command does not run it; README names the command that does.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorLauncher {

    @Test
    public void start() throws Exception {
        EditorActivity activity = open(new File(System.getProperty("photo")));
        View screen = activity.getWindow().getDecorView();
        // The decor view has already been laid out by setup() and the idling in open, so its size
        // is the screen's.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screen"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Starts EditorActivity, answers its picture request with the photo file and waits until the
     * first thumbnail of the list has loaded.
     */
    static EditorActivity open(File photo) throws InterruptedException {
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Answers the request the activity made in onCreate, with an OK result and the photo's
        // file URI.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        RecyclerView list = activity.findViewById(R.id.list);
        // Waits at most 200 rounds, each sleeping 10 ms of real time and then advancing the main
        // looper by 20 ms. It stops as soon as the first list item shows an image and otherwise
        // returns after the last round without failing.
        for (int i = 0; i < 200 && !thumbnailShown(list); i++) {
            Thread.sleep(10);
            idle();
        }
        return activity;
    }

    static void idle() {
        // Advances Robolectric's paused main looper by 20 ms, running every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static boolean thumbnailShown(RecyclerView list) {
        // True once the list has laid out at least one child and that child's image view holds a
        // drawable.
        return list.getChildCount() > 0
                && ((ImageView) list.getChildAt(0).findViewById(R.id.imageview)).getDrawable() != null;
    }
}
