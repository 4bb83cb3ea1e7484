/*
 * Loads an album folder's files from albumService, lists them by name, and opens local playback
 * when a video is tapped.
 */
package com.bririrex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.album.model.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The files of an album folder (extra file_list_key, its id; title_key, its title), newest
 * first. A video opens in local playback with the folder's other videos as its list.
 */
public class AlbumThumbActivity extends AbsActionbarActivity implements AdapterView.OnItemClickListener {

    private List<AlbumFile> files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_thumb);
        setTitle(getIntent().getStringExtra("title_key"));
        // The files list is kept as a field, because onItemClick maps list positions straight back
        // into it.
        files = sdk.albumService.getFiles(getIntent().getIntExtra("file_list_key", -40));
        List<String> names = new ArrayList<String>();
        for (AlbumFile file : files) {
            // Only the last path segment is shown, with a mark in front for videos, so each name's
            // row matches its file's index.
            names.add((file.video ? getString(R.string.album_video_mark) : "") + new File(file.path).getName());
        }
        ListView list = (ListView) findViewById(R.id.album_file_list);
        // The empty view is shown in place of the list when the folder has no files.
        list.setEmptyView(findViewById(R.id.album_file_empty));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on files that are not videos do nothing.
        if (!files.get(position).video) {
            return;
        }
        List<String> videos = new ArrayList<String>();
        int index = 0;
        for (AlbumFile file : files) {
            if (file == files.get(position)) {
                // The index is taken before the tapped video is added, so it is that video's place
                // among the videos. For files [photo, A, photo, B], tapping B at 3 gives videos
                // [A, B] and index 1. Files are compared by reference.
                index = videos.size();
            }
            if (file.video) {
                videos.add(file.path);
            }
        }
        Intent intent = new Intent(this, LocalPlayerActivity.class);
        intent.putExtra("extra", videos.toArray(new String[videos.size()]));
        intent.putExtra("position", index);
        startActivity(intent);
    }
}
