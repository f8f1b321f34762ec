/*
 * Ties the base adapter to its own onClickListener, so a tap on a text sticker item calls
 * onClickTextSticker with its current adapter position.
 */
package seldevan.stylisharabiandressphoto.collage.Adapter;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

public class TextStickerAdapter extends BaseStickerAdapter<TextStickerAdapter.onClickListener> {

    public interface onClickListener {
        void onClickTextSticker(int position);
    }

    public TextStickerAdapter(Fragment fragment, Bitmap[] textStickers, int itemLayout, boolean[] locked) {
        super(fragment, textStickers, itemLayout, locked);
    }

    @Override
    void onItemClick(int position) {
        click.onClickTextSticker(position);
    }
}
