/*
 * Loads five effect clips into one Android SoundPool at construction and plays one on request. The
 * sound option in GameGlobals.storage is checked at every call, so switching it takes effect
 * immediately.
 */
package sound;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.R;

import app.game.GameGlobals;

/**
 * Plays the game's sound effects (res/raw/solitaire_*) while sound is on in the settings.
 */
public class SoundPlayer {
    /**
     * Each constant carries its raw resource id, and its ordinal indexes soundIds.
     */
    public enum Sound {
        ERROR(R.raw.solitaire_error),
        CARD_SHUFFLE(R.raw.solitaire_shuffle),
        DEAL_CARDS(R.raw.solitaire_deck),
        CARD_UP(R.raw.solitaire_up),
        HINT(R.raw.solitaire_hint);

        public final int rawId;

        Sound(int rawId) {
            this.rawId = rawId;
        }
    }

    public SoundPool pool;
    /**
     * One pool id per enum constant, filled by the constructor in ordinal order.
     */
    public int[] soundIds = new int[Sound.values().length];

    public SoundPlayer(GameActivity activity) {
        // At most four effects play at once.
        pool = new SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
        for (Sound sound : Sound.values()) {
            // SoundPool loads each clip in the background and returns its id immediately.
            soundIds[sound.ordinal()] = pool.load(activity, sound.rawId, 1);
        }
    }

    public void play(Sound sound) {
        if (GameGlobals.storage.isSoundEnabled()) {
            // Full volume on both channels, priority 1, loop 0 so it plays once, rate 1.0 for
            // normal speed.
            pool.play(soundIds[sound.ordinal()], 1.0F, 1.0F, 1, 0, 1.0F);
        }
    }
}
