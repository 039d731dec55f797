/*
 * Pages through every album file in a Gallery fed by ImageDetailAdapter, and plays, shares or
 * deletes the selected one. The image list is queried once in onCreate and given to the adapter.
 * onItemSelected keeps the title and play button in step with the selection and stops any
 * playback. Playback runs a PlayerControl from PlayComponentFactory on a SurfaceView, with the
 * adapter told which page to hide; the player field is non-null only while playback runs. Deleting
 * goes through ImagesManagerActivity.delete, then the list and the selection are adjusted.
 */
package com.hikvision.hikconnect.filesmgt.preview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;

import com.elvoro.iVMS.business.component.play.PlayComponentFactory;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.filesmgt.ImagesManagerActivity;
import com.videogo.filesmgt.Image;
import com.videogo.main.RootActivity;
import com.videogo.util.DatabaseUtil;
import com.videogo.widget.TitleBar;

import java.io.File;
import java.util.List;

import butterknife.ButterKnife;
import unnamed.ImageDetailAdapter;
import unnamed.PlayerControl;
import unnamed.TaggedViewHolder;

/**
 * One picture or video of the album at a time, paged sideways through all of them; a video plays
 * from its file on the surface behind the page, a file is shared or deleted.
 */
public class ImageDetailActivity extends RootActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    /** The file shown first. */
    public static final String EXTRA_FILE_PATH = "file_path";

    /**
     * mFecPlayBtn is shown only on pages of item view type 1.
     */
    ImageButton mFecPlayBtn;
    ImageButton mShareBtn;

    private TitleBar titleBar;
    private Gallery gallery;
    private SurfaceView surfaceView;
    private ImageDetailAdapter adapter;
    private List<Image> images;
    private PlayerControl player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_page);
        ButterKnife.bind(this);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.addBackButton();
        titleBar.addRightButton(getText(R.string.delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        surfaceView = (SurfaceView) findViewById(R.id.imagedetail_surface);
        // Queried once, so album changes made elsewhere are not seen while this screen is open.
        images = DatabaseUtil.queryImages(this);
        adapter = new ImageDetailAdapter(this, images);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Pages are sized to the full screen in pixels.
        adapter.setImageSize(metrics.widthPixels, metrics.heightPixels);
        adapter.playClickListener = this;
        gallery = (Gallery) findViewById(R.id.imagedetail_gallery);
        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(this);
        String first = getIntent().getStringExtra(EXTRA_FILE_PATH);
        // Selects the page whose path matches the extra. With no match the gallery stays at its
        // default position; with several matches the last one wins.
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).filePath.equals(first)) {
                gallery.setSelection(i);
            }
        }
        // Called by hand so the title and play button are set for the first page, even if the
        // gallery has not reported a selection yet.
        onItemSelected(gallery, null, gallery.getSelectedItemPosition(), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen always ends playback.
        stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter's loader once the pages are no longer needed.
        adapter.asyncLoader.release();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        stopPlay();
        // One-based counter: the third of ten files reads 3/10.
        titleBar.setTitle((position + 1) + "/" + adapter.getCount());
        mFecPlayBtn.setVisibility(adapter.getItemViewType(position) == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        // Null when nothing is selected, for example when the list is empty.
        Image image = adapter.getImage(gallery.getSelectedItemPosition());
        if (image == null) {
            return;
        }
        if (v.getId() == R.id.imagedetail_share_btn) {
            // The authority is the package name plus .album and must match a FileProvider declared
            // for the app. The read grant lets the chosen app open the file.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".album", new File(image.filePath));
            // Type 1 is shared as video, anything else as an image.
            Intent send = new Intent(Intent.ACTION_SEND).setType(image.type == 1 ? "video/*" : "image/*")
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, getText(R.string.image_detail_share)));
        } else if (image.type == 1 && player == null) {
            startPlay(image);
        }
    }

    /** Plays the video's file on the surface behind its page, whose picture and button hide. */
    private void startPlay(Image image) {
        // The holder carries the surface to draw on and the file path as its tag for the player
        // factory.
        TaggedViewHolder holder = new TaggedViewHolder();
        holder.surfaceHolder = surfaceView.getHolder();
        holder.tag = image.filePath;
        final PlayerControl control = PlayComponentFactory.create(holder);
        player = control;
        control.setStateListener(new PlayerControl.FinishCallback() {
            @Override
            public void onFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checks that this player is still the current one, so a late finish from
                        // an earlier player cannot stop a newer one or act after stopPlay.
                        if (player == control) {
                            stopPlay();
                        }
                    }
                });
            }
        });
        // Hides the selected page's picture and play button so the surface behind shows through.
        adapter.hiddenPosition = gallery.getSelectedItemPosition();
        adapter.hidePlayPosition = adapter.hiddenPosition;
        adapter.notifyDataSetChanged();
        surfaceView.setVisibility(View.VISIBLE);
        // start runs off the main thread. On failure it returns to the main thread to show the
        // error with the player's state, then stops.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!control.start()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showErrorToast(R.string.image_detail_play_failed, control.getState());
                            if (player == control) {
                                stopPlay();
                            }
                        }
                    });
                }
            }
        }, "ImageDetailPlay").start();
    }

    private void stopPlay() {
        // Returns at once when nothing plays, so every selection change and every pause may call
        // it.
        if (player == null) {
            return;
        }
        player.stop2();
        player = null;
        surfaceView.setVisibility(View.GONE);
        // A value of -1 hides no page.
        adapter.hiddenPosition = -1;
        adapter.hidePlayPosition = -1;
        adapter.notifyDataSetChanged();
    }

    /** Deletes the file shown and shows the next one; the screen closes with the last. */
    private void deleteCurrent() {
        int position = gallery.getSelectedItemPosition();
        Image image = adapter.getImage(position);
        if (image == null) {
            return;
        }
        // Playback ends before its file is removed.
        stopPlay();
        ImagesManagerActivity.delete(this, image);
        // The entry leaves images at the same position the gallery reports.
        images.remove(position);
        adapter.notifyDataSetChanged();
        if (images.isEmpty()) {
            finish();
            return;
        }
        // Stays on the same index, which now holds the next file, or steps back when the last file
        // was removed. For example, deleting index 4 of 5 leaves 4 files and selects index 3.
        position = Math.min(position, images.size() - 1);
        gallery.setSelection(position);
        // Called by hand to refresh the title and play button, since the index may not have
        // changed.
        onItemSelected(gallery, null, position, 0);
    }
}
