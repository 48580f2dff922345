/*
 * Holds the canvas size and a per-instance Random for the particle effects. init stores the size
 * and resize replaces it, so subclasses always read the latest width and height when they draw
 * their particles.
 */
package app.effect;

import android.content.Context;
import android.graphics.Canvas;

import java.util.Random;

/**
 * Base of the particle effects drawn on a canvas of width x height (Fountain, BubbleEffect,
 * StarField). Subclasses draw their particles and may use update() to advance them.
 */
public abstract class Effect {
    public int width;
    public int height;
    public Random random = new Random();

    public void init(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void draw(Canvas canvas);

    /**
     * Advances the effect by one frame; the base keeps no state of its own.
     */
    public void update() {
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
