/*
 * Keeps one broadcast receiver registered with the context only while the source is marked active
 * or has at least one listener, and fans states out to those listeners. Subclasses turn each
 * received intent into a state in onReceive and pass it to notifyListeners. Registration changes
 * happen only in updateRegistration, which setActive calls; code that edits listeners directly
 * must call it afterwards for the change to take effect.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

import receiver.ReceiverHost;

import util.ContextUtil;

public abstract class BroadcastSource<StateT> {
   public final Set<StateListener<StateT>> listeners = new HashSet<>();
   public final IntentFilter filter;
   public final Context context;
   public final ReceiverHost dispatcher;
   public ReceiverImpl receiver = null;
   public volatile boolean active = false;

   public final synchronized void setActive(boolean active) {
      this.active = active;
      this.updateRegistration();
   }

   public final synchronized void notifyListeners(StateT state) {
      // Iterate over a copy so listeners may change the set while being notified
      for (StateListener<StateT> listener : new HashSet<>(this.listeners)) {
         listener.onStateUpdate(state);
      }
   }

   public final synchronized boolean isRegistered() {
      return this.receiver != null;
   }

   public abstract void onReceive(Context context, Intent intent);

   /**
    * Registers on the move into use and unregisters on the move out of use, so repeated calls in
    * the same state do nothing; receiver doubles as the registered flag that isRegistered reads.
    */
   public final void updateRegistration() {
      if ((this.active || !this.listeners.isEmpty()) && this.receiver == null) {
         this.receiver = new ReceiverImpl(this);
         this.context.registerReceiver(this.receiver, this.filter);
      }

      if (!this.active && this.listeners.isEmpty() && this.receiver != null) {
         this.context.unregisterReceiver(this.receiver);
         this.receiver = null;
      }
   }

   public BroadcastSource(ReceiverHost host, IntentFilter filter, Context context) {
      this.dispatcher = host;
      this.filter = filter;
      this.context = ContextUtil.wrap(context);
   }
}
