/*
 * Lets the user place bitmap stickers over the photo, select one, and drag, pinch-scale and twist
 * it, then flattens the result for the next editing step. Two horizontal pickers are filled from
 * numbered asset images, with lock flags built from an index list kept in shared preferences; a
 * locked item is unlocked after a confirm dialog and a rewarded ad. Each placed sticker gets a
 * full-size ImageView in the frame container and a small icon in a scroll strip, tracked in three
 * parallel lists keyed by a generated view id. A touch view kept on top routes gestures to
 * onTouch, which rewrites one shared Matrix and applies it to the selected sticker.
 */
package seldevan.stylisharabiandressphoto.collage.Fragments;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.intuit.sdp.R;

import java.util.ArrayList;

import seldevan.stylisharabiandressphoto.collage.Adapter.StickerAdapter;
import seldevan.stylisharabiandressphoto.collage.Adapter.TextStickerAdapter;
import seldevan.stylisharabiandressphoto.collage.MainActivity;
import seldevan.stylisharabiandressphoto.collage.MyBitmap;
import seldevan.stylisharabiandressphoto.collage.SharedPreferencesClass;
import seldevan.stylisharabiandressphoto.collage.Util;
import seldevan.stylisharabiandressphoto.collage.databinding.FragmentStickerBinding;

/**
 * Acts as its own touch listener for the gesture overlay and as the click receiver for both picker
 * adapters, so every sticker interaction lands in the methods below.
 */
public class StickerFragment extends Fragment implements View.OnTouchListener, StickerAdapter.onClickListener, TextStickerAdapter.onClickListener {

    FragmentStickerBinding mBinding;
    /**
     * Working transform of the selected sticker; it is reloaded from that sticker's image matrix
     * whenever a sticker is selected, so it is shared by all stickers but only ever describes one.
     */
    private Matrix matrix = new Matrix();
    /**
     * Snapshot of matrix taken when a gesture starts; each move rebuilds matrix from it, so
     * movement is measured from the gesture start rather than accumulated per event.
     */
    private Matrix savedMatrix = new Matrix();
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private static final int None = 0;
    private static final int ZOOM = 2;
    private static final int DRAG = 1;
    /**
     * Gesture state: DRAG after the first finger lands, ZOOM only once a second finger lands more
     * than 10 pixels from the first, None after any finger lifts.
     */
    private int mode = None;
    private float oldDist = 1f, startRotation = 0f, newRot = 0f;
    /**
     * Holds the two finger positions from the last second-finger press; in onTouch only its being
     * non-null is read, as the gate for rotation.
     */
    private float[] lastEvent = null;
    /**
     * Currently selected sticker view, or null when nothing is selected; the fix and delete
     * buttons show only while it is set.
     */
    ImageView stickerIV;
    Bitmap[] stickers, textStickers;
    /**
     * These three lists are parallel: index i of each holds the canvas view, the strip icon and
     * the view id of the same sticker, so every add and remove must touch all three at the same
     * index.
     */
    ArrayList<ImageView> listStickerIV = new ArrayList<>();
    ArrayList<ImageView> listStickerIconIV = new ArrayList<>();
    ArrayList<Integer> listStickerID = new ArrayList<>();
    /**
     * View id of the sticker chosen last, used by the delete button to find its index in the
     * parallel lists.
     */
    int activeStickerID;
    private StickerAdapter myStickerAdapter;
    private TextStickerAdapter myTextStickerAdapter;
    private boolean[] lockedStickers, lockedTextStickers;
    /**
     * Indices the user has already unlocked, as read from and written back to shared preferences;
     * an index absent here is locked.
     */
    private int[] fetchedStickersUnlocked, fetchedTextStickersUnlocked;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = FragmentStickerBinding.inflate(inflater, container, false);

        // The user's photo goes into the base image first so that stickers added later stack above
        // it in the container.
        Util.SetBitmapFromActivity(mBinding.userImage);

        setStickerRv();
        setTextStickerRv();
        setBottomBarButton();
        setStickerButtons();
        // No sticker is selected yet at this point, so this call takes the null branch.
        toggleStickerButtons();

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both buttons are hidden on resume whether or not a sticker is still selected.
        mBinding.fixStickerBtn.setVisibility(View.GONE);
        mBinding.deleteStickerBtn.setVisibility(View.GONE);
    }

    private void toggleStickerButtons() {

        if (stickerIV == null) {
            // Passes null as the first argument and both buttons after it, the same call shape
            // used elsewhere for hiding views.
            Util.ShowNHideViews(null, mBinding.fixStickerBtn, mBinding.deleteStickerBtn);
        } else {
            mBinding.fixStickerBtn.setVisibility(View.VISIBLE);
            mBinding.deleteStickerBtn.setVisibility(View.VISIBLE);
        }
    }

    private void setStickerButtons() {


        // fix sticker
        mBinding.fixStickerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fixing clears the selection before the toggle, so the toggle then hides both
                // buttons.
                FixSticker();
                toggleStickerButtons();

            }
        });


        mBinding.deleteStickerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // delete sticker

                for (int i = 0; i < listStickerID.size(); i++) {

                    // The id comparison unboxes the stored Integer against the int field, so it
                    // compares values rather than references.
                    if (listStickerID.get(i) == activeStickerID) {
                        // The view comes out of the canvas and the strip before the list entries
                        // go, because the views are looked up by the same index.
                        mBinding.frameLayoutContainer.removeView(listStickerIV.get(i));
                        mBinding.stickerItemScrollLinearLayout.removeView(listStickerIconIV.get(i));

                        // Clears the selection and detaches the touch listener before the entries
                        // go, so no later gesture reaches a removed view.
                        FixSticker();

                        // All three lists lose index i together, which keeps them aligned for the
                        // next lookup.
                        listStickerID.remove(i);
                        listStickerIV.remove(i);
                        listStickerIconIV.remove(i);

                        toggleStickerButtons();
                    }

                }


            }
        });


    }

    private void setBottomBarButton() {

        mBinding.bbBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.GoBack((MainActivity) getActivity());
            }
        });


// List Sticker button
        mBinding.bbListStickerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list button toggles the icon strip: if it already shows, everything is
                // hidden; otherwise the strip is shown and both pickers are hidden.
                if (mBinding.stickerItemScroll.getVisibility() == View.VISIBLE) {
                    Util.ShowNHideViews(null, mBinding.stickerRv, mBinding.textStickerRv, mBinding.stickerItemScroll);
                } else {
                    Util.ShowNHideViews(mBinding.stickerItemScroll, mBinding.stickerRv, mBinding.textStickerRv);
                }
            }
        });


// sticker button

        mBinding.bbStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each picker button works the same way: a second tap hides all three panels, a
                // first tap shows its own panel and hides the other two.
                if (mBinding.stickerRv.getVisibility() == View.VISIBLE) {
                    Util.ShowNHideViews(null, mBinding.stickerRv, mBinding.textStickerRv, mBinding.stickerItemScroll);
                } else {
                    Util.ShowNHideViews(mBinding.stickerRv, mBinding.textStickerRv, mBinding.stickerItemScroll);
                }

            }
        });

// text sticker button

        mBinding.bbTextStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mBinding.textStickerRv.getVisibility() == View.VISIBLE) {
                    Util.ShowNHideViews(null, mBinding.stickerRv, mBinding.textStickerRv, mBinding.stickerItemScroll);
                } else {
                    Util.ShowNHideViews(mBinding.textStickerRv, mBinding.stickerRv, mBinding.stickerItemScroll);
                }

            }
        });


// next fragment button
        mBinding.bbNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                GoToNextFragment();

            }
        });

    }


    private void GoToNextFragment() {
        // Selection is cleared first so the overlay stops taking gestures while the screen is
        // captured and left.
        FixSticker();
        toggleStickerButtons();
        // here we make a bitmap from the edited one and make a transfer

        MyBitmap.setBitmap_transfer(Util.GetBitmapFromLayout(mBinding.frameLayoutContainer));

        // The navigation runs in both callbacks, so moving on does not depend on whether the
        // interstitial could be shown.
        MainActivity.ShowIntAd(getContext(), new MainActivity.OnIntAdWatched() {
            @Override
            public void onAdWatched() {
                // go to next fragment here
                Util.nextFragment((MainActivity) getActivity(), MainActivity.stickerFragment, MainActivity.borderFragment);
            }

            @Override
            public void onAdNotLoaded() {
                Util.nextFragment((MainActivity) getActivity(), MainActivity.stickerFragment, MainActivity.borderFragment);
            }
        });


    }

    private void AddNewSticker(Bitmap sticker) {
// here make a copy of sticker button here

        mBinding.fixStickerBtn.setVisibility(View.VISIBLE);
        mBinding.deleteStickerBtn.setVisibility(View.VISIBLE);


        // The sticker view fills its parent; its visible position comes entirely from the image
        // matrix set below, not from layout.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Strip icons are square, this dimension on each side, with an equal margin on all four
        // edges.
        int widthHeight = (int) getResources().getDimension(R.dimen._50sdp);
        int layMargin = (int) getResources().getDimension(R.dimen._5sdp);

        Drawable borderRec = ContextCompat.getDrawable(getContext(), seldevan.stylisharabiandressphoto.collage.R.drawable.border);


        RelativeLayout.LayoutParams layoutParamsIcon = new RelativeLayout.LayoutParams(widthHeight, widthHeight);
        layoutParamsIcon.setMargins(layMargin, layMargin, layMargin, layMargin);


        ImageView img = new ImageView(getContext()); // sticker
        // create a copy of the sticker
        ImageView stickerCopy = new ImageView(getContext()); // set the sticker here
        Matrix bitMatrix = new Matrix();

        // Offset that centres the bitmap at its natural size; for a 1000x800 container and a
        // 200x100 sticker it is (400, 350).
        float x = (mBinding.frameLayoutContainer.getWidth() - sticker.getWidth()) / 2f;
        float y = (mBinding.frameLayoutContainer.getHeight() - sticker.getHeight()) / 2f;
        // The scale of 2 is taken about the container centre and preTranslate runs before it, so
        // the sticker stays centred at double size; in the example the corner (0,0) maps to
        // (400,350) and then to (300,300), so it spans 300..700 by 300..500 around the centre
        // (500,400).
        bitMatrix.setScale(2, 2, mBinding.frameLayoutContainer.getWidth() / 2f, mBinding.frameLayoutContainer.getHeight() / 2f);
        bitMatrix.preTranslate(x, y);


        img.setImageMatrix(bitMatrix);
        stickerCopy.setLayoutParams(layoutParamsIcon);

        // A fresh view id ties the canvas view, its icon and its list entries together for
        // selection and deletion.
        final int id = View.generateViewId();
        img.setId(id);
        // MATRIX scale type is needed for setImageMatrix to affect drawing; gestures drive the
        // sticker only through this matrix.
        img.setScaleType(ImageView.ScaleType.MATRIX);
        img.setLayoutParams(layoutParams);


        Util.SetImageBitmap(img, sticker);
        // The shared gesture matrix starts from the new sticker's transform, so the first drag
        // continues from its centred, doubled placement.
        matrix.set(bitMatrix);
        mBinding.touchView.setOnTouchListener(this);

        stickerIV = img;
        mBinding.frameLayoutContainer.addView(img);
        // The touch view must sit above the newly added sticker or the sticker would take the
        // touches.
        mBinding.touchView.bringToFront();

        // add current sticker to arraylist----------
        listStickerIV.add(img);
        listStickerID.add(id);
        listStickerIconIV.add(stickerCopy);


        Util.SetImageBitmap(stickerCopy, sticker);
        stickerCopy.setScaleType(ImageView.ScaleType.FIT_XY);
        mBinding.stickerItemScrollLinearLayout.addView(stickerCopy);


        // The new sticker becomes the selected one, so the toggle shows the fix and delete buttons
        // and only its icon keeps a border.
        activeStickerID = id;
        toggleStickerButtons();
        RemoveBorderFromStickerIcon();
        Util.BounceAnimation(listStickerIV.get(listStickerIV.size() - 1));
        listStickerIconIV.get(listStickerIconIV.size() - 1).setBackground(borderRec);


        // set onClick listener on sticker  copy
        stickerCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

// show the main sticker buttons

                mBinding.fixStickerBtn.setVisibility(View.VISIBLE);
                mBinding.deleteStickerBtn.setVisibility(View.VISIBLE);


                // The icon's stored id is matched against the list to find the canvas view; every
                // other icon loses its border in the same pass.
                for (int i = 0; i < listStickerID.size(); i++) {

                    if (listStickerID.get(i) == id) {

                        // this icon was clicked
                        Util.BounceAnimation(stickerCopy);
                        listStickerIconIV.get(i).setBackground(borderRec);
                        // set the current sticker
                        ImageView tempStickerIV = listStickerIV.get(i);
                        // Bringing the chosen sticker forward and then the touch view above it
                        // keeps the sticker topmost while gestures still reach the overlay.
                        tempStickerIV.bringToFront();
                        stickerIV = tempStickerIV;
                        activeStickerID = id;
                        mBinding.touchView.bringToFront();
                        // Loading the sticker's own matrix keeps the next gesture from jumping it
                        // to another sticker's transform.
                        matrix.set(stickerIV.getImageMatrix());
                        mBinding.touchView.setOnTouchListener(StickerFragment.this);

                        toggleStickerButtons();


                    } else {
                        listStickerIconIV.get(i).setBackground(null);
                    }

                }


            }
        });


    }


    private void RemoveBorderFromStickerIcon() {
        // The loop runs over the id list's size but clears the icon list, which is safe only while
        // the two stay the same length.
        for (int i = 0; i < listStickerID.size(); i++) {
            listStickerIconIV.get(i).setBackground(null);
        }
    }

    private void FixSticker() {
        // fix sticker
        stickerIV = null;

        RemoveBorderFromStickerIcon();

        // Without a listener the overlay no longer moves any sticker, which is what keeps a fixed
        // sticker in place.
        mBinding.touchView.setOnTouchListener(null);

    }


    private void setStickerRv() {
        // sticker unlock code--------------
        fetchedStickersUnlocked = SharedPreferencesClass.retrieveIntArray(getContext(), getString(seldevan.stylisharabiandressphoto.collage.R.string.stickerKey));

        mBinding.stickerRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // The count comes from a string resource and is parsed as an integer; a non-numeric value
        // makes parseInt throw.
        int stickerCount = Integer.parseInt(getString(seldevan.stylisharabiandressphoto.collage.R.string.sticker_count));
        stickers = new Bitmap[stickerCount];
        lockedStickers = new boolean[stickerCount];

        // Each index starts locked unless it is in the stored unlocked list, and its bitmap is
        // read from folder/prefix plus index plus ".png", so index 3 loads folder/prefix3.png.
        for (int i = 0; i < stickerCount; i++) {

            if (Util.contains(fetchedStickersUnlocked, i)) {
                lockedStickers[i] = false;
            } else {
                lockedStickers[i] = true;
            }
            stickers[i] = Util.GetBitmapFromAsset(requireContext(), getString(seldevan.stylisharabiandressphoto.collage.R.string.sticker_folder) + "/" + getString(seldevan.stylisharabiandressphoto.collage.R.string.sticker_prefix) + i + ".png");
        }

        // The adapter gets the same arrays, so a later Unlock call and the lock flags refer to the
        // same indices.
        myStickerAdapter = new StickerAdapter(this, stickers, seldevan.stylisharabiandressphoto.collage.R.layout.sticker_rv_img, lockedStickers);
        mBinding.stickerRv.setAdapter(myStickerAdapter);

        myStickerAdapter.setClick(this);


    }

    private void setTextStickerRv() {

        // sticker unlock code--------------
        fetchedTextStickersUnlocked = SharedPreferencesClass.retrieveIntArray(getContext(), getString(seldevan.stylisharabiandressphoto.collage.R.string.textStickerKey));


        mBinding.textStickerRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Same scheme as the sticker picker, with its own count, folder, prefix and preferences
        // key.
        int stickerCount = Integer.parseInt(getString(seldevan.stylisharabiandressphoto.collage.R.string.text_sticker_count));
        textStickers = new Bitmap[stickerCount];
        lockedTextStickers = new boolean[stickerCount];

        for (int i = 0; i < stickerCount; i++) {

            if (Util.contains(fetchedTextStickersUnlocked, i)) {
                lockedTextStickers[i] = false;
            } else {
                lockedTextStickers[i] = true;
            }
            textStickers[i] = Util.GetBitmapFromAsset(requireContext(), getString(seldevan.stylisharabiandressphoto.collage.R.string.text_sticker_folder) + "/" + getString(seldevan.stylisharabiandressphoto.collage.R.string.text_sticker_prefix) + i + ".png");
        }

        myTextStickerAdapter = new TextStickerAdapter(this, textStickers, seldevan.stylisharabiandressphoto.collage.R.layout.sticker_rv_img, lockedTextStickers);
        mBinding.textStickerRv.setAdapter(myTextStickerAdapter);

        myTextStickerAdapter.setClick(this);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // handle touch events here
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: // first finger down only
                // A new touch hides all three panels so they do not cover the sticker being moved.
                Util.ShowNHideViews(null, mBinding.stickerRv, mBinding.textStickerRv, mBinding.stickerItemScroll);

                // The snapshot and start point are taken here so each drag move is measured from
                // where the finger landed.
                savedMatrix.set(matrix);

                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;


            case MotionEvent.ACTION_UP: // first finger lifted
            case MotionEvent.ACTION_POINTER_UP: // second finger lifted

                mode = None;
                lastEvent = null;

                // Any finger lifted restores full opacity on the frame view.
                mBinding.frame.setAlpha(1.0f);
                break;

            case MotionEvent.ACTION_POINTER_DOWN: // first and second finger down
                oldDist = spacing(event);
                // Fingers 10 pixels or less apart would give an unstable scale ratio, so ZOOM is
                // entered only above that spacing.
                if (oldDist > 10f) {
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                // The finger positions and starting angle are recorded even when zoom was not
                // entered, but rotation is applied only in ZOOM mode.
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                startRotation = rotation(event);
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    // The offset is from the press point, not from the previous move, and is
                    // applied to the snapshot; moving 30 pixels right shifts the sticker 30 pixels
                    // from where it started.
                    float dx = event.getX() - start.x;
                    float dy = event.getY() - start.y;
                    matrix.postTranslate(dx, dy);
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // The ratio is against the spacing at the second press; spacing 100 at
                        // press and 150 now gives scale 1.5 about the pinch midpoint.
                        float scale = newDist / oldDist;
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    // r is the total angle since the second finger went down, applied about the
                    // sticker's estimated centre: translation plus half the sticker's size times the x
                    // scale. Starting at 10 degrees and now at 40 rotates by 30.
                    if (lastEvent != null && event.getPointerCount() == 2) {
                        newRot = rotation(event);
                        float r = newRot - startRotation;
                        float[] values = new float[9];
                        matrix.getValues(values);
                        float tx = values[Matrix.MTRANS_X];
                        float ty = values[Matrix.MTRANS_Y];
                        float sx = values[Matrix.MSCALE_X];
                        float xc = (stickerIV.getDrawable().getIntrinsicWidth() / 2) * sx;
                        float yc = (stickerIV.getDrawable().getIntrinsicHeight() / 2) * sx;
                        matrix.postRotate(r, tx + xc, ty + yc);
                    }
                }

                break;
        }

        // Every event, including presses and lifts, writes the shared matrix back to the selected
        // sticker.
        stickerIV.setImageMatrix(matrix);

        // Returning true consumes the gesture so later move and pointer events keep arriving.
        return true;

    }

    /**
     * Determine the angle of the line between the first two fingers, in degrees
     */
    private float rotation(MotionEvent event) {
        // Math.atan2 gives an angle in the range -180 to 180 degrees once converted; fingers level
        // with each other give 0 or 180.
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }


    /**
     * Writes into the passed point rather than returning a new one, so the pinch centre is reused
     * for every scale step.
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Determine the space between the first two fingers
     */
    private float spacing(MotionEvent event) {
        // Plain Euclidean distance between pointers 0 and 1; fingers at (0,0) and (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    @Override
    public void onClickSticker(int position) {

        // A locked sticker is added only after the user confirms the dialog and the reward
        // callback runs; an unlocked one is added right away.
        if (lockedStickers[position]) {
            // locked

            Util.ShowUnlockItemDialogue(this.getContext(), new Util.OnClickListener() {
                @Override
                public void onYesClick(DialogInterface dialog) {

                    MainActivity.ShowRewardAd(getContext(), new MainActivity.OnAdWatched() {
                        @Override
                        public void onAdWatched() {
                            // update the shared pref string of locked stickers
                            fetchedStickersUnlocked = Util.addToArray(fetchedStickersUnlocked, position);
                            SharedPreferencesClass.storeIntArray(getContext(), getString(seldevan.stylisharabiandressphoto.collage.R.string.stickerKey), fetchedStickersUnlocked);

                            // update rv
                            myStickerAdapter.Unlock(position);

                            // now add the sticker to the image view
                            AddNewSticker(stickers[position]);
                        }
                    });
                }
            });


        } else {
            // unlocked

            AddNewSticker(stickers[position]);
        }

    }

    @Override
    public void onClickTextSticker(int position) {

        if (lockedTextStickers[position]) {
            // locked

            Util.ShowUnlockItemDialogue(this.getContext(), new Util.OnClickListener() {
                @Override
                public void onYesClick(DialogInterface dialog) {
                    MainActivity.ShowRewardAd(getContext(), new MainActivity.OnAdWatched() {
                        @Override
                        public void onAdWatched() {

                            // The lock flag is cleared here, so a further tap on this item in this
                            // session skips the dialog.
                            lockedTextStickers[position] = false;

                            // update the shared pref string of locked stickers
                            fetchedTextStickersUnlocked = Util.addToArray(fetchedTextStickersUnlocked, position);
                            SharedPreferencesClass.storeIntArray(getContext(), getString(seldevan.stylisharabiandressphoto.collage.R.string.textStickerKey), fetchedTextStickersUnlocked);
                            // update rv
                            myTextStickerAdapter.Unlock(position);
                            // now add the sticker to the image view
                            AddNewSticker(textStickers[position]);


                        }
                    });
                }
            });

        } else {
            // unlocked
            AddNewSticker(textStickers[position]);
        }


    }
}
