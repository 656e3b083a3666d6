/*
 * Shows memory scan results as icon, name and size rows read from MemoryItem's public fields. It
 * formats sizes with the app's SizeFormatter rather than the platform formatter.
 */
package app.cleaner.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.teltaria.phonebooster.R;

import app.cleaner.adapter.holder.ItemViewHolder;
import app.cleaner.model.MemoryItem;
import app.cleaner.util.SizeFormatter;

public class MemoryListAdapter extends ItemListAdapter<MemoryItem, ItemViewHolder> {


    public MemoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int index) {
        // A null item or a failed view update is printed and swallowed, so a recycled holder may
        // keep its previous content.
        try {
            MemoryItem entity = getItem(index);
            holder.iconView.setImageDrawable(entity.icon);
            holder.nameView.setText(entity.name);
            holder.sizeView.setText(SizeFormatter.format(entity.size));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The parent supplies layout params only, and RecyclerView attaches the inflated row
        // itself.
        return new ItemViewHolder(inflater.inflate(R.layout.list_item, viewGroup, false));
    }
}
