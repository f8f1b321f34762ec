/*
 * Inflates fragment_sticker and looks each view up once by id, so callers use typed final fields
 * instead of repeated findViewById calls. The layout's root must be a RelativeLayout, and an id
 * missing from the layout leaves its field null with no error here.
 */
package seldevan.stylisharabiandressphoto.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import seldevan.stylisharabiandressphoto.collage.R;

/**
 * View binding for res/layout/fragment_sticker.xml, written as Android's view binding generates it.
 */
public final class FragmentStickerBinding {

    private final RelativeLayout rootView;
    public final Button bbBackButton;
    public final Button bbListStickerBtn;
    public final Button bbNextButton;
    public final Button bbStickerButton;
    public final Button bbTextStickerButton;
    public final Button deleteStickerBtn;
    public final Button fixStickerBtn;
    public final FrameLayout frame;
    public final RelativeLayout frameLayoutContainer;
    public final HorizontalScrollView stickerItemScroll;
    public final LinearLayout stickerItemScrollLinearLayout;
    public final RecyclerView stickerRv;
    public final RecyclerView textStickerRv;
    public final View touchView;
    public final ImageView userImage;

    private FragmentStickerBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole tree under the root, so an id only needs to be unique
        // within this layout; the first match is the one taken.
        bbBackButton = rootView.findViewById(R.id.bbBackButton);
        bbListStickerBtn = rootView.findViewById(R.id.bbListStickerBtn);
        bbNextButton = rootView.findViewById(R.id.bbNextButton);
        bbStickerButton = rootView.findViewById(R.id.bbStickerButton);
        bbTextStickerButton = rootView.findViewById(R.id.bbTextStickerButton);
        deleteStickerBtn = rootView.findViewById(R.id.deleteStickerBtn);
        fixStickerBtn = rootView.findViewById(R.id.fixStickerBtn);
        frame = rootView.findViewById(R.id.frame);
        frameLayoutContainer = rootView.findViewById(R.id.frameLayoutContainer);
        stickerItemScroll = rootView.findViewById(R.id.stickerItemScroll);
        stickerItemScrollLinearLayout = rootView.findViewById(R.id.stickerItemScrollLinearLayout);
        stickerRv = rootView.findViewById(R.id.stickerRv);
        textStickerRv = rootView.findViewById(R.id.textStickerRv);
        touchView = rootView.findViewById(R.id.touchView);
        userImage = rootView.findViewById(R.id.userImage);
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentStickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that inflate returns the layout's own root rather
        // than the parent; the parent still supplies the layout parameters, and the root is added
        // by hand only when asked.
        View root = inflater.inflate(R.layout.fragment_sticker, parent, false);
        if (attachToParent) {
            // A null parent is allowed only when attachToParent is false; otherwise this call
            // throws.
            parent.addView(root);
        }
        // A layout whose root is not a RelativeLayout fails here with ClassCastException.
        return new FragmentStickerBinding((RelativeLayout) root);
    }
}
