package game.solitaire.data;

import com.galnono.android.game.solitaire.GameActivity;

import app.game.GameGlobals;
import app.solitaire.config.GameConstants;
import app.solitaire.handlers.ClockHandler;

public class GameTimer {
   public boolean running;
   public long elapsedBase;
   public long startedAt;
   public long savedTime;
   public ClockHandler handler;

   public long getElapsedTime() {
      // A saved time of 0 means none is set, and the base time is used instead.
      return this.savedTime == 0L ? this.elapsedBase : this.savedTime;
   }

   public long getStartedAt() {
      return this.startedAt;
   }

   public long getSavedTime() {
      return this.savedTime;
   }

   public boolean isRunning() {
      return this.running;
   }

   /**
    * Restores the start and the saved time from storage, sets running to true and starts the clock
    * handler. For example, a stored start of 1000, a last save at 5000 and now at 9000 give 5000,
    * so the 4000 ms gap is skipped.
    */
   public void resume() {
      this.running = true;
      // Shift the stored start by the time passed since the last save
      startedAt = GameGlobals.storage.getTimerStart()+System.currentTimeMillis()-GameGlobals.storage.getLastSavedAt();
      savedTime = GameGlobals.storage.getTimerSaved();
      this.handler.sendEmptyMessage(0);
   }

   public void start() {
      this.running = true;
      GameGlobals.storage.setTimerStart(System.currentTimeMillis());
      GameGlobals.storage.setLastSavedAt( System.currentTimeMillis());
      // Storage gets the configured initial saved time while the in-memory saved time becomes 0.
      GameGlobals.storage.setTimerSaved(GameConstants.initialSavedTime);
      this.savedTime = 0L;
      startedAt = System.currentTimeMillis();
      handler.sendEmptyMessage(0);
   }

   public void clearSavedTime() {
      this.savedTime = 0L;
   }

   /**
    * Takes the elapsed time from the wall clock now, as a clock tick does, while the clock runs.
    */
   public void update() {
      if (this.running) {
         setBaseTime(System.currentTimeMillis() - this.startedAt);
      }
   }

   /**
    * Sets the clock back to zero for the next round and runs it from now.
    */
   public void reset() {
      this.elapsedBase = 0L;
      start();
   }

   /**
    * Runs the clock on after the end of a round, without the time saved at that end.
    */
   public void resumeFromEnd() {
      resume();
      clearSavedTime();
   }

   /**
    * Once the round is finished only the saved time is stored. Otherwise start and last save are
    * stored, and the saved time is added only once the round is over (controller.changed).
    */
   public void pause() {
      this.running = false;
      if (!GameGlobals.controller.isFinished()) {
         GameGlobals.storage.setLastSavedAt(System.currentTimeMillis());
         GameGlobals.storage.setTimerStart(startedAt);
         if (GameGlobals.controller.changed) {
            GameGlobals.storage.setTimerSaved(savedTime);
         }
      } else {
         GameGlobals.storage.setTimerSaved(savedTime);
      }

   }

   /**
    * Negative values are clamped to 0.
    */
   public void setBaseTime(long baseTime) {
      this.elapsedBase = baseTime;
      if (baseTime < 0L) {
         this.elapsedBase = 0L;
      }

   }

   public void setStartedAt(long startedAt) {
      this.startedAt = startedAt;
   }

   public void saveBaseTime() {
      this.savedTime = this.elapsedBase;
   }

   public GameTimer(GameActivity activity) {
      this.handler = new ClockHandler(activity);
   }
}
