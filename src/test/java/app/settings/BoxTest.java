/*
 * Robolectric tests of the card-collection box. A won Klondike round must add exactly one card
 * that the toolbar, the box and the achievement list all reflect. A full collection must show 100%
 * and pay its diamond bonus only once. Each test begins with start(), which empties both the
 * in-memory and the stored collection, because CardCollection's static state outlives a single
 * test. winKlondike produces a real win by laying the cards out face up and running auto-complete,
 * then pumps frames until the end dialog appears.
 */
package app.settings;

import static com.galnono.android.game.solitaire.Games.closeDialogs;
import static com.galnono.android.game.solitaire.Games.idle;
import static com.galnono.android.game.solitaire.Games.launch;
import static com.galnono.android.game.solitaire.Games.layOutFaceUp;
import static com.galnono.android.game.solitaire.Games.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.game.CardCollection;
import app.game.GameGlobals;

/**
 * The box (mission dialog) and the achievement list open from the toolbar box and show the card
 * collection, which a won game adds to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolitaireApp.class)
public class BoxTest {

    /** Starts Klondike past the first-run guide, with no card collected. */
    private static GameActivity start() {
        GameActivity activity = launch("solitaire", 5).get();
        closeDialogs(1);
        // Another test in this process may have collected cards already.
        CardCollection.ownedCards.clear();
        // Clearing the stored keys too keeps the saved collection in step with the emptied set,
        // and the next call refreshes the toolbar from that empty state.
        GameGlobals.storage.setOwnedKeys("");
        activity.updateCardCollectProgress();
        return activity;
    }

    /** Opens the box from the toolbar and returns the progress it shows. */
    private static String boxProgress(GameActivity activity) {
        activity.findViewById(R.id.v_box).performClick();
        MissionDialog box = shown(MissionDialog.class);
        assertNotNull(box);
        // Reads the text while the box is still open; the caller closes it with closeDialogs.
        return ((TextView) box.findViewById(R.id.tv_progress)).getText().toString();
    }

    /** Klondike with every card face up, one suit per pile from king to ace, then auto-complete. */
    private static void winKlondike(GameActivity activity) {
        layOutFaceUp();
        GameGlobals.autoCompleter.check(false);
        activity.autoCompleteButton.performClick();
        idle(60);
        // Robolectric draws no frames: the test draws them, so the confetti runs to its end.
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 100 frames 50 ms apart, 5 s of looper time, stopping as soon as the end dialog
        // exists. If it never appears, the win assertions in the test fail.
        for (int i = 0; i < 100 && activity.gameEndDialog == null; i++) {
            window.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void aWonGameAddsACardThatTheBoxAndTheAchievementsShow() {
        GameActivity activity = start();
        // The toolbar and box texts are captured before the win so the test can assert that both
        // changed.
        String toolbar = activity.boxProgressText.getText().toString();
        String before = boxProgress(activity);
        closeDialogs(1);

        winKlondike(activity);
        assertTrue(GameGlobals.game.isWon());
        assertNotNull(shown(GameEndDialog.class));
        closeDialogs(1);
        // Exactly one card per win, counting from the empty collection start() left.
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
        // The title must carry, in parentheses, the same progress text that CardCollection
        // reports.
        assertTrue(title, title.contains("(" + CardCollection.progressText() + ")"));
        RecyclerView grid = list.findViewById(R.id.rv_list);
        // The grid lists every card, owned or not, but only the card just won counts as unlocked.
        assertEquals(CardCollection.allCards.size(), grid.getAdapter().getItemCount());
        assertEquals(1, list.unlockedNames.size());
    }

    @Test
    public void aFullCollectionOpensTheBoxAndPaysItsBonusOnce() {
        GameActivity activity = start();
        // Diamonds start at 0, so the 1000 seen later can come only from the bonus.
        GameGlobals.storage.setDiamonds(0);
        for (String key : CardCollection.allCards) {
            int[] card = CardCollection.parseCardKey(key);
            CardCollection.addCard(card[0], card[1]);
        }
        activity.updateCardCollectProgress();
        // With the collection full, the toolbar progress text is hidden.
        assertEquals(View.GONE, activity.boxProgressText.getVisibility());
        assertEquals("100%", boxProgress(activity));
        MissionDialog box = shown(MissionDialog.class);
        assertEquals(View.VISIBLE, box.findViewById(R.id.tv_more).getVisibility());
        assertEquals("1000", activity.diamondCountText.getText().toString());
        closeDialogs(1);
        // Opening the box a second time must leave the count at 1000, showing the bonus is not
        // paid again.
        boxProgress(activity);
        assertEquals("1000", activity.diamondCountText.getText().toString());
        // Empties the in-memory collection so later tests in the same process do not start with it
        // full.
        CardCollection.ownedCards.clear();
    }
}
