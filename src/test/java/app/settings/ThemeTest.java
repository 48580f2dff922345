package app.settings;

import static app.settings.SettingsTest.click;
import static app.settings.SettingsTest.find;
import static app.settings.SettingsTest.pager;
import static app.settings.SettingsTest.start;
import static app.settings.SettingsTest.text;
import static com.galnono.android.game.solitaire.Games.closeDialogs;
import static com.galnono.android.game.solitaire.Games.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.R;
import com.galnono.android.game.solitaire.SolitaireApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.game.GameGlobals;
import app.ui.DiamondDialog;
import app.ui.PagedDialog;
import app.ui.ShortageDialog;
import game.solitaire.data.GamePrefs;
import model.Card;

/**
 * The theme dialog as the toolbar's theme button opens it: card backs, backgrounds, locked items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolitaireApp.class)
public class ThemeTest {

    /** Opens the theme dialog and returns the item cells of each page (faces, backs, backgrounds). */
    private static List<List<View>> openTheme(GameActivity activity) {
        click(activity.findViewById(R.id.iv_theme));
        PagedDialog theme = shown(PagedDialog.class);
        assertNotNull(theme);
        ViewGroup pages = pager(theme.getWindow().getDecorView());
        List<List<View>> cells = new ArrayList<>();
        for (int p = 0; p < pages.getChildCount(); p++) {
            List<View> page = new ArrayList<>();
            ViewGroup rows = (ViewGroup) ((ViewGroup) pages.getChildAt(p)).getChildAt(0);
            for (int r = 0; r < rows.getChildCount(); r++) {
                for (int c = 0; c < ((ViewGroup) rows.getChildAt(r)).getChildCount(); c++) {
                    page.add(((ViewGroup) rows.getChildAt(r)).getChildAt(c));
                }
            }
            cells.add(page);
        }
        assertEquals(3, cells.size());
        return cells;
    }

    @Test
    public void cardBackAndBackgroundChangeTheBoard() {
        GameActivity activity = start("solitaire");
        Card faceDown = null;
        for (Card card : GameGlobals.cards) {
            if (card.view != null && !card.isFaceUp()) {
                faceDown = card;
            }
        }
        int background = shadowOf(activity.background.getDrawable()).getCreatedFromResId();
        List<List<View>> cells = openTheme(activity);

        click(cells.get(1).get(3));
        // The face-down cards now show frame 3 of the back sheet.
        Bitmap shown = ((BitmapDrawable) faceDown.view.getDrawable()).getBitmap();
        assertTrue(GameGlobals.cardSprites.getBackCard(3, 0).sameAs(shown));
        assertFalse(GameGlobals.cardSprites.getBackCard(0, 0).sameAs(shown));

        click(cells.get(2).get(1));
        int now = shadowOf(activity.background.getDrawable()).getCreatedFromResId();
        assertNotEquals(background, now);
    }

    @Test
    public void lockedItemAsksForDiamonds() {
        GameActivity activity = start("solitaire");
        // The last card face costs 20 diamonds; the first run grants 10.
        View locked = openTheme(activity).get(0).get(9);
        assertNotNull(find(locked, " 20"));
        click(locked);
        ShortageDialog shortage = shown(ShortageDialog.class);
        assertNotNull(text(shortage, R.string.lib_not_enough_diamonds));
        click(text(shortage, R.string.lib_get_diamond));
        assertNotNull(shown(DiamondDialog.class));
        closeDialogs(3);

        GameGlobals.storage.setDiamonds(30);
        locked = openTheme(activity).get(0).get(9);
        click(locked);
        shortage = shown(ShortageDialog.class);
        assertNull(text(shortage, R.string.lib_not_enough_diamonds));
        click(find(shortage.getWindow().getDecorView(), "-20"));
        assertEquals("10", activity.diamondCountText.getText().toString());
        assertEquals(List.of(12), GamePrefs.requireInstance().getPieceStyles());
        // Unlocked: the price no longer shows on the item.
        locked = openTheme(activity).get(0).get(9);
        assertNull(find(locked, " 20"));
    }
}
