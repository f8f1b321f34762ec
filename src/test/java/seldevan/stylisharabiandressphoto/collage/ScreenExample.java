/*
 * Launches MainActivity under Robolectric with an optional photo, lets pending main-thread work
 * finish, then draws the window into a bitmap and saves it as a PNG. Native graphics mode makes
 * drawing and compression produce real pixels.
 */
package seldevan.stylisharabiandressphoto.collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app under Robolectric with the photo given as -Dphoto=path (none: an empty picture)
 * and writes what the screen shows to -Dscreen (default target/screen.png). Left out of the test
 * run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenExample {

    @Test
    public void start() throws IOException {
        String photo = System.getProperty("photo");
        // Without the property the intent carries no data, so the app shows no photo.
        Intent intent = new Intent(Intent.ACTION_VIEW, photo == null ? null : Uri.fromFile(new File(photo)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs work still queued on the main looper, such as the fragment commit from onCreate, so
        // the sticker step is in place before the snapshot.
        ShadowLooper.shadowMainLooper().idle();
        // The decor view is the whole window, so the image includes everything on screen.
        Bitmap screen = Util.GetBitmapFromLayout(activity.getWindow().getDecorView());
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screen", "target/screen.png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
