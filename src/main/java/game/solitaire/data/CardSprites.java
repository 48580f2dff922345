/*
 * Cuts single card images out of two sprite sheets that are decoded lazily from resources: a face
 * sheet chosen by card style and a single back sheet. Each sheet is decoded once and cached along
 * with its cell size, and later calls only copy a cell out with Bitmap.createBitmap. setResources
 * must run before the first call, because decoding uses the stored Resources.
 */
package game.solitaire.data;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.galnono.android.game.solitaire.R;


public class CardSprites {
    public Bitmap faceBitmap;
    public int faceWidth;
    public int faceHeight;
    public Bitmap backBitmap;
    public int backWidth;
    public int backHeight;
    public int style;
    public Resources resources;

    public boolean hasResources() {
        return this.resources != null;
    }

    public Bitmap getBackCard(int column, int row) {
        if (this.backBitmap == null) {
            this.backBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.solitaire_cards_bg);
            // The back sheet is split into 9 columns and 1 row, so a 900-pixel-wide sheet gives
            // 100-pixel cells and column must stay within 0..8.
            this.backWidth = this.backBitmap.getWidth() / 9;
            this.backHeight = this.backBitmap.getHeight() / 1;
        }

        return Bitmap.createBitmap(this.backBitmap, column * this.backWidth, row * this.backHeight, this.backWidth, this.backHeight);
    }

    /**
     * Styles without a case, such as 1, 4 or 6, fall back to the first sheet.
     */
    public int getStyleResId(int style) {
        int id = R.drawable.solitaire_cards_01;
        switch(style) {
            case 2:
                id = R.drawable.solitaire_cards_02;
                break;
            case 3:
                id = R.drawable.solitaire_cards_03;
                break;
            case 5:
                id = R.drawable.solitaire_cards_05;
                break;
            case 7:
                id = R.drawable.solitaire_cards_07;
                break;
            case 8:
                id = R.drawable.solitaire_cards_08;
                break;
            case 9:
                id = R.drawable.solitaire_cards_09;
                break;
            case 10:
                id = R.drawable.solitaire_cards_10;
                break;
            case 11:
                id = R.drawable.solitaire_cards_11;
                break;
            case 12:
                id = R.drawable.solitaire_cards_12;
        }

        return id;
    }

    public Bitmap getCurrentFaceCard(int column, int row) {
        // Reads the style from GamePrefs.requireInstance, which throws until GamePrefs.getInstance
        // has been called.
        return this.getFaceCard(GamePrefs.requireInstance().getPieceStyle(), column, row);
    }

    public Bitmap getFaceCard(int style, int column, int row) {
        // Reload the sprite sheet only when the card style changes
        if (this.faceBitmap == null || this.style != style) {
            this.style = style;
            // The style parameter is reused to hold the resource id, while this.style keeps the
            // style number used for the cache check.
            style = this.getStyleResId(style);
            this.faceBitmap = BitmapFactory.decodeResource(this.resources, style);
            // The face sheet is 13 columns by 4 rows; with a 1300 by 400 sheet, column 2 row 1
            // starts at pixel (200, 100).
            this.faceWidth = this.faceBitmap.getWidth() / 13;
            this.faceHeight = this.faceBitmap.getHeight() / 4;
        }

        return Bitmap.createBitmap(this.faceBitmap, column * this.faceWidth, row * this.faceHeight, this.faceWidth, this.faceHeight);
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }
}
