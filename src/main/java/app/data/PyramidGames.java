package app.data;

import android.util.Log;

import app.util.GameDataLoader;
import app.game.AppConfig;
import app.game.GameGlobals;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Numbered deals read from a raw JSON resource when first needed. The list and the loaded flag are
 * static and shared by all callers.
 */
public class PyramidGames {
	public static ArrayList<PyramidGameEntry> games = new ArrayList<PyramidGameEntry>();
	public static boolean loaded = false;

	public static class PyramidGameEntry {
		public int gameNumber;
		public String deal;
		public String note;
		public int drawCount;
		public int difficulty;
	}

	public static String decodeLine(String s) {
		StringBuilder builder = new StringBuilder();
		for (int j=0;j<s.length(); j++) {
			// Each char is shifted down by its position mod 16. Position 17, for example,
			// subtracts 1.
			char ch = (char) ((int) s.charAt(j) - (j % 16));
			builder.append(ch);
		}
		return builder.toString();
	}

	public static int getGameCount() {
		ensureLoaded();
		return games.size();
	}

	public static String getGameByIndex(int i, int drawCount) {
        ensureLoaded();

        ArrayList<PyramidGameEntry> gameList = games;

        Log.d("WinnableGamesPyramid", "getOneGameByIdx i=" + i + " drawCount=" + drawCount + "-----" + gameList.size());
        // i is matched against gameNumber, not list position, and the first match wins. drawCount
        // is only logged. The returned string leaves out drawCount and difficulty.
        for (PyramidGameEntry en: gameList) {
            if (i == en.gameNumber) {
                return en.deal + ";" + en.note + ";" + en.gameNumber;
            }
        }
        // Returns null when no entry has that number, including when nothing loaded.
        return null;
	}
	
	public static void ensureLoaded() {
		if (loaded) return;
		// loaded is set before parsing, so a failed load is never retried. Entries added before a
		// JSONException stay in the list.
		loaded = true;
		games.clear();
		// -1 means no resource. The list stays empty, but finished marks still run.
		if (AppConfig.pyramidGamesRes != -1) {
			try {
				JSONObject jsonObj = new JSONObject(GameDataLoader.readRawResource(AppConfig.pyramidGamesRes));
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				boolean isEncrypted = jsonObj.optInt("encryption", 0) == 1;
				int N = jsonArray.length();
				for (int i=0; i<N; i++) {
					PyramidGameEntry entry = new PyramidGameEntry();
	                String line = jsonArray.getString(i);
	                if (isEncrypted)
	                    line = decodeLine(line);
	                // Line layout: deal;note;number;drawCount;difficulty. Defaults are note null,
	                // number = array position, drawCount 1, difficulty 0. Fields that fail to
	                // parse keep their defaults.
	                String[] part = line.split(";");
	                entry.deal = part[0];
					if (part.length > 1)
						entry.note = part[1];
	                entry.gameNumber = i;
	                if (part.length > 2) {
	                    try {
	                        entry.gameNumber = Integer.parseInt(part[2]);
	                    } catch (Exception e) {
	                    }
	                }
	                entry.drawCount = 1;
	                if (part.length > 3) {
	                    try {
	                        entry.drawCount = Integer.parseInt(part[3]);
	                    } catch (Exception e) {
	                    }
	                }
	                entry.difficulty = 0;
	                if (part.length > 4) {
	                    try {
	                        entry.difficulty = Integer.parseInt(part[4]);
	                    } catch (Exception e) {
	                    }
	                }

					games.add(entry);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
        String key = "finishedGames_" + "3";
        markFinishedGames(key, games);
	}

    public static void markFinishedGames(String key, ArrayList<PyramidGameEntry> gameList) {
        // The stored value is game numbers separated by spaces. Only the first entry with each
        // number gets drawCount 0. Negative or unparsable tokens are skipped.
        String finished3Str = GameGlobals.storage.getString(key);
        if (finished3Str != null && finished3Str.length()>0) {
            String[] finishedNumbers = finished3Str.split(" ");
            for (int i=0; i<finishedNumbers.length; i++) {
                int cardGameNumber = -1;
                try {
                    cardGameNumber = Integer.parseInt(finishedNumbers[i]);
                } catch (Exception e) {}
                if (cardGameNumber >= 0) {
                    for (int j = 0; j<gameList.size(); j++) {
                        if (gameList.get(j).gameNumber == cardGameNumber) {
                            gameList.get(j).drawCount = 0;
                            break;
                        }
                    }
                }
            }
        }
    }
}
