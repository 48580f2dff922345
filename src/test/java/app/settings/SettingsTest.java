/*
 * Drives GameActivity under Robolectric: each test starts a game by key, taps toolbar or
 * settings-row views, and checks the dialog, board position or stored setting that results. The
 * static helpers start, click, text, find, rowButton, pager and picker are also imported by
 * ThemeTest, so a change to how they search or wait affects both files. Every click is followed by
 * idle(3), and the tests rely on that before they look for the dialog a tap opens. Board state is
 * read through the static GameGlobals, so it reflects whichever activity was started last.
 */
package app.settings;

import static com.galnono.android.game.solitaire.Games.closeDialogs;
import static com.galnono.android.game.solitaire.Games.idle;
import static com.galnono.android.game.solitaire.Games.launch;
import static com.galnono.android.game.solitaire.Games.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.R;
import com.galnono.android.game.solitaire.SolitaireApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.game.AppConfig;
import app.game.GameGlobals;
import app.ui.ButtonDialog;
import app.ui.DiamondDialog;
import app.ui.HeartDialog;
import app.ui.ItemListDialog;
import app.ui.LoginRewardDialog;
import app.ui.PagedDialog;
import app.ui.RewardDialog;
import model.Card;

/**
 * The toolbar's dialogs and the settings menu, as GameActivity opens them from its own buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SolitaireApp.class)
public class SettingsTest {

    /** Starts the game, closes the first-run guide (which grants the starting diamonds). */
    static GameActivity start(String key) {
        // The controller is not kept here, so a test that must pause or stop the activity (as the
        // left-handed test does) calls launch itself instead of start.
        GameActivity activity = launch(key, 3).get();
        closeDialogs(3);
        return activity;
    }

    static void click(View view) {
        // A missing view fails here with an assertion instead of a NullPointerException inside
        // performClick, which names the step that broke.
        assertNotNull(view);
        view.performClick();
        // Callers look for the dialog a click opened straight after it returns, so this idle must
        // stay.
        idle(3);
    }

    /** The shown TextView holding the text, in the dialog's window. */
    static TextView text(Dialog dialog, int stringRes) {
        // The resource is resolved to its displayed string and searched for from the window's
        // decor view. It returns null when no visible TextView shows exactly that text, which is
        // what the assertNull checks in ThemeTest depend on.
        return find(dialog.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(stringRes));
    }

    static TextView find(View view, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text in hidden
        // or gone rows never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // An empty text stands for any text shown.
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : null;
        // contentEquals compares the characters, so a styled CharSequence still matches a plain
        // String. The match is exact: find(v, "-2") matches a view showing "-2" but not one
        // showing "-20".
        if (shown != null && (text.isEmpty() ? shown.length() > 0 : text.contentEquals(shown))) {
            return (TextView) view;
        }
        // The search is depth-first in child order and returns the first match, so when two views
        // show the same text the one earlier in the tree wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The button or switch to the right of a settings row's title. */
    static TextView rowButton(Dialog dialog, int titleRes) {
        TextView title = text(dialog, titleRes);
        assertNotNull(title);
        // This relies on the title and its control sharing a parent, with the control at child
        // index 1. The cast fails if a row is laid out differently.
        return (TextView) ((ViewGroup) title.getParent()).getChildAt(1);
    }

    @Test
    public void eachToolbarButtonOpensItsDialog() {
        GameActivity activity = start("solitaire");
        // Each row holds the button id, the dialog class expected after the tap, and a text that
        // must be visible in that dialog; "" accepts any shown text.
        Object[][] cases = {
                // The first diamond tap gives the daily login reward; the diamond dialog follows when it closes.
                {R.id.v_diamond, DiamondDialog.class, activity.getString(R.string.lib_diamond)},
                {R.id.iv_setting, ButtonDialog.class, activity.getString(R.string.lib_time)},
                {R.id.iv_theme, PagedDialog.class, activity.getString(R.string.lib_background)},
                {R.id.iv_new, AppConfig.newGameDialogEnabled ? NewGameDialog.class : ButtonDialog.class, ""},
                {R.id.v_box, MissionDialog.class, ""},
                {R.id.v_heart, HeartDialog.class, "-2"},
        };
        for (Object[] c : cases) {
            click(activity.findViewById((Integer) c[0]));
            // Reward dialogs can open ahead of the expected one. Each class is dismissed and idled
            // repeatedly until none is shown, so the dialog that appears only after a reward
            // closes has its chance to show.
            for (Class<? extends Dialog> reward : java.util.List.of(LoginRewardDialog.class, RewardDialog.class)) {
                for (Dialog d; (d = shown(reward)) != null; idle(3)) {
                    d.dismiss();
                }
            }
            // The case array holds plain Objects, so the class is cast back before shown() can
            // take it.
            @SuppressWarnings("unchecked")
            Dialog dialog = shown((Class<? extends Dialog>) c[1]);
            assertNotNull(c[1] + " is not shown", dialog);
            assertNotNull(c[1] + " lacks its content", find(dialog.getWindow().getDecorView(), (String) c[2]));
            // Closing everything before the next case keeps shown() from returning the previous
            // case's dialog.
            closeDialogs(3);
        }
    }

    @Test
    public void settingsChangePlayOrientationAndShowStatistics() {
        GameActivity activity = start("solitaire");
        // A lost game, as the end dialog records it when it closes.
        activity.finishGame(false);
        idle(3);
        // The loss is recorded when the end dialog closes, so this close must come before the
        // statistics row is opened.
        closeDialogs(3);
        click(activity.findViewById(R.id.iv_setting));
        ButtonDialog settings = shown(ButtonDialog.class);
        assertNotNull(settings);

        assertEquals(View.VISIBLE, activity.timeText.getVisibility());
        // The time row acts as a toggle: one click takes the timer text from VISIBLE to GONE.
        click(rowButton(settings, R.string.lib_time));
        assertEquals(View.GONE, activity.timeText.getVisibility());

        // The orientation button is kept so its label can be checked after the picker closes.
        // Choosing landscape must dismiss the picker, request SENSOR_LANDSCAPE and relabel the
        // row, all in one click.
        TextView orientation = rowButton(settings, R.string.lib_orientation);
        click(orientation);
        Dialog picker = picker(settings);
        click(text(picker, R.string.lib_orientation_landscape));
        assertFalse(picker.isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(activity.getString(R.string.lib_orientation_landscape), orientation.getText().toString());

        click(rowButton(settings, R.string.lib_title_activity_statistics));
        ItemListDialog statistics = shown(ItemListDialog.class);
        assertNotNull(statistics);
        // Draw 1 (the default) opens the first page, which counts the lost game.
        ViewPager pager = pager(statistics.getWindow().getDecorView());
        assertEquals(0, pager.getCurrentItem());
        View page = pager.getChildAt(0);
        TextView lose = find(page, activity.getString(R.string.lib_lose));
        // The count sits at child 1 beside its label, the same row shape that rowButton assumes.
        assertEquals("1", ((TextView) ((ViewGroup) lose.getParent()).getChildAt(1)).getText().toString());
    }

    /**
     * This is a depth-first search for the first ViewPager, returning null if there is none.
     * Unlike find, it does not skip views that are not visible.
     */
    static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The picker dialog shown over the settings menu. */
    static Dialog picker(Dialog settings) {
        // The loop does not stop at a match, so when several other dialogs are showing, the last
        // one in ShadowDialog's list is returned. It returns null if only settings is showing.
        Dialog picker = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d != settings && d.isShowing()) {
                picker = d;
            }
        }
        return picker;
    }

    @Test
    public void leftHandedMirrorsTheBoardAtOnceAndAfterARestart() {
        // launch is called directly because the controller is needed later to pause and stop this
        // activity.
        ActivityController<GameActivity> first = launch("solitaire", 3);
        closeDialogs(3);
        // The stock's and first column's x positions are taken before the toggle, so the mirrored
        // layout can be checked as a swap of the two.
        float stock = GameGlobals.stacks[14].getX();
        float firstColumn = GameGlobals.stacks[0].getX();
        click(first.get().findViewById(R.id.iv_setting));
        click(rowButton(shown(ButtonDialog.class), R.string.solitaire_settings_left_handed_mode));
        // The stock takes the first column's place (to a pixel), and its cards go with it.
        assertEquals(firstColumn, GameGlobals.stacks[14].getX(), 1f);
        assertEquals(stock, GameGlobals.stacks[0].getX(), 1f);
        assertEquals(GameGlobals.stacks[14].getX(), GameGlobals.stacks[14].getTopCard().getX(), 0.5f);
        closeDialogs(3);
        // The second start builds a new activity, so finding the same swapped positions afterwards
        // shows the setting outlived the first activity.
        first.pause().stop();
        start("solitaire");
        assertEquals(firstColumn, GameGlobals.stacks[14].getX(), 1f);
        assertEquals(stock, GameGlobals.stacks[0].getX(), 1f);
    }

    @Test
    public void withAnimationOffAMovedCardLiesOnItsPlaceAtOnce() {
        GameActivity activity = start("solitaire");
        click(activity.findViewById(R.id.iv_setting));
        // This click toggles the animation row off before any card is moved.
        click(rowButton(shown(ButtonDialog.class), R.string.lib_animation));
        closeDialogs(3);
        // A tap on the stock turns its top card onto the waste.
        Card card = GameGlobals.stacks[14].getTopCard();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the same time, at (2, 2) in the card view's own coordinates,
            // make a tap. Each event is recycled once it has been dispatched.
            MotionEvent event = MotionEvent.obtain(now, now, action, 2, 2, 0);
            card.view.dispatchTouchEvent(event);
            event.recycle();
        }
        // The next frame is drawn: with animations a moved card would start sliding there from
        // the stock.
        activity.mainLayout.getViewTreeObserver().dispatchOnPreDraw();
        PointF slot = card.getPile().getSlotPosition(card.getPile().indexOf(card));
        // The card must now be in pile 13, and its view must lie within half a pixel of its slot,
        // with no slide left to run.
        assertEquals(13, card.getPileIndex());
        assertEquals(slot.x, card.getX(), 0.5f);
        assertEquals(slot.y, card.getY(), 0.5f);
    }

    @Test
    public void pyramidStockRunsSetToOneLeaveNoRecycleInTheNextGame() {
        GameActivity activity = start("pyramid");
        click(activity.findViewById(R.id.iv_setting));
        ButtonDialog settings = shown(ButtonDialog.class);
        click(rowButton(settings, R.string.lib_stock_runs));
        // The stock-runs picker lists its choices as text, and "1" is matched exactly through the
        // picker's decor view.
        click(find(picker(settings).getWindow().getDecorView(), "1"));
        closeDialogs(3);
        click(activity.findViewById(R.id.iv_new));
        // The setting must apply to a newly dealt game, so a random new game is started before the
        // recycle count is read.
        click(shown(NewGameDialog.class).findViewById(R.id.tv_button_random));
        assertEquals(0, GameGlobals.game.getRecyclesLeft());
    }
}
