/*
 * Shows junk scan results as rows of icon, name and size, inflating list_item for every row
 * whatever the view type. Sizes are formatted by Android's Formatter.formatShortFileSize using the
 * adapter's context.
 */
package app.cleaner.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.ViewGroup;

import com.teltaria.phonebooster.R;

import app.cleaner.adapter.holder.ItemViewHolder;
import app.cleaner.model.JunkItem;

public class JunkListAdapter extends ItemListAdapter<JunkItem, ItemViewHolder> {


    public JunkListAdapter(Context context) {
        super(context);
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int index) {
        // Any failure while binding, such as getItem returning null past the end, is printed. The
        // holder then keeps whatever a recycled row showed before.
        try {
            JunkItem entity = getItem(index);
            holder.iconView.setImageDrawable(entity.getIcon());
            holder.nameView.setText(entity.getName());
            holder.sizeView.setText(Formatter.formatShortFileSize(context, entity.getSize()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Passing the parent supplies layout params, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new ItemViewHolder(inflater.inflate(R.layout.list_item, viewGroup, false));
    }
}
