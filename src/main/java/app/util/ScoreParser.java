/*
 * Counts whole-token matches of one move in a solver answer, splitting on single spaces and
 * semicolons.
 */
package app.util;

/**
 * Reads a solver answer, the moves separated by spaces (and the parts of the answer by ';').
 */
public class ScoreParser {
    /**
     * How many moves of the answer are the given move, e.g. 2 for "NEW" in "a;DR NEW 1H NEW".
     */
    public static int parseCount(String solution, String move) {
        int count = 0;
        // Consecutive separators give empty tokens, which never match a non-empty move. Matching
        // is exact and case-sensitive.
        for (String token : solution.split("[ ;]")) {
            if (token.equals(move)) {
                count++;
            }
        }
        return count;
    }
}
