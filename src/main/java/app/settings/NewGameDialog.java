/*
 * Shows a picker for which game to start and how to deal it. initViews inflates the layout, tags
 * each of the five game buttons with a game key and sends every tap through selectGame, which
 * stores that key in selectedGame, shows the game's name and highlights only the tapped button.
 * The winnable, random and replay buttons each pass selectedGame to the OnNewGameListener with a
 * different pair of flags, so setListener must be called before any of them is tapped. The initial
 * selection follows the first GameActivity mode flag that is set.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.game.ViewIds;
import app.game.AppContextHolder;
import app.ui.BaseDialog;
import app.util.ResourceHelper;
import com.galnono.android.game.library.ui.view.SquareImageView;
import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.R;

public class NewGameDialog extends BaseDialog {
    public SquareImageView btnSolitaire;
    public SquareImageView btnSpider;
    public SquareImageView btnFreecell;
    public SquareImageView btnPyramid;
    public SquareImageView btnTripeaks;

    public TextView gameNameView;
    /**
     * Holds the tag of the last button passed to selectGame; stays null if no GameActivity mode
     * flag was set when initViews ran.
     */
    public String selectedGame;

    /**
     * Read by the three start buttons without a null check, so a tap before setListener throws.
     */
    public OnNewGameListener listener;
    public TextView winnableView;

    /**
     * Looks the ad container up in the layout that initViews sets, on every call.
     */
    public FrameLayout getAdLayout() {
        return (FrameLayout) findViewById(ViewIds.ad_layout);
    }

    public NewGameDialog(Context context) {
        super(context);
        // Runs in the constructor so every button and text view exists as soon as the dialog is
        // created.
        initViews();
    }

    public void setListener(OnNewGameListener listener) {
        this.listener = listener;
    }

    public final void initViews() {
        setContentView(R.layout.solitaire_new_game);
        findViewById(ViewIds.v_root).setBackgroundResource(AppContextHolder.uiConfig.dialogBackgroundRes);
        findViewById(ViewIds.v_root).setContentDescription("new game");
        gameNameView = findViewById(ViewIds.tv_game_name);
        int dp2 = ResourceHelper.getDimension(R.dimen.dp2);
        btnSolitaire = findViewById(ViewIds.tv_button_solitaire);
        // These tag strings are the game keys: selectGame reads them back, uses them as keys into
        // GameActivity.appNames and hands them to the listener.
        btnSolitaire.setTag("solitaire");
        btnSolitaire.setPadding(dp2, dp2, dp2, dp2);
        btnSpider = findViewById(ViewIds.tv_button_spider);
        btnSpider.setTag("spider");
        btnSpider.setPadding(dp2, dp2, dp2, dp2);
        btnFreecell = findViewById(ViewIds.tv_button_freecell);
        btnFreecell.setTag("freecell");
        btnFreecell.setPadding(dp2, dp2, dp2, dp2);
        btnPyramid = findViewById(ViewIds.tv_button_pyramid);
        btnPyramid.setTag("pyramid");
        btnPyramid.setPadding(dp2, dp2, dp2, dp2);
        btnTripeaks = findViewById(ViewIds.tv_button_tripeaks);
        btnTripeaks.setTag("tripeaks");
        btnTripeaks.setPadding(dp2, dp2, dp2, dp2);
        // One shared listener serves all five game buttons, since selectGame works from the tapped
        // view's tag.
        View.OnClickListener gameListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGame(v);
            }
        };

        btnSolitaire.setOnClickListener(gameListener);
        btnSpider.setOnClickListener(gameListener);
        btnFreecell.setOnClickListener(gameListener);
        btnPyramid.setOnClickListener(gameListener);
        btnTripeaks.setOnClickListener(gameListener);

        btnSolitaire.setHeightFollowWidth(false);
        btnSpider.setHeightFollowWidth(false);
        btnFreecell.setHeightFollowWidth(false);
        btnPyramid.setHeightFollowWidth(false);
        btnTripeaks.setHeightFollowWidth(false);

        // Must be looked up before the initial selectGame call below, because selectGame sets this
        // view's visibility.
        winnableView = findViewById(ViewIds.tv_button_winnable);
        // The first flag that is true wins; if none is, nothing is highlighted and the start
        // buttons pass a null game.
        if (GameActivity.solitaireMode) {
            selectGame(btnSolitaire);
        } else if (GameActivity.spiderMode) {
            selectGame(btnSpider);
        } else if (GameActivity.freecellMode) {
            selectGame(btnFreecell);
        } else if (GameActivity.pyramidMode) {
            selectGame(btnPyramid);
        } else if (GameActivity.tripeaksMode) {
            selectGame(btnTripeaks);
        }
        winnableView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // winnable is true and replay is false.
                listener.onStart(selectedGame, true, false);
            }
        });

        findViewById(ViewIds.tv_button_random).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A random deal: winnable and replay are both false.
                listener.onStart(selectedGame, false, false);
            }
        });

        findViewById(ViewIds.tv_button_replay).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // replay is true and winnable is false.
                listener.onStart(selectedGame, false, true);
            }
        });
    }

    public final void selectGame(View v) {
        selectedGame = (String) v.getTag();
        // The key must be present in GameActivity.appNames, which supplies the string resource for
        // the name.
        gameNameView.setText(ResourceHelper.getString(GameActivity.appNames.get(selectedGame)));
        // Every button is cleared first, so after a tap only the tapped one carries the selection
        // background.
        btnSolitaire.setBackground(null);
        btnSpider.setBackground(null);
        btnFreecell.setBackground(null);
        btnPyramid.setBackground(null);
        btnTripeaks.setBackground(null);
        v.setBackgroundResource(R.drawable.solitaire_theme_content_bg_select);

        // TriPeaks hides the winnable button, so a winnable deal can only be asked for with the
        // other four games.
        if (!"tripeaks".equals(selectedGame)) {
            winnableView.setVisibility(View.VISIBLE);
        } else {
            winnableView.setVisibility(View.GONE);
        }
    }

    public interface OnNewGameListener {
        public void onStart(String game, boolean winnable, boolean replay);
    }

}
