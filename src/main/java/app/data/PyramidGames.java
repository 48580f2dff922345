/*
 * Reads numbered deals for this game type from a JSON raw resource the first time they are needed
 * and serves them by number. ensureLoaded builds the static games list once, splitting each line
 * into deal, note, number, drawCount and difficulty fields. When the resource's encryption flag is
 * 1, each line is first passed through decodeLine. After parsing, markFinishedGames sets drawCount
 * to 0 on entries listed in storage. getGameCount and getGameByIndex both start with ensureLoaded,
 * so no separate setup call is required.
 */
package app.data;

import android.util.Log;

import app.util.GameDataLoader;
import app.game.AppConfig;
import app.game.GameGlobals;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PyramidGames {
	/**
	 * Shared static list; after the first ensureLoaded call it keeps the same entries, because
	 * loaded stays true.
	 */
	public static ArrayList<PyramidGameEntry> games = new ArrayList<PyramidGameEntry>();
	public static boolean loaded = false;

	public static class PyramidGameEntry {
		public int gameNumber;
		public String deal;
		public String note;
		public int drawCount;
		public int difficulty;
	}

	/**
	 * Each character is lowered by its index mod 16, cycling through shifts 0 to 15; "abc" decodes
	 * to "aaa".
	 */
	public static String decodeLine(String s) {
		StringBuilder builder = new StringBuilder();
		for (int j=0;j<s.length(); j++) {
			char ch = (char) ((int) s.charAt(j) - (j % 16));
			builder.append(ch);
		}
		return builder.toString();
	}

	public static int getGameCount() {
		ensureLoaded();
		return games.size();
	}

	/**
	 * Gives back "deal;note;gameNumber" or null when nothing matches; a note that was never set
	 * prints as null.
	 */
	public static String getGameByIndex(int gameNumber, int drawCount) {
        ensureLoaded();

        ArrayList<PyramidGameEntry> gameList = games;

        Log.d("WinnableGamesPyramid", "getOneGameByIdx i=" + gameNumber + " drawCount=" + drawCount + "-----" + gameList.size());
        // gameNumber is matched against each entry's gameNumber, not list position, and the first
        // match wins. drawCount is only logged. The returned string leaves out drawCount and
        // difficulty.
        for (PyramidGameEntry entry: gameList) {
            if (gameNumber == entry.gameNumber) {
                return entry.deal + ";" + entry.note + ";" + entry.gameNumber;
            }
        }
        return null;
	}
	
	public static void ensureLoaded() {
		// Marking loaded before the parse means a JSONException is reported once and not retried;
		// entries parsed before it are kept.
		if (loaded) return;
		loaded = true;
		games.clear();
		// With no resource configured (-1) the list stays empty.
		if (AppConfig.pyramidGamesRes != -1) {
			try {
				JSONObject jsonObj = new JSONObject(GameDataLoader.readRawResource(AppConfig.pyramidGamesRes));
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				// optInt with default 0 means an absent key leaves lines undecoded.
				boolean isEncrypted = jsonObj.optInt("encryption", 0) == 1;
				int count = jsonArray.length();
				for (int i=0; i<count; i++) {
					PyramidGameEntry entry = new PyramidGameEntry();
	                String line = jsonArray.getString(i);
	                if (isEncrypted)
	                    line = decodeLine(line);
	                // Layout is deal;note;gameNumber;drawCount;difficulty. Trailing empty fields
	                // vanish in split, so "D;;5" gives three fields but "D;;" gives one.
	                String[] parts = line.split(";");
	                entry.deal = parts[0];
					if (parts.length > 1)
						entry.note = parts[1];
	                // The list position is the fallback number when the third field is absent or
	                // not an integer, e.g. index 2 becomes game 2.
	                entry.gameNumber = i;
	                if (parts.length > 2) {
	                    try {
	                        entry.gameNumber = Integer.parseInt(parts[2]);
	                    } catch (Exception e) {
	                    }
	                }
	                // Defaults to 1 unless a fourth field parses.
	                entry.drawCount = 1;
	                if (parts.length > 3) {
	                    try {
	                        entry.drawCount = Integer.parseInt(parts[3]);
	                    } catch (Exception e) {
	                    }
	                }
	                // Stays 0 when the fifth field is absent or not an integer.
	                entry.difficulty = 0;
	                if (parts.length > 4) {
	                    try {
	                        entry.difficulty = Integer.parseInt(parts[4]);
	                    } catch (Exception e) {
	                    }
	                }

					games.add(entry);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
        // Applied after parsing, so a listed game ends with drawCount 0 whatever the file said.
        markFinishedGames("finishedGames_" + "3", games);
	}

    /**
     * Splits the stored value on single spaces and, for each token that parses to a number of 0 or
     * more, sets drawCount to 0 on the first entry with that gameNumber. Bad tokens, negatives and
     * unknown numbers are ignored, and null or empty storage leaves the list untouched. Example:
     * "12  4" has an empty middle token, which is skipped.
     */
    public static void markFinishedGames(String key, ArrayList<PyramidGameEntry> gameList) {
        String finished = GameGlobals.storage.getString(key);
        if (finished != null && finished.length()>0) {
            String[] finishedNumbers = finished.split(" ");
            for (int i=0; i<finishedNumbers.length; i++) {
                int gameNumber = -1;
                try {
                    gameNumber = Integer.parseInt(finishedNumbers[i]);
                } catch (Exception e) {}
                if (gameNumber >= 0) {
                    for (int j = 0; j<gameList.size(); j++) {
                        if (gameList.get(j).gameNumber == gameNumber) {
                            gameList.get(j).drawCount = 0;
                            break;
                        }
                    }
                }
            }
        }
    }
}
