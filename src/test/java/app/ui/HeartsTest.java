/*
 * Robolectric tests of the toolbar's heart and diamond counts in GameActivity. Each test calls
 * start, which launches Klondike through Games.launch, closes the first-run dialog, writes the
 * counts straight into HeartManager and GameGlobals.storage, and refreshes the toolbar. The tests
 * then click real views, advance the main looper with idle, and read the toolbar's text views and
 * the shown dialogs. HeartManager, HeartPrefs and GameGlobals.storage are shared singletons, and
 * launch gives each test a fresh storage object. The controller field lets a test pause and resume
 * the activity, which is what sets off the refill and login-reward checks.
 */
package app.ui;

import static com.galnono.android.game.solitaire.Games.closeDialogs;
import static com.galnono.android.game.solitaire.Games.idle;
import static com.galnono.android.game.solitaire.Games.launch;
import static com.galnono.android.game.solitaire.Games.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.GameActivity2Land;
import com.galnono.android.game.solitaire.R;
import com.galnono.android.game.solitaire.SolitaireApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.game.GameGlobals;
import app.settings.NewGameDialog;
import app.util.TimeFormat;

/**
 * Hearts and diamonds as the toolbar shows them: the heart dialog, buying a heart, a heart spent
 * on a lost game, the refill timer (also across a pause), the daily login reward, and the
 * player's values carried into another game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolitaireApp.class)
public class HeartsTest {
    /**
     * Set by start. The pause, stop, restart and resume calls on it drive the lifecycle callbacks
     * that run the refill and reward checks.
     */
    private ActivityController<GameActivity> controller;

    /** Starts Klondike with the given hearts and diamonds, past the first-run guide. */
    private GameActivity start(long hearts, long diamonds) {
        controller = launch("solitaire", 5);
        // Dismisses the first-run guide that launch leaves open, so the dialog lookups that follow
        // find only the dialogs the test opens.
        closeDialogs(1);
        HeartManager.getInstance().setHeartCount(hearts);
        // Ten minutes per heart. The refill test waits idle(610), which passes this with ten
        // seconds to spare, and the pause test's 25 minutes yield two hearts.
        HeartManager.getInstance().setRecoverTime(600000L, false);
        GameGlobals.storage.setDiamonds(diamonds);
        // The counts were written behind the activity's back, so the toolbar text is refreshed
        // before any assertion reads it.
        controller.get().updateHeartUi();
        controller.get().updateDiamondCount();
        return controller.get();
    }

    @Test
    public void buyingAHeartTakesTwoDiamondsAndALostGameTakesAHeart() {
        // Start with 3 hearts and 3 diamonds: one purchase gives 3+1 = 4 hearts and leaves 3-2 = 1
        // diamond.
        GameActivity activity = start(3, 3);
        activity.findViewById(R.id.v_heart).performClick();
        HeartDialog dialog = shown(HeartDialog.class);
        assertNotNull(dialog);
        dialog.findViewById(R.id.v_confirm_2).performClick();
        idle(1);
        assertEquals("4", activity.heartCountText.getText().toString());
        // The open heart dialog shows the new count too, not only the toolbar.
        assertEquals("4", ((TextView) dialog.findViewById(R.id.tv_heart_num)).getText().toString());
        assertEquals("1", activity.diamondCountText.getText().toString());
        // With fewer than 2 diamonds the diamond dialog opens instead, and no heart is added.
        dialog.findViewById(R.id.v_confirm_2).performClick();
        idle(1);
        assertNotNull(shown(DiamondDialog.class));
        assertEquals("4", activity.heartCountText.getText().toString());
        assertEquals("1", activity.diamondCountText.getText().toString());
        closeDialogs(1);
        // Ending the game as lost (the new-game button after 5 steps) spends one heart.
        GameGlobals.stepCounter.addMoves(5);
        activity.findViewById(R.id.iv_new).performClick();
        idle(1);
        shown(ConfirmDialog.class).positiveButton.performClick();
        idle(1);
        assertEquals("3", activity.heartCountText.getText().toString());
    }

    @Test
    public void withNoHeartsANewGameOpensTheHeartDialogAndTheTimerRefills() {
        GameActivity activity = start(0, 0);
        // The deal id is recorded so the test can show that no new deal happened while there were
        // no hearts.
        String deal = String.valueOf(GameGlobals.controller.getGameId());
        activity.findViewById(R.id.iv_new).performClick();
        idle(1);
        shown(NewGameDialog.class).findViewById(R.id.tv_button_random).performClick();
        idle(1);
        assertNotNull(shown(HeartDialog.class));
        // The game id is unchanged: the random button opened the heart dialog instead of dealing.
        assertEquals(deal, String.valueOf(GameGlobals.controller.getGameId()));
        closeDialogs(1);
        // The countdown text is read twice, two seconds apart; a change shows the refill timer is
        // running with zero hearts.
        String time = activity.heartTimeText.getText().toString();
        idle(2);
        assertNotEquals(time, activity.heartTimeText.getText().toString());
        assertEquals("0", activity.heartCountText.getText().toString());
        // One heart comes back about ten minutes later.
        idle(610);
        assertEquals("1", activity.heartCountText.getText().toString());
    }

    @Test
    public void heartsComeBackWhileTheGameIsPaused() {
        GameActivity activity = start(0, 0);
        // Stopping the activity runs the pause path that writes KEY_HEART_SAVED_TIME, which is
        // read back below.
        controller.pause().stop();
        // 25 minutes away give two hearts, counted once. The looper runs the 25 minutes; the
        // saved pause time goes back by as much, as the wall clock would.
        idle(1500);
        // 1500 s at ten minutes each is 2.5 hearts, so 2 are expected. A result of 4 or 5 would
        // mean the looper's timer and the saved-time gap were both counted.
        long saved = HeartPrefs.getInstance().readLong("KEY_HEART_SAVED_TIME", -1);
        HeartPrefs.getInstance().writeLong("KEY_HEART_SAVED_TIME", saved - 1500000L);
        // Restart and resume make the activity compare the moved-back saved time with now.
        controller.restart().resume();
        idle(1);
        assertEquals("2", activity.heartCountText.getText().toString());
        activity.findViewById(R.id.v_heart).performClick();
        // The dialog reads the same refilled count as the toolbar.
        assertEquals("2", ((TextView) shown(HeartDialog.class).findViewById(R.id.tv_heart_num)).getText().toString());
    }

    @Test
    public void theLoginRewardComesOnceADay() {
        GameActivity activity = start(10, 0);
        // Yesterday's day number as the saved streak makes today the second day in a row.
        long yesterday = TimeFormat.toDayNumber(System.currentTimeMillis() - 86400000L);
        GameGlobals.storage.putString("KEY_SAVED_REWARD_DAYS", "" + yesterday);
        // Pausing and resuming runs the daily check that opens the reward dialog.
        controller.pause().resume();
        idle(2);
        LoginRewardDialog dialog = shown(LoginRewardDialog.class);
        assertNotNull(dialog);
        dialog.positiveButton.performClick();
        idle(1);
        // Day two of the streak pays 2 diamonds.
        assertEquals("2", activity.diamondCountText.getText().toString());
        closeDialogs(1);
        // A second check on the same day: today is now saved, so no dialog opens and the diamonds
        // stay at 2.
        controller.pause().resume();
        idle(2);
        assertNull(shown(LoginRewardDialog.class));
        assertEquals("2", activity.diamondCountText.getText().toString());
    }

    @Test
    public void theLoginStreakRestartsAfterAGapAndAfterSevenDays() {
        GameActivity activity = start(10, 0);
        long day = 86400000L;
        long now = System.currentTimeMillis();
        StringBuilder week = new StringBuilder();
        // Builds seven consecutive day numbers, oldest first and joined by "-", ending yesterday:
        // a full week.
        for (int i = 7; i >= 1; i--) {
            week.append(week.length() > 0 ? "-" : "").append(TimeFormat.toDayNumber(now - i * day));
        }
        // The first entry skips days between its saved days and before today, so the streak is
        // broken. The second is a completed seven-day streak. Both are expected to start over at
        // day one.
        String[] savedDays = {TimeFormat.toDayNumber(now - 5 * day) + "-" + TimeFormat.toDayNumber(now - 3 * day), week.toString()};
        for (String saved : savedDays) {
            // Diamonds are reset on each pass, so the asserted "1" is that pass's reward alone.
            GameGlobals.storage.setDiamonds(0);
            GameGlobals.storage.putString("KEY_SAVED_REWARD_DAYS", saved);
            controller.pause().resume();
            idle(2);
            shown(LoginRewardDialog.class).positiveButton.performClick();
            idle(1);
            // Day one again: 1 diamond, and the streak holds today alone.
            assertEquals(saved, "1", activity.diamondCountText.getText().toString());
            assertEquals("" + TimeFormat.toDayNumber(now), GameGlobals.storage.getSavedRewardDays());
            closeDialogs(1);
        }
    }

    @Test
    public void theStartingGrantTheLoginRewardAndTheOrientationHoldInTheNextGame() {
        // 25 diamonds plus today's day-one reward of 1 makes the 26 asserted in the next game.
        GameActivity activity = start(10, 25);
        // Today's login reward, day one: 1 diamond.
        controller.pause().resume();
        idle(2);
        shown(LoginRewardDialog.class).positiveButton.performClick();
        idle(1);
        closeDialogs(1);
        // Landscape, as the settings menu's orientation picker stores it.
        GameGlobals.storage.setOrientation(2);
        activity.findViewById(R.id.iv_new).performClick();
        idle(1);
        // The spider button only selects the game; the random button then starts it, so both
        // clicks are needed before the intent exists.
        shown(NewGameDialog.class).findViewById(R.id.tv_button_spider).performClick();
        shown(NewGameDialog.class).findViewById(R.id.tv_button_random).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Robolectric does not start the next activity itself, so the captured intent is built
        // into GameActivity2Land and set up by hand.
        ActivityController<GameActivity2Land> spider = Robolectric.buildActivity(GameActivity2Land.class, started).setup();
        idle(5);
        // Spider's own first-run guide closes; the starting grant was given once already.
        closeDialogs(1);
        // The spider activity runs its own resume check; with today already rewarded, no dialog
        // must open and the count must stay 26.
        spider.pause().resume();
        idle(2);
        assertNull(shown(LoginRewardDialog.class));
        assertEquals("26", spider.get().diamondCountText.getText().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, spider.get().getRequestedOrientation());
    }
}
