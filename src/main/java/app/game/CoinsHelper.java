/*
 * Changes the diamond balance in GameGlobals.storage and, when the context is a GameActivity,
 * refreshes its counter; addMoney also shows a RewardDialog.
 */
package app.game;

import android.content.Context;

import com.galnono.android.game.solitaire.GameActivity;

import app.ui.RewardDialog;

public class CoinsHelper {
    public static void addMoney(Context context, String source, long amount) {
        // Credits are capped, so 9990 plus 20 stores 9999.
        GameGlobals.storage.setDiamonds(Math.min(9999L, GameGlobals.storage.getDiamonds() + amount));
        new RewardDialog(context, source, amount).show();
        if (context instanceof GameActivity) {
            ((GameActivity) context).updateDiamondCount();
        }
    }

    public static void spendMoney(Context context, long amount) {
        GameGlobals.storage.setDiamonds(GameGlobals.storage.getDiamonds() - amount);
        if (context instanceof GameActivity) {
            ((GameActivity) context).updateDiamondCount();
        }
    }
}
