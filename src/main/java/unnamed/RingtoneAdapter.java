/*
 * Lists every sound known to RingtoneManager as a row showing its title, with a check mark on the
 * one selected row. The constructor reads the cursor once into two parallel lists, titles and
 * uris, whose indices match row positions, and then marks the first title equal to the given name.
 * Clicking a row moves the selection, redraws the list and passes that row's URI string to
 * NoticeVoiceUtil.a. stopPlayback calls the no-argument NoticeVoiceUtil.a.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hikvision.hikconnect.androidpn.NoticeVoiceUtil;
import com.elvoro.did.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机默认铃声适配器
 */
public final class RingtoneAdapter extends BaseAdapter
{
    public Map<Integer, Boolean> checkedStates;
    /**
     * Position of the checked row, or -1 when no name was given or no title matched; only this
     * position shows the check image.
     */
    public int                   selectedIndex;
    Context                      context;
    public RingtoneViewHolder    holder;
    public List<String>          titles;
    public Cursor                cursor;
    public RingtoneManager       ringtoneManager;
    public List<String>                uris;
    
    public RingtoneAdapter(Context context, String selectedRingtone)
    {
        checkedStates = new HashMap<Integer, Boolean>();
        selectedIndex = -1;
        this.context = context;
        loadRingtones();
        this.selectByName(selectedRingtone);
    }
    
    private void selectByName(String selectedRingtone)
    {
        // With a null or empty name, or no loaded titles, the selection stays at -1.
        if (null == titles || TextUtils.isEmpty(selectedRingtone))
        {
            return;
        }
        // Uses an exact, case-sensitive match; if titles repeat, the first match wins.
        for (int i = 0; i < titles.size(); ++i)
        {
            if (titles.get(i).equals(selectedRingtone))
            {
                selectedIndex = i;
                break;
            }
        }
    }
    
    private void loadRingtones()
    {
        this.titles = new ArrayList<String>();
        this.uris = new ArrayList<String>();
        this.ringtoneManager = new RingtoneManager(this.context);
        // TYPE_ALL puts ringtone, notification and alarm sounds into one cursor.
        this.ringtoneManager.setType(RingtoneManager.TYPE_ALL);
        cursor = this.ringtoneManager.getCursor();
        
        // An empty cursor leaves both lists empty, so getCount returns 0.
        if (cursor.moveToFirst())
        {
            do
            {
                this.titles.add(cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX));
                // The URI is built from the row ID under the media path given by the row itself.
                this.uris.add(cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/"
                    + cursor.getString(RingtoneManager.ID_COLUMN_INDEX) + "");
            }
            while (cursor.moveToNext());
        }
    }
    
    @Override
    public int getCount()
    {
        return this.titles.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return this.titles.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Rows are recycled: a new view stores its holder as the tag, and a reused view reads the
        // holder back from it.
        if (null == convertView)
        {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.select_ring_tone_item, null);
            holder = new RingtoneViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (RingtoneViewHolder)convertView.getTag();
        }
        
        // Visibility is set in both branches because a recycled view may still show the check from
        // its previous position.
        if (selectedIndex == position)
        {
            holder.check.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.check.setVisibility(View.GONE);
        }
        holder.name.setText(this.titles.get(position));
        
        // 点击选中并试听铃声
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener captures this call's final position, and a recycled view gets a new
                // listener on each bind, so a click always refers to the row now shown.
                selectedIndex = position;
                notifyDataSetChanged();
                NoticeVoiceUtil.a(context, uris.get(position));
            }
        });
        
        return convertView;
    }
    
    public static void stopPlayback()
    {
        NoticeVoiceUtil.a();
    }
    
    public static final class RingtoneViewHolder
    {
        TextView  name;
        ImageView check;
        
        public RingtoneViewHolder(View view)
        {
            name = (TextView)view.findViewById(R.id.ring_name);
            check = (ImageView)view.findViewById(R.id.ring_select_img);
        }
    }
}
