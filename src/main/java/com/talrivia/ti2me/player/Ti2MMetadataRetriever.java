package com.talrivia.ti2me.player;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Reads the metadata of a recorded file through the platform retriever. Keys are the
 * MediaMetadataRetriever METADATA_KEY_* values.
 */
public class Ti2MMetadataRetriever {
    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();

    public void setDataSource(String path) {
        mRetriever.setDataSource(path);
    }

    /**
     * Null when the key is not present in the file.
     */
    public String extractMetadata(int keyCode) {
        return mRetriever.extractMetadata(keyCode);
    }

    public void release() {
        try {
            mRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
