/*
 * Builds a GameModel on demand from five injected sources. get() asks the store, repository,
 * settings and scale sources for a fresh value on every call, but passes the config source itself
 * through unresolved, so the model gets the source rather than one Config. createModel skips the
 * sources and takes ready values.
 */
package app.di;

import core.Config;
import core.Repository;

import factory.Provider;
import settings.Settings;
import source.ListSource;
import store.Store;

public final class GameModelFactory implements Provider<GameModel> {
    public final ListSource<Store> storeProvider;
    public final ListSource<Repository> repoProvider;
    public final ListSource<Config> configProvider;
    public final ListSource<Settings> settingsProvider;
    public final ListSource<Float> scaleProvider;

    /**
     * The sources are stored without checks, so a null one only fails once get() reads it.
     */
    public GameModelFactory(ListSource<Store> storeProvider, ListSource<Repository> repoProvider, ListSource<Config> configProvider, ListSource<Settings> settingsProvider, ListSource<Float> scaleProvider) {
        this.storeProvider = storeProvider;
        this.repoProvider = repoProvider;
        this.configProvider = configProvider;
        this.settingsProvider = settingsProvider;
        this.scaleProvider = scaleProvider;
    }

    public static GameModelFactory create(ListSource<Store> storeProvider, ListSource<Repository> repoProvider, ListSource<Config> configProvider, ListSource<Settings> settingsProvider, ListSource<Float> scaleProvider) {
        return new GameModelFactory(storeProvider, repoProvider, configProvider, settingsProvider, scaleProvider);
    }

    public static GameModel createModel(Store store, Repository repository, ListSource<Config> configProvider, Settings settings, float scale) {
        return new GameModel(store, repository, configProvider, settings, scale);
    }

    @Override // factory.Provider
    public GameModel get() {
        // scaleProvider.get() returns a boxed Float, and floatValue() unboxes it, so a null scale
        // throws NullPointerException here.
        return createModel(this.storeProvider.get(), this.repoProvider.get(), this.configProvider, this.settingsProvider.get(), this.scaleProvider.get().floatValue());
    }
}
