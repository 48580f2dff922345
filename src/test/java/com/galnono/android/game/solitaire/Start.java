/*
 * Launches GameActivity under Robolectric with native graphics and advances the paused main looper
 * by simulated time. It can then apply an orientation change to the running activity. Finally it
 * reads the board back from GameGlobals and the activity's text views, and saves the window as a
 * PNG. The order matters: qualifiers must be set before the activity is built, every read needs
 * the looper idled first, and the drawing needs a laid-out decor view.
 */
package com.galnono.android.game.solitaire;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import app.game.GameGlobals;
import java.io.File;
import java.io.FileOutputStream;
import model.Card;
import model.Pile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the program in its host, Robolectric. SolitaireApp starts, GameActivity opens with
 * the game given as -Dgame=KEY (KEY_GAME: solitaire, freecell, spider, pyramid, tripeaks), the main looper runs until the
 * deal is laid out, and the launcher prints what the screen shows and writes a PNG of the window to target/.
 * -Dqualifiers=Q starts it on the screen that Robolectric's qualifiers Q describe (land, w411dp-h891dp ...), and
 * -Drotate=land (or port) turns the running game to that orientation before the print and the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        String game = System.getProperty("game", "");
        String qualifiers = System.getProperty("qualifiers", "");
        String rotate = System.getProperty("rotate", "");
        // Applying the qualifiers before buildActivity means the activity's first configuration
        // and layout already use that screen. Setting them afterwards would only take effect
        // through a configuration change.
        if (!qualifiers.isEmpty()) RuntimeEnvironment.setQualifiers(qualifiers);
        Intent intent = new Intent();
        // Without -Dgame the intent carries no KEY_GAME extra and the activity picks its own game.
        // The key it chose is read back from activity.gameKey for the printout and the file name.
        if (!game.isEmpty()) intent.putExtra("KEY_GAME", game);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        GameActivity activity = controller.get();
        // Fifty idles of 200 ms advance the main looper by 10 seconds of simulated time. This runs
        // the posted layout and deal work before any state is read.
        for (int i = 0; i < 50; i++) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        if (!rotate.isEmpty()) {
            // The "+" prefix merges the orientation into the current qualifiers instead of
            // replacing them, so for example w411dp-h891dp stays. configurationChange then hands
            // the new configuration to the running activity, and 10 more idles (2 s) let it lay
            // out again.
            RuntimeEnvironment.setQualifiers("+" + rotate);
            controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
            for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
        System.out.println("qualifiers: " + RuntimeEnvironment.getQualifiers());
        System.out.println("card size: " + Card.CARD_WIDTH + "x" + Card.CARD_HEIGHT);
        System.out.println("game: " + activity.gameKey);
        System.out.println("score: " + activity.scoreText.getText() + "  steps: " + activity.stepText.getText()
                + "  time: " + activity.timeText.getText());
        System.out.println("diamonds: " + activity.diamondCountText.getText() + "  hearts: "
                + activity.heartCountText.getText() + " (" + activity.heartTimeText.getText() + ")");
        for (Pile pile : GameGlobals.stacks) {
            // Slots of GameGlobals.stacks can be null; they are skipped.
            if (pile == null) continue;
            Card top = pile.size() == 0 ? null : pile.getTopCard();
            // An empty pile prints "-" and a face-down top card prints "face down". Only a face-up
            // card is decoded: rank 1..13 indexes "A23456789TJQK" at rank-1 (10 gives T, 13 gives
            // K), and suit 1..4 picks one letter of "CHSD", so rank 1, suit 2 prints "AH".
            String shown = top == null ? "-" : !top.isFaceUp() ? "face down"
                    : "A23456789TJQK".charAt(top.getRank() - 1) + "CHSD".substring(top.getSuit() - 1, top.getSuit());
            System.out.println("pile " + pile.getIndex() + ": " + pile.size() + " cards, top " + shown);
        }
        // getShownDialogs lists every dialog shown so far, so isShowing filters out the ones
        // already dismissed.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) System.out.println("dialog open: " + dialog.getClass().getSimpleName());
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, game freecell with -Dqualifiers=land and -Drotate=port gives
        // target/start-freecell-land-to-port.png.
        String name = activity.gameKey + (qualifiers.isEmpty() ? "" : "-" + qualifiers) + (rotate.isEmpty() ? "" : "-to-" + rotate);
        // The target directory must already exist relative to the working directory, or
        // FileOutputStream throws.
        File png = new File("target/start-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
