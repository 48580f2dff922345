package model;

import java.util.ArrayList;

/**
 * Moves made together, in order, e.g. the magic wand's.
 */
public class MoveList extends ArrayList<Move> {
}
