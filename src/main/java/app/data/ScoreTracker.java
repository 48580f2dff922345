/*
 * Keeps the running score, move count and time bonus for the current round, shows them on the
 * activity's text views and saves them to storage. Moves are scored through recordMove and
 * recordMoves, which ask the current game for points and pass them to addScore; undo goes through
 * the mirrored recordUndo methods. computeBonus adds a time bonus to the score at the end of a
 * round, and finishRound adds elapsed time and score to lifetime totals. All of this goes through
 * shared state in GameGlobals: storage, controller, game and scheduler.
 */
package app.data;

import com.galnono.android.game.solitaire.GameActivity;

import model.Card;
import model.Pile;
import app.game.GameGlobals;
import app.spider.BaseVariantGame;
import app.spider.PyramidGame;
import app.spider.SpiderGame;
import app.spider.TriPeaksGame;
import rules.FreeCellGame;

import java.util.ArrayList;
import com.galnono.android.game.solitaire.R;

public class ScoreTracker {
    public long score;
    public long moves;
    /**
     * Last computed time bonus; set by computeBonus, zeroed by reset and not written by saveScore.
     */
    public long bonus;
    public GameActivity activity;

    public ScoreTracker(GameActivity activity) {
        this.activity = activity;
    }

    public long getScore() { return score; }
    public long getMoves() { return moves; }

    /**
     * Restores the score and moves written by saveScore, then refreshes the views; bonus is left
     * as it is.
     */
    public void loadFromGame() {
        score = GameGlobals.storage.getSavedScore();
        moves = GameGlobals.storage.getSavedMoves();
        updateDisplay();
    }

    public void addScore(int points) {
        // Changes made while the round is finished, until the next deal, are dropped.
        if (GameGlobals.controller.isFinished()) return;
        score += points;
        updateDisplay();
    }

    public void addScoreLong(long points) {
        if (GameGlobals.controller.isFinished()) return;
        score += points;
        updateDisplay();
    }

    public void addMoves(int movesToAdd) {
        if (GameGlobals.controller.isFinished()) return;
        moves += movesToAdd;
        updateDisplay();
    }

    public void updateDisplay() {
        // This needs to run on UI thread
        activity.scoreText.post(new Runnable() {
            @Override
            public void run() {
                if (GameGlobals.storage.isScoreHidden()) {
                    activity.scoreText.setText("");
                } else {
                    // Gives e.g. "label: $ 120" with dollar scoring and "label:  120" with an
                    // empty sign; stepText is updated only while the score is shown.
                    String sign = GameGlobals.game.isDollarScoring() ? "$" : "";
                    activity.scoreText.setText(
                        String.format("%s: %s %s",
                            activity.getString(R.string.solitaire_game_score),
                            sign,
                            score));
                    activity.stepText.setText(moves + "");
                }
            }
        });
    }

    /**
     * Clears only the in-memory counters; stored values change on the next saveScore.
     */
    public void reset() {
        score = 0;
        moves = 0;
        bonus = 0;
        updateDisplay();
    }

    public void saveScore() {
        GameGlobals.storage.setSavedScore(score);
        GameGlobals.storage.setSavedMoves(moves);
    }

    public void recordMove(Card card, Pile targetPile) {
        ArrayList<Card> cards = new ArrayList<Card>();
        cards.add(card);
        ArrayList<Pile> piles = new ArrayList<Pile>();
        piles.add(targetPile);
        recordMoves(cards, piles);
    }

    /**
     * cards and piles are parallel: piles needs at least as many entries as cards, and cards must
     * not be empty because the last card receives the points.
     */
    public void recordMoves(ArrayList<Card> cards, ArrayList<Pile> piles) {
        int count = cards.size();
        // The piles the cards lie on now: the sources of a move, the targets of an undone one.
        int[] current = new int[count];
        int[] dests = new int[piles.size()];
        for (int i=0; i<count; i++) {
            current[i] = cards.get(i).getPileIndex();
            dests[i] = piles.get(i).getIndex();
        }
        int points = GameGlobals.game.calculateMoveScore(cards, current, dests, false);
        // The points are stored on the card even when addScore then drops them because the round
        // is finished.
        cards.get(cards.size()-1).setPoints(points);
        addScore(points);
    }

    public void recordUndo(Card card, Pile targetPile) {
        ArrayList<Card> cards = new ArrayList<Card>();
        cards.add(card);
        ArrayList<Pile> piles = new ArrayList<Pile>();
        piles.add(targetPile);
        recordUndoMoves(cards, piles);
    }

    public void recordUndoMoves(ArrayList<Card> cards, ArrayList<Pile> piles) {
        int count = cards.size();
        // The piles the cards lie on now: the sources of a move, the targets of an undone one.
        int[] current = new int[count];
        int[] dests = new int[piles.size()];
        for (int i=0; i<count; i++) {
            current[i] = cards.get(i).getPileIndex();
            dests[i] = piles.get(i).getIndex();
        }
        // The arrays are passed swapped with the undo flag set, so the game scores the original
        // move from where the cards return to onto where they lie now. The result is negated: if
        // it returns 10, 10 is taken off the score.
        int points = -GameGlobals.game.calculateMoveScore(cards, dests, current, true);
        cards.get(cards.size()-1).setPoints(points);
        addScore(points);
    }

    public void computeBonus() {
        long timeToWin = GameGlobals.scheduler.getElapsedTime();
        // No bonus is given without the time bonus setting, elapsed time and a positive score; a
        // call while bonus is already positive zeroes it and adds nothing.
        if (!GameGlobals.game.isTimeBonusEnabled() || timeToWin <= 0 || score <= 0 || bonus > 0) {
            bonus = 0;
            return;
        }
        // The base is half the score for Spider, Pyramid and TriPeaks and 1.3 times it, truncated,
        // for FreeCell; other games use the score as is.
        long base = score;
        if (GameGlobals.game instanceof SpiderGame
            || GameGlobals.game instanceof PyramidGame
            || GameGlobals.game instanceof TriPeaksGame) {
            base = base / 2;
        } else if (GameGlobals.game instanceof FreeCellGame) {
            base = (long)(base * 1.3f);
        }
        // Elapsed time is divided by the suit setting (1, 2 or 4), so the same time weighs less
        // with more suits.
        if (GameGlobals.game instanceof SpiderGame) {
            int div = 1;
            String suits = GameGlobals.storage.getSpiderSuits();
            if ("2".equals(suits)) {
                div = 2;
            } else if ("4".equals(suits)) {
                div = 4;
            }
            timeToWin = timeToWin / div;
        }
        // The bonus is (base² / (moves + whole seconds))^1.5, truncated to long at each step.
        // Example: base 100, 40 moves, 60000 ms gives 10000/100 = 100, sqrt 10, cubed 1000.
        bonus = (long) (base * base / (moves + (timeToWin / 1000)));
        bonus = (long) Math.pow(Math.sqrt(bonus), 3);
        // Draw-3 variants and 4-suit Spider get bonus*3 + score*2; because of the else-if, the
        // Spider check runs only for games that are not BaseVariantGame.
        if (GameGlobals.game instanceof BaseVariantGame) {
            if (GameGlobals.storage.getDrawMode().equals("3"))
                bonus = bonus*3 + score*2;
        } else if (GameGlobals.game instanceof SpiderGame) {
            String suits = GameGlobals.storage.getSpiderSuits();
            if ("4".equals(suits))
                bonus = bonus*3 + score*2;
        }
        // Goes through addScoreLong, so nothing is added once the round is finished, though the
        // bonus field keeps its value.
        addScoreLong(bonus);
    }

    /**
     * Adds this round's elapsed time and current score to the lifetime totals; the bonus counts
     * only if computeBonus already ran.
     */
    public void finishRound(boolean quickPlay) {
        long timeToWin = GameGlobals.scheduler.getElapsedTime();
        addTotalTime(timeToWin);
        addTotalScore(score);
    }

    public final void addTotalScore(long score) {
        // A negative round score leaves the total unchanged.
        if (score < 0) return;
        long totalScore = GameGlobals.storage.getTotalScore();
        totalScore += score;
        GameGlobals.storage.setTotalScore(totalScore);
    }

    public final void addTotalTime(long time) {
        long totalTime = GameGlobals.storage.getTotalTime();
        totalTime += time;
        GameGlobals.storage.setTotalTime(totalTime);
    }
}
