/*
 * Builds the whole view of this step as one ImageView holding the shared picture.
 */
package seldevan.stylisharabiandressphoto.collage.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import seldevan.stylisharabiandressphoto.collage.Util;

/**
 * The border step. Its tools belong to the larger app; here it only shows the picture that the
 * sticker step handed on.
 */
public class BorderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ImageView picture = new ImageView(getContext());
        // Read only when the view is built: Util.nextFragment adds this fragment on Next and Back
        // removes it, so each Next builds a new view showing the latest picture.
        Util.SetBitmapFromActivity(picture);
        return picture;
    }
}
