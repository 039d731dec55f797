/*
 * Shows the album as day groups; a tap either opens a file or toggles its selection. load queries
 * DatabaseUtil for all images and splits them into ImageGroup runs, which the ImageGroupAdapter
 * draws from the shared groups list. The selecting flag decides what a tap on an image does.
 * setSelecting runs on each resume and after each title or delete button press; it resets the
 * buttons and reloads the album. Deletion walks the groups for images whose selected flag is set
 * and removes each with delete, which ImageDetailActivity also uses.
 */
package com.hikvision.hikconnect.filesmgt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.filesmgt.preview.ImageDetailActivity;
import com.videogo.filesmgt.Image;
import com.videogo.main.RootActivity;
import com.videogo.util.DatabaseUtil;
import com.videogo.widget.TitleBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ImageGroupAdapter;

/**
 * The album: the captures and recordings of live view and playback, grouped by day, newest first.
 * A picture or video opens in ImageDetailActivity; "Select" marks several to delete.
 */
public class ImagesManagerActivity extends RootActivity implements ImageGroupAdapter.OnImageClickListener,
        View.OnClickListener {

    /** The captures and recordings of one day (yyyyMMdd). */
    public static final class ImageGroup {
        /**
         * Day key as yyyyMMdd in the device's default time zone, used both as the group's label
         * and to compare images.
         */
        public String date;
        public List<Image> images;
    }

    /**
     * The same list object is given to the adapter, so load fills it in place and only notifies.
     */
    private final List<ImageGroup> groups = new ArrayList<ImageGroup>();
    private ImageGroupAdapter adapter;
    private Button selectButton;
    private View deleteButton;
    private boolean selecting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.images_manager_page);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.images_manager_title);
        titleBar.addBackButton();
        selectButton = titleBar.addRightButton(getText(R.string.images_manager_select), this);
        deleteButton = findViewById(R.id.images_delete_btn);
        deleteButton.setOnClickListener(this);
        adapter = new ImageGroupAdapter(this);
        adapter.groups = groups;
        adapter.imageClickListener = this;
        ListView list = (ListView) findViewById(R.id.images_list);
        list.setEmptyView(findViewById(R.id.images_empty));
        list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume leaves selection mode and reloads, so files removed in the detail screen are
        // gone from the list.
        setSelecting(false);
    }

    /** Reads the album again and groups it by the day of each file. */
    private void load() {
        groups.clear();
        // Locale.US keeps the day key in plain digits whatever the device language.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        ImageGroup group = null;
        for (Image image : DatabaseUtil.queryImages(this)) {
            String date = day.format(new Date(image.createTime));
            // A new group starts whenever the day differs from the group before, so groups follow
            // the query's order. For example, three files of one day followed by two of the
            // previous day make two groups, of three and two.
            if (group == null || !group.date.equals(date)) {
                group = new ImageGroup();
                group.date = date;
                group.images = new ArrayList<Image>();
                groups.add(group);
            }
            group.images.add(image);
        }
        // With nothing to show there is no Select button, and the list's empty view takes over.
        selectButton.setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void setSelecting(boolean on) {
        selecting = on;
        selectButton.setText(on ? R.string.cancel : R.string.images_manager_select);
        deleteButton.setVisibility(on ? View.VISIBLE : View.GONE);
        load();
    }

    @Override
    public void onImageClick(Image data, ImageView animView) {
        if (selecting) {
            // In selection mode a tap flips the image's flag and shows or hides the mark over it,
            // instead of opening the file.
            data.selected = !data.selected;
            animView.setVisibility(data.selected ? View.VISIBLE : View.GONE);
        } else {
            startActivity(new Intent(this, ImageDetailActivity.class)
                    .putExtra(ImageDetailActivity.EXTRA_FILE_PATH, data.filePath));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == deleteButton) {
            for (ImageGroup group : groups) {
                for (Image image : group.images) {
                    if (image.selected) {
                        delete(this, image);
                    }
                }
            }
        }
        // After a delete the mode is always left. Otherwise the title button flips it: Select
        // enters selection mode and Cancel leaves it.
        setSelecting(v != deleteButton && !selecting);
    }

    /** Removes a picture or video: its file, its thumbnail and its album row. */
    public static void delete(Context context, Image image) {
        new File(image.filePath).delete();
        // The thumbnail file is removed only when the image has one.
        if (image.thumbnailPath != null) {
            new File(image.thumbnailPath).delete();
        }
        DatabaseUtil.b(context, image.filePath);
    }
}
