/*
 * Finds a solitaire hint on demand. handleMessage starts a SolverThread when the hintManager's
 * step is below 1; otherwise it resets the step and hintShown. The thread builds byte arrays from
 * GameGlobals.stacks in solve, calls NativeSolver.solveGame off the UI thread, and posts the
 * answer back through ThreadUtil.post. There, the first step of the solution becomes a Move
 * through toPileIndex and findFoundation and is shown through the hintManager, and the step count
 * is raised so the next message takes the reset branch. Stacks 0–6 are the piles numbered 1–7 in
 * steps, and 7–10 are searched by suit code.
 */
package app.solitaire.handlers;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.galnono.android.game.solitaire.GameActivity;
import com.galnono.android.game.solitaire.NativeSolver;

import model.Move;
import model.Pile;
import logic.HintManager;
import app.game.GameGlobals;
import sound.SoundPlayer;
import app.util.ScoreParser;
import app.util.ThreadUtil;
import com.galnono.android.game.solitaire.R;

/**
 * Handler that starts the hint solver on one message and clears the shown hint on the next,
 * depending on the hintManager's step count.
 */
public class HintHandler extends Handler {

	/**
	 * Set on the first hint found in a cycle, so that the sound, the hint-count increment and the
	 * no-hint toast each happen once per cycle. It is cleared when handleMessage sees a step of 1
	 * or more.
	 */
	public boolean hintShown = false;
	public GameActivity activity;


	public HintHandler(GameActivity act) {
		activity = act;
	}

	public class SolverThread extends Thread {

		/**
		 * Set from the dialog's dismiss listener. It is checked after solving, before posting and
		 * again inside the posted runnable, so a late cancel still drops the hint.
		 */
		public boolean cancelled = false;

		public void cancel() {
			cancelled = true;
		}

		@Override
		public void run() {
			try {

				final String solution = solve(60);
				Log.e("EEE","NativeSolver solve game:" + solution);
				if (cancelled)
					return;
				
				ThreadUtil.post(new Runnable() {
					@Override
					public void run() {
						// The loading indicator is hidden before the cancel check, so it also goes
						// away when the dialog was dismissed while this runnable was queued.
						activity.hideLoading();
						if (cancelled)
							return;

						Move move = null;
						if (!TextUtils.isEmpty(solution)) {
							// Each NEW token counts as one recycle. For example, with a limit of 2
							// and a solution containing three NEW tokens, move stays null and the
							// no-hint path runs.
							int recycles = ScoreParser.parseCount(solution, "NEW");
							// A solution that needs more recycles than the game has left gives no hint.
							if (!GameGlobals.game.hasLimit() || GameGlobals.game.getLimit() >= recycles) {

								// Only the first space-separated token of the second ';'-separated
								// part is read. For example, for a second part of "1H 2C", step is
								// "1H".
								String[] moves = solution.split(";");
								if (moves.length >= 2) {
									String[] best = moves[1].split(" ");
									if (best.length >= 1) {

										final String step = best[0];
										if (step.startsWith("DR")) {
											// A DR step moves the top card of stacks[14] onto
											// stacks[13].
											move = new Move(GameGlobals.stacks[14].getTopCard(),
													GameGlobals.stacks[13]);
										} else if (step.startsWith("NEW")) {
											// The highest non-empty pile among 13, 12 and 11 is
											// chosen, and 11 is used when 13 and 12 are both
											// empty.
											int wasteIndex = 13;
											if (!GameGlobals.stacks[13].isEmpty()) {
												wasteIndex = 13;
											} else if (!GameGlobals.stacks[12].isEmpty()) {
												wasteIndex = 12;
											} else {
												wasteIndex = 11;
											}

											move = new Move(GameGlobals.stacks[wasteIndex].getTopCard(), GameGlobals.stacks[14]);
										} else if (step.startsWith("W")) {
											// A W step names its target in the second character.
											// In draw mode "3" the source walks down from
											// stacks[13] past empty piles, while in other modes it
											// is always stacks[13].
											String s = step.substring(1, 2);
											int toIndex = toPileIndex(s);
											if (toIndex >= 0) {
												int fromIndex = 13;
												if ("3".equals(GameGlobals.storage.getDrawMode())) {
													while (GameGlobals.stacks[fromIndex].isEmpty() && fromIndex > 10) {
														fromIndex--;
													}
												}

												move = new Move(GameGlobals.stacks[fromIndex].getTopCard(), GameGlobals.stacks[toIndex]);

											}
										} else if (step.startsWith("1") || step.startsWith("2") || step.startsWith("3")
												|| step.startsWith("4") || step.startsWith("5") || step.startsWith("6")
												|| step.startsWith("7")) {
											// A leading digit from 1 to 7 names the source pile at
											// index digit − 1, so "3" selects stacks[2].
											int pilePos = Integer.parseInt(step.substring(0, 1));
											Pile srcPile = GameGlobals.stacks[pilePos - 1];

											if (step.length() == 2) {
												String s = step.substring(1, 2);
												int toIndex = toPileIndex(s);
												if (toIndex >= 0)
													move = new Move(srcPile.getTopCard(), GameGlobals.stacks[toIndex]);
											} else if (step.length() == 4) {
												String s = step.substring(1, 2);
												int toIndex = toPileIndex(s);
												if (toIndex >= 0) {
													// In a four-character step, the third character is
													// never read and the fourth is a one-based card
													// position. For example, step "35x2" moves
													// getCard(1) of stacks[2] to stacks[4].
													String cardPos = step.substring(3, 4);
													int posIndex = Integer.parseInt(cardPos);
													move = new Move(srcPile.getCard(posIndex - 1), GameGlobals.stacks[toIndex]);

												}

											}

										} else if (step.startsWith("C") || step.startsWith("D") || step.startsWith("S")
												|| step.startsWith("H")) {
											// A leading suit letter is resolved through
											// findFoundation to the source foundation, and the
											// second character gives the target.
											String s = step.substring(0, 1);
											int fromIndex = toPileIndex(s);
											if (fromIndex >= 0) {
												s = step.substring(1, 2);
												int toIndex = toPileIndex(s);
												if (toIndex >= 0) {
													move = new Move(GameGlobals.stacks[fromIndex].getTopCard(), GameGlobals.stacks[toIndex]);
												}
											}
										}
									}
								}
							}
						}

						if (move == null) {
							// The no-hint toast appears only if no hint was shown earlier in this
							// cycle. The hintManager is stopped either way.
							if (!hintShown) {
								GameGlobals.showToast(activity.getString(R.string.solitaire_dialog_no_hint_available),
										activity);
							}
							GameGlobals.hintManager.stop();
						} else {
							if (!hintShown) {
								GameGlobals.sound.play(SoundPlayer.Sound.HINT);
								hintShown = true;
								int hint = GameGlobals.storage.getHintCount();
								GameGlobals.storage.setHintCount(++hint);
							}
							GameGlobals.hintManager.showHint(move.getCard(), move.getPile());
						}

						// The step count is raised before the hintManager's handler gets its delayed
						// message.
						HintManager hintManager = GameGlobals.hintManager;
						hintManager.setStep(hintManager.getStep() + 1);
						// The delayed message is sent on both branches, including right after
						// stop().
						GameGlobals.hintManager.handler.sendEmptyMessageDelayed(0, 100);
					}

				});

			} catch (final Exception e) {
				// Failures are reported as a toast that carries the exception message, unless the
				// solver was cancelled.
				if (cancelled)
					return;
				ThreadUtil.post(new Runnable() {
					@Override
					public void run() {
						GameGlobals.showToast(
								activity.getString(R.string.solitaire_dialog_no_hint_available) + " " + e.getMessage(),
								activity);
					}
				});
			}
		}
		
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// Messages alternate. At step 0 a solver starts, and its posted runnable raises the step
		// to 1. The next message then takes the else branch and sets it back to 0.
		if (GameGlobals.hintManager.getStep() < 1) {

			// While the controller is busy the message is dropped: no dialog is created and no
			// solver starts.
			if (!GameGlobals.controller.isBusy()){

				final Dialog progressDialog = activity.createDialog();

				final SolverThread solver = new SolverThread();
				// Dismissing the dialog from createDialog cancels the solver, which stops any
				// pending hint from being applied.
				progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						solver.cancel();
					}

				});

				solver.start();
			}
		} else {

			hintShown = false;
			GameGlobals.hintManager.setStep(0);
		}
	}

	


/**
 * Maps a step character to a stack index: "1" to "7" give 0 to 6, the suit letters H, C, S and D
 * go through findFoundation, and anything else gives -1, which callers treat as no move.
 */
public final int toPileIndex(String s) {
		if (s.equals("1")) {
			return 0;
		}
		if (s.equals("2")) {
			return 1;
		}
		if (s.equals("3")) {
			return 2;
		}
		if (s.equals("4")) {
			return 3;
		}
		if (s.equals("5"))
			return 4;

		if (s.equals("6"))
			return 5;

		if (s.equals("7"))
			return 6;

		if (s.equals("H") || s.equals("C") || s.equals("S") || s.equals("D")) {
			return findFoundation(s);
		}

		return -1;

	}

	/**
	 * Scans stacks 7–10 and returns the first non-empty pile whose top card code equals s, or else
	 * the first empty pile, or -1 when all four are filled and none match. For example, with 7 and
	 * 9 empty and 8 topped by code "H", "H" gives 8 and "S" gives 7.
	 */
	public final int findFoundation(String s) {
		int emptyIndex = -1;
		int i = 7;
		for (; i <= 10; i++) {
			if (!GameGlobals.stacks[i].isEmpty()) {
				if (GameGlobals.stacks[i].getTopCard().code.equals(s)) {
					return i;
				}
			} else if (emptyIndex <= 0) {
				emptyIndex = i;
			}
		}
		return emptyIndex;

	}

	
	/**
	 * Builds the solver input. The draw count is 1 for draw mode "1" and 3 otherwise. Stacks 0–6
	 * are serialized with true, and the other stacks with false. Any exception gives null, which
	 * the caller treats as no hint.
	 */
	public String solve(int limit) {
		
		try {
			int numDraw = GameGlobals.storage.getDrawMode().equals("1") ? 1 : 3;
			byte[] by11 = GameGlobals.stacks[11].serialize(false);
			byte[] by12 = GameGlobals.stacks[12].serialize(false);
			byte[] by13 = GameGlobals.stacks[13].serialize(false);
			// The three waste stacks are joined in index order. For example, lengths 2, 0 and 3
			// give 5 bytes, with by13 copied at offset 2.
			byte[] waste = new byte[by11.length + by12.length + by13.length];
			System.arraycopy(by11, 0, waste, 0, by11.length);
			System.arraycopy(by12, 0, waste, by11.length, by12.length);
			System.arraycopy(by13, 0, waste, by11.length + by12.length, by13.length);

			// A suit with no foundation pile is passed as an empty array.
			byte[] clubs = new byte[0];
			byte[] diamonds = new byte[0];
			byte[] spades = new byte[0];
			byte[] hearts = new byte[0];

			for (int i = 7; i <= 10; i++) {
				if (!GameGlobals.stacks[i].isEmpty()) {
					// Each foundation is keyed by the suit of its first card: 1 goes to clubs, 2
					// to hearts, 3 to spades and 4 to diamonds. The arrays are passed in the order
					// clubs, diamonds, spades, hearts.
					int suit = GameGlobals.stacks[i].getCard(0).getSuit();
					if (suit == 1) {
						clubs = GameGlobals.stacks[i].serialize(false);
					} else if (suit == 2) {
						hearts = GameGlobals.stacks[i].serialize(false);
					} else if (suit == 3) {
						spades = GameGlobals.stacks[i].serialize(false);
					} else if (suit == 4) {
						diamonds = GameGlobals.stacks[i].serialize(false);
					}
				}

			}

			return NativeSolver.solveGame(limit,
					numDraw,
					waste,
					GameGlobals.stacks[0].serialize(true), GameGlobals.stacks[1].serialize(true),
					GameGlobals.stacks[2].serialize(true), GameGlobals.stacks[3].serialize(true),
					GameGlobals.stacks[4].serialize(true), GameGlobals.stacks[5].serialize(true),
					GameGlobals.stacks[6].serialize(true), GameGlobals.stacks[14].serialize(false),
					clubs, diamonds, spades, hearts

			);
			

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
