/*
 * Subclass of GameActivity that adds nothing and inherits all behavior.
 */
package com.galnono.android.game.solitaire;

public class GameActivity2 extends GameActivity {
}
