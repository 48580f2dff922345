/*
 * A VideoView that plays its clip muted and in a loop, and stretches to whatever size its parent
 * gives instead of keeping the clip's aspect ratio.
 */
package com.galnono.android.game.library.background;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The video behind the game for a custom video background: silent, looping and filling its
 * whole area.
 */
public class BGVideoView extends VideoView {
    public BGVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Looping and volume are set in this callback because the MediaPlayer is only handed over
        // once it is prepared.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.setVolume(0f, 0f);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fill the given area instead of keeping the video's own shape.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
