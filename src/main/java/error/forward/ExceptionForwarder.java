/*
 * Adapts an error-listener callback. Plain exceptions go to ErrorReporter.forwardException
 * together with the owning reporter, while exceptions that come with a message are only logged
 * through ErrorLogger.
 */
package error.forward;

import errors.ErrorListener;
import errors.ErrorLogger;

public final class ExceptionForwarder implements ErrorListener {
   public final ErrorReporter owner;

   public ExceptionForwarder(ErrorReporter owner) {
      this.owner = owner;
   }

   @Override
   public final void onError(Exception ex) {
      ErrorReporter.forwardException(owner, ex);
   }

   @Override
   public void onErrorWithMessage(Exception ex, String msg) {
      ErrorLogger.log(this, ex, msg);
   }
}
