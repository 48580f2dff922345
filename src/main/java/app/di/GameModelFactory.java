package app.di;

import core.Config;
import core.Repository;

import factory.Provider;
import settings.Settings;
import source.ListSource;
import store.Store;

/**
 * Builds a new GameModel on every get(). Nothing is cached between calls.
 */
public final class GameModelFactory implements Provider<GameModel> {
    public final ListSource<Store> storeProvider;
    public final ListSource<Repository> repoProvider;
    public final ListSource<Config> configProvider;
    public final ListSource<Settings> settingsProvider;
    public final ListSource<Float> scaleProvider;

    public GameModelFactory(ListSource<Store> listSource, ListSource<Repository> listSource2, ListSource<Config> listSource3, ListSource<Settings> listSource4, ListSource<Float> listSource5) {
        this.storeProvider = listSource;
        this.repoProvider = listSource2;
        this.configProvider = listSource3;
        this.settingsProvider = listSource4;
        this.scaleProvider = listSource5;
    }

    public static GameModelFactory create(ListSource<Store> listSource, ListSource<Repository> listSource2, ListSource<Config> listSource3, ListSource<Settings> listSource4, ListSource<Float> listSource5) {
        return new GameModelFactory(listSource, listSource2, listSource3, listSource4, listSource5);
    }

    /**
     * Static entry point that takes already resolved values, so callers can build a model without
     * source objects.
     */
    public static GameModel createModel(Store store, Repository repository, ListSource<Config> listSource, Settings settings, float scale) {
        return new GameModel(store, repository, listSource, settings, scale);
    }

    @Override // factory.Provider
    public GameModel get() {
        // The config source itself is passed to the model instead of a resolved value. The other
        // four are read on each call, and a null Float from scaleProvider throws
        // NullPointerException when it is unboxed.
        return createModel(this.storeProvider.get(), this.repoProvider.get(), this.configProvider, this.settingsProvider.get(), this.scaleProvider.get().floatValue());
    }
}
