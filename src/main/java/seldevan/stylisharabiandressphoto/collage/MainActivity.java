/*
 * Starts the app: it decodes the photo from the launching intent into MyBitmap, creates both step
 * fragments in static fields that other code and the tests read, and shows only the sticker step.
 * The two ad helpers turn AdNetwork's Runnable callbacks into the app's own listener interfaces.
 */
package seldevan.stylisharabiandressphoto.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.IOException;
import java.io.InputStream;

import seldevan.stylisharabiandressphoto.collage.Fragments.BorderFragment;
import seldevan.stylisharabiandressphoto.collage.Fragments.StickerFragment;
import seldevan.stylisharabiandressphoto.collage.ads.AdNetwork;

public class MainActivity extends FragmentActivity {

    /**
     * Replaced on every onCreate, so they refer to the fragments of the latest activity created.
     */
    public static Fragment stickerFragment, borderFragment;

    public interface OnIntAdWatched {
        void onAdWatched();

        void onAdNotLoaded();
    }

    public interface OnAdWatched {
        void onAdWatched();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The photo this app was opened with is handed on to the sticker step; without one it
        // opens on an empty picture.
        Bitmap picture = null;
        Uri photo = getIntent().getData();
        if (photo != null) {
            try (InputStream in = getContentResolver().openInputStream(photo)) {
                // decodeStream gives null for data it cannot decode, which leaves the picture
                // empty, as if no photo had been given.
                picture = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // A missing or unreadable file fails the launch here, since openInputStream throws
                // an IOException such as FileNotFoundException.
                throw new IllegalStateException("Cannot read " + photo, e);
            }
        }
        // Set even when null, so a picture left from an earlier launch is not shown again.
        MyBitmap.setBitmap_transfer(picture);

        stickerFragment = new StickerFragment();
        borderFragment = new BorderFragment();
        // Added straight into the window's content with no back stack entry, so Back from this
        // first step finishes the activity.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, stickerFragment).commit();
    }

    public static void ShowIntAd(Context context, OnIntAdWatched onIntAdWatched) {
        AdNetwork.showInterstitial(new Runnable() {
            @Override
            public void run() {
                // Runs only when AdNetwork runs the Runnable; the stub does so at once.
                onIntAdWatched.onAdWatched();
            }
        });
    }

    public static void ShowRewardAd(Context context, OnAdWatched onAdWatched) {
        AdNetwork.showRewarded(new Runnable() {
            @Override
            public void run() {
                onAdWatched.onAdWatched();
            }
        });
    }
}
