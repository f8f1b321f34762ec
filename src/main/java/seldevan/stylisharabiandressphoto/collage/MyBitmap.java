/*
 * Keeps one Bitmap in a static field shared by every step; setting it replaces the reference, and
 * null is stored as given.
 */
package seldevan.stylisharabiandressphoto.collage;

import android.graphics.Bitmap;

/**
 * The picture handed from one step of the app to the next.
 */
public class MyBitmap {

    private static Bitmap bitmap_transfer;

    public static Bitmap getBitmap_transfer() {
        return bitmap_transfer;
    }

    public static void setBitmap_transfer(Bitmap bitmap) {
        bitmap_transfer = bitmap;
    }
}
