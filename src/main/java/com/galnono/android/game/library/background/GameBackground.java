/*
 * Picks and shows the game background. It can be a registered image resource, the player's picture
 * file, or the player's video, which plays in a separate BGVideoView that this view shows and
 * hides. The registry, the custom paths and the default id are static, so every instance shares
 * them, and they must be set before setBackground can show anything. setBackground tries the
 * video, then the custom picture, then the registered image, then the default. stopVideo keeps
 * videoShown in step with the video view.
 */
package com.galnono.android.game.library.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The picture behind the game. Backgrounds are registered by id with a full image and a
 * thumbnail; id 99999 is the player's own picture (a file) and 99998 the player's own video,
 * played in the BGVideoView.
 */
public class GameBackground extends ImageView {
    public static final int CUSTOM_IMAGE = 99999;
    public static final int CUSTOM_VIDEO = 99998;
    /**
     * The background used when none is stored or a stored one cannot be shown.
     */
    public static int defaultBackground = 1;
    private static final Map<Integer, int[]> backgrounds = new HashMap<>();
    private static String customImagePath;
    private static String customVideoPath;

    private BGVideoView videoView;
    /**
     * -1 is never a background id, so the video branch treats the next request as a change.
     */
    private int currentId = -1;
    private boolean videoShown = false;

    public GameBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * res holds the full image and the thumbnail, in that order.
     */
    public static void registerBackground(int id, int[] res) {
        backgrounds.put(id, res);
    }

    /**
     * The thumbnail of a registered background, or 0.
     */
    public static int getThumbnail(int id) {
        int[] res = backgrounds.get(id);
        // An array with fewer than two entries has no thumbnail, e.g. a one-element array gives 0.
        return res != null && res.length > 1 ? res[1] : 0;
    }

    public static boolean isVideo(int id) {
        return id == CUSTOM_VIDEO;
    }

    /**
     * Registered backgrounds are still pictures, so none is animated; only the custom video moves.
     */
    public static boolean isAnimated(int id) {
        return false;
    }

    /**
     * Where the custom picture and video are stored, and the default background id.
     */
    public static void setCustomPaths(String imagePath, String videoPath, int defaultId) {
        customImagePath = imagePath;
        customVideoPath = videoPath;
        defaultBackground = defaultId;
    }

    public void setVideoView(BGVideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * Shows background id; an id that cannot be shown falls back to the default background.
     */
    public void setBackground(int id) {
        // The video is used only when its path is set, a video view is attached and the file
        // exists; otherwise the request drops through to the image branches.
        if (id == CUSTOM_VIDEO && customVideoPath != null && videoView != null && new File(customVideoPath).exists()) {
            // A repeated request for the video that is already playing neither reloads nor
            // restarts it.
            if (!videoShown || currentId != id) {
                setImageDrawable(null);
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoPath(customVideoPath);
                videoView.start();
                videoShown = true;
            }
            currentId = id;
            return;
        }
        // Any image choice first stops a playing video and hides its view.
        stopVideo();
        if (id == CUSTOM_IMAGE && customImagePath != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(customImagePath);
            // A file that fails to decode falls through to the registry lookup with the same id,
            // and from there to the default when that id is not registered.
            if (bitmap != null) {
                setImageBitmap(bitmap);
                currentId = id;
                return;
            }
        }
        int[] res = backgrounds.get(id);
        if (res == null) {
            res = backgrounds.get(defaultBackground);
        }
        if (res != null) {
            setImageResource(res[0]);
        }
        // The requested id is recorded even when the default was shown: an unregistered id 7 shows
        // background 1's image and stores 7. If the default is not registered either, the image is
        // left unchanged.
        currentId = id;
    }

    /**
     * Called before a new custom file replaces the old one: the video lets go of its file.
     */
    public void prepareForChange() {
        stopVideo();
        // Together with stopVideo, this makes the next setBackground(CUSTOM_VIDEO) load the path
        // again, even when that id was the one already shown.
        currentId = -1;
    }

    public void onPause() {
        // Only a playing video is paused, while onResume starts the video whenever the video
        // background is the current one.
        if (videoShown && videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void onResume() {
        if (videoShown && videoView != null) {
            videoView.start();
        }
    }

    private void stopVideo() {
        if (videoShown && videoView != null) {
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
        }
        // The flag is cleared even without a video view, so videoShown is false after every stop.
        videoShown = false;
    }
}
