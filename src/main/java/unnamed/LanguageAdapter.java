/*
 * Lists language names from a string array, one text row per item, reusing a recycled row view
 * when the list supplies one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvoro.did.R;

public final class LanguageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] items;

    public LanguageAdapter(Context context, String[] items) {
        super();

        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return items.length;
    }

    @Override
    public final Object getItem(int position) {
        return items[position];
    }

    @Override
    public final long getItemId(int position) {
        // Every item reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.choose_language_item, null);
        }
        // Looked up on every bind, since no holder caches the view.
        TextView text = (TextView) convertView.findViewById(R.id.name);
        text.setText(items[position]);
        return convertView;
    }
}
