package remote;

/**
 * Stand-in for the outside remote config service. No remote config is real here: fetch does
 * nothing and getLong answers 0, so the callers' own defaults apply.
 */
public class RemoteConfig {
    public static final RemoteConfig instance = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return instance;
    }

    public void fetch() {
    }

    public long getLong(String key) {
        return 0L;
    }
}
