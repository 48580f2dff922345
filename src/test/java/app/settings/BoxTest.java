package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.R;
import com.galnono.android.game.solitaire.SolitaireApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.game.CardCollection;
import app.game.GameGlobals;
import model.Card;
import model.Pile;

/**
 * The box (mission dialog) and the achievement list open from the toolbar box and show the card
 * collection, which a won game adds to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolitaireApp.class)
public class BoxTest {

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void closeDialogs() {
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        idle(1);
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    /** Starts Klondike past the first-run guide, with no card collected. */
    private static GameActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("KEY_GAME", "solitaire");
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        idle(5);
        closeDialogs();
        // Another test in this process may have collected cards already.
        CardCollection.ownedCards.clear();
        GameGlobals.storage.setOwnedKeys("");
        activity.updateCardCollectProgress();
        return activity;
    }

    /** Opens the box from the toolbar and returns the progress it shows. */
    private static String boxProgress(GameActivity activity) {
        activity.findViewById(R.id.v_box).performClick();
        MissionDialog box = shown(MissionDialog.class);
        assertNotNull(box);
        return ((TextView) box.findViewById(R.id.tv_progress)).getText().toString();
    }

    /** Klondike with every card face up, one suit per pile from king to ace, then auto-complete. */
    private static void winKlondike(GameActivity activity) {
        for (Pile pile : GameGlobals.stacks) {
            pile.clear();
        }
        for (int suit = 1; suit <= 4; suit++) {
            for (int rank = 13; rank >= 1; rank--) {
                for (Card card : GameGlobals.cards) {
                    if (card.getSuit() == suit && card.getRank() == rank) {
                        if (!card.isFaceUp()) {
                            card.flip();
                        }
                        GameGlobals.stacks[suit - 1].addCard(card, true);
                    }
                }
            }
        }
        GameGlobals.autoCompleter.check(false);
        activity.autoCompleteButton.performClick();
        idle(60);
        // Robolectric draws no frames: the test draws them, so the confetti runs to its end.
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100 && activity.wonDialog == null; i++) {
            window.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void aWonGameAddsACardThatTheBoxAndTheAchievementsShow() {
        GameActivity activity = start();
        String toolbar = activity.boxProgressText.getText().toString();
        String before = boxProgress(activity);
        closeDialogs();

        winKlondike(activity);
        assertTrue(GameGlobals.game.isWon());
        assertNotNull(shown(GameEndDialog.class));
        closeDialogs();
        assertEquals(1, CardCollection.ownedCards.size());
        assertNotEquals(toolbar, activity.boxProgressText.getText().toString());
        String after = boxProgress(activity);
        assertNotEquals(before, after);

        // The box's detail button opens the achievement list: the new card first, unlocked.
        shown(MissionDialog.class).findViewById(R.id.iv_detail).performClick();
        idle(1);
        AchievementListDialog list = shown(AchievementListDialog.class);
        assertNotNull(list);
        String title = ((TextView) list.findViewById(R.id.tv_title)).getText().toString();
        assertTrue(title, title.contains("(" + CardCollection.progressText() + ")"));
        RecyclerView grid = list.findViewById(R.id.rv_list);
        assertEquals(CardCollection.allCards.size(), grid.getAdapter().getItemCount());
        assertEquals(1, list.unlockedNames.size());
    }

    @Test
    public void aFullCollectionOpensTheBoxAndPaysItsBonusOnce() {
        GameActivity activity = start();
        GameGlobals.storage.setDiamonds(0);
        for (String key : CardCollection.allCards) {
            int[] card = CardCollection.parseCardKey(key);
            CardCollection.addCard(card[0], card[1]);
        }
        activity.updateCardCollectProgress();
        assertEquals(View.GONE, activity.boxProgressText.getVisibility());
        assertEquals("100%", boxProgress(activity));
        MissionDialog box = shown(MissionDialog.class);
        assertEquals(View.VISIBLE, box.findViewById(R.id.tv_more).getVisibility());
        assertEquals("1000", activity.diamondCountText.getText().toString());
        closeDialogs();
        boxProgress(activity);
        assertEquals("1000", activity.diamondCountText.getText().toString());
        CardCollection.ownedCards.clear();
    }
}
