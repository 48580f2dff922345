/*
 * Builds a paged theme picker with pages for card faces, card backs and table backgrounds, each
 * item carrying a price and a selection check read from GamePrefs or GameGlobals.storage. Tapping
 * a priced item goes through showUnlockDialog, which offers to get diamonds when the balance is
 * short and otherwise runs a callback that records the unlock, calls CoinsHelper.spendMoney and
 * sets the price to zero before applying the item; free items are applied straight away. Applying
 * a non-custom item saves it, reloads card images or the background, refreshes the dialog and sets
 * changed, which callers read through isChanged. The custom card-back and custom background
 * entries open MediaPicker with request codes 802 and 801. The card-back page appears only for
 * some games, and the last page viewed is saved in GamePrefs.
 */
package app.settings;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import model.Card;
import app.effect.MediaPicker;
import app.game.AppConfig;
import app.game.CoinsHelper;
import app.game.GameApplication;
import app.game.GameGlobals;
import app.game.SpriteSheetDrawable;
import app.ui.CardBackPage;
import app.ui.CardBackPage.CardBackItem;
import app.ui.CardFacePage;
import app.ui.CardFacePage.CardFaceItem;
import app.ui.ShortageDialog;
import app.ui.PageSelectListener;
import app.ui.PagedDialog;
import app.util.DeviceUtils;
import app.util.ResourceHelper;

import com.galnono.android.game.library.background.GameBackground;
import com.galnono.android.game.solitaire.GameActivity;

import game.solitaire.data.GamePrefs;

import java.util.ArrayList;
import java.util.List;
import com.galnono.android.game.solitaire.R;

public class ThemeDialog {

    /**
     * Created in buildPages; every other method delegates to it.
     */
    public PagedDialog dialog;
    public GameActivity activity;
    /**
     * Set by the non-custom apply paths and by a card-face unlock; read through isChanged.
     */
    public boolean changed = false;

    public ThemeDialog(GameActivity activity) {
        this.activity = activity;
        buildPages();
        changed = false;
    }

    public final void buildPages() {
        final List<PagedDialog.Page> pages = new ArrayList<PagedDialog.Page>();

        final CardFacePage cardFacePage = new CardFacePage();
        cardFacePage.setStyle(1);
        cardFacePage.setTitle(ResourceHelper.getString(R.string.solitaire_settings_cards_face));
        cardFacePage.setTitleBackground(R.drawable.solitaire_button_bg_yellow);
        final List<CardFaceItem> cardItems = new ArrayList<CardFaceItem>();
        final List<Integer> allStyles = new ArrayList<>();
        // cardItems is built in the same order as allStyles, so a position means the same entry in
        // both; isItemSelected relies on this.
        allStyles.addAll(GamePrefs.requireInstance().getAvailablePieceStyles());
        for (Integer style : allStyles) {
            CardFaceItem item = new CardFaceItem();

            item.id = style;
            // One sprite sheet is decoded per style, and each preview is the slice picked by index
            // out of 13.
            Bitmap cardBitmap = BitmapFactory.decodeResource(GameApplication.application.getResources(),
                    GamePrefs.requireInstance().getCardResource(style));
            item.images = new ArrayList<>();
            item.images.add(new SpriteSheetDrawable(cardBitmap, 0, 13));
            item.images.add(new SpriteSheetDrawable(cardBitmap, 1, 13));
            item.images.add(new SpriteSheetDrawable(cardBitmap, 2, 13));
            // Portrait adds four more previews: 10 per style (indices 0 to 6 and 10 to 12) against
            // 6 in landscape (0 to 2 and 10 to 12).
            if (!DeviceUtils.isLandscape(activity)) {
                item.images.add(new SpriteSheetDrawable(cardBitmap, 3, 13));
                item.images.add(new SpriteSheetDrawable(cardBitmap, 4, 13));
                item.images.add(new SpriteSheetDrawable(cardBitmap, 5, 13));
                item.images.add(new SpriteSheetDrawable(cardBitmap, 6, 13));
            }
            item.images.add(new SpriteSheetDrawable(cardBitmap, 10, 13));
            item.images.add(new SpriteSheetDrawable(cardBitmap, 11, 13));
            item.images.add(new SpriteSheetDrawable(cardBitmap, 12, 13));

            // A price of zero means the style can be chosen without unlocking.
            item.price = GameGlobals.getPieceReward(style);
            item.lockIcon = R.drawable.solitaire_icon_lock;

            cardItems.add(item);
        }

        cardFacePage.setItems(cardItems);
        // The saved selection list; taps change it in place and write it back.
        final List<Integer> selectPieceList = GamePrefs.requireInstance().getPieceStyles();
        cardFacePage.setListener(new PageSelectListener() {
            @Override
            public void onItemClick(int itemId) {
                // Protects the cardItems.get below; isItemSelected has no such check.
                if (itemId < 0 || itemId >= cardItems.size()) {
                    return;
                }
                final CardFaceItem item = cardItems.get(itemId);
                // After the unlock, the price is zero, so the recursive onItemClick call takes the
                // free branch and applies the style at once.
                if (item.price > 0) {
                    showUnlockDialog(item, new Runnable() {
                        @Override
                        public void run() {
                            GamePrefs.requireInstance().putBoolean("KEY_UNLOCKED_PIECE" + item.id, true);
                            CoinsHelper.spendMoney(activity, item.price);
                            changed = true;
                            item.price = 0;
                            dialog.refresh();
                            onItemClick(itemId);
                        }
                    });
                } else {
                    // A pick replaces the whole list with this one style; both the list and the
                    // single style are saved before the card images are reloaded.
                    selectPieceList.clear();
                    selectPieceList.add(item.id);
                    GamePrefs.requireInstance().savePieceStyles(selectPieceList);
                    GamePrefs.requireInstance().setPieceStyle(item.id);
                    activity.reloadCardImages(true);
                    dialog.refresh();
                    changed = true;
                }
            }

            @Override
            public boolean isItemSelected(int itemId) {
                return selectPieceList.contains(allStyles.get(itemId));
            }
        });

        final CardBackPage cardBackPage = new CardBackPage();
        cardBackPage.setTitle(ResourceHelper.getString(R.string.solitaire_settings_cards_back));
        cardBackPage.setTitleBackground(R.drawable.solitaire_button_bg_yellow);
        // Ids 0 to 8 double as frame indices into the nine-frame card-back sheet; 99991 is the
        // custom-image entry and must stay last.
        final List<Integer> allCardBacks = new ArrayList<Integer>();
        allCardBacks.add(0);
        allCardBacks.add(1);
        allCardBacks.add(2);
        allCardBacks.add(3);
        allCardBacks.add(4);
        allCardBacks.add(5);
        allCardBacks.add(6);
        allCardBacks.add(7);
        allCardBacks.add(8);
        allCardBacks.add(99991);
        final List<CardBackItem> cardBackItems = new ArrayList<CardBackItem>();
        Bitmap cardBackBitmap = BitmapFactory.decodeResource(GameApplication.application.getResources(),
                R.drawable.solitaire_cards_bg);
        for (int i = 0; i < allCardBacks.size(); i++) {
            CardBackItem item = new CardBackItem();
            item.id = allCardBacks.get(i);

            // Only the custom entry has a price; the nine built-in backs are free.
            if (allCardBacks.get(i) == 99991) {
                item.iconRes = R.drawable.solitaire_toolbar_new;
                item.price = GameGlobals.getCardBgReward(99991);
            } else {
                item.image = new SpriteSheetDrawable(cardBackBitmap, allCardBacks.get(i), 9);
                item.price = 0;
            }

            item.lockIcon = R.drawable.solitaire_icon_lock;

            cardBackItems.add(item);
        }
        // Every item but the last fits to centre; the last, the custom entry, uses CENTER_INSIDE,
        // e.g. 9 FIT_CENTER plus 1 CENTER_INSIDE for the ten backs.
        List<ImageView.ScaleType> scaleTypes = new ArrayList<>();
        for (int i = 0; i < cardBackItems.size() - 1; i++)
            scaleTypes.add(ImageView.ScaleType.FIT_CENTER);
        scaleTypes.add(ImageView.ScaleType.CENTER_INSIDE);
        cardBackPage.setItems(cardBackItems);
        cardBackPage.setScaleTypes(scaleTypes);
        cardBackPage.setListener(new PageSelectListener() {
            @Override
            public boolean isItemSelected(int itemId) {
                int cardBack = GameGlobals.storage.getCardBack();
                return cardBackItems.get(itemId).id == cardBack;
            }

            @Override
            public void onItemClick(int itemId) {
                // Only the lower bound is checked here.
                if (itemId < 0) {
                    return;
                }
                final CardBackItem item = cardBackItems.get(itemId);
                if (item.price > 0) {
                    showUnlockDialog(item, new Runnable() {
                        @Override
                        public void run() {
                            // Buying the custom entry opens the picker but stores no card back and
                            // leaves changed untouched.
                            GamePrefs.requireInstance().setCardBgUnlocked(item.id, true);
                            CoinsHelper.spendMoney(activity, item.price);
                            if (item.id == 99991) {
                                MediaPicker.startPicker(activity, 802);
                                item.price = 0;
                                dialog.refresh();
                            } else {
                                GameGlobals.storage.setCardBack(item.id);
                                Card.reloadImages();
                                dialog.refresh();
                                changed = true;
                                item.price = 0;
                            }
                        }
                    });
                } else {
                    // A free custom entry opens the picker and returns before changed is set.
                    if (item.id == 99991) {
                        MediaPicker.startPicker(activity, 802);
                        return;
                    } else {
                        GameGlobals.storage.setCardBack(item.id);
                        Card.reloadImages();
                        dialog.refresh();
                    }
                    changed = true;
                }
            }
        });

        final CardBackPage backgroundPage = new CardBackPage();
        backgroundPage.setTitle(ResourceHelper.getString(R.string.lib_background));
        backgroundPage.setTitleBackground(R.drawable.solitaire_button_bg_yellow);
        // List order is display order; CUSTOM_IMAGE is added last so the CENTER_INSIDE scale type
        // below lands on it.
        final List<Integer> allBgs = new ArrayList<Integer>();
        allBgs.add(1);
        allBgs.add(12);
        allBgs.add(15);
        allBgs.add(14);
        allBgs.add(53);
        allBgs.add(2);
        allBgs.add(3);
        allBgs.add(4);
        allBgs.add(7);
        allBgs.add(54);
        allBgs.add(GameBackground.CUSTOM_IMAGE);
        final List<CardBackItem> backgroundItems = new ArrayList<CardBackItem>();
        for (int i = 0; i < allBgs.size(); i++) {
            CardBackItem item = new CardBackItem();
            item.id = allBgs.get(i);
            if (allBgs.get(i) == GameBackground.CUSTOM_IMAGE) {
                item.iconRes = R.drawable.solitaire_toolbar_new;
            } else {
                item.iconRes = GameBackground.getThumbnail(allBgs.get(i));
            }

            // Every background, the custom one included, gets its price from getBgReward.
            item.price = GameGlobals.getBgReward(allBgs.get(i));
            item.lockIcon = R.drawable.solitaire_icon_lock;

            // Video and animated backgrounds get a play icon over their thumbnail.
            if (GameBackground.isVideo(allBgs.get(i))
                    || GameBackground.isAnimated(allBgs.get(i))) {
                item.playable = true;
                item.playIcon = R.drawable.solitaire_theme_play;
            }

            backgroundItems.add(item);
        }
        scaleTypes = new ArrayList<>();
        for (int i = 0; i < backgroundItems.size() - 1; i++)
            scaleTypes.add(ImageView.ScaleType.FIT_CENTER);
        scaleTypes.add(ImageView.ScaleType.CENTER_INSIDE);
        backgroundPage.setItems(backgroundItems);
        backgroundPage.setScaleTypes(scaleTypes);
        backgroundPage.setListener(new PageSelectListener() {
            @Override
            public void onItemClick(int itemId) {
                if (itemId < 0) {
                    return;
                }
                final CardBackItem item = backgroundItems.get(itemId);
                if (item.price > 0) {
                    showUnlockDialog(item, new Runnable() {
                        @Override
                        public void run() {
                            GamePrefs.requireInstance().setBgUnlocked(item.id, true);
                            CoinsHelper.spendMoney(activity, item.price);
                            if (item.id == GameBackground.CUSTOM_IMAGE) {
                                MediaPicker.startPicker(activity, 801);
                                item.price = 0;
                                dialog.refresh();
                            } else {
                                GamePrefs.requireInstance().setBackground(item.id);
                                activity.updateBackground();
                                changed = true;
                                item.price = 0;
                                dialog.refresh();
                            }

                        }
                    });
                } else {
                    if (item.id == GameBackground.CUSTOM_IMAGE) {
                        MediaPicker.startPicker(activity, 801);
                    } else {
                        GamePrefs.requireInstance().setBackground(item.id);
                        activity.updateBackground();
                        dialog.refresh();
                        changed = true;
                    }
                }
            }

            @Override
            public boolean isItemSelected(int itemId) {
                int bg = GamePrefs.requireInstance().getBackground();
                // A stored CUSTOM_VIDEO counts as CUSTOM_IMAGE, so the custom entry shows as
                // selected for either kind of custom background.
                if (bg == GameBackground.CUSTOM_VIDEO) {
                    bg = GameBackground.CUSTOM_IMAGE;
                }
                return backgroundItems.get(itemId).id == bg;
            }
        });

        pages.add(cardFacePage);
        // The card-back page is left out only when the game is none of solitaire, tripeaks or
        // spider and AppConfig.cardBacksEnabled is false, giving two pages instead of three.
        if (!"solitaire".equals(GameActivity.gameKey)
                && !"tripeaks".equals(GameActivity.gameKey)
                && !"spider".equals(GameActivity.gameKey)
                && !AppConfig.cardBacksEnabled) {

        } else {
            pages.add(cardBackPage);
        }
        pages.add(backgroundPage);

        dialog = new PagedDialog(activity, pages, ResourceHelper.getColor(R.color.white),
                ResourceHelper.getColor(R.color.white));
        // The saved page index is shared by all games. With two pages, a saved 1 opens
        // backgrounds, not card backs, and a saved 2 is past the last page, which
        // setCurrentPage then opens.
        dialog.setCurrentPage(GamePrefs.requireInstance().getInt("KEY_THEME_DIALOG_SELECT_PAGE", 0));
        dialog.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Saves each page the user moves to, so the next dialog reopens there.
                GamePrefs.requireInstance().putInt("KEY_THEME_DIALOG_SELECT_PAGE", position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public boolean isChanged() {
        return changed;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        int width = -1;
        if (DeviceUtils.isLandscape(activity)) {
            // Landscape limits the dialog to three quarters of the screen width, e.g. 1920 px
            // gives 1440; -1 is passed otherwise.
            width = DeviceUtils.getScreenWidth(activity) * 15 / 20;
        }
        dialog.show(width, false);
    }

    public final void showUnlockDialog(final PagedDialog.UnlockItem item, final Runnable r) {
        boolean showGetDiamond = false;
        // A balance below the price switches the dialog to its get-diamonds form with a shortage
        // message.
        if (GameGlobals.storage.getDiamonds() < item.price) {
            showGetDiamond = true;
        }
        // showGetDiamond is reassigned above, so this final copy is what the click listener
        // captures.
        final boolean showGetDiamond2 = showGetDiamond;
        final ShortageDialog unlockDialog = new ShortageDialog(activity,
                ResourceHelper.getString(R.string.lib_unlock),
                ResourceHelper.getString(R.string.lib_current),
                GameGlobals.storage.getDiamonds(),
                showGetDiamond ? ResourceHelper.getString(R.string.lib_not_enough_diamonds) : "");
        unlockDialog.setButtonTextColor(ResourceHelper.getColor(R.color.solitaire_button_text));
        // With enough diamonds the button reads the price as a negative, e.g. "-200"; tapping it
        // runs r.
        unlockDialog.setPositiveButton(showGetDiamond ? ResourceHelper.getString(R.string.lib_get_diamond) : "-" + item.price, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showGetDiamond2) {
                    activity.showDiamondDialog();
                } else {
                    r.run();
                }
                // The unlock dialog closes after either action, whether r ran or the diamond
                // dialog opened.
                unlockDialog.dismiss();
            }
        });
        unlockDialog.setNegativeButton(ResourceHelper.getString(R.string.lib_button_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlockDialog.dismiss();
            }
        });
        unlockDialog.show();
    }
}
