/*
 * Sets up the shared game framework after the base application's onCreate has run: it turns on the
 * multi-game build and new-game dialog flags and stores six raw resource ids in AppConfig fields.
 */
package com.galnono.android.game.solitaire;

import app.game.GameApplication;
import app.game.AppConfig;

public class SolitaireApp extends GameApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.multiGameBuild = AppConfig.newGameDialogEnabled = true;
		AppConfig.winnableGamesRaw = R.raw.winnable_d1r0;
		AppConfig.winnableDraw3Raw = R.raw.winnable_d3r3;
		AppConfig.freecellGamesRes = R.raw.games_freecell;
		AppConfig.spiderGamesRes = R.raw.games_spider;
		AppConfig.pyramidGamesRes = R.raw.games_pyramid;
		AppConfig.triPeaksGamesRes = R.raw.games_tripeaks;
	}
}
