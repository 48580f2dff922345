package app.solitaire.handlers;

import android.os.Handler;
import android.os.Message;

import com.galnono.android.game.solitaire.GameActivity;

import app.game.GameGlobals;
import game.solitaire.data.DeviceUtil;

/**
 * Ticks the game clock every second and shows the elapsed time on the activity.
 */
public class ClockHandler extends Handler {
    /**
     * The GameActivity.
     */
    public GameActivity activity;

    /**
     * Instantiates a new ClockHandler.
     * @param activity the GameActivity
     */
    public ClockHandler(GameActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Updates the game clock, schedules the next tick in one second
     * and shows the elapsed time unless it is hidden.
     *
     * @param msg unused
     */
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        // The clock stands still while the scheduler is stopped, the round is finished or the game
        // changed.
        if (GameGlobals.scheduler.isRunning() && !GameGlobals.controller.isFinished())
        {
            if (!GameGlobals.controller.changed)
            {
                if (!GameGlobals.controller.isActivityPaused())
                {
                    // Elapsed time is the wall clock minus the start, e.g. 61500 ms after start
                    // gives 61500.
                    GameGlobals.scheduler.setBaseTime(System.currentTimeMillis() - GameGlobals.scheduler.getStartedAt());
                }
                else
                {
                    // shift the start time by one tick instead of updating the elapsed time
                    GameGlobals.scheduler.setStartedAt(
                            GameGlobals.scheduler.getStartedAt() + 1000);
                }
            }
        }
        activity.tickHeartTimer();

        // schedule the next tick
        GameGlobals.scheduler.handler.removeMessages(0);
        // Removing the pending tick first keeps a single tick queued.
        GameGlobals.scheduler.handler.sendEmptyMessageDelayed(0, 1000);

        if(GameGlobals.storage.isTimeHidden())
        {
            // A hidden clock still ticks; only the text is cleared.
            activity.timeText.setText("");
        }
        else
        {
            // Milliseconds are turned into whole seconds before formatting, e.g. 61500 gives 61.
            activity.timeText.setText(DeviceUtil.formatTime(GameGlobals.scheduler.getElapsedTime() / 1000));
        }
    }
}
