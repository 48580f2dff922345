/*
 * Gives the off-board gathering pile a position of its own. The four coordinate accessors, which
 * Pile routes to its view, are overridden with two fields, so slot positions work without a view.
 */
package model;

/**
 * The pile cards are gathered on before a deal in games without a stock. It is not on the board
 * (index -1) and has no view, so it keeps its position itself.
 */
public class Deck extends Pile {
    private float x;
    private float y;

    public Deck() {
        super(-1);
    }

    @Override
    public float getX() {
        return this.x;
    }

    @Override
    public float getY() {
        return this.y;
    }

    @Override
    public void setX(float x) {
        this.x = x;
    }

    @Override
    public void setY(float y) {
        this.y = y;
    }
}
