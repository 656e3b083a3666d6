/*
 * Looks up the three views of one list row once, when the holder is built, so binding a row later
 * only sets their content.
 */
package app.cleaner.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltaria.phonebooster.R;

/**
 * A row of list_item: icon, name and size.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public final ImageView iconView;
    public final TextView nameView;
    public final TextView sizeView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when list_item has no view with that id, so each id must exist
        // in that layout.
        iconView = itemView.findViewById(R.id.item_icon);
        nameView = itemView.findViewById(R.id.item_name);
        sizeView = itemView.findViewById(R.id.item_size);
    }
}
