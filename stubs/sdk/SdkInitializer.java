package sdk;

import android.app.Application;

/**
 * Stand-in for the outside SDKs' start-up call. No SDK is real here: init does nothing.
 */
public class SdkInitializer {
    public static void init(Application application) {
    }
}
