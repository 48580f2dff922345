/*
 * Opens the theme dialog from the toolbar and checks three things: picking a card back, face or
 * background changes the board or the stored choice; priced items go through ShortageDialog and
 * the diamond count; and a picture returned from a gallery pick becomes the background. cells()
 * turns the dialog's pages into one list of item views per page, so a test names an item by page
 * and then index, and it must be called again after the dialog is rebuilt. The helpers come from
 * SettingsTest, so each click idles the looper the same way. Gallery is a ContentProvider that
 * serves one PNG file to the picker result.
 */
package app.settings;

import static app.settings.SettingsTest.click;
import static app.settings.SettingsTest.find;
import static app.settings.SettingsTest.pager;
import static app.settings.SettingsTest.start;
import static app.settings.SettingsTest.text;
import static com.galnono.android.game.solitaire.Games.closeDialogs;
import static com.galnono.android.game.solitaire.Games.idle;
import static com.galnono.android.game.solitaire.Games.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;

import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.R;
import com.galnono.android.game.solitaire.SolitaireApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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
        // The dialog is read only after the click's idle, which lets it show first.
        return cells();
    }

    /** The item cells of each page of the shown theme dialog. */
    private static List<List<View>> cells() {
        PagedDialog theme = shown(PagedDialog.class);
        assertNotNull(theme);
        ViewGroup pages = pager(theme.getWindow().getDecorView());
        List<List<View>> cells = new ArrayList<>();
        for (int p = 0; p < pages.getChildCount(); p++) {
            List<View> page = new ArrayList<>();
            // Each page's first child holds rows, and each row holds cells. Cells are listed row
            // by row, left to right, so an index counts on across rows.
            ViewGroup rows = (ViewGroup) ((ViewGroup) pages.getChildAt(p)).getChildAt(0);
            for (int r = 0; r < rows.getChildCount(); r++) {
                for (int c = 0; c < ((ViewGroup) rows.getChildAt(r)).getChildCount(); c++) {
                    page.add(((ViewGroup) rows.getChildAt(r)).getChildAt(c));
                }
            }
            cells.add(page);
        }
        // Every test indexes pages 0, 1 and 2, so a dialog with a different page count fails here
        // rather than at a wrong item.
        assertEquals(3, cells.size());
        return cells;
    }

    @Test
    public void cardBackAndBackgroundChangeTheBoard() {
        GameActivity activity = start("solitaire");
        Card faceDown = null;
        for (Card card : GameGlobals.cards) {
            // Only cards with a view are on the board. The last face-down one found is the one
            // checked.
            if (card.view != null && !card.isFaceUp()) {
                faceDown = card;
            }
        }
        // The background's resource id is recorded before any pick, so the pick can be shown to
        // have replaced it.
        int background = shadowOf(activity.background.getDrawable()).getCreatedFromResId();
        List<List<View>> cells = openTheme(activity);

        click(cells.get(1).get(3));
        // The face-down cards now show frame 3 of the back sheet.
        Bitmap shown = ((BitmapDrawable) faceDown.view.getDrawable()).getBitmap();
        // Bitmaps are compared by pixels with sameAs. Matching frame 3 and not frame 0 shows that
        // the back really changed.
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
        // The price text carries a leading space, and find matches exactly, so " 20" is needed.
        assertNotNull(find(locked, " 20"));
        // With the starting 10 diamonds the price cannot be paid. The shortage dialog shows the
        // not-enough message, and its get-diamond button must lead to DiamondDialog.
        click(locked);
        ShortageDialog shortage = shown(ShortageDialog.class);
        assertNotNull(text(shortage, R.string.lib_not_enough_diamonds));
        click(text(shortage, R.string.lib_get_diamond));
        assertNotNull(shown(DiamondDialog.class));
        closeDialogs(3);

        // Buying with 30 diamonds at a price of 20 leaves 10, which the toolbar count must show,
        // and the stored piece styles become the single value 12.
        GameGlobals.storage.setDiamonds(30);
        locked = openTheme(activity).get(0).get(9);
        click(locked);
        shortage = shown(ShortageDialog.class);
        // With enough diamonds the not-enough text is absent or hidden. find skips views that are
        // not visible, so either case gives null.
        assertNull(text(shortage, R.string.lib_not_enough_diamonds));
        click(find(shortage.getWindow().getDecorView(), "-20"));
        assertEquals("10", activity.diamondCountText.getText().toString());
        assertEquals(List.of(12), GamePrefs.requireInstance().getPieceStyles());
        // Unlocked: the price no longer shows on the item.
        locked = openTheme(activity).get(0).get(9);
        assertNull(find(locked, " 20"));
    }

    @Test
    public void theFrameFollowsAPickedCardFaceAndBackground() {
        GameActivity activity = start("solitaire");
        List<List<View>> cells = openTheme(activity);
        click(cells.get(0).get(1));
        click(cells.get(2).get(1));
        // The picks rebuild the dialog's cells, so they are read afresh before the frames are
        // checked.
        cells = cells();
        for (int page : new int[]{0, 2}) {
            // The frame is drawn as the cell's background. Only the picked cell 1 carries one, and
            // the formerly selected cell 0 has none.
            assertNull(cells.get(page).get(0).getBackground());
            assertNotNull(cells.get(page).get(1).getBackground());
        }
    }

    /** The gallery that answers the picker: one red picture. */
    public static class Gallery extends ContentProvider {
        /**
         * The field is static because Robolectric creates the provider itself. The test must set
         * it before setupContentProvider and before any query or openFile.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // Values are placed by position whatever column names the caller asks for: the first
            // column gets the type and the second gets the file length.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"image/png", picture.length()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is opened read-only, for any URI and mode.
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not served: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPickedPictureBecomesTheBackground() throws Exception {
        GameActivity activity = start("solitaire");
        // 60 diamonds cover the price of 50 that background cell 10 shows on its purchase button.
        GameGlobals.storage.setDiamonds(60);
        click(openTheme(activity).get(2).get(10));
        // Paying for the picture item starts an activity for a result. That pending request is
        // taken up below and answered with the gallery URI.
        click(find(shown(ShortageDialog.class).getWindow().getDecorView(), "-50"));
        // The picture is 40 by 60 pixels, so (20, 30) is its centre pixel, which must be red once
        // it is shown as the background.
        Bitmap red = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Gallery.picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/picked")));
        // The picture is read on a thread of its own, then shown from the main looper.
        for (int i = 0; i < 100 && GamePrefs.requireInstance().getBackground() != 99999; i++) {
            Thread.sleep(50);
            idle(1);
        }
        Bitmap shown = ((BitmapDrawable) activity.background.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(20, 30));
    }
}
