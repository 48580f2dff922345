/*
 * Runs the game's card and effect animations on the activity's animationContainer and mainLayout.
 * These cover deal shows that cycle cards along generated shape paths, a bouncing collect that
 * throws pile cards off screen, slides to pile slots, hint blinks, sideways shakes, and a victory
 * sequence of spinning light, icon, confetti and a final scale-out. Several effects are Runnables
 * that repost themselves to animationContainer. They run one step at a time on that view's thread
 * and stop once they no longer repost. Shared flags such as autoPlaying, victoryShown and
 * magicPlaying are read at each step, which lets cancelAll stop a running deal or collect and lets
 * repeated starts be refused. Delayed work sent through runAfter, and the hint blink's two tasks
 * kept in fields, stay reachable so cancelAll and cancelHint can remove them from the queue.
 */
package score;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnono.android.game.solitaire.GameActivity;

import app.effect.Fountain;
import app.game.GameGlobals;
import app.solitaire.handlers.AutoPlayHandler;

import model.Card;
import model.Pile;

import board.CardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import com.galnono.android.game.solitaire.R;

public class CardAnimator {
	public GameActivity activity;
	public AutoPlayHandler helper;
	/**
	 * Set true when a moveCardToPile slide's X animator starts and false when it ends.
	 */
	public boolean moving = false;
	/**
	 * True from playVictory until clearVictory. A playVictory call made while it is true clears
	 * the victory instead of starting another.
	 */
	public boolean victoryShown = false;
	/**
	 * True while a deal show or a card collect runs. Those loops repost only while it stays true,
	 * so setting it false ends them at their next step. runWhenDone waits on it.
	 */
	public boolean autoPlaying = false;
	/**
	 * True while bounceCard's shake loop is running; the loop clears it on its last step.
	 */
	public boolean bouncing = false;
	/**
	 * Lets only one magic icon play at a time; it is cleared after the third animation ends and
	 * the callback has run.
	 */
	public boolean magicPlaying = false;

	public ImageView highlightView = null;

	/**
	 * Pending steps of the hint blink posted by highlightPile. Each step nulls its own field when
	 * it runs, and cancelHint removes whichever is still queued.
	 */
	public Runnable hintOnTask;
	public Runnable hintOffTask;
	/** Set while the victory plays: the activity swallows the next touch on the animation layer. */
	public boolean touchConsumed = false;
	/**
	 * Wrappers posted by runAfter that have not run yet. Each removes itself when it runs, and
	 * cancelAll removes the rest from the container's queue.
	 */
	public ArrayList<Runnable> delayedTasks = new ArrayList<Runnable>();

	public CardAnimator(GameActivity activity) {
		this.activity = activity;
		// The auto-play handler is built once per animator from the same activity.
		helper = new AutoPlayHandler(activity);
	}

	public boolean isBouncing() {
		return bouncing;
	}

	/**
	 * Plays the card_fade_out resource on the card's view, then hides the view and starts
	 * fadeInCard, so the card blinks out and back in. moveCardToPile calls this once a card has
	 * landed on its slot.
	 */
	public final void fadeOutCard(final Card c) {
		Animation a = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.card_fade_out);
		a.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				// The view is hidden before fadeInCard is called, so it stays invisible until the
				// fade-in actually starts.
				c.view.setVisibility(View.INVISIBLE);
				fadeInCard(c);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		c.view.startAnimation(a);
	}

	/**
	 * Plays card_fade_in on the card's view. prepareForFade runs and the view becomes visible only
	 * when the animation starts, so the card reappears together with the fade.
	 */
	public final void fadeInCard(final Card c) {
		Animation a = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.card_fade_in);
		a.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
				c.prepareForFade();
				c.view.setVisibility(View.VISIBLE);
			}
		});
		c.view.startAnimation(a);
	}

	/**
	 * Last step of the victory. It looks in animationContainer for the icon view tagged by
	 * showVictoryIcon, grows it from 1 to 1.6 over 80 ms, shrinks it from 1.6 to 0 over 200 ms,
	 * and then runs final_callback. If the container has no children at all, victoryView stays
	 * null and final_callback runs at once.
	 */
	public final void playVictoryScale(final Runnable final_callback) {
		View victoryView = null;
		// The scan stops at the first child whose String tag equals the icon tag, ignoring case.
		for (int i = 0; i < activity.animationContainer.getChildCount(); i++) {
			victoryView = activity.animationContainer.getChildAt(i);
			if (victoryView.getTag() instanceof String) {
				if ("victorIconView".equalsIgnoreCase((String) victoryView.getTag())) {
					break;
				}
			}
		}

		if (victoryView == null) {
			final_callback.run();
			return;
		}
		final ImageView iconView = (ImageView) victoryView;

		// The image is set again before its intrinsic size is read. Pivots at w/2 and h/2 put the
		// scale centre in the middle of the icon view, which showVictoryIcon sized to w by h.
		iconView.setImageResource(R.drawable.solitaire_victory2);
		Drawable d = iconView.getDrawable();
		final int w = d.getIntrinsicWidth();
		final int h = d.getIntrinsicHeight();

		final Animation a = new ScaleAnimation(1, 1.6f, 1, 1.6f, w / 2, h / 2);
		AccelerateInterpolator interpolator = new AccelerateInterpolator();
		a.setInterpolator(interpolator);
		a.setDuration(80);
		a.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The finished grow animation is cleared before the shrink is attached. The shrink
				// starts at 1.6, the grow's end scale, so the icon does not jump.
				iconView.clearAnimation();

				Animation a2 = new ScaleAnimation(1.6f, 0, 1.6f, 0, w / 2, h / 2);
				AccelerateInterpolator interpolator = new AccelerateInterpolator();
				a2.setInterpolator(interpolator);
				a2.setDuration(200);
				iconView.setAnimation(a2);
				a2.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (final_callback != null) {
							final_callback.run();
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
				a2.start();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});


		iconView.setAnimation(a);
		a.start();
	}

	/**
	 * Adds a full-size View whose onDraw draws one Fountain frame and then schedules its own
	 * invalidate, so drawing drives the particle loop at about one frame per 20 ms. Once the
	 * fountain reports finished, onDraw stops rescheduling and runs callback a single time. The
	 * view stays in the container until clearVictory removes all views.
	 */
	public final void playConfetti(final Runnable callback) {
		final Fountain fountain = new Fountain();
		fountain.init(activity, activity.animationContainer.getWidth(), activity.animationContainer.getHeight());
		// The one-element array holds the view so that invalidateTask, declared inside that same
		// view, can reach it.
		final View[] holder = new View[1];

		holder[0] = new View(activity) {
			// Keeps callback from running again on later redraws after the fountain has finished.
			public boolean callbackSent = false;

			@Override
			public void onDraw(Canvas canvas) {
				if (fountain.isFinished()) {
					if (!callbackSent && callback != null) {
						callbackSent = true;
						callback.run();
					}

					return;
				}
				long tstart = System.currentTimeMillis();
				fountain.draw(canvas);
				long tend = System.currentTimeMillis();

				// Pads each frame to 20 ms. A draw taking 7 ms waits 13 ms before the next
				// invalidate, while one taking 25 ms reposts with no delay.
				long d = tend - tstart;
				long delay = d > 20 ? 0 : 20 - d;

				activity.animationContainer.postDelayed(invalidateTask, delay);
			}

			public Runnable invalidateTask = new Runnable() {
				@Override
				public void run() {
					holder[0].invalidate();
				}
			};
		};

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		activity.animationContainer.addView(holder[0], lp);
		// The emitter starts at the container's centre, and the invalidate that follows starts the
		// draw loop.
		fountain.start(activity.animationContainer.getWidth() / 2, activity.animationContainer.getHeight() / 2);
		holder[0].invalidate();
	}

    /**
     * Adds a square light image whose side is the container's longer dimension, centred by a
     * negative margin on the shorter axis, and spins it one full turn every 600 ms with no end.
     * Example: a 1080 by 1920 container gives d = 1920 and leftMargin = (1080 - 1920) / 2 = -420.
     * Only clearVictory's clearAnimation and removeAllViews stop it.
     */
    public final void showVictoryLight() {
		ImageView lightView = new ImageView(activity);
		lightView.setImageResource(R.drawable.solitaire_victory_light);

		int width = activity.animationContainer.getWidth();
		int height = activity.animationContainer.getHeight();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		int d = 0;
		if (width < height) {
			d = height;
			lp.leftMargin = (width - d) / 2;
			lp.topMargin = 0;
		} else {
			d = width;
			lp.leftMargin = 0;
			lp.topMargin = (height - d) / 2;
		}
		lp.width = d;
		lp.height = d;
		activity.animationContainer.addView(lightView, lp);

		// The pivot at d/2, d/2 is the centre of the square, so the light turns in place.
		final Animation a = new RotateAnimation(0, 360, d / 2, d / 2);
		LinearInterpolator interpolator = new LinearInterpolator();

		a.setInterpolator(interpolator);
		a.setDuration(600);
		a.setRepeatCount(Animation.INFINITE);
		a.setRepeatMode(Animation.RESTART);
		a.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationEnd(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

		});
		lightView.setAnimation(a);
		a.start();
	}

	/**
	 * Adds the victory image at its intrinsic size, centred in the container and tagged so
	 * playVictoryScale can find it. It scales the image from 0 to 1.6 over 200 ms and back to 1
	 * over 80 ms, then runs callback.
	 */
	public final void showVictoryIcon(final Runnable callback) {
		final ImageView iconView = new ImageView(activity);
		iconView.setTag("victorIconView");
		iconView.setImageResource(R.drawable.solitaire_victory2);

		Drawable d = iconView.getDrawable();
		final int w = d.getIntrinsicWidth();
		final int h = d.getIntrinsicHeight();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
		lp.leftMargin = (activity.animationContainer.getWidth() - w) / 2;
		lp.topMargin = (activity.animationContainer.getHeight() - h) / 2;
		activity.animationContainer.addView(iconView, lp);

		final Animation a = new ScaleAnimation(0, 1.6f, 0, 1.6f, w / 2, h / 2);
		AccelerateInterpolator interpolator = new AccelerateInterpolator();
		a.setInterpolator(interpolator);
		a.setDuration(200);
		a.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The step counter display is refreshed as the icon begins to appear.
				GameGlobals.stepCounter.updateDisplay();
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				iconView.clearAnimation();

				Animation a2 = new ScaleAnimation(1.6f, 1, 1.6f, 1, w / 2, h / 2);
				AccelerateInterpolator interpolator = new AccelerateInterpolator();
				a2.setInterpolator(interpolator);
				a2.setDuration(80);
				iconView.setAnimation(a2);
				a2.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (callback != null) {
							callback.run();
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
				a2.start();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		iconView.setAnimation(a);
		a.start();
	}

	public void clearAllCardStates() {
		for (Card card : GameGlobals.cards) {
			card.view.clearState();
		}
	}

	/**
	 * Stops the victory animations and removes their views.
	 */
	public void clearVictory() {
		// Acts only while a victory is shown, so a second call, or one from cancelAll with no
		// victory, does nothing. Each child's animation is cleared before every view is removed,
		// which ends the light's endless rotation and drops the confetti view along with any other
		// child of the container.
		if (victoryShown) {
			victoryShown = false;
			touchConsumed = false;
			for (int i = 0; i < activity.animationContainer.getChildCount(); i++) {
				View child = activity.animationContainer.getChildAt(i);
				if (child != null) {
					child.clearAnimation();
				}
			}
			activity.animationContainer.removeAllViews();
		}
	}

	/**
	 * Chains light, icon, confetti and the final scale; each step starts from the callback of the
	 * one before. At the end it clears the victory views and runs final_callback. A call made
	 * while a victory is shown only dismisses it: the views are cleared and that call's
	 * final_callback is not run.
	 */
	public void playVictory(final Runnable final_callback) {
		if (victoryShown) {
			clearVictory();
			return;
		}

		victoryShown = true;
		// The activity swallows the next touch on the animation layer for as long as the victory
		// plays.
		touchConsumed = true;
        showVictoryLight();

		showVictoryIcon(new Runnable() {
			@Override
			public void run() {
				playConfetti(new Runnable() {
					@Override
					public void run() {
						playVictoryScale(new Runnable() {
							@Override
							public void run() {
								clearVictory();
								final_callback.run();
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Shows the magic icon at twice its intrinsic size next to the card at (x, y) and plays three
	 * animations in turn through one shared listener. They grow the icon from nothing over 200 ms,
	 * tilt it to -45 degrees over 400 ms, and tilt it back over 400 ms. After the third, the view
	 * is removed, callback runs and magicPlaying is cleared. Calls made meanwhile return at once
	 * without running their callback.
	 */
	public void playMagicEffect(float x, float y, final Runnable callback) {
		if (magicPlaying) {
			return;
		}

		magicPlaying = true;
		final ImageView magicView = new ImageView(activity);
		magicView.setImageResource(R.drawable.solitaire_icon_magic2);
		Drawable d = magicView.getDrawable();
		int w = d.getIntrinsicWidth() * 2;
		int h = d.getIntrinsicHeight() * 2;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
		// Example: with x = 100, a card width of 80 and w = 60, leftMargin = 100 + 20 + 30 = 150.
		// The top margin puts the icon's bottom edge level with the card's bottom edge.
		lp.leftMargin = (int) x + (Card.CARD_WIDTH - w) + w / 2;
		lp.topMargin = (int) (y + (Card.CARD_HEIGHT - h));
		activity.animationContainer.addView(magicView, lp);

		final Animation[] animations = new Animation[3];
		// index counts finished animations. Arrays let the listener, which is built before the
		// animations, step through them.
		final int[] index = {0};

		Animation.AnimationListener animationListener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				magicView.clearAnimation();

				// Each animation's end advances to the next animation. After the third, the icon
				// is removed and the effect ends.
				index[0]++;
				if (index[0] < animations.length) {
					magicView.startAnimation(animations[index[0]]);
				} else {
					activity.animationContainer.removeView(magicView);
					if (callback != null) {
						callback.run();
					}
					magicPlaying = false;
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		};

		// The pivot (w/2, h) is the bottom centre, so the icon grows up from its base and tilts
		// about it.
		Animation a = new ScaleAnimation(0, 1, 0, 1, w / 2, h);
		a.setDuration(200);
		a.setInterpolator(new AccelerateInterpolator());
		a.setAnimationListener(animationListener);
		animations[0] = a;

		a = new RotateAnimation(0, -45, w / 2, h);
		a.setInterpolator(new AccelerateInterpolator());
		a.setDuration(400);
		a.setAnimationListener(animationListener);
		a.setFillAfter(true);
		animations[1] = a;

		a = new RotateAnimation(-45, 0, w / 2, h);
		a.setInterpolator(new DecelerateInterpolator());
		a.setDuration(400);
		a.setAnimationListener(animationListener);
		a.setFillAfter(true);
		animations[2] = a;

		magicView.startAnimation(animations[0]);
	}

	/**
	 * Plays the deal show for duration ms, then clears autoPlaying and runs finish_callback. A
	 * path_id of -1 picks 0 to 16 at random. A value of 16 runs collectCards after 200 ms instead,
	 * and any other value takes a shape from randomPath. The shape is built around (0, 0) and
	 * shifted to the container centre. On each posted step every card moves one point along it, so
	 * the cards circle the shape.
	 */
	public void dealCards(final long duration, final Runnable finish_callback, int path_id) {
		final Runnable autoPlayFinishCallback = new Runnable() {
			@Override
			public void run() {
				autoPlaying = false;
				finish_callback.run();
			}
		};

		if (path_id == -1) {
			Random rand = new Random();
			// nextInt(17) yields 0 to 16, so the bouncing collect comes up in one case out of 17.
			path_id = rand.nextInt(17);
		}

		if (path_id == 16) { // bouncing cards instead of a path
			activity.animationContainer.postDelayed(new Runnable() {
				@Override
				public void run() {
					autoPlaying = true;
					collectCards(autoPlayFinishCallback);
				}
			}, 200);
			return;
		}

		autoPlaying = true;

		int w, h;
		// In portrait the shape gets the area less one card size. In landscape three card heights
		// are taken off the width. The path builders treat these values as the full size of the
		// shape around its centre.
		if (activity.animationContainer.getWidth() <= activity.animationContainer.getHeight()) {
			w = activity.animationContainer.getWidth() - Card.CARD_WIDTH;
			h = activity.animationContainer.getHeight() - Card.CARD_HEIGHT;
		} else {
			w = activity.animationContainer.getWidth() - Card.CARD_HEIGHT * 3;
			h = activity.animationContainer.getHeight() - Card.CARD_HEIGHT;
		}
		final List<PointF> path = randomPath(w, h);
		for (int i = 0; i < path.size(); i++) {
			PointF p = path.get(i);
			int dx = activity.animationContainer.getWidth() / 2;
			int dy = activity.animationContainer.getHeight() / 2;
			p.set(p.x + dx, p.y + dy);
		}

		final ArrayList<Card> tempCards = new ArrayList<Card>();
		final long tStart = System.currentTimeMillis();

		// Cards beyond the path's length are parked off screen to the left. When the path has more
		// points than the deck, extra face-up temporary cards fill the remaining points and are
		// removed at the end. Example: a 57-point trapezoid with a 52-card array adds 5
		// temporaries copying cards 0 to 4.
		if (path.size() <= GameGlobals.cards.length) {
			for (int i = path.size(); i < GameGlobals.cards.length; i++) {
				GameGlobals.cards[i].setX(0 - Card.CARD_WIDTH * 2);
			}
		} else {
			for (int i = 0; i < path.size() - GameGlobals.cards.length; i++) {
				Card tempCard = new Card(i % GameGlobals.cards.length);
				tempCard.view = new CardView(activity, null, CardView.Type.CARD, i % GameGlobals.cards.length);
				tempCard.setFaceUp();
				activity.mainLayout.addView(tempCard.view, new RelativeLayout.LayoutParams(Card.CARD_WIDTH, Card.CARD_HEIGHT));
				tempCards.add(tempCard);
				tempCard.setX(0 - Card.CARD_WIDTH * 2);
			}
		}

		activity.animationContainer.post(new Runnable() {
			// rotation counts steps. Card i sits on point (rotation + i) % path size, so with each
			// post every card advances one point. With 57 points and rotation 60, card 0 is on
			// point 3.
			public int rotation = 0;

			public void run() {
				int startIndex = 0;
				for (int i = 0; i < path.size(); i++) {
					Card c;
					if (i < GameGlobals.cards.length) {
						c = GameGlobals.cards[i];
					} else {
						c = tempCards.get(i - GameGlobals.cards.length);
					}
					c.clearMotion();
					int pos = (rotation + startIndex++) % path.size();
					// Subtracting half a card centres the card on its point.
					c.setX(path.get(pos).x - Card.CARD_WIDTH / 2);
					c.setY(path.get(pos).y - Card.CARD_HEIGHT / 2);
				}

				rotation++;
				// The step reposts until duration has passed or autoPlaying goes false, as
				// cancelAll makes it. Either way the cards are parked off screen, the temporaries
				// are removed, and the finish callback runs.
				if ((System.currentTimeMillis() - tStart) < duration && autoPlaying) {
					activity.animationContainer.post(this);
				} else {
					for (int i = 0; i < path.size(); i++) {
						Card c;
						if (i < GameGlobals.cards.length) {
							c = GameGlobals.cards[i];
						} else {
							c = tempCards.get(i - GameGlobals.cards.length);
						}
						c.setX(0 - Card.CARD_WIDTH * 2);
					}

					if (tempCards.size() > 0) {
						for (Card item : tempCards) {
							activity.mainLayout.removeView(item.view);
						}
						tempCards.clear();
					}
					if (autoPlayFinishCallback != null) {
						autoPlayFinishCallback.run();
					}
				}
			}
		});
	}

	/**
	 * Per-card state of the collect. state is 0 while waiting, 1 while falling and 2 while rising.
	 * y is the height where the current fall or rise began, speed is its starting speed, and
	 * frames counts the steps since then. bounceCount counts the rises completed, and direction is
	 * the current horizontal step.
	 */
	public class MoveState {
		public Card card;
		public int state = 0;
		public double direction;
		public double speed;
		public double y;
		public double startY;
		public int frames = 0;
		public int bounceCount = 1;
	}

	/**
	 * Throws every card from the piles given by getPileIds off the screen in bouncing arcs, one
	 * pile after another, then runs finish. If any suit is incomplete, cards first go back to
	 * their suit's pile. Each pile is then read top card first into a MoveState list, and a loop
	 * posted every 10 ms advances all states until no card moves on screen or autoPlaying goes
	 * false. An exception during setup or during a step also runs finish, so the caller still gets
	 * its callback.
	 */
	public final void collectCards(final Runnable finish) {
		try {
			final int width = activity.animationContainer.getWidth() - Card.CARD_WIDTH;
			final int height = activity.animationContainer.getHeight() - Card.CARD_HEIGHT;
			final int[] pileIds = GameGlobals.game.getPileIds();
			final boolean gLeftAnimation;
			boolean suitCompleted = true;
			int i;

			// Cards fly right when the first pile lies in the left half of the area, and left
			// otherwise.
			if (GameGlobals.findPileById(pileIds[0]).getX() < width / 2) {
				gLeftAnimation = true;
			} else {
				gLeftAnimation = false;
			}

			// The scan stops at the first card whose suit is not complete.
			for (i = 0; i < GameGlobals.cards.length; i++) {
				if (!GameGlobals.game.isSuitComplete(GameGlobals.cards[i].getSuit())) {
					suitCompleted = false;
					break;
				}
			}

			// put every card back onto its pile unless all suits are complete
			if (!suitCompleted) {
				for (i = 0; i < GameGlobals.cards.length; i++) {
					// pileIds holds one foundation per suit, indexed by suit minus one (suits 1..4).
					Pile stockPile = GameGlobals.findPileById(pileIds[GameGlobals.cards[i].getSuit() - 1]);
					GameGlobals.cards[i].clearMotion();
					GameGlobals.cards[i].setX(stockPile.getX());
					GameGlobals.cards[i].setY(stockPile.getY());
					GameGlobals.cards[i].attachTo(stockPile);
					GameGlobals.cards[i].refreshLayout();
					stockPile.addCard(GameGlobals.cards[i], false);
				}
			}

			// horizontal step per frame and how much it shrinks after each frame
			final double speedX = gLeftAnimation ? (width > height ? 24 : 12) : (width > height ? -24 : -12);
			// This is always false, since 0.0456 is not below 0.000001, so the quadratic fall and
			// rise formulas below are the ones that run.
			final boolean gUseSlopAnimation = Math.abs(0.0456) < 0.000001;
			final double slowDownX = gLeftAnimation ? (width > height ? 0.4 : 0.2) : (width > height ? -0.4 : -0.2);
			// On landing, speed loses 1 while bounceCount is at most gDropRate. That covers the
			// first landing in landscape and the first two in portrait, so portrait cards lose
			// height faster.
			final double gDropRate = width < height ? 2.0 : 1.0;

			final ArrayList<ArrayList<MoveState>> moveList = new ArrayList<ArrayList<MoveState>>();
			for (i = 0; i < pileIds.length; i++) {
				ArrayList<MoveState> moves = new ArrayList<MoveState>();
				Pile p = GameGlobals.findPileById(pileIds[i]);
				// Top card first, each card starts at the pile's y with downward speed 20 and the
				// shared first horizontal step.
				for (int j = p.cards.size() - 1; j >= 0; j--) {
					MoveState s = new MoveState();
					s.card = p.cards.get(j);
					s.y = p.getY();
					s.speed = 20;
					s.direction = speedX;
					moves.add(s);
				}

				moveList.add(moves);
			}

			activity.animationContainer.post(new Runnable() {
				@Override
				public void run() {
					boolean finished = true;
					try {
						for (int i = 0; i < moveList.size(); i++) {
							ArrayList<MoveState> moves = moveList.get(i);
							// A pile after the first waits until the previous pile has started and
							// that pile's third card is falling while still above its fifth, which
							// staggers the piles. A pile that has already started keeps going.
							if (i != 0) {
								boolean ok = false;
								if (moves.get(0).state == 0) {
									ArrayList<MoveState> prevMoves = moveList.get(i - 1);
									if (prevMoves.get(0).state != 0 && prevMoves.get(2).state == 1) {
										if (prevMoves.get(2).card.getY() < prevMoves.get(4).card.getY()) {
											ok = true;
										}
									}
								} else {
									ok = true;
								}

								if (!ok) {
									continue;
								}
							}

							for (int j = 0; j < moves.size(); j++) {
								MoveState s = moves.get(j);
								MoveState prev = j != 0 ? moves.get(j - 1) : null;
								Card c = s.card;

								double x = c.getX();
								double y = c.getY();
								int state = s.state;
								int frames = s.frames;

								if (state == 0) {
									// Within a pile, card j starts once card j-1 has run 4 frames,
									// so the cards leave in a stream.
									if (j == 0 || prev.frames >= 4) {
										state = 1;
										s.state = 1;
									} else {
										continue;
									}
								}

								// t advances 2 units per frame, so frame 3 gives t = 6.
								double t = frames * 10 / 5f;
								double direction = s.direction;

								if (state == 1) { //down
									x += direction;

									// The step shrinks by slowDownX on each falling frame, but the
									// change is undone if it would flip the sign, so the step
									// stays just above zero instead of reversing. Rising frames
									// grow it by slowDownX instead.
									direction -= slowDownX;
									if (gLeftAnimation && direction < 0) {
										direction += slowDownX;
									} else if (!gLeftAnimation && direction > 0) {
										direction += slowDownX;
									}

									y = s.y + (s.speed + t * 0.0228) * t; // a = 0.0456: y = y0 + (v0 + a*t/2)*t
									// On crossing the floor, t1 is the exact landing time found by
									// solving height = y0 + speed*t + 0.0228*t*t (0.0912 is 4 *
									// 0.0228), and t2 is the part of this frame past it. The card
									// bounces at its landing speed, less 1 on early bounces, and
									// is placed t2 into the rise. Example: from y0 = 0 at speed 20
									// to a floor at 1000, t1 is about 47.4, roughly 24 frames.
									if (y >= height) {
										double t1;
										double t2;
										if (gUseSlopAnimation) {
											t1 = (height - s.y) / s.speed;
											t2 = t - t1;
										} else {
											double b = s.speed;
											t1 = ((-1 * b + Math.sqrt(b * b - 0.0912 * -(height - s.y))) * 0.5 / 0.0228);
											t2 = t - t1;
										}

										s.state = 2;
										double v = t1 * 0.0456 + s.speed - ((s.bounceCount > gDropRate) ? 0 : 1);
										if (!gUseSlopAnimation) {
											s.speed = v - 0.0456 * t2;
										} else {
											s.startY = s.y + Card.CARD_HEIGHT;
										}
										y = height - (gUseSlopAnimation ? t2 * s.speed : t2 * (v - 0.0228 * t2));
										s.y = y;
										frames = 0;
									} else {
										frames++;
									}
								} else if (state == 2) { //raise
									x += direction;

									direction += slowDownX;
									if (gLeftAnimation && direction < 0) {
										direction -= slowDownX;
									} else if (!gLeftAnimation && direction > 0) {
										direction -= slowDownX;
									}

									y = s.y - (s.speed - t * 0.0228) * t; // y = y0 - (v0 - a*t/2)*t
									if (gUseSlopAnimation ? y - s.startY < 20 : s.speed - t * 0.0456 < 20) { // rising too slowly: fall again
										double t1;
										double t2;
										if (gUseSlopAnimation) {
											t1 = s.startY / s.speed;
											t2 = t - t1;
										} else {
											// t1 is when the upward speed, speed - 0.0456*t, fell
											// to 20, and top is the height reached then. The card
											// starts a new fall from the position computed for
											// this frame with speed 20 plus 0.0456 per unit of t2.
											t1 = (s.speed - 20) / 0.0456;
											t2 = t - t1;
										}

										double top = s.y - t1 * (s.speed - t1 * 0.0228);
										if (!gUseSlopAnimation) {
											s.speed = 0.0456 * t2 + 20;
										}
										y = top + t2 * (s.speed + 0.0228 * t2);
										s.y = y;
										s.state = 1;
										s.bounceCount++;
										frames = 0;
									} else {
										frames++;
									}
								}

								s.frames = frames;
								s.direction = direction;

								// A card is moved, and counts as still on screen, only while it is
								// short of the far edge in its direction of flight and above the
								// bottom. When no card moves, finished stays true.
								if ((gLeftAnimation && x < activity.animationContainer.getWidth())
										|| (!gLeftAnimation && x > (0 - Card.CARD_WIDTH))) {
									if (y < activity.animationContainer.getHeight()) {
										finished = false;
										c.setX((float) x);
										c.setY((float) y);
									}
								}
							}
						}

						// The next step follows in 10 ms while any card moved in this one and no
						// cancel has come.
						if (!finished && autoPlaying) {
							activity.animationContainer.postDelayed(this, 10);
							return;
						}

						if (!autoPlaying) { // stopped early: move the cards out of sight
							for (int i = 0; i < moveList.size(); i++) {
								ArrayList<MoveState> moves = moveList.get(i);
								for (MoveState s : moves) {
									s.card.setY(0 - Card.CARD_HEIGHT * 2);
								}
							}
						}

						if (finish != null) {
							finish.run();
						}
					} catch (Exception e) {
						if (finish != null) {
							finish.run();
						}
					}
				}
			});
		} catch (Exception e) {
			if (finish != null) {
				finish.run();
			}
		}
	}

	/**
	 * Sends each card to a point just outside the layout. The points fill the right edge, then the
	 * bottom, the left and the top, each walked from its low coordinate in steps of one card
	 * height or width. When an edge is full, the next edge starts at a random offset smaller than
	 * one card size. After the top, the right edge is used again.
	 */
	public void scatterCards() {
		Random rand = new Random();
		final PointF[] endpoints = new PointF[GameGlobals.cards.length];
		int pos = 0;
		int r = 0;
		int edge = 0;

		for (int i = 0; i < GameGlobals.cards.length; i++) {
			switch (edge) {
				case 0: //right
					endpoints[i] = new PointF(activity.mainLayout.getWidth(), pos);
					pos += Card.CARD_HEIGHT;

					if (pos >= activity.mainLayout.getHeight()) {
						r = rand.nextInt(Card.CARD_HEIGHT);
						edge = 1;
						pos = r;
					}
					break;
				case 1: //bottom
					endpoints[i] = new PointF(pos, activity.mainLayout.getHeight() + Card.CARD_HEIGHT);
					pos += Card.CARD_WIDTH;

					if (pos >= activity.mainLayout.getWidth()) {
						r = rand.nextInt(Card.CARD_WIDTH);
						edge = 2;
						pos = r;
					}
					break;
				case 2: //left
					endpoints[i] = new PointF(-Card.CARD_WIDTH, pos);
					pos += Card.CARD_HEIGHT;

					if (pos >= activity.mainLayout.getHeight()) {
						r = rand.nextInt(Card.CARD_HEIGHT);
						edge = 3;
						pos = r;
					}
					break;
				case 3: //top
					endpoints[i] = new PointF(pos, -Card.CARD_HEIGHT);
					pos += Card.CARD_WIDTH;

					if (pos >= activity.mainLayout.getWidth()) {
						r = rand.nextInt(Card.CARD_WIDTH);
						edge = 0;
						pos = r;
					}
					break;
			}
		}

		for (int i = 0; i < GameGlobals.cards.length; i++) {
			GameGlobals.cards[i].clearMotion();
			animateCardTo(GameGlobals.cards[i], endpoints[i].x, endpoints[i].y);
		}
	}

	public void dropCardAt(Card c, float x, float y) {
		c.setPosition(x, y);
	}

	/**
	 * Animates the view's translationX and translationY from their current values to (x, y). The
	 * duration is 100 ms per card width of distance, so 2.5 widths take 250 ms. moveTo is called
	 * before the animators start. onMoveStart and onMoveEnd bracket the X animator, and onMoveEnd
	 * receives true when that animator was cancelled.
	 */
	public void animateCardTo(final Card c, float x, float y) {
		final CardView view = c.view;

		float offsetX = x - view.getX();
		float offsetY = y - view.getY();
		int distance = (int) Math.sqrt(Math.pow(offsetX, 2) + Math.pow(offsetY, 2));

		ObjectAnimator animX = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), x);
		ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), y);

		try {
			final int WIDTH = Card.CARD_WIDTH;
			// Integer division throws ArithmeticException when CARD_WIDTH is 0; the catch then
			// uses 200 ms.
			long duration = distance * 100 / WIDTH;
			animX.setDuration(duration);
			animY.setDuration(duration);
		} catch (ArithmeticException msg) {
			animX.setDuration(200);
			animY.setDuration(200);
			Log.e("Animate moveCard()", msg.toString());
		}

		animX.addListener(
				new Animator.AnimatorListener() {
					// moved records a cancel, because Animator calls onAnimationCancel before
					// onAnimationEnd, so onMoveEnd can tell a cut-short slide from a finished one.
					public boolean moved = false;

					public void onAnimationStart(Animator anim) {
						view.onMoveStart();
						moved = false;
					}

					public void onAnimationEnd(Animator anim) {
						view.onMoveEnd(moved);
						moved = false;
					}

					public void onAnimationCancel(Animator anim) {
						moved = true;
					}

					public void onAnimationRepeat(Animator anim) {
					}
				});
		view.moveTo(x, y);
		animX.start();
		animY.start();
	}

	/**
	 * Returns true at the first card view that reports canMove, and false for an empty card array.
	 */
	public boolean canAnyCardMove() {
		for (Card card : GameGlobals.cards) {
			if (card.view.canMove()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Turns the pile highlight on now, off at 300 ms and on again at 600 ms, leaving it on. The
	 * two tasks sit in fields so cancelHint can drop them. A second call before the first pair has
	 * run replaces the fields, so cancelHint then reaches only the newest pair.
	 */
	public void highlightPile(final Pile pile) {
		pile.view.setHighLight(true);

		hintOffTask = new Runnable() {
			@Override
			public void run() {
				pile.view.setHighLight(false);
				hintOffTask = null;
			}
		};

		hintOnTask = new Runnable() {
			@Override
			public void run() {
				pile.view.setHighLight(true);
				hintOnTask = null;
			}
		};

		activity.animationContainer.postDelayed(hintOffTask, 300);
		activity.animationContainer.postDelayed(hintOnTask, 300 * 2);
	}

	/**
	 * Makes a move of these cards slide: their places now are kept, and before the board is next
	 * drawn (the cards then lie on their new slots) each card slides from its old place to its
	 * new one.
	 */
	public void animate(final ArrayList<Card> cards) {
		final float[][] starts = new float[cards.size()][];
		for (int i = 0; i < cards.size(); i++) {
			cards.get(i).clearMotion();
			starts[i] = new float[]{cards.get(i).getX(), cards.get(i).getY()};
		}
		// The listener removes itself first, so it acts on only one draw.
		activity.mainLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				activity.mainLayout.getViewTreeObserver().removeOnPreDrawListener(this);
				for (int i = 0; i < cards.size(); i++) {
					Card card = cards.get(i);
					float x = card.getX();
					float y = card.getY();
					// Only cards whose position changed are moved back to their start and then
					// slid to where the layout put them.
					if (x != starts[i][0] || y != starts[i][1]) {
						card.setPosition(starts[i][0], starts[i][1]);
						card.animateTo(x, y);
					}
				}
				return true;
			}
		});
	}

	/**
	 * Runs task after delay ms unless cancelAll comes first. The id (-1 for none) is not used.
	 */
	public void runAfter(long delay, final Runnable task, int id) {
		Runnable wrapper = new Runnable() {
			@Override
			public void run() {
				// The wrapper drops itself from delayedTasks before running task, so a task that
				// calls runAfter or cancelAll sees a list without it.
				delayedTasks.remove(this);
				task.run();
			}
		};
		delayedTasks.add(wrapper);
		activity.animationContainer.postDelayed(wrapper, delay);
	}

	/**
	 * Runs task once the cards are no longer being collected.
	 */
	public void runWhenDone(final Runnable task) {
		// Checks again every 100 ms while a deal or collect runs. With autoPlaying false, the task
		// runs within this call.
		if (autoPlaying) {
			activity.animationContainer.postDelayed(new Runnable() {
				@Override
				public void run() {
					runWhenDone(task);
				}
			}, 100);
			return;
		}
		task.run();
	}

	/**
	 * Stops every effect in flight: delayed tasks, the hint blink, the card show and the victory.
	 */
	public void cancelAll() {
		for (Runnable task : delayedTasks) {
			activity.animationContainer.removeCallbacks(task);
		}
		delayedTasks.clear();
		cancelHint();
		// Clearing autoPlaying ends a deal or collect at its next step, and that loop still runs
		// its own finish callback.
		autoPlaying = false;
		clearVictory();
	}

	/**
	 * Removes whichever blink step has not run yet. The highlight keeps whatever state it had at
	 * that moment.
	 */
	public void cancelHint() {
		if (hintOffTask != null) {
			activity.animationContainer.removeCallbacks(hintOffTask);
			hintOffTask = null;
		}

		if (hintOnTask != null) {
			activity.animationContainer.removeCallbacks(hintOnTask);
			hintOnTask = null;
		}
	}

    /**
     * Shakes the card sideways about its starting x, 10 px per posted step, for 250 ms, or for 400
     * ms when lift is set, which also scales the card to 1.2 and brings it to the front. Offsets
     * run 10, 20, 10, 0, -10, -20, -10, 0, 10 and so on, so the card swings up to 20 px each way.
     * At the end, x and scale are restored and bouncing is cleared.
     */
    public void bounceCard(final Card c, final boolean lift) {
		bouncing = true;
		final float startX = c.getX();
		final long time = lift ? 400 : 250;
		final long start = System.currentTimeMillis();

		// shakes the card sideways until the time is up
		activity.animationContainer.post(new Runnable() {
			public int offset = 0;
			public boolean up = true;

			@Override
			public void run() {
				if (up) {
					offset += 10;
				} else {
					offset -= 10;
				}

				if (offset > 10) {
					up = false;
				} else if (offset < -10) {
					up = true;
				}
				c.setX(startX + offset);
				if (lift) {
					c.view.setScaleX(1.2f);
					c.view.setScaleY(1.2f);
					c.view.bringToFront();
				}

				if (System.currentTimeMillis() - start >= time) {
					c.setX(startX);
					if (lift) {
						c.view.setScaleX(1);
						c.view.setScaleY(1);
					}
					bouncing = false;
				} else {
					activity.animationContainer.post(this);
				}
			}
		});
	}

	/**
	 * Plays the card_to_middle animator set on the card's view, and when it ends plays the return
	 * through moveCardFromMiddle.
	 */
	public void moveCardToMiddle(final Card card, final boolean lift) {
        AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.card_to_middle);
        set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				moveCardFromMiddle(card, lift);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		set.setTarget(card.view);
		set.start();
	}

    /**
     * Plays card_from_middle. As it starts, the card is lifted or lowered. When it ends, any
     * pending points are shown in a card-sized rectangle at the card's place and then reset, so
     * they show once.
     */
    public final void moveCardFromMiddle(final Card card, final boolean lift) {
		AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.animator.card_from_middle);
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				if (lift) {
					card.lift();
				} else {
					card.lower();
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (card.getPoints() != 0) {
					ScoreEffects.showPoints(GameGlobals.animationContainer,
							new Rect((int) card.getX(), (int) card.getY(), (int) card.getX() + Card.CARD_WIDTH, (int) card.getY() + Card.CARD_HEIGHT),
							card.getPoints(), 1);
					card.resetPoints();
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		set.setTarget(card.view);
		set.start();
	}

	/**
	 * Slides the card's translation to the slot position for index in pile. Each card width of
	 * distance adds 40 ms, with a floor of 150 ms: 3 widths give 300 / 2.5 = 120, raised to 150,
	 * and 10 widths give 400. While it runs, moving is true. At the end the view is set on the
	 * slot, blinked with fadeOutCard, and onMoveEnd(false) is called.
	 */
	public void moveCardToPile(final Card card, final int index, final Pile pile) {
		// The card is brought to the front so it slides above the other cards.
		card.view.bringToFront();
		card.prepareMove();

		final PointF slot_pos = pile.getSlotPosition(index);
		float offsetX = slot_pos.x - card.getX();
		float offsetY = slot_pos.y - card.getY();
		int distance = (int) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
		final View cardView = card.view;

		ObjectAnimator animX = ObjectAnimator.ofFloat(cardView, "translationX", cardView.getTranslationX(), slot_pos.x);
		ObjectAnimator animY = ObjectAnimator.ofFloat(cardView, "translationY", cardView.getTranslationY(), slot_pos.y);


		try {
			final int WIDTH = Card.CARD_WIDTH;
			long step = (long) ((distance * 100 / WIDTH) / 2.5f);

			animX.setDuration(step < 150 ? 150 : step);
			animY.setDuration(step < 150 ? 150 : step);
		} catch (ArithmeticException msg) {
			animX.setDuration(150);
			animY.setDuration(150);
			Log.e("Animate moveCard()", msg.toString());
		}

		animX.addListener(
				new Animator.AnimatorListener() {
					public void onAnimationStart(Animator anim) {
						card.view.onMoveStart();

						moving = true;
					}

					public void onAnimationEnd(Animator anim) {
						moving = false;
						PointF pos = pile.getSlotPosition(index);
						card.view.setX(pos.x);
						card.view.setY(pos.y);
						fadeOutCard(card);
						card.view.onMoveEnd(false);
					}

					public void onAnimationCancel(Animator anim) {
					}

					public void onAnimationRepeat(Animator anim) {
					}
				});

		animX.start();
		animY.start();
	}

	/**
	 * The auto-complete button becomes visible as its fade-in starts, so it appears together with
	 * the fade.
	 */
	public void showFadeInButton() {
		Animation a = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.button_fade_in);
		a.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {

			}

			public void onAnimationStart(Animation animation) {
				activity.autoCompleteButton.setVisibility(View.VISIBLE);
			}
		});
		activity.autoCompleteButton.startAnimation(a);
	}

	/**
	 * Picks one of 16 shape builders with equal chance. Each builds its points around (0, 0) from
	 * width and height, and dealCards moves them to the screen centre.
	 */
	public final List<PointF> randomPath(int width, int height) {
		Random rand = new Random();
		switch (rand.nextInt(16)) {
			case 0:
				return rectanglePath(width, height);
			case 1:
				return trapezoidPathUp(width, height);
			case 2:
				return squarePath(width, height);
			case 3:
				return circlePath(width, height);
			case 4:
				return spiralOutPath(width, height, 10, 50);
			case 5:
				return fivePointStarPath(width, height);
			case 6:
				return trianglePath(width, height);
			case 7:
				return cardioidPath(width, height);
			case 8:
				return trapezoidPathDown(width, height);
			case 9:
				return figureEightPath(width, height);
			case 10:
				return starPath(width, height);
			case 11:
				return ellipsePath(width, height);
			case 12:
				return spiralPath(width, height);
			case 13:
				return doubleCirclePath(width, height);
			case 14:
				return heartPath(width, height);
			case 15:
				return wavePath(width, height);
			default:
				return rectanglePath(width, height);
		}
	}

	/**
	 * Walks four corners, at half the shorter side left and right and a quarter of the longer side
	 * up and down. Each side takes 12 steps, and three corners are added again, for 52 points.
	 * With 1000 by 1600, the corners are at x = ±500 and y = ±400.
	 */
	public final List<PointF> squarePath(int width, int height) {
		int w = Math.min(width, height);
		int h = Math.max(width, height);

		List<PointF> result = new ArrayList<PointF>();
		PointF[] sides = new PointF[4];

		sides[0] = new PointF(-w / 2, h / 4);
		sides[1] = new PointF(w / 2, h / 4);
		sides[2] = new PointF(w / 2, -h / 4);
		sides[3] = new PointF(-w / 2, -h / 4);

		int middleSteps = 12;
		for (int i = 0; i < 4; i++) {
			PointF left = sides[i];
			PointF right = sides[i == 3 ? 0 : i + 1];

			if (i == 0) {
				result.add(left);
			}

			// A side counts as horizontal when its two x values differ; horz picks which
			// coordinate the steps change.
			boolean horz = Math.abs(left.x - right.x) > 0.001;

			double cv = horz ? (right.x - left.x) / (float) middleSteps : (right.y - left.y) / (float) middleSteps;
			for (int j = 0; j < middleSteps; j++) {
				double x = horz ? left.x + (j + 1) * cv : left.x;
				double y = horz ? left.y : left.y + (j + 1) * cv;
				result.add(new PointF((float) x, (float) y));
			}

			if (i != 3) {
				result.add(right);
			}
		}

		return result;
	}

	/**
	 * Traces a Z: across the top, diagonally back to the lower left, then across the bottom. That
	 * gives 1 + 3 * 13 = 40 points. The path does not close, so cycling cards jump from the last
	 * point back to the first.
	 */
	public final List<PointF> rectanglePath(int width, int height) {
		int w = Math.min(width, height);
		int h = Math.max(width, height);

		List<PointF> result = new ArrayList<PointF>();
		PointF[] sides = new PointF[4];

		sides[0] = new PointF(-w / 2, -h / 4);
		sides[1] = new PointF(w / 2, -h / 4);
		sides[2] = new PointF(-w / 2, h / 4);
		sides[3] = new PointF(w / 2, h / 4);

		int middleSteps = 12;
		for (int i = 0; i < 3; i++) {
			PointF left = sides[i];
			PointF right = sides[i + 1];

			if (i == 0) {
				result.add(left);
			}

			addInterpolatedPoints(left, right, middleSteps, result);

			result.add(right);
		}

		return result;
	}

	/**
	 * An equilateral triangle with circumradius half the shorter side. Its first vertex is at 90
	 * degrees, negated in y so it sits at the top of the screen. It has 3 * (1 + 16) = 51 points.
	 */
	public final List<PointF> trianglePath(int width, int height) {
		int radius = Math.min(width, height);
		radius /= 2;

		PointF[] sides = new PointF[3];

		for (int i = 0; i < 3; i++) {
			sides[i] = new PointF((float) Math.cos(Math.toRadians(i * 120 + 90)) * radius, 0 - (float) Math.sin(Math.toRadians(i * 120 + 90)) * radius);
		}

		List<PointF> result = new ArrayList<PointF>();
		int middleSteps = 16;
		for (int i = 0; i < 3; i++) {
			PointF left = sides[i];
			PointF right = i < 2 ? sides[i + 1] : sides[0];

			result.add(left);

			addInterpolatedPoints(left, right, middleSteps, result);
		}

		return result;
	}

	public final List<PointF> trapezoidPathUp(int width, int height) {
		return trapezoidPath(width, height, true);
	}

	public final List<PointF> trapezoidPathDown(int width, int height) {
		return trapezoidPath(width, height, false);
	}

	/**
	 * A zigzag through five vertices across the shorter side, alternating between y = -h/4 and y =
	 * h/4. up puts the two ends at -h/4, the upper screen side. It has 1 + 4 * 14 = 57 points.
	 */
	public final List<PointF> trapezoidPath(int width, int height, boolean up) {
		int w = Math.min(width, height);
		int h = Math.max(width, height);

		List<PointF> result = new ArrayList<PointF>();
		int radius = Math.min(w, h);
		radius /= 2;

		PointF[] sides = new PointF[5];

		sides[0] = new PointF(-w / 2, up ? -h / 4 : h / 4);
		sides[1] = new PointF(-w / 4, up ? h / 4 : -h / 4);
		sides[2] = new PointF(0, up ? -h / 4 : h / 4);
		sides[3] = new PointF(w / 4, up ? h / 4 : -h / 4);
		sides[4] = new PointF(w / 2, up ? -h / 4 : h / 4);

		for (int i = 0; i < sides.length - 1; i++) {
			PointF left = sides[i];
			PointF right = sides[i + 1];

			if (i == 0) {
				result.add(left);
			}

			addInterpolatedPoints(left, right, 13, result);

			result.add(right);
		}

		return result;
	}

	/**
	 * Ten vertices 36 degrees apart starting at 18 degrees, alternating between an outer radius of
	 * half the shorter side and an inner radius half of that. Each edge gets 4 midpoints, for 50
	 * points.
	 */
	public final List<PointF> fivePointStarPath(int width, int height) {
		int radius = Math.min(width, height);
		radius /= 2;
		int radius2 = radius / 2;

		PointF[] sides = new PointF[10];

		for (int i = 0; i < 5; i++) {
			sides[i * 2 + 0] = new PointF((float) Math.cos(Math.toRadians(i * 72 + 18)) * radius, 0 - (float) Math.sin(Math.toRadians(i * 72 + 18)) * radius);
			sides[i * 2 + 1] = new PointF((float) Math.cos(Math.toRadians(i * 72 + 54)) * radius2, 0 - (float) Math.sin(Math.toRadians(i * 72 + 54)) * radius2);
		}

		List<PointF> result = new ArrayList<PointF>();
		int middleSteps = 4;
		for (int i = 0; i < sides.length; i++) {
			PointF left = sides[i];
			PointF right = i < sides.length - 1 ? sides[i + 1] : sides[0];

			result.add(left);

			addInterpolatedPoints(left, right, middleSteps, result);
		}

		return result;
	}

	/**
	 * 52 points on a circle of radius half the shorter side, about 6.9 degrees apart.
	 */
	public final List<PointF> circlePath(int width, int height) {
		int radius = Math.min(width, height);
		radius /= 2;

		List<PointF> result = new ArrayList<PointF>();
		int middleSteps = 52;
		for (int i = 0; i < middleSteps; i++) {
			double theta = Math.toRadians(i * 360.0 / middleSteps);
			double x = radius * Math.cos(theta);
			double y = radius * Math.sin(theta);

			result.add(new PointF((float) x, (float) y));
		}

		return result;
	}

	/**
	 * 52 points on a 270-degree arc from 45 degrees, with the last set exactly at 315. All are
	 * shifted right by (r - r*cos45)/2, about 0.146 r, which centres the arc's span from -r to
	 * 0.707 r.
	 */
	public final List<PointF> starPath(int width, int height) {
		int radius = Math.min(width, height);
		radius /= 2;

		List<PointF> result = new ArrayList<PointF>();
		int middleSteps = 52;
		double offset = (radius - radius * Math.cos(Math.toRadians(45))) / 2;
		for (int i = 0; i < middleSteps; i++) {
			double theta = Math.toRadians(i == middleSteps - 1 ? 45 + 270 : 45 + i * 270.0 / middleSteps);
			double x = radius * Math.cos(theta) + offset;
			double y = radius * Math.sin(theta);

			result.add(new PointF((float) x, (float) y));
		}

		return result;
	}

	/**
	 * Cardioid r = R(1 + sin theta) with R a third of the shorter side, sampled at 52 angles and
	 * shifted up by R/2.
	 */
	public final List<PointF> cardioidPath(int width, int height) {
		int radius = Math.min(width, height);
		radius /= 3;

		List<PointF> result = new ArrayList<PointF>();
		int middleSteps = 52;
		for (int i = 0; i < middleSteps; i++) {
			double theta = Math.toRadians(i * 360.0 / middleSteps);
			double r = radius * (1.0 + Math.sin(theta));
			double x = r * Math.cos(theta);
			double y = r * Math.sin(theta);
			result.add(new PointF((float) x, (float) y - radius / 2));
		}

		return result;
	}

	/**
	 * Spiral r = a + b*theta, sampled every 10 degrees for two turns, giving 72 points. If a point
	 * before 450 degrees would pass half the shorter side, it starts over with a and b scaled by
	 * 4/5. Example: with a limit of 300, (10, 50) reaches about 394 at 440 degrees and (8, 40)
	 * about 315, so the call settles on (6.4, 32).
	 */
	public final List<PointF> spiralOutPath(int width, int height, double a, double b) {
		List<PointF> result = new ArrayList<PointF>();
		int r = Math.min(width, height) / 2;
		double maxTheta = 360.0 * 2;
		double step = 10;

		for (double theta = 0; theta < maxTheta; theta += step) {
			double rad = Math.PI * theta / 180.0;
			double rn = a + b * rad;
			// shrink the spiral until its first turns fit into the area
			if (theta < 450.0 && rn > r) {
				return spiralOutPath(width, height, a * 4 / 5.0, b * 4 / 5.0);
			}
			double x = rn * Math.cos(rad);
			double y = rn * Math.sin(rad);

			result.add(new PointF((float) x, (float) y));
		}

		return result;
	}

	/**
	 * Has 40 points on a 250-degree arc of radius half the shorter side starting at 240 degrees.
	 * Then come 20 points on a 160-degree arc of 0.8 that radius, centred that far to the left and
	 * walked backwards from 437 degrees. That makes 60 points.
	 */
	public final List<PointF> spiralPath(int width, int height) {
		List<PointF> result = new ArrayList<PointF>();
		int r = (int) (Math.min(width, height) / 2f);
		double theta;
		double rn;
		double x;
		double y;

		int stepNum = 40;
		for (int i = 0; i < stepNum; i++) {
			double d = 250.0 / stepNum;
			theta = Math.toRadians(240.0 + i * d);
			rn = r;
			x = rn * Math.cos(theta);
			y = rn * Math.sin(theta);
			result.add(new PointF((float) (x + 0), (float) y));
		}

		int r2 = (int) (r * 0.8f);
		stepNum = 20;
		int offset = -r2 * 1;
		for (int i = stepNum - 1; i >= 0; i--) {
			double d = 160.0 / stepNum;
			theta = Math.toRadians(285.0 + i * d);
			rn = r2;
			x = rn * Math.cos(theta);
			y = rn * Math.sin(theta);

			result.add(new PointF((float) (x + offset), (float) y));
		}

		return result;
	}

	/**
	 * Two circles of 26 points each, centred at x = +radius and x = -radius with different start
	 * angles. radius is the smaller of half the shorter side and 5/28 of the longer, times 0.8.
	 * Example: 1000 by 1600 gives min(500, 285) = 285, then 228.
	 */
	public final List<PointF> heartPath(int width, int height) {
		int radius = Math.min(width, height);
		radius /= 2;
		int delta = (int) (Math.max(width, height) * 5 / 7.0f / 4.0f);
		radius = Math.min(radius, delta);
		radius *= 0.8;

		double theta;
		double rn;
		double x;
		double y;
		List<PointF> result = new ArrayList<PointF>();

		int middleSteps = 26;
		for (int i = 0; i < middleSteps; i++) {
			theta = Math.toRadians((270 + i) * 360.0 / middleSteps);
			rn = radius;
			x = rn * Math.sin(theta) + radius;
			y = rn * Math.cos(theta);

			result.add(new PointF((float) x, (float) y));
		}

		for (int i = 0; i < middleSteps; i++) {
			double d = (90 + i) * 360.0 / middleSteps;
			theta = Math.toRadians(d);
			rn = radius;
			x = rn * Math.sin(theta) - radius;
			y = rn * Math.cos(theta);

			result.add(new PointF((float) x, (float) y));
		}

		return result;
	}

	/**
	 * 34 points spaced delta = shorter side / 24 apart, from x = -17 delta. y moves by delta per
	 * point and turns back on reaching ±4 delta. With a shorter side of 480, delta is 20 and x
	 * runs from -340 to 320.
	 */
	public final List<PointF> wavePath(int width, int height) {
		int radius = Math.min(width, height);
		int delta = radius / 24;

		List<PointF> result = new ArrayList<PointF>();
		int y = 0;
		int step = 0 - delta;
		for (int i = 0; i < 34; i++) {
			result.add(new PointF((i - 17) * delta, y));
			if (y >= delta * 4 || y <= -delta * 4) {
				step = -step;
			}
			y += step;
		}

		return result;
	}

	/**
	 * Two circles of 26 points each, stacked at y = +radius1 and y = -radius1 so they touch at the
	 * origin. radius1 is the smaller of half the shorter side and 5/28 of the longer.
	 */
	public final List<PointF> figureEightPath(int width, int height) {
		int radius1 = Math.min(width, height);
		int radius2 = (int) (Math.max(width, height) * 5 / 7.0f / 4.0f);
		radius1 = Math.min(radius1 / 2, radius2);

		double theta;
		double rn;
		double x;
		double y;
		List<PointF> result = new ArrayList<PointF>();

		int middleSteps = 26;
		for (int i = 0; i < middleSteps; i++) {
			theta = Math.toRadians((270 + i) * 360.0 / middleSteps);
			rn = radius1;
			x = rn * Math.cos(theta);
			y = rn * Math.sin(theta) + radius1;

			result.add(new PointF((float) x, (float) y));
		}

		for (int i = 0; i < middleSteps; i++) {
			theta = Math.toRadians((90 + i) * 360.0 / middleSteps);
			rn = radius1;
			x = rn * Math.cos(theta);
			y = rn * Math.sin(theta) - radius1;

			result.add(new PointF((float) x, (float) y));
		}

		return result;
	}

	/**
	 * Two overlapping circles of radius a third of the shorter side, centred half a radius left
	 * and right of the origin, with 25 points each.
	 */
	public final List<PointF> doubleCirclePath(int width, int height) {
		int radius = Math.min(width, height);
		radius /= 3;

		List<PointF> result = new ArrayList<PointF>();
		int middleSteps = 25;
		for (int i = 0; i < middleSteps; i++) {
			double theta = Math.toRadians(i * 360.0 / middleSteps);
			double x = radius * Math.cos(theta);
			double y = radius * Math.sin(theta);

			result.add(new PointF((float) x - radius * 0.5f, (float) y));
		}

		for (int i = 0; i < middleSteps; i++) {
			double theta = Math.toRadians(i * 360.0 / middleSteps);
			double x = radius * Math.cos(theta);
			double y = radius * Math.sin(theta);

			result.add(new PointF((float) x + radius * 0.5f, (float) y));
		}

		return result;
	}

	/**
	 * Two 300-degree arcs of 26 points with x mirrored, centred at y = +radius1 and y = -radius1,
	 * the second running the other way round. radius1 is the smaller of half the width and 5/28 of
	 * the height.
	 */
	public final List<PointF> ellipsePath(int width, int height) {
		int radius1 = Math.min(width / 2, (int) (height * 5 / 7.0f / 4.0f));

		double theta;
		double rn;
		double x;
		double y;
		List<PointF> result = new ArrayList<PointF>();

		int middleSteps = 26;
		for (int i = 0; i < middleSteps; i++) {
			theta = Math.toRadians(i * 300.0 / middleSteps);
			rn = radius1;
			x = rn * Math.cos(theta);
			y = rn * Math.sin(theta) + radius1;

			result.add(new PointF(0 - (float) x, (float) y));
		}

		for (int i = 0; i < middleSteps; i++) {
			theta = Math.toRadians(90.0 - i * 300.0 / middleSteps);
			rn = radius1;
			x = rn * Math.cos(theta);
			y = rn * Math.sin(theta) - radius1;

			result.add(new PointF(0 - (float) x, (float) y));
		}

		return result;
	}

	/**
	 * Appends numPoints points evenly spaced between p1 and p2, leaving out both ends. The spacing
	 * is distance / (numPoints + 1), the angle comes from the atan of the slope, and the sign
	 * flags choose the quadrant. Example: from (0, 0) to (100, 0) with 4 points gives x = 20, 40,
	 * 60 and 80.
	 */
	public final void addInterpolatedPoints(PointF p1, PointF p2, int numPoints, List<PointF> result) {
		double distance = Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
		double ecart = distance / (numPoints + 1);
		double theta = Math.abs(p2.x - p1.x) < 0.00001 ? 90.0 : Math.atan((p2.y - p1.y) / (p2.x - p1.x));
		// theta is folded to its absolute value; the direction flags below restore the signs of
		// the x and y steps.
		theta = theta < 0.0 ? 0 - theta : theta;
		boolean yGoingDown = p2.y - p1.y > 0;
		boolean yGoingUp = p2.y - p1.y < 0;
		boolean xGoingRight = p2.x - p1.x > 0;
		boolean xGoingLeft = p2.x - p1.x < 0;

		for (int i = 1; i < numPoints + 1; i++) {
			double x0 = i * ecart * Math.cos(theta);
			double y0 = i * ecart * Math.sin(theta);
			PointF point = new PointF();
			if (xGoingRight && yGoingDown) {
				point.set((float) (p1.x + x0), (float) (p1.y + y0));
			} else {
				if (xGoingLeft && yGoingDown) {
					point.set((float) (p1.x - x0), (float) (p1.y + y0));
				} else if (xGoingLeft && yGoingUp) {
					point.set((float) (p1.x - x0), (float) (p1.y - y0));
				} else {
					point.set((float) (p1.x + x0), (float) (p1.y - y0));
				}
			}

			result.add(point);
		}
	}
}
