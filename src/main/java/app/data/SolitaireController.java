/*
 * Runs a solitaire round from deal to end, using the shared GameGlobals objects (storage,
 * scheduler, step counter, undo manager, auto-completer, animator, piles). startNewGame picks a
 * preset or generated deal string for the current game key, or falls back to a random shuffle. The
 * chosen order goes into cards, and resetTable gathers every card into the deck and posts the deal
 * message. tryFinishGame and checkGameOver end a round, and saveGame and restoreGame carry the
 * same flags and card order through storage. resetTable also closes an unfinished round as a loss,
 * so the finished flag decides whether leaving a round counts against the player.
 */
package app.data;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.NativeSolver;

import model.Card;
import model.Pile;
import app.game.ActivityTitleSource;
import app.game.AppConfig;
import common.AdManager;
import app.game.GameGlobals;
import settings.GameSettings;
import sound.SoundPlayer;
import app.spider.BaseSolitaireGame;
import app.spider.BaseVariantGame;
import app.spider.PyramidGame;
import app.spider.SpiderGame;
import app.spider.TriPeaksGame;
import app.spider.TriPeaksVariant;
import rules.FreeCellGame;
import app.util.ThreadUtil;
import app.util.ToastUtil;

import game.solitaire.data.GamePrefs;

import score.CardAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import com.galnono.android.game.solitaire.R;

/**
 * Holds the state of the current round and the steps that move it from new deal to end. All work
 * goes through the hosting activity and the GameGlobals singletons.
 */
public class SolitaireController {
    /**
     * Host screen: every dialog, loading overlay, undo and hint toggle and layout lookup goes
     * through it.
     */
    public GameActivity activity;

    /**
     * Set when the round ends or a loss is being handled; undo and resetTable clear it.
     * restoreGame enables hints only while it is false.
     */
    public boolean changed = false;
    /**
     * True once the round is won or dealt away. resetTable reads it before clearing it: when
     * false, the round being left is counted as a loss.
     */
    public boolean finished;
    /**
     * Marked by flagRestore for a finished round. restoreGame then deals a fresh game when the
     * auto-new-game setting is on.
     */
    public boolean restored;
    /**
     * Lets tryFinishGame finish without a win when auto-finish is enabled. It is also passed to
     * finishRound, and resetTable clears it.
     */
    public boolean quickPlay = false;
    /**
     * Identifier of the preset deal being played, or -1 for a shuffled or unidentified deal.
     * reportGameEnd logs it.
     */
    public int gameId = -1;
    public boolean shuffled = false;
    /**
     * Card order of the current deal, position 0 first. resetTable gathers the cards into the deck
     * in this order, and saveCardOrder persists it.
     */
    public Card[] cards;
    public SolitaireController(GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Reports true while any helper is still working: auto-complete, hint flip, undo sort, hint
     * display, drag animation, or a card animator that is moving, auto-playing or holding a hint
     * task. A null animator counts as idle.
     */
    public boolean isBusy() {
        if (!GameGlobals.autoCompleter.isBusy()) {
            if (!GameGlobals.hintManager.isFlipping()) {
                if (!GameGlobals.undoManager.isSorting()) {
                    if (!GameGlobals.hintHelper.isShowing() && !GameGlobals.dragManager.animating) {
                        CardAnimator cardAnimator = GameGlobals.cardAnimator;
                        if (cardAnimator != null && (cardAnimator.moving || cardAnimator.autoPlaying || cardAnimator.hintOnTask != null)) {
                            return true;
                        }
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Starts auto-complete only when the auto-completer has work queued, is not already running,
     * and the game says it can finish by itself. scheduleAutoFinish posts it.
     */
    public Runnable autoFinishTask = new Runnable() {
        @Override
        public void run() {
            if (GameGlobals.autoCompleter.isEmpty()) {
                return;
            }
            if (GameGlobals.autoCompleter.isBusy()) {
                return;
            }
            if (GameGlobals.game.canAutoComplete()) {
                GameGlobals.autoCompleter.check(true);
            }
        }
    };

    /**
     * Ends the round as a win and returns true, or returns false without side effects. The round
     * must not already be finished, and the auto-completer must not be busy. A won position
     * passes, and so does an unwon one when auto-finish is on and quick play was enabled.
     */
    public boolean tryFinishGame() {
        if (this.finished || GameGlobals.autoCompleter.isBusy()) {
            return false;
        }
        if (!(GameGlobals.storage.isAutoFinishEnabled() && this.quickPlay) && !GameGlobals.game.isWon()) {
            return false;
        }
        // A round finished without any timed move still gets a running clock, so updateStatistics
        // below reads a started timer.
        if (GameGlobals.scheduler.getElapsedTime() <= 0) {
            GameGlobals.scheduler.start();
        }
        // Order matters: play count, bonus and round totals come before updateStatistics, which
        // reads the final moves, score and elapsed time.
        incrementPlayCount();
        GameGlobals.stepCounter.computeBonus();
        GameGlobals.stepCounter.finishRound(this.quickPlay);
        updateStatistics();
        GameGlobals.undoManager.refresh();
        GameGlobals.autoCompleter.clear();
        GameGlobals.sound.play(SoundPlayer.Sound.CARD_SHUFFLE);
        // With the win delay on, the victory animation waits 2500 before it runs. Either way,
        // activity.finishGame(true) runs only when the animation reports done.
        if (GameGlobals.storage.isWinDelayEnabled()) {
            GameGlobals.cardAnimator.runAfter(2500L, new Runnable() {
                @Override
                public void run() {
                    GameGlobals.cardAnimator.playVictory(new Runnable() {
                        @Override
                        public void run() {
                            SolitaireController.this.activity.finishGame(true);
                        }
                    });
                }
            }, -1);
        } else {
            GameGlobals.cardAnimator.playVictory(new Runnable() {
                @Override
                public void run() {
                    SolitaireController.this.activity.finishGame(true);
                }
            });
        }
        // These flags are set right away, before the animation ends, so a second call during the
        // animation returns false at the first check.
        SolitaireController.this.changed = true;
        SolitaireController.this.finished = true;
        GameGlobals.game.onGameEnded();
        GameGlobals.highlightView.postInvalidate();
        reportGameEnd(true);
        return true;
    }

    public void updateUi() {
        this.activity.updateRecycleNum();
    }


    /**
     * Once set, it stays on until resetTable clears it for the next deal.
     */
    public void enableQuickPlay() {
        if (!this.quickPlay) {
            this.quickPlay = true;
        }
    }

    /**
     * Set by undo for spider games and cleared when a move is left or the table is reset, so only
     * the next game-over check after that undo is affected.
     */
    public boolean undoPending = false;
    /**
     * Does nothing once the game is won. With no move left, it locks undo, dims the screen and,
     * after a delay, shows a prompt or calls finishGame(false).
     */
    public void checkGameOver() {
        if (GameGlobals.game.isWon()) {
            return;
        }
        if (GameGlobals.game.isGameOver()) {
            // After a spider undo, a call with no move left runs the magic wand instead of ending
            // the game. The flag is cleared when a move is left, and in resetTable.
            if (undoPending) {
                activity.applyMagicWand(false, true);
                GameGlobals.undoManager.refresh();
                return;
            }
            this.undoPending = false;
            this.changed = true;
            this.activity.setUndoEnabled(false);
            // Undo is locked and the overlay shown before the delayed task, so the player cannot
            // act during the wait.
            this.activity.showAdLoading(0.25f, 300, true, 3000L);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    activity.hideLoading();
                    // When the game wants a prompt, the clock pauses and finishGame(false) runs
                    // only from the dialog's callback. Without a prompt, the round ends directly
                    // after the delay.
                    if (GameGlobals.game.needsPrompt()) {
                        GameGlobals.scheduler.pause();
                        activity.showLoseDialog(new Runnable() {
                            @Override
                            public void run() {
                                changed = true;
                                activity.setUndoEnabled(false);
                                if (GameGlobals.scheduler.getElapsedTime() <= 0) {
                                    GameGlobals.scheduler.start();
                                }
                                activity.finishGame(false);
                            }
                        });
                        return;
                    }
                    if (GameGlobals.scheduler.getElapsedTime() <= 0) {
                        GameGlobals.scheduler.start();
                    }
                    activity.finishGame(false);
                }
            };
            BaseSolitaireGame game = GameGlobals.game;
            // TriPeaks and Pyramid wait 1000 before the lose handling runs; every other game waits
            // 2000.
            ThreadUtil.postDelayed(runnable, (game instanceof TriPeaksGame) || (game instanceof PyramidGame) ? 1000 : 2000);
            return;
        }
        undoPending = false;
    }

    /**
     * The seed and flag that startNewGame saves when an ad takes over instead of dealing. They
     * keep the request for a later deal.
     */
    public int pendingSeed = -1;
    public boolean pendingDeal = false;
    /**
     * Takes back one move. TriPeaks and Pyramid undo in their own game object; Spider, variant and
     * FreeCell games go through the activity. Any other game type only refreshes the undo manager.
     */
    public void undo(boolean animate) {
        // Clearing changed and resuming the clock undoes the lose handling that checkGameOver may
        // have started.
        this.changed = false;
        GameGlobals.scheduler.resume();
        BaseSolitaireGame game = GameGlobals.game;
        if (game instanceof TriPeaksGame) {
            ((TriPeaksGame) game).undoMove();
        } else if (game instanceof PyramidGame) {
            ((PyramidGame) game).undoMove();
        } else if (game instanceof SpiderGame || (game instanceof BaseVariantGame) || (game instanceof FreeCellGame)) {
            this.activity.undo();
            if (GameGlobals.game instanceof SpiderGame) {
                undoPending = true;
            }
        }
        GameGlobals.undoManager.refresh();
    }

    public int getGameId() {
        return this.gameId;
    }

    public boolean isActivityPaused() {
        return this.activity.isActivityPaused();
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * Records a win in storage. A stored minimum of 0 or less counts as unset: with a stored min
     * of 0 and 85 moves the new min is 85, and with a stored 70 it stays 70. Minimum time works
     * the same way.
     */
    public void updateStatistics() {
        GameSettings storage = GameGlobals.storage;
        storage.setWinCount(storage.getWinCount() + 1);
        // resetTable sets the undo count to 0 for each deal, so a win with no undo in the round
        // also raises the no-undo count.
        if (GameGlobals.storage.getUndoCount() <= 0) {
            storage.setNoUndoWinCount(storage.getNoUndoWinCount() + 1);
        }
        storage.setTotalTime(storage.getTotalTime() + GameGlobals.scheduler.getElapsedTime());
        storage.setMaxMoves(Math.max(storage.getMaxMoves(), GameGlobals.stepCounter.getMoves()));
        storage.setMinMoves(storage.getMinMoves() > 0 ? Math.min(GameGlobals.storage.getMinMoves(), GameGlobals.stepCounter.getMoves()) : GameGlobals.stepCounter.getMoves());
        storage.setMaxTime(Math.max(storage.getMaxTime(), GameGlobals.scheduler.getElapsedTime()));
        storage.setMinTime(storage.getMinTime() > 0 ? Math.min(GameGlobals.storage.getMinTime(), GameGlobals.scheduler.getElapsedTime()) : GameGlobals.scheduler.getElapsedTime());
        storage.setHighScore(Math.max(storage.getHighScore(), GameGlobals.stepCounter.getScore()));
    }

    /**
     * Called for both wins (tryFinishGame) and abandoned rounds (resetTable), so the count covers
     * every round that ends.
     */
    public final void incrementPlayCount() {
        GameSettings storage = GameGlobals.storage;
        storage.setPlayCount(storage.getPlayCount() + 1);
    }

    // Orders the cards by a deal string: the tableau row by row, then the rest reversed.
    public final void applyDeal(String deal) {
        // cards is refilled from the shared array (indexed by card id) before sorting into deal
        // order, so the shared array keeps its order.
        this.cards = GameGlobals.cards.clone();
        // A list copy is needed because the reorder works on a List and then writes back into
        // cards position by position.
        List<Card> deck = new ArrayList<>();
        for(Card c : this.cards) {
            deck.add(c);
        }

        // fields[0] is the card string; fields[1], when present, is a space-separated move list.
        String[] fields = deal.split(";");
        final List<Integer> order = new ArrayList<Integer>();
        List<String> solution = new ArrayList<String>();
        if (fields.length >= 2) {
            String[] moves = fields[1].split(" ");
            for (String move : moves) {
                solution.add(move);
            }
        }
        int index = 0;
        // Seven rows of 1 to 7 cards take the first 28 two-character slots. fields[0] must hold 52
        // slots (104 characters), or substring throws.
        for (int i = 0; i < 7; i++) {
            List<Integer> row = new ArrayList<Integer>();
            for(int j = 0; j <= i; j++) {
                row.add(NativeSolver.parseCardIndex(fields[0].substring(index * 2, index * 2 + 2)));
                index++;
            }
            order.addAll(row);
        }

        // 翻牌区域
        List<Integer> stock = new ArrayList<Integer>();
        // Slots 28 to 51 are the 24 stock cards; reversing them puts the last-read stock card
        // first in order.
        while (index < 52) {
            stock.add(NativeSolver.parseCardIndex(fields[0].substring(index * 2, index * 2 +2)));
            index++;
        }
        Collections.reverse(stock);
        order.addAll(stock);

        // The comparator puts the card with the earlier position in order later in the list. For
        // example, the first tableau card (order position 0) ends up last in cards, and the first
        // stock card of the string (last in order after the reverse) ends up first.
        Collections.sort(deck, new Comparator<Card>() {
            @Override
            public int compare(Card c1, Card c2) {
                return order.indexOf(c1.getIndex()) < order.indexOf(c2.getIndex()) ? 1 : -1;
            }
        });
        for (int i = 0; i < deck.size(); i++) {
            this.cards[i] = deck.get(i);
        }
        // The deck is gathered and dealt from the new cards order; the event is logged afterwards.
        resetTable();
        ActivityTitleSource.getInstance().logEvent(AppConfig.dealEvent, null);
    }

    // Card ids are matched modulo 52.
    public final void applySpiderDeal(String deal) {
        // As in applyDeal, cards starts as a clone of the shared array, so only this copy is
        // reordered.
        this.cards = GameGlobals.cards.clone();
        List<Card> deck = new ArrayList<>();
        for(Card c : this.cards) {
            deck.add(c);
        }

        String[] fields = deal.split(";");
        List<Integer> order = new ArrayList<Integer>();
        // One two-character slot is read per card, so fields[0] needs 2 × cards.length characters; 104
        // cards need 208.
        for (int i = 0; i < cards.length; i++) {
            order.add(NativeSolver.parseCardIndex(fields[0].substring(i * 2, i * 2 + 2)));
        }

        // Each slot takes the first remaining card with a matching id, and that card is removed.
        // With two copies of a card, the first slot gets one copy and the next matching slot the
        // other.
        for (int i = 0; i < cards.length; i++) {
            int id = order.get(i);
            Card target = null;
            for (Card card : deck) {
                if (id == card.getIndex() % 52) {
                    target = card;
                    break;
                }
            }
            deck.remove(target);
            this.cards[i] = target;
        }
        resetTable();
        ActivityTitleSource.getInstance().logEvent(AppConfig.dealEvent, null);
    }

    /**
     * Same as applySpiderDeal, but ids are matched exactly, one card per id, for a single deck.
     */
    public final void applyTripeaksDeal(String deal) {
        this.cards = GameGlobals.cards.clone();
        List<Card> deck = new ArrayList<>();
        for(Card c : this.cards) {
            deck.add(c);
        }

        String[] fields = deal.split(";");
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < cards.length; i++) {
            order.add(NativeSolver.parseCardIndex(fields[0].substring(i * 2, i * 2 + 2)));
        }

        // Each slot takes the first remaining card with that exact index, which is then removed
        // from the pool so it cannot be placed twice.
        for (int i = 0; i < cards.length; i++) {
            int id = order.get(i);
            Card target = null;
            for (Card card : deck) {
                if (id == card.getIndex()) {
                    target = card;
                    break;
                }
            }
            deck.remove(target);
            this.cards[i] = target;
            new StringBuilder().append(this.cards[i].getSuit()).append(" ");
        }
        resetTable();
        ActivityTitleSource.getInstance().logEvent(AppConfig.dealEvent, null);
    }

    /**
     * Restores the saved game, or deals a new one.
     *
     * @param requestNewGame (flag indicating user requested new game)
     */
    public void restoreGame(boolean requestNewGame, boolean quickPlay) {
        // Reads the pending-new-game flag before any reset, since the branch below depends on its
        // stored value.
        boolean newGamePending = GameGlobals.storage.isNewGamePending();
        this.finished = GameGlobals.storage.isFinished();
        // Forcing finished makes resetTable, reached through startNewGame, skip counting the left
        // round as a loss.
        if (requestNewGame) {
            this.finished = true;
        }
        this.restored = GameGlobals.storage.isRestored();
        this.quickPlay = GameGlobals.storage.isQuickPlay();
        this.gameId = GameGlobals.storage.getGameId();
        this.changed = GameGlobals.storage.isChanged();
        // Card, animator, auto-completer and table state are cleared before either branch, so a
        // restore and a new deal both start from an empty table.
        Card.resetAll();

        Card.clearAll();
        GameGlobals.cardAnimator.cancelAll();
        GameGlobals.autoCompleter.reset();
        GameGlobals.game.clearTable();
        GameGlobals.game.attach(this.activity);
        GameGlobals.sound.play(SoundPlayer.Sound.DEAL_CARDS);
        try {
            // A new deal is made when asked for, when one is pending in storage, or when there are
            // no shared cards to restore.
            if (requestNewGame || newGamePending || GameGlobals.cards.length == 0) {
                startNewGame(quickPlay, -1, false);
                GameGlobals.storage.setNewGamePending(false);
            } else {
                // A finished round that was flagged by flagRestore is replaced by a fresh deal
                // when auto-new-game is on.
                if (this.restored && GameGlobals.storage.isAutoNewGame()) {
                    newGame(false);
                } else

                if (this.finished) {
                    // A finished round only gets its card order back. Its cards are placed at the
                    // right edge of the layout (x = layout width, y = 0), off the visible table.
                    copyCardOrder();
                    for (Card card : GameGlobals.cards) {
                        card.setPosition(this.activity.mainLayout.getWidth(), 0);
                    }

                } else {
                    // 直接恢复数据
                    for (Card card : GameGlobals.cards) {
                        // Cards start at the deck position, and Card.restoreAll and each pile
                        // restore then put them back in their saved places.
                        card.setPosition(GameGlobals.game.getDeck().getX(), GameGlobals.game.getDeck().getY());
                        card.updateView();
                    }
                    GameGlobals.stepCounter.loadFromGame();
                    GameGlobals.undoManager.restore();
                    // The clock continues from the saved elapsed time: saved at 100000 with a
                    // start of 40000 gives a base of 60000.
                    GameGlobals.scheduler.setBaseTime(GameGlobals.storage.getLastSavedAt() - GameGlobals.storage.getTimerStart());

                    this.shuffled = GameGlobals.storage.isShuffled();
                    Card.restoreAll();

                    for (Pile stack : GameGlobals.stacks) {
                        stack.restore();
                    }
                    copyCardOrder();
                    scheduleAutoFinish();
                    // A deal that was still running when saved is started again: any queued deal
                    // message is removed and one fresh message is sent.
                    if (GameGlobals.storage.isDealPending()) {
                        GameGlobals.dealHandler.removeMessages(0);
                        GameGlobals.dealHandler.sendEmptyMessage(0);
                    }
                }
            }
            this.activity.setHintEnabled(!this.changed);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(activity.getString(R.string.solitaire_game_load_error), e.toString());
            GameGlobals.showToast(activity.getString(R.string.solitaire_game_load_error), activity);
            newGame(false);
        }
        updateUi();
    }

    /**
     * Rebuilds cards from the saved list of card ids, each used as a position in
     * GameGlobals.cards. This matches saveCardOrder, which writes getIndex() for each card.
     */
    public final void copyCardOrder() {
        ArrayList<Integer> order = GameGlobals.storage.getCardOrder();
        this.cards = new Card[GameGlobals.cards.length];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = GameGlobals.cards[order.get(i).intValue()];
        }
    }


    /**
     * Sends the game_end analytics event with the deal id, the game key, 1 for a win or 0
     * otherwise, and the elapsed time divided by 1000, truncated.
     */
    public final void reportGameEnd(boolean success) {
        Bundle params = new Bundle();
        params.putString("game_id", "" + gameId);
        params.putString("game_name", GameActivity.gameKey);
        params.putInt("result", success ? 1 : 0);
        params.putLong("time", GameGlobals.scheduler.getElapsedTime() / 1000);
        ActivityTitleSource.getInstance().logEvent("game_end", params);
    }

    /**
     * Piles are attached to the layout before the game's own views, and piles are refreshed only
     * when the game asks for a relayout.
     */
    public void refreshViews() {
        if (GameGlobals.stacks != null) {
            for (Pile stack : GameGlobals.stacks) {
                stack.attachTo(activity.mainLayout);
            }
        }
        activity.updateRecycleViews();
        GameGlobals.game.attachViews(activity.mainLayout);
        if (GameGlobals.game.needsRelayout()) {
            for (Pile stack : GameGlobals.stacks) {
                stack.refresh();
            }
        }
    }

    /**
     * Deals a new game with no preset forced and no seed, and may show an ad when requestNew is
     * true.
     */
    public void newGame(boolean requestNew) {
        startNewGame(false, -1, requestNew);
    }

    /**
     * requestNewGame forces a preset where the game offers one; seed picks a preset index, and
     * below 0 picks one at random; newGame allows an ad to take over. Each path that applies a
     * deal returns early. Failures, empty deals and skipped presets all end in the random shuffle
     * at the bottom.
     */
    public void startNewGame(boolean requestNewGame, int seed, boolean newGame) {
        int nowGameId = seed;
        // The request is kept for later when the config check takes over.
        if (newGame && AdManager.getInstance().isAnyLoaded(new int[]{1, 0}, AdManager.NEW_GAME) && AdManager.getInstance().showAny(new int[]{1, 0}, AdManager.NEW_GAME)) {
            // Nothing is dealt on this path: the table keeps its current state, and only
            // pendingDeal and pendingSeed keep the request.
            pendingDeal = requestNewGame;
            pendingSeed = nowGameId;
            return;
        }

        this.shuffled = false;
        // A new deal can earn its collection card again; a replay keeps the flag.
        this.rewardCollected = false;
        GameGlobals.storage.initDrawMode(activity);

        try {
            // Counts every deal that gets past the ad check. On the first run the stored value 0
            // becomes 1, which selects the easiest pool below.
            int roundTimes = GamePrefs.requireInstance().getInt("KEY_ROUND_TIMES", 0) + 1;
            GamePrefs.requireInstance().putInt("KEY_ROUND_TIMES", roundTimes);
            if ("solitaire".equals(GameActivity.gameKey)) {
                // Draw is 1 for draw-one mode and 3 otherwise. Redeals are limited only in Vegas
                // mode, where the limit equals the draw count.
                int draw = "1".equals(GameGlobals.storage.getDrawMode()) ? 1 : 3;
                int redeal = 0;
                if (GameGlobals.storage.isVegasMode()) {
                    redeal = GameGlobals.storage.getDrawMode().equals("1") ? 1 : 3;
                }
                boolean usePreset = requestNewGame;
                // Without a forced preset, 90 of 100 rolls still use the solver path, and the
                // other 10 fall through to the random shuffle.
                if (!usePreset && new Random().nextInt(100) < 90) {
                    usePreset = true;
                }
                boolean easyRound = false;
                // The first three rounds draw easy deals from growing pools of 100, 500 and 1000,
                // and always take the solver path.
                if (roundTimes == 1) {
                    nowGameId = StringTable.randomEasyGameId(100, draw, redeal);
                    easyRound = true;
                } else if (roundTimes == 2) {
                    nowGameId = StringTable.randomEasyGameId(500, draw, redeal);
                    easyRound = true;
                } else if (roundTimes == 3) {
                    nowGameId = StringTable.randomEasyGameId(1000, draw, redeal);
                    easyRound = true;
                }
                if (easyRound) {
                    // When no easy deal is found, a random index is taken below 3000 or below the
                    // deal table size, whichever is smaller.
                    if (nowGameId < 0 || TextUtils.isEmpty(NativeSolver.getPresetGame(nowGameId, draw, redeal))) {
                        nowGameId = new Random().nextInt(Math.min(3000, StringTable.deals.length));
                    }
                    usePreset = true;

                }
                if (usePreset) {
                    String game;
                    if (nowGameId >= 0) {
                        game = NativeSolver.getPresetGame(nowGameId, draw, redeal);
                        // An empty result only shows a toast. game stays empty, so the background
                        // path below still runs.
                        if (TextUtils.isEmpty(game)) {
                            ToastUtil.show(R.string.solitaire_game_load_error, Toast.LENGTH_LONG);
                        }
                    } else {
                        // With no preset index, the solver generates a deal on this thread; an
                        // empty result sends the request to the background thread below.
                        game = NativeSolver.getGame(10, draw, redeal, true);
                    }
                    if (!TextUtils.isEmpty(game)) {
                        String[] fields = game.split(";");
                        // The deal id is the third field of the deal string; a missing or
                        // non-numeric field gives -1.
                        if (fields.length > 2) {
                            try {
                                nowGameId = Integer.parseInt(fields[2]);
                            } catch (Exception e) {
                                nowGameId = -1;
                            }
                        } else {
                            nowGameId = -1;
                        }
                        this.setGameId(nowGameId);
                        applyDeal(game);
                    } else {
                        // The solver is called again off the UI thread. The deal is applied and
                        // the loading overlay hidden back on the UI thread, so this method returns
                        // before the table is dealt.
                        this.activity.showLoading();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int redeal = 0;
                                    if (GameGlobals.storage.isVegasMode()) {
                                        redeal = GameGlobals.storage.getDrawMode().equals("1") ? 1 : 3;
                                    }
                                    final String deal = NativeSolver.getGame(10, "1".equals(GameGlobals.storage.getDrawMode()) ? 1 : 3, redeal, false);
                                    if (!TextUtils.isEmpty(deal)) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                int dealId = -1;
                                                String[] dealFields = deal.split(";");
                                                if (dealFields.length > 2) {
                                                    try {
                                                        dealId = Integer.parseInt(dealFields[2]);
                                                    } catch (Exception e) {
                                                        dealId = -1;
                                                    }
                                                }
                                                SolitaireController.this.setGameId(dealId);
                                                applyDeal(deal);
                                            }
                                        });
                                    } else {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.show(R.string.lib_try_later, Toast.LENGTH_LONG);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.hideLoading();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                    // The return also covers the background case, so the shuffle fallback never
                    // races with the thread's deal.
                    activity.setHintEnabled(true);
                    return;
                }
            } else if ("freecell".equals(GameActivity.gameKey)) {

                // FreeCell, Spider, Pyramid and TriPeaks follow one pattern: a random index when
                // no seed is given, an id from field three, and the shuffle fallback on an empty
                // string.
                if (FreecellGames.getGameCount() > 0) {
                    if (nowGameId < 0) {
                        nowGameId = new Random().nextInt(FreecellGames.getGameCount());
                    }
                    final String deal = FreecellGames.getGameByIndex(nowGameId, nowGameId);
                    if (!TextUtils.isEmpty(deal)) {
                        String[] fields = deal.split(";");
                        if (fields.length > 2) {
                            try {
                                nowGameId = Integer.parseInt(fields[2]);
                            } catch (Exception e) {
                                nowGameId = -1;
                            }
                        } else {
                            nowGameId = -1;
                        }
                        this.setGameId(nowGameId);
                        applyDeal(deal);
                        activity.setHintEnabled(true);
                        return;
                    } else {
                        ToastUtil.show(R.string.solitaire_game_load_error, Toast.LENGTH_LONG);
                    }
                }

            } else if ("spider".equals(GameActivity.gameKey)) {

                if (SpiderGames.getGameCount() > 0) {
                    if (nowGameId < 0) {
                        nowGameId = new Random().nextInt(SpiderGames.getGameCount());
                    }
                    final String deal = SpiderGames.getGameByIndex(nowGameId, nowGameId);
                    if (!TextUtils.isEmpty(deal)) {
                        String[] fields = deal.split(";");
                        if (fields.length > 2) {
                            try {
                                nowGameId = Integer.parseInt(fields[2]);
                            } catch (Exception e) {
                                nowGameId = -1;
                            }
                        } else {
                            nowGameId = -1;
                        }
                        this.setGameId(nowGameId);
                        // Spider deals go through applySpiderDeal, which pairs ids modulo 52.
                        applySpiderDeal(deal);
                        activity.setHintEnabled(true);
                        return;
                    } else {
                        ToastUtil.show(R.string.solitaire_game_load_error, Toast.LENGTH_LONG);
                    }
                }
            } else if ("pyramid".equals(GameActivity.gameKey)) {

                boolean usePreset = requestNewGame;
                // Pyramid uses a preset on 90 of 100 rolls unless one is forced; otherwise the
                // round is shuffled.
                if (!usePreset && new Random().nextInt(100) < 90) {
                    usePreset = true;
                }
                if (usePreset && PyramidGames.getGameCount() > 0) {
                    if (nowGameId < 0) {
                        nowGameId = new Random().nextInt(PyramidGames.getGameCount());
                    }
                    final String deal = PyramidGames.getGameByIndex(nowGameId, nowGameId);
                    if (!TextUtils.isEmpty(deal)) {
                        String[] fields = deal.split(";");
                        if (fields.length > 2) {
                            try {
                                nowGameId = Integer.parseInt(fields[2]);
                            } catch (Exception e) {
                                nowGameId = -1;
                            }
                        } else {
                            nowGameId = -1;
                        }
                        this.setGameId(nowGameId);
                        applyDeal(deal);
                        activity.setHintEnabled(true);
                        return;
                    } else {
                        ToastUtil.show(R.string.solitaire_game_load_error, Toast.LENGTH_LONG);
                    }
                }

            } else if ("tripeaks".equals(GameActivity.gameKey)) {
                boolean usePreset = requestNewGame;
                // TriPeaks uses a preset only on 50 of 100 rolls unless one is forced.
                if (!usePreset && new Random().nextInt(100) < 50) {
                    usePreset = true;
                }
                if (usePreset) {
                    if (TriPeaksGames.getGameCount() > 0) {
                        if (nowGameId < 0) {
                            nowGameId = new Random().nextInt(TriPeaksGames.getGameCount());
                        }
                        final String deal = TriPeaksGames.getGameByIndex(nowGameId, nowGameId);
                        if (!TextUtils.isEmpty(deal)) {
                            String[] fields = deal.split(";");
                            if (fields.length > 2) {
                                try {
                                    nowGameId = Integer.parseInt(fields[2]);
                                } catch (Exception e) {
                                    nowGameId = -1;
                                }
                            } else {
                                nowGameId = -1;
                            }
                            this.setGameId(nowGameId);
                            // TriPeaks deals use exact id matching through applyTripeaksDeal.
                            applyTripeaksDeal(deal);
                            activity.setHintEnabled(true);
                            return;
                        } else {
                            ToastUtil.show(R.string.solitaire_game_load_error, Toast.LENGTH_LONG);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from the preset paths, for example a short deal string making
            // substring throw, falls through to the random shuffle.
            e.printStackTrace();
        }
        // The fallback deal has no id, shuffles a fresh clone of the shared cards and logs
        // new_game, not the deal event.
        setGameId(-1);
        this.cards = GameGlobals.cards.clone();
        shuffleCards(this.cards);
        resetTable();
        ActivityTitleSource.getInstance().logEvent("new_game", null);
        activity.setHintEnabled(true);
    }
    /**
     * Removing before posting means repeated calls within 100 leave only one pending run of
     * autoFinishTask.
     */
    public void scheduleAutoFinish() {
        ThreadUtil.remove(autoFinishTask);
        ThreadUtil.postDelayed(autoFinishTask, 100);
    }

    // Unless a pure random shuffle is set, up to 10 tries avoid placing a card next to one of the same suit or rank.
    public final void shuffleCards(Card[] cards) {
        // The last slot is swapped with any slot first. Each lower slot i then takes a random card
        // from positions 0 to i; slot 0 keeps whatever is left.
        Random random = GameGlobals.newRandom();
        int pick = random.nextInt(cards.length);
        Card tmp = cards[cards.length - 1];
        cards[cards.length - 1] = cards[pick];
        cards[pick] = tmp;
        for (int i = cards.length - 2; i > 0; i--) {
            if (GameGlobals.storage.isPureRandomShuffle()) {
                pick = random.nextInt(i + 1);
            } else {
                int tries = 0;
                // A pick with the same suit as the card above goes back to the loop test, and so
                // does one with the same rank. A pick differing in both breaks out. After 10 tries
                // the last pick is kept anyway.
                do {
                    pick = random.nextInt(i + 1);
                    tries++;
                    if (cards[pick].getSuit() == cards[i + 1].getSuit()) {
                        continue;
                    }
                    if (cards[pick].getRank() != cards[i + 1].getRank()) {
                        break;
                    }
                } while (tries < 10);
            }
            Card cardTmp = cards[i];
            cards[i] = cards[pick];
            cards[pick] = cardTmp;
        }
    }

    /**
     * Closes the current round and deals cards again in their present order: replay calls it
     * directly, and every deal method calls it after filling cards.
     */
    public void resetTable() {
        // An unfinished round is being left, so it is reported and counted as a loss before any
        // state is reset.
        if (!this.finished) {
            reportGameEnd(false);
            incrementPlayCount();
            GameGlobals.stepCounter.finishRound(this.quickPlay || GameGlobals.game.isAutoPlay());
            GameGlobals.game.onGameEnded();
        }
        // The Vegas limit is set again each round, as it follows the draw mode as well as the flag.
        if (GameGlobals.game instanceof TriPeaksVariant) {
            ((TriPeaksVariant) GameGlobals.game).setLimitedRedeal(GameGlobals.storage.isVegasMode());
        }
        // The undo count restarts at 0, which updateStatistics reads to decide a no-undo win.
        GameGlobals.storage.setUndoCount(0);

        GameGlobals.game.startRound(this.activity);
        GameGlobals.cardAnimator.cancelAll();
        GameGlobals.stepCounter.reset();
        GameGlobals.dragManager.reset();
        GameGlobals.undoManager.refresh();
        GameGlobals.scheduler.reset();
        GameGlobals.autoCompleter.clear();
        // Every pile is emptied before the loop below puts all cards back into the deck.
        for (Pile stack : GameGlobals.stacks) {
            stack.clear();
        }
        for (Card card : this.cards) {
            // finished still holds the old round's value here: a finished round's cards jump to
            // the deck at once, and a live round's cards animate there.
            if (this.finished) {
                card.setPosition(GameGlobals.game.getDeck().getX(), GameGlobals.game.getDeck().getY());
            } else {
                card.animateTo(GameGlobals.game.getDeck().getX(), GameGlobals.game.getDeck().getY());
            }
            GameGlobals.game.getDeck().addCard(card, false);
            card.updateView();
            // Each gathered card is drawn over the ones below it, so the deck's top shows on top.
            card.view.bringToFront();
        }
        // Flags are cleared only after the gathering loop, which still needs the old finished
        // value.
        this.quickPlay = false;
        this.finished = false;
        this.changed = false;
        this.restored = false;
        undoPending = false;
        // The pending flag is stored before the deal message is posted. A save made during the
        // deal thus marks it, and restoreGame posts it again.
        GameGlobals.storage.setDealPending(true);
        GameGlobals.dealHandler.removeMessages(0);
        GameGlobals.dealHandler.sendEmptyMessage(0);
        this.activity.updateRecycleViews();
        this.activity.setHintEnabled(true);
        GameGlobals.hintManager.clear();
    }

    /**
     * Writes nothing when saving is disabled. Otherwise it stores the flags that restoreGame reads
     * back, the state of each pile and card, and the order of cards.
     */
    public void saveGame() {
        if (!GameGlobals.storage.isSaveDisabled()) {
            GameGlobals.stepCounter.saveScore();
            GameGlobals.undoManager.save();
            GameGlobals.storage.setFinished(this.finished);
            GameGlobals.storage.setRestored(this.restored);
            GameGlobals.storage.setQuickPlay(this.quickPlay);
            GameGlobals.storage.setGameId(this.gameId);
            GameGlobals.storage.setChanged(this.changed);
            GameGlobals.storage.setShuffled(this.shuffled);
            for (Pile stack : GameGlobals.stacks) {
                stack.save();
            }
            Card.saveAll();
            saveCardOrder();
            GameGlobals.game.saveState();
            GameGlobals.game.saveSettings();
        }
    }

    /**
     * Stores each card's id in the order of cards, the format copyCardOrder reads back.
     */
    public final void saveCardOrder() {
        ArrayList<Integer> order = new ArrayList<>();
        for(Card card : cards) {
            order.add(card.getIndex());
        }
        GameGlobals.storage.setCardOrder(order);
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /**
     * Set once the collection card of this deal was given, so replays of it give none.
     */
    public boolean rewardCollected = false;

    /** A challenge result is on screen when any dialog of the activity is. */
    public boolean isShowing() {
        return activity.isAnyDialogShowing();
    }

    /** Shows the result of a challenge game that beat its saved progress. */
    public void show() {
        activity.showGameEndDialog(true);
    }

    public boolean isAutoCompleting() {
        return GameGlobals.autoCompleter.isActive();
    }

    /**
     * Continues a lost game: with a magic wand (one is used, or the shortage dialog offers one),
     * or, paid otherwise, by taking back the last move.
     */
    public void continueGame(boolean useMagicWand) {
        // The magic-wand path clears the lose state and resumes the clock itself. The other path
        // gets both from undo.
        if (useMagicWand) {
            this.changed = false;
            GameGlobals.scheduler.resume();
            activity.setUndoEnabled(true);
            activity.useMagicWand(true);
        } else {
            undo(true);
            activity.setUndoEnabled(true);
        }
        activity.setHintEnabled(true);
    }

    /**
     * A stock tap is the player's move too: the clock starts with it when it has not run yet.
     */
    public void onStockTapped() {
        // The clock starts only when it has no elapsed time and is not already running, so a later
        // tap cannot restart it.
        if (GameGlobals.scheduler.getElapsedTime() <= 0 && !GameGlobals.scheduler.isRunning()) {
            GameGlobals.scheduler.start();
        }
    }

    /**
     * Deals the same cards again, in the order of the current deal.
     */
    public void replay() {
        // Draw mode is read again from settings before the cards in cards are dealt, unchanged, by
        // resetTable.
        GameGlobals.storage.initDrawMode(activity);
        resetTable();
    }

    /**
     * The diamond dialog opens now, or after a first login reward that takes precedence.
     */
    public void setDiamondPending(boolean pending) {
        activity.pendingShowDiamondDialog = pending;
        // When checkLoginReward returns true, the flag stays set and the diamond dialog is not
        // shown here.
        if (pending && !activity.checkLoginReward()) {
            activity.pendingShowDiamondDialog = false;
            activity.showDiamondDialog();
        }
    }

    /**
     * Only a finished round is marked, so restoreGame can replace it with a new deal when
     * auto-new-game is on.
     */
    public void flagRestore() {
        if (this.finished) {
            this.restored = true;
        }
    }


}
