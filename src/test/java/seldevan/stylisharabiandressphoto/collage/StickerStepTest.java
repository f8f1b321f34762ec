/*
 * Drives the sticker step the way a user would. Each test launches MainActivity with a generated
 * photo and a preset list of unlocked stickers, presses buttons and picker items, and sends
 * synthetic touches to the touch view. It then checks view visibility, sticker image matrices, the
 * strip of placed-sticker icons, the stored unlock lists and the picture handed to the border
 * step. Clicks and fragment commits post work to the main looper, so every action is followed by
 * idle(). Each launch overwrites the static MainActivity fields and MyBitmap.
 */
package seldevan.stylisharabiandressphoto.collage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerStepTest {

    /**
     * Replaced on every launch, so the helpers always look views up in the newest activity.
     */
    private MainActivity activity;

    /** Launches the app with the photo, after saving these stickers as unlocked, if any. */
    private void launch(Uri photo, int... unlockedStickers) {
        // Stored before the activity is built, so the pickers start with these items unlocked;
        // only the sticker key is written, so text stickers keep whatever is stored for them.
        if (unlockedStickers.length > 0) {
            Context context = RuntimeEnvironment.getApplication();
            SharedPreferencesClass.storeIntArray(context, context.getString(R.string.stickerKey), unlockedStickers);
        }
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, photo)).setup().get();
        // Runs the fragment commit and other posted work, so the sticker views exist when the test
        // goes on.
        idle();
    }

    /** A photo of 40x30 blue pixels. */
    private Uri bluePhoto() throws IOException {
        File file = File.createTempFile("photo", ".png");
        // 40x30, so the tests can check the width and the centre pixel at (20, 15).
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static void idle() {
        // Posted main-looper work, such as commits and what clicks set off, runs only when the
        // test idles the looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        // The target type comes from the assignment, so a wrong type fails with ClassCastException
        // where the result is used.
        return activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Opens the picker that the button shows, unless it is open, and taps the item. */
    private void pick(int buttonId, int pickerId, int position) {
        // Each button toggles its picker, so pressing it while the picker is open would close it.
        if (view(pickerId).getVisibility() != View.VISIBLE) {
            click(buttonId);
        }
        RecyclerView picker = view(pickerId);
        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so the
        // position must be on screen.
        picker.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private void pickSticker(int position) {
        pick(R.id.bbStickerButton, R.id.stickerRv, position);
    }

    private View lockMark(int pickerId, int position) {
        RecyclerView picker = view(pickerId);
        return picker.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lockImg);
    }

    /** The top sticker: the touch view is raised above it. */
    private ImageView topSticker() {
        ViewGroup canvas = view(R.id.frameLayoutContainer);
        return (ImageView) canvas.getChildAt(canvas.getChildCount() - 2);
    }

    private ViewGroup strip() {
        return view(R.id.stickerItemScrollLinearLayout);
    }

    private static float[] values(ImageView sticker) {
        float[] values = new float[9];
        sticker.getImageMatrix().getValues(values);
        return values;
    }

    private void touch(int action, float... xy) {
        // One pointer per x, y pair, with ids 0, 1 and so on in order; (100, 100, 200, 100) gives
        // two pointers 100 px apart on one line.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Sent straight to the touch view, so no hit test decides which view receives it.
        view(R.id.touchView).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void drag(float dx, float dy) {
        // drag(30, 20) presses at (100, 100), moves once to (130, 120) and lifts there.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
        touch(MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
    }

    @Test
    public void startShowsThePhotoItWasOpenedWith() throws IOException {
        launch(bluePhoto());
        Bitmap shown = ((BitmapDrawable) ((ImageView) view(R.id.userImage)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(20, 15));
    }

    @Test
    public void nextHandsTheCanvasToTheBorderStepAndBackReturns() throws IOException {
        // Sticker 0 is stored as unlocked, so picking it places it without the unlock dialog.
        launch(bluePhoto(), 0);
        pickSticker(0);
        View canvas = view(R.id.frameLayoutContainer);

        click(R.id.bbNextButton);
        assertTrue(MainActivity.stickerFragment.isHidden());
        Bitmap shown = ((BitmapDrawable) ((ImageView) MainActivity.borderFragment.getView()).getDrawable()).getBitmap();
        // The border step shows the very bitmap left in MyBitmap, a snapshot as wide as the
        // sticker canvas.
        assertSame(MyBitmap.getBitmap_transfer(), shown);
        assertEquals(canvas.getWidth(), shown.getWidth());
        // The first sticker is a red circle, centred on the canvas.
        assertEquals(Color.rgb(229, 57, 53), shown.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));
        // Near the left edge, away from the sticker, the blue photo shows through.
        assertEquals(Color.BLUE, shown.getPixel(2, canvas.getHeight() / 2));

        // Back is sent through the dispatcher, which pops the Next transaction: the sticker step
        // is shown again and the border step is removed.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse(MainActivity.stickerFragment.isHidden());
        assertFalse(MainActivity.borderFragment.isAdded());
    }

    @Test
    public void backLeavesTheStickerStep() {
        launch(null);
        // There is no back stack entry yet, so Back finishes the activity.
        click(R.id.bbBackButton);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachPanelButtonShowsItsPanelAndHidesTheOthersAndASecondPressHidesIt() {
        launch(null);
        int[][] buttonAndPanel = {{R.id.bbStickerButton, R.id.stickerRv},
                {R.id.bbTextStickerButton, R.id.textStickerRv}, {R.id.bbListStickerBtn, R.id.stickerItemScroll}};
        for (int[] pressed : buttonAndPanel) {
            for (int[] other : buttonAndPanel) {
                // The pressed button's panel starts hidden and the others start shown, so one
                // press must both open one panel and close the rest.
                view(other[1]).setVisibility(other == pressed ? View.GONE : View.VISIBLE);
            }
            click(pressed[0]);
            for (int[] other : buttonAndPanel) {
                assertEquals(other == pressed ? View.VISIBLE : View.GONE, view(other[1]).getVisibility());
            }
            click(pressed[0]);
            assertEquals(View.GONE, view(pressed[1]).getVisibility());
        }
    }

    @Test
    public void dragPinchAndTurnChangeTheActiveSticker() {
        launch(null, 0);
        pickSticker(0);
        ImageView sticker = topSticker();
        float[] start = values(sticker);

        drag(30, 20);
        assertEquals(View.GONE, view(R.id.stickerRv).getVisibility());
        // A drag moves the translation by exactly the finger's offset.
        assertEquals(start[Matrix.MTRANS_X] + 30, values(sticker)[Matrix.MTRANS_X], 0.01);
        assertEquals(start[Matrix.MTRANS_Y] + 20, values(sticker)[Matrix.MTRANS_Y], 0.01);

        // Fingers 100 apart, then 200 apart along the same line: twice the size, no turn.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100);
        touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        touch(MotionEvent.ACTION_POINTER_UP, 50, 100, 250, 100);
        // start holds the placed scale of 2, so the pinch must reach 4.
        assertEquals(2 * start[Matrix.MSCALE_X], values(sticker)[Matrix.MSCALE_X], 0.01);

        // The line between the fingers turns a quarter, at the same spacing: the 96x96 sticker
        // turns in place about its centre.
        float[] centre = {48, 48};
        sticker.getImageMatrix().mapPoints(centre);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 50, 150, 150);
        // A quarter turn makes cos 0 and sin ±1, so MSCALE_X drops to 0 and MSKEW_Y takes the
        // whole scale of 4; its sign depends on the direction of the turn.
        assertEquals(0, values(sticker)[Matrix.MSCALE_X], 0.01);
        assertEquals(4, Math.abs(values(sticker)[Matrix.MSKEW_Y]), 0.01);
        float[] turned = {48, 48};
        sticker.getImageMatrix().mapPoints(turned);
        // The finger midpoint stays at (150, 100) and the spacing stays at 100, so only the angle
        // changes.
        assertArrayEquals(centre, turned, 0.01f);
    }

    @Test
    public void fixDeselectsTheStickerSoGesturesNoLongerMoveIt() {
        launch(null, 0);
        pickSticker(0);
        ImageView sticker = topSticker();
        float[] placed = values(sticker);

        click(R.id.fixStickerBtn);
        // Fix ends the selection: the buttons that act on the active sticker hide, and its strip
        // icon loses its highlight background.
        assertEquals(View.GONE, view(R.id.fixStickerBtn).getVisibility());
        assertEquals(View.GONE, view(R.id.deleteStickerBtn).getVisibility());
        assertNull(strip().getChildAt(0).getBackground());
        drag(30, 20);
        // Exact comparison: after Fix, a drag must not change any matrix value.
        assertArrayEquals(placed, values(sticker), 0);
    }

    @Test
    public void deleteRemovesOnlyTheActiveSticker() {
        // Stickers 0 and 1 are both unlocked, and picking 1 second makes it the active sticker.
        launch(null, 0, 1);
        pickSticker(0);
        ImageView first = topSticker();
        pickSticker(1);
        ImageView second = topSticker();

        click(R.id.deleteStickerBtn);
        ViewGroup canvas = view(R.id.frameLayoutContainer);
        assertEquals(-1, canvas.indexOfChild(second));
        assertTrue(canvas.indexOfChild(first) >= 0);
        // The strip keeps one icon per placed sticker, so it shrinks along with the canvas.
        assertEquals(1, strip().getChildCount());
        assertEquals(View.GONE, view(R.id.deleteStickerBtn).getVisibility());
    }

    @Test
    public void tappingAnIconInTheStripMakesItsStickerActiveAgain() {
        launch(null, 0, 1);
        pickSticker(0);
        ImageView first = topSticker();
        float[] firstPlaced = values(first);
        pickSticker(1);
        ImageView second = topSticker();
        float[] secondPlaced = values(second);
        // Fix first, so no sticker is active before the strip tap.
        click(R.id.fixStickerBtn);

        strip().getChildAt(0).performClick();
        idle();
        assertNotNull(strip().getChildAt(0).getBackground());
        assertNull(strip().getChildAt(1).getBackground());
        assertEquals(View.VISIBLE, view(R.id.deleteStickerBtn).getVisibility());
        drag(30, 20);
        assertEquals(firstPlaced[Matrix.MTRANS_X] + 30, values(first)[Matrix.MTRANS_X], 0.01);
        // Only the re-selected sticker follows the drag; the other keeps its exact matrix.
        assertArrayEquals(secondPlaced, values(second), 0);
    }

    @Test
    public void anUnlockedStickerIsAddedCentredAtTwiceItsSize() {
        launch(null, 2);
        pickSticker(2);

        ImageView sticker = topSticker();
        View canvas = view(R.id.frameLayoutContainer);
        RectF placed = new RectF(0, 0, 96, 96);
        // The sticker bitmap is 96x96, so mapping its bounds through the image matrix gives the
        // placed rectangle: 192 wide and centred on the canvas.
        sticker.getImageMatrix().mapRect(placed);
        assertEquals(canvas.getWidth() / 2f, placed.centerX(), 0.01);
        assertEquals(canvas.getHeight() / 2f, placed.centerY(), 0.01);
        assertEquals(192, placed.width(), 0.01);
        // A newly added sticker becomes active: its strip icon is highlighted, and Fix and Delete
        // show.
        assertNotNull(strip().getChildAt(0).getBackground());
        assertEquals(View.VISIBLE, view(R.id.fixStickerBtn).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.deleteStickerBtn).getVisibility());
    }

    /** Taps a locked item, says Yes, and checks that it is unlocked, saved and added for good. */
    private void unlockWithAnAd(int buttonId, int pickerId, int keyId) {
        // Nothing is stored, so item 1 of either picker starts locked.
        launch(null);
        pick(buttonId, pickerId, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A tap on a locked item only opens the dialog; nothing is placed yet.
        assertEquals(0, strip().getChildCount());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Unlocking, saving and placing are all done by this one idle.
        idle();
        assertEquals(View.GONE, lockMark(pickerId, 1).getVisibility());
        assertArrayEquals(new int[]{1}, SharedPreferencesClass.retrieveIntArray(activity, activity.getString(keyId)));
        assertEquals(1, strip().getChildCount());

        // A fresh activity reads the saved list, so the item starts unlocked.
        launch(null);
        pick(buttonId, pickerId, 1);
        assertEquals(View.GONE, lockMark(pickerId, 1).getVisibility());
        // The same dialog object as before means no new dialog opened, so the tap placed the
        // sticker directly.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // The new activity starts with an empty strip, so one icon means this tap added it.
        assertEquals(1, strip().getChildCount());
    }

    @Test
    public void yesOnALockedStickerUnlocksItForGood() {
        unlockWithAnAd(R.id.bbStickerButton, R.id.stickerRv, R.string.stickerKey);
    }

    @Test
    public void yesOnALockedTextStickerUnlocksItForGood() {
        unlockWithAnAd(R.id.bbTextStickerButton, R.id.textStickerRv, R.string.textStickerKey);
    }

    @Test
    public void noOnALockedStickerAddsNothingAndKeepsItLocked() {
        launch(null);
        pickSticker(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, strip().getChildCount());
        assertEquals(View.VISIBLE, lockMark(R.id.stickerRv, 0).getVisibility());
        // retrieveIntArray gives an empty array when nothing is stored, so a length of 0 means No
        // saved nothing.
        assertEquals(0, SharedPreferencesClass.retrieveIntArray(activity, activity.getString(R.string.stickerKey)).length);
    }
}
