/*
 * Static helpers shared by the step screens. They put the shared MyBitmap picture into image
 * views, snapshot a laid-out view into a new bitmap, switch steps on the fragment back stack,
 * toggle and animate views, grow and search int arrays, decode asset bitmaps and ask about
 * unlocking.
 */
package seldevan.stylisharabiandressphoto.collage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;

public class Util {

    public interface OnClickListener {
        void onYesClick(DialogInterface dialog);
    }

    /**
     * Shows the picture handed on from the step before.
     */
    public static void SetBitmapFromActivity(ImageView imageView) {
        imageView.setImageBitmap(MyBitmap.getBitmap_transfer());
    }

    /**
     * Shows the first view, which may be null, and hides the rest.
     */
    public static void ShowNHideViews(View show, View... hide) {
        // Hiding runs first, so a view passed both as show and among hide ends up visible; hide
        // must not contain null.
        for (View view : hide) {
            view.setVisibility(View.GONE);
        }
        if (show != null) {
            show.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back to the step before, or out of the app from the first step.
     */
    public static void GoBack(MainActivity activity) {
        activity.onBackPressed();
    }

    public static Bitmap GetBitmapFromLayout(View view) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw. ARGB_8888 keeps transparency, and draw paints the view and its children from the
        // view's own top-left corner, so a 1080x1500 view gives a 1080x1500 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Hides the step "from" and shows "to" on the back stack, so back returns to "from".
     */
    public static void nextFragment(MainActivity activity, Fragment from, Fragment to) {
        // The hide, the show or add, and the back stack entry go into one transaction, so Back
        // undoes them together: the first Next adds the target, Back removes it and shows "from"
        // again, and the next call adds it anew.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().hide(from);
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(android.R.id.content, to);
        }
        // commit only schedules the change, which runs on a later pass of the main looper; this is
        // why the tests idle after each click.
        transaction.addToBackStack(null).commit();
    }

    public static void SetImageBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public static void BounceAnimation(View view) {
        // The scale is reset before animating, so each call starts from 0.8 even while an earlier
        // bounce is running, and it ends at full size after 400 ms.
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
        view.animate().scaleX(1f).scaleY(1f).setInterpolator(new BounceInterpolator()).setDuration(400).start();
    }

    public static boolean contains(int[] array, int value) {
        // Linear scan; an empty array gives false.
        for (int item : array) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new array with the value appended.
     */
    public static int[] addToArray(int[] array, int value) {
        // For example, {3, 5} with 7 gives {3, 5, 7}; the input is left untouched, and a value
        // already present is appended again.
        int[] result = Arrays.copyOf(array, array.length + 1);
        result[array.length] = value;
        return result;
    }

    public static Bitmap GetBitmapFromAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A missing asset surfaces as an unchecked exception, so callers need no try block; an
            // asset that cannot be decoded returns null instead.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Asks whether to watch an ad to unlock the item: Yes hands the dialog to the listener, No
     * only closes it.
     */
    public static void ShowUnlockItemDialogue(Context context, OnClickListener onClickListener) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.unlock_title)
                .setMessage(R.string.unlock_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClickListener.onYesClick(dialog);
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
