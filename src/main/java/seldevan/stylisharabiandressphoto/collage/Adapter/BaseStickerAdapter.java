/*
 * Adapter base for the sticker pickers that binds parallel arrays of bitmaps and lock flags to
 * item views inflated from a layout id. Taps reach the abstract onItemClick, which each subclass
 * forwards to the listener held in click, so setClick must run before the first tap can arrive.
 * The lock array is shared with the caller, so Unlock changes that array in place and then redraws
 * only that one item.
 */
package seldevan.stylisharabiandressphoto.collage.Adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import seldevan.stylisharabiandressphoto.collage.R;

/**
 * What both sticker pickers share: each item shows its bitmap, with a lock mark while it is
 * locked, and a tap goes to the listener of type L.
 */
public abstract class BaseStickerAdapter<L> extends RecyclerView.Adapter<BaseStickerAdapter.ViewHolder> {

    private final Fragment fragment;
    private final Bitmap[] items;
    private final int itemLayout;
    /**
     * Parallel to items and indexed by the same position, so it must be at least as long as items;
     * getItemCount counts only items.
     */
    private final boolean[] locked;
    L click;

    BaseStickerAdapter(Fragment fragment, Bitmap[] items, int itemLayout, boolean[] locked) {
        this.fragment = fragment;
        this.items = items;
        this.itemLayout = itemLayout;
        this.locked = locked;
    }

    public void setClick(L click) {
        this.click = click;
    }

    /**
     * Clears the lock in the array the adapter was given, which is the caller's own, and redraws
     * the item.
     */
    public void Unlock(int position) {
        locked[position] = false;
        notifyItemChanged(position);
    }

    abstract void onItemClick(int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        return new ViewHolder(fragment.getLayoutInflater().inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.sticker.setImageBitmap(items[position]);
        holder.lock.setVisibility(locked[position] ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is asked for at tap time rather than taken from the bind, so the
                // tap reports where the holder sits now.
                onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView sticker, lock;

        /**
         * The item layout must contain stickerImg and lockImg, since binding uses both without a
         * null check.
         */
        ViewHolder(View itemView) {
            super(itemView);
            sticker = itemView.findViewById(R.id.stickerImg);
            lock = itemView.findViewById(R.id.lockImg);
        }
    }
}
