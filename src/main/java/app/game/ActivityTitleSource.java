/*
 * Supplies GameActivity's static gameKey as the title through a lazily created shared instance,
 * reading the field afresh on each getTitle call.
 */
package app.game;

import app.title.TitleSource;
import com.galnono.android.game.solitaire.GameActivity;

public class ActivityTitleSource extends TitleSource {
  public static ActivityTitleSource instance;
  
  public static ActivityTitleSource getInstance() {
    if (instance == null)
      instance = new ActivityTitleSource();
    return instance;
  }
  
  @Override
  public String getTitle() {
    return GameActivity.gameKey;
  }

}
