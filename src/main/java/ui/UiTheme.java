/*
 * Copies resource ids and two layout options from a ThemeBuilder into a UiTheme and publishes the
 * result as the one theme in AppContextHolder.uiConfig. The builder collects values through
 * chained setters, each returning the builder itself. init reads them once, so later changes to
 * the builder reach no theme until init is called again, and that call replaces the published
 * theme. Values never set stay 0, or false for dimBehind.
 */
package ui;

import android.content.Context;

import app.game.AppContextHolder;

/**
 * Colours and backgrounds that the library dialogs read through AppContextHolder.uiConfig. The
 * application fills a ThemeBuilder and hands it to init.
 */
public class UiTheme {
    /**
     * Resource ids copied from the builder; any the builder never set are 0.
     */
    public int dialogBackgroundRes;
    public int titleColorRes;
    public int primaryBackgroundRes;
    public int secondaryBackgroundRes;
    public int accentBackgroundRes;
    public int buttonTextColorRes;
    public int diamondIconRes;
    public int playIconRes;
    /**
     * Height of the dialog option buttons in px; 0 keeps the layout's height.
     */
    public int buttonHeight;
    /**
     * Whether the loading dialog dims the screen behind it.
     */
    public boolean dimBehind;
    public int radioButtonRes;
    public int contentBackgroundRes;
    public int selectedContentBackgroundRes;

    /**
     * Builds the theme from the builder's current settings and makes it the one the dialogs read.
     */
    public static UiTheme init(Context context, ThemeBuilder builder) {
        UiTheme theme = new UiTheme();
        // Field names change on the way: dialogTextColor becomes titleColorRes, and the yellow,
        // green and blue button backgrounds become the primary, secondary and accent backgrounds.
        theme.dialogBackgroundRes = builder.dialogBackground;
        theme.titleColorRes = builder.dialogTextColor;
        theme.primaryBackgroundRes = builder.yellowButtonBackground;
        theme.secondaryBackgroundRes = builder.greenButtonBackground;
        theme.accentBackgroundRes = builder.blueButtonBackground;
        theme.buttonTextColorRes = builder.buttonTextColor;
        theme.diamondIconRes = builder.diamondIcon;
        theme.playIconRes = builder.playIcon;
        theme.buttonHeight = builder.buttonHeight;
        theme.dimBehind = builder.dimBehind;
        theme.radioButtonRes = builder.radioButtonDrawable;
        theme.contentBackgroundRes = builder.contentBackground;
        theme.selectedContentBackgroundRes = builder.selectedContentBackground;
        // Replaces any theme published earlier; dialogs that read uiConfig from now on see this
        // one.
        AppContextHolder.uiConfig = theme;
        // The same object that is now published, so changing its fields also changes what the
        // dialogs read.
        return theme;
    }

    public static class ThemeBuilder {
        private int dialogBackground;
        private int dialogTextColor;
        private int yellowButtonBackground;
        private int greenButtonBackground;
        private int blueButtonBackground;
        private int buttonTextColor;
        private int radioButtonDrawable;
        private int contentBackground;
        private int selectedContentBackground;
        private int diamondIcon;
        private int playIcon;
        /**
         * Kept in px exactly as given; no density conversion happens here.
         */
        private int buttonHeight;
        private boolean dimBehind;

        public ThemeBuilder dialogBackground(int res) {
            dialogBackground = res;
            return this;
        }

        public ThemeBuilder dialogTextColor(int colorRes) {
            dialogTextColor = colorRes;
            return this;
        }

        public ThemeBuilder yellowButtonBackground(int res) {
            yellowButtonBackground = res;
            return this;
        }

        public ThemeBuilder greenButtonBackground(int res) {
            greenButtonBackground = res;
            return this;
        }

        public ThemeBuilder blueButtonBackground(int res) {
            blueButtonBackground = res;
            return this;
        }

        public ThemeBuilder buttonTextColor(int colorRes) {
            buttonTextColor = colorRes;
            return this;
        }

        public ThemeBuilder radioButtonDrawable(int res) {
            radioButtonDrawable = res;
            return this;
        }

        public ThemeBuilder contentBackground(int res) {
            contentBackground = res;
            return this;
        }

        public ThemeBuilder selectedContentBackground(int res) {
            selectedContentBackground = res;
            return this;
        }

        /**
         * Sets both toolbar icons in one call; there is no setter for just one of them.
         */
        public ThemeBuilder toolbarIcons(int diamond, int play) {
            diamondIcon = diamond;
            playIcon = play;
            return this;
        }

        public ThemeBuilder buttonHeight(int px) {
            buttonHeight = px;
            return this;
        }

        public ThemeBuilder dimBehind(boolean dim) {
            dimBehind = dim;
            return this;
        }
    }
}
