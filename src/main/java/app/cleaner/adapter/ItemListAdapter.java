/*
 * A base RecyclerView adapter that keeps its rows in an ArrayList. It builds an inflater and reads
 * resources and display metrics from the context once, for subclasses to use when creating and
 * binding rows. Subclasses supply view holder creation and binding. The list mutators here do not
 * notify the view, so callers must call notifyDataSetChanged after changing the items.
 */
package app.cleaner.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements
        View.OnClickListener {

    public DisplayMetrics displayMetrics;
    public ArrayList<T> items;
    public LayoutInflater inflater;
    public Context context;
    public Resources resources;

    public ItemListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        resources = context.getResources();
        displayMetrics = resources.getDisplayMetrics();
    }

    @Override
    public long getItemId(int i) {
        // Stable ids are switched on every time an id is requested. Each id is the item's
        // hashCode, so equal items, or items whose hashes collide, share an id.
        setHasStableIds(true);
        return getItem(i).hashCode();
    }

    public T getItem(int i) {
        // Indices past the end return null instead of throwing. Negative indices still reach
        // ArrayList.get and throw.
        return i < getItemCount() ? items.get(i) : null;
    }

    public void clear() {
        items.clear();
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public boolean addAll(List<T> objects) {
        // A null list is ignored and reported as false, leaving the items unchanged.
        if (objects == null)
            return false;

        return items.addAll(objects);
    }

    public boolean removeItem(T item) {
        return items.remove(item);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getItemCount() {
        // The items field is public and can be replaced, so a null list counts as zero rows.
        return items == null ? 0 : items.size();
    }
}
