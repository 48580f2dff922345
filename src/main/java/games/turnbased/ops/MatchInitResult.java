/*
 * Carries only a status as a match-initiation result. getStatus returns the status given to the
 * constructor, and getMatch always returns null, so no match is ever available from this object.
 */
package games.turnbased.ops;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

public final class MatchInitResult implements TurnBasedMultiplayer.InitiateMatchResult {
   public final Status status;

   @Override
   public final Status getStatus() {
      return this.status;
   }

   @Override
   public final TurnBasedMatch getMatch() {
      return null;
   }

   public MatchInitResult(MatchInitCall dataLoader, Status status) {
      this.status = status;
   }
}
