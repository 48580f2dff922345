/*
 * Maps a game name (solitaire, freecell, pyramid, tripeaks or spider) to a block of numeric ids, a
 * game number and a remote-config defaults resource, and exposes them through the GameDefinition
 * overrides. The constructor writes the ids into static fields, so every reader sees the ids of
 * the most recently built config. getInstance(gameName) has to run before the no-argument
 * getInstance, which otherwise throws. getItems turns the shared ids into an ordered list of ad
 * and list items, while getGameId and getRemoteConfigDefaults map the same name on their own.
 */
package app.game;

import app.ads.GameDefinition;
import app.ads.GameListItem;
import app.nativead.NativeAdItem;
import app.nativead.NativeAdStyle;
import app.util.ResourceHelper;
import java.util.ArrayList;
import java.util.List;
import com.galnono.android.game.solitaire.R;

public class GameConfig extends GameDefinition {
  /**
   * Single shared config, replaced whenever getInstance(gameName) receives a name different from
   * the current one.
   */
  public static GameConfig instance;
  /**
   * These ids are static yet set by the constructor, so building any GameConfig overwrites them
   * for all readers, including an older instance's getItems; an unrecognised name leaves them at
   * their previous values, or 0 if never set.
   */
  public static int firstAdSlotId;
  public static int secondAdSlotId;
  public static int thirdAdSlotId;
  public static int  hintButtonId;
  public static int  undoButtonId;
  public static int  restartButtonId;
  public static int  optionsMenuId;
  public static int settingsMenuId;
  public static int  shareMenuId;
  public static int  rateMenuId;
  public static int  helpMenuId;
  public static int  scoreViewId;
  public static int  timerViewId;
  public static int  statusViewId;
  public static int  newGameMenuId;
  
  /**
   * With no name to build from, it throws until getInstance(gameName) has run at least once.
   */
  public static GameConfig getInstance() {
    if (instance == null)
      throw new RuntimeException("You must call getInstance(gameName) first");
    return instance;
  }

  public static GameConfig getInstance(String gameName) {
    // Names are compared with equals, so passing the current name again returns the same object
    // and leaves the static ids untouched.
    if (instance == null || !gameName.equals(instance.gameName))
      instance = new GameConfig(gameName);
    return instance;
  }
  
  public String gameName;
  
  public GameConfig(String name) {
    gameName = name;
    
    // AppConfig.lite forces the solitaire block whatever the name; getGameId does not read lite
    // and still follows the name.
    if (AppConfig.lite || "solitaire".equals(gameName)) {
      // Each block is the game number from getGameId times 1000 plus a fixed offset: solitaire is
      // 12, so the hint id is 12003 and new game 12015; freecell uses 11000s, pyramid 10000s,
      // tripeaks 9000s, spider 13000s.
      firstAdSlotId = 12000;
      secondAdSlotId = 12001;
      thirdAdSlotId = 12002;
      hintButtonId = 12003;
      undoButtonId =  12004;
      restartButtonId = 12005;
      optionsMenuId = 12007;
      settingsMenuId = 12008;
      shareMenuId = 12009;
      rateMenuId = 12010;
      helpMenuId = 12011;
      scoreViewId = 12012;
      timerViewId = 12013;
      statusViewId = 12014;
      newGameMenuId = 12015;
    } else if ("freecell".equals(gameName)) {
      firstAdSlotId = 11000;
      secondAdSlotId = 11001;
      thirdAdSlotId = 11002;
      hintButtonId = 11003;
      undoButtonId =  11004;
      restartButtonId = 11005;
      optionsMenuId = 11007;
      settingsMenuId = 11008;
      shareMenuId = 11009;
      rateMenuId = 11010;
      helpMenuId = 11011;
      scoreViewId = 11012;
      timerViewId = 11013;
      statusViewId = 11014;
      newGameMenuId = 11015;
    } else if ("pyramid".equals(gameName)) {
      firstAdSlotId = 10000;
      secondAdSlotId = 10001;
      thirdAdSlotId = 10002;
      hintButtonId = 10003;
      undoButtonId =  10004;
      restartButtonId = 10005;
      optionsMenuId = 10007;
      settingsMenuId = 10008;
      shareMenuId = 10009;
      rateMenuId = 10010;
      helpMenuId = 10011;
      scoreViewId = 10012;
      timerViewId = 10013;
      statusViewId = 10014;
      newGameMenuId = 10015;
    } else if ("tripeaks".equals(gameName)) {
      firstAdSlotId = 9000;
      secondAdSlotId = 9001;
      thirdAdSlotId = 9002;
      hintButtonId = 9003;
      undoButtonId =  9004;
      restartButtonId = 9005;
      optionsMenuId = 9007;
      settingsMenuId = 9008;
      shareMenuId = 9009;
      rateMenuId = 9010;
      helpMenuId = 9011;
      scoreViewId = 9012;
      timerViewId = 9013;
      statusViewId = 9014;
      newGameMenuId = 9015;
    } else if ("spider".equals(gameName)) {
      firstAdSlotId = 13000;
      secondAdSlotId = 13001;
      thirdAdSlotId = 13002;
      hintButtonId = 13003;
      undoButtonId =  13004;
      restartButtonId = 13005;
      optionsMenuId = 13007;
      settingsMenuId = 13008;
      shareMenuId = 13009;
      rateMenuId = 13010;
      helpMenuId = 13011;
      scoreViewId = 13012;
      timerViewId = 13013;
      statusViewId = 13014;
      newGameMenuId = 13015;
    }
  }
  
  /**
   * Builds a fresh list of 26 items on every call from whatever the static ids hold at that
   * moment, in the fixed order added.
   */
  @Override
  public List<GameListItem> getItems() {
    List<GameListItem> list = new ArrayList<>();
    // One style object, filled from app colour and drawable resources, is shared by all three
    // native ad items.
    NativeAdStyle style = new NativeAdStyle();
    style.textColor = ResourceHelper.getColor(R.color.solitaire_native_ad_txt_color);
    style.secondaryTextColor = ResourceHelper.getColor(R.color.solitaire_native_ad_txt2_color);
    style.buttonBackground = ResourceHelper.getDrawable(R.drawable.solitaire_ad_button_bg01);
    style.buttonTextColor = ResourceHelper.getColor(R.color.solitaire_native_ad_btn_txt_color);
    style.background = ResourceHelper.getDrawable(R.drawable.solitaire_board_bg);
    
    // Each ad slot id gets a NativeAdItem with first argument 2, followed by a GameListItem with 3
    // for the same id.
    list.add(new NativeAdItem(2, firstAdSlotId, style, true));
    list.add(new GameListItem(3, firstAdSlotId));

    list.add(new NativeAdItem(2, secondAdSlotId, style, true));
    list.add(new GameListItem(3, secondAdSlotId));

    list.add(new NativeAdItem(2, thirdAdSlotId, style, true));
    list.add(new GameListItem(3, thirdAdSlotId));
    
    // Most button and menu ids appear twice, first with 1 then with 0; options, settings and timer
    // get only a 0 entry and the score view a single 4.
    list.add(new GameListItem(1, hintButtonId));
    list.add(new GameListItem(0, hintButtonId));
    
    list.add(new GameListItem(1, statusViewId));
    list.add(new GameListItem(0, statusViewId));
    
    list.add(new GameListItem(1, undoButtonId));
    list.add(new GameListItem(0, undoButtonId));
    
    list.add(new GameListItem(1, restartButtonId));
    list.add(new GameListItem(0, restartButtonId));
    
    list.add(new GameListItem(0, optionsMenuId));
    list.add(new GameListItem(0, settingsMenuId));
    
    list.add(new GameListItem(1, shareMenuId));
    list.add(new GameListItem(0, shareMenuId));
    
    list.add(new GameListItem(1, rateMenuId));
    list.add(new GameListItem(0, rateMenuId));
    
    list.add(new GameListItem(1, helpMenuId));
    list.add(new GameListItem(0, helpMenuId));
    
    list.add(new GameListItem(4, scoreViewId));
    list.add(new GameListItem(0, timerViewId));
    list.add(new GameListItem(1, newGameMenuId));
    list.add(new GameListItem(0, newGameMenuId));

    return list;
  }
  
  /**
   * Checks the names in turn; any other name, including null, returns 0.
   */
  @Override
  public int getGameId() {
    if ("solitaire".equals(gameName))
      return 12;
    if ("freecell".equals(gameName))
      return 11;
    if ("pyramid".equals(gameName))
      return 10;
    if ("tripeaks".equals(gameName))
      return 9;
    if ("spider".equals(gameName))
      return 13;
    return 0;
  }
  
  @Override
  public boolean allowsContinue() {
    return false;
  }

  @Override
  public int getRemoteConfigDefaults() {
    // Like the constructor, lite or solitaire picks the solitaire defaults before any other name
    // is tested.
    if (AppConfig.lite || "solitaire".equals(gameName))
      return XmlResourceIds.solitaire_remote_config_defaults;
    
    if ("freecell".equals(gameName))
      return XmlResourceIds.freecell_remote_config_defaults;
    
    if ("pyramid".equals(gameName))
      return XmlResourceIds.pyramid_remote_config_defaults;
    
    if ("tripeaks".equals(gameName))
      return XmlResourceIds.tripeaks_remote_config_defaults;
    
    if ("spider".equals(gameName))
      return XmlResourceIds.spider_remote_config_defaults;
    
    // Unknown or null names fall back to the tripeaks defaults, whereas getGameId returns 0 for
    // them.
    return XmlResourceIds.tripeaks_remote_config_defaults;
  }
}
