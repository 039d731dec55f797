/*
 * RecyclerView adapter for the channels of one favourite group. setItems replaces the adapter's
 * own list and redraws everything. Binding turns each FavoriteItem into a channel: a cloud camera
 * by itemName and channelNo when itemType is 1, otherwise a local device by deviceId and then its
 * channel by type and number. The row shows that channel's address and falls back to the item
 * name. The delete view reports the item to onDeleteListener.
 */
package com.hikvision.hikconnect.devicemgt.mangedevice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hikvision.hikconnect.R;
import com.elvoro.iVMS.entity.LocalDevice;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraManager;
import unnamed.DeviceConfig;
import unnamed.FavoriteItem;
import unnamed.LocalDeviceManager;

/**
 * The channels of one favourite group, each with a delete button.
 */
public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ItemHolder> {

    public interface OnDeleteListener {
        void onDelete(String itemName, int channelNo);
    }

    /**
     * Public and optional; while it is null, delete taps do nothing.
     */
    public OnDeleteListener onDeleteListener;
    private final LayoutInflater inflater;
    /**
     * The adapter's own list, so later changes to the list passed to setItems do not show until
     * setItems is called again.
     */
    private final List<FavoriteItem> items = new ArrayList<>();

    public FavoriteAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * newItems must not be null, since addAll on null throws after the list was already cleared.
     */
    public void setItems(List<FavoriteItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(inflater.inflate(R.layout.favorite_setting_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final FavoriteItem item = items.get(position);
        DeviceConfig channel = null;
        // itemType 1 looks up a cloud camera, with itemName used as its device key; every other
        // type goes through the local device list.
        if (item.itemType == 1) {
            channel = CameraManager.getInstance().getCameraByChannel(item.itemName, item.channelNo);
        } else {
            LocalDevice localDevice = LocalDeviceManager.getInstance().getDeviceById(item.deviceId);
            // A deleted local device leaves channel null, and the row then shows itemName.
            if (localDevice != null) {
                channel = localDevice.getChannelByTypeAndId(item.channelType, item.channelNo);
            }
        }
        // For example, a local channel that is no longer found is still listed under its stored
        // name and can still be deleted.
        holder.nameTv.setText(channel != null ? channel.getAddress() : item.itemName);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    // Only itemName and channelNo are passed, so the listener identifies the entry
                    // by these two values.
                    onDeleteListener.onDelete(item.itemName, item.channelNo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final View deleteView;

        ItemHolder(View view) {
            super(view);
            nameTv = (TextView) view.findViewById(R.id.favorite_item_name);
            deleteView = view.findViewById(R.id.favorite_item_delete);
        }
    }
}
