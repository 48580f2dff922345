/*
 * Configures a variant game from the challenge flag and adds save handling that applies only in
 * challenge mode. applyVariantRules picks modeType, the challenge rules and a recycle limit that
 * depends on the stored draw mode. attach reapplies that limit, or the Vegas redeal setting, for a
 * loaded game and refreshes the activity's recycle count. hasSavedGame and onAutoSave take their
 * own paths in challenge mode and defer to the base class otherwise.
 */
package app.spider;

import com.galnono.android.game.solitaire.GameActivity;

import app.game.GameGlobals;
import model.Card;

import java.util.ArrayList;

public class TriPeaksVariant extends BaseVariantGame {
    public TriPeaksVariant(boolean challenge) {
        applyVariantRules(challenge);
    }

    public void applyVariantRules(boolean challenge) {
        if (challenge) {
            modeType = 2;
            setRedealAllowed(true);
            setChallengeMode(true);
            setupVariantState();
            setChallengeRules(CHALLENGE_TARGET, CHALLENGE_TIME_LIMIT);
            // Challenge games get 2 recycles when the stored draw mode is "3" and 0 for any other
            // value; non-challenge games use -1.
            setRecycleLimit(GameGlobals.storage.getDrawMode().equals("3") ? 2 : 0);
        } else {
            modeType = 1;
            setRedealAllowed(true);
            setChallengeMode(false);
            setRecycleLimit(-1);
        }
    }

    @Override
    public void deal() {
        super.deal();
    }

    @Override
    public void attach(GameActivity gameActivity) {
        super.attach(gameActivity);
        if (isChallengeMode()) {
            setRecycleLimit(GameGlobals.storage.getDrawMode().equals("3") ? 2 : 0);
        } else {
            // A loaded Vegas game keeps its limit as a new deal sets it.
            setLimitedRedeal(GameGlobals.storage.isVegasMode());
        }
        gameActivity.updateRecycleNum();
    }

    @Override
    public int calculateMoveScore(ArrayList<Card> cards, int[] from, int[] to, boolean undo) {
        return super.calculateMoveScore(cards, from, to, undo);
    }

    @Override
    public boolean hasSavedGame() {
        if (isChallengeMode()) return GameGlobals.storage.isTimerPaused();
        return super.hasSavedGame();
    }

    @Override
    public void onAutoSave() {
        if (isChallengeMode()) {
            // Flags and saved progress are read before anything is written, so the check below
            // compares with the earlier saved score, not the one just stored.
            boolean wasTimerStarted = GameGlobals.storage.isTimerStarted();
            boolean wasTimerPaused = GameGlobals.storage.isTimerPaused();
            long savedProgress = GameGlobals.storage.getSavedProgress();
            if (wasTimerStarted) {
                GameGlobals.storage.setSavedProgress(GameGlobals.stepCounter.getScore());
                GameGlobals.storage.setTimerSaved(GameGlobals.scheduler.getElapsedTime());
            }
            // Shows the controller only when the score beats the earlier saved progress, or beats
            // 0 when the timer had not started.
            if (!GameGlobals.controller.isShowing() && GameGlobals.stepCounter.getScore() > (wasTimerStarted ? savedProgress : 0L)) {
                GameGlobals.controller.show();
            }
            // A paused timer clears the saved progress, the saved time and the pause flag; both
            // paths return, so the base onAutoSave is skipped in challenge mode.
            if (wasTimerPaused) {
                GameGlobals.storage.setSavedProgress(INITIAL_PROGRESS);
                GameGlobals.storage.setTimerSaved(0L);
                GameGlobals.storage.setTimerPaused(false);
                return;
            }
            return;
        }
        super.onAutoSave();
    }

    public final void setupVariantState() {
    }
}
