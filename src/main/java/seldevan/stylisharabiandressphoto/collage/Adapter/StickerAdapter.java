/*
 * Ties the base adapter to onClickListener, so a tap on an item calls onClickSticker with that
 * item's current adapter position.
 */
package seldevan.stylisharabiandressphoto.collage.Adapter;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

public class StickerAdapter extends BaseStickerAdapter<StickerAdapter.onClickListener> {

    public interface onClickListener {
        void onClickSticker(int position);
    }

    public StickerAdapter(Fragment fragment, Bitmap[] stickers, int itemLayout, boolean[] locked) {
        super(fragment, stickers, itemLayout, locked);
    }

    @Override
    void onItemClick(int position) {
        click.onClickSticker(position);
    }
}
