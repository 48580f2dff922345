/*
 * Extends GameActivity2 without adding members, so behaves exactly like it.
 */
package com.galnono.android.game.solitaire;

public class GameActivity2Land extends GameActivity2 {
}
