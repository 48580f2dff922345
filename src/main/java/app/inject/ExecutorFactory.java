/*
 * Builds an Executor through NetworkModule.INSTANCE.createExecutor and passes it through e_2.d.
 * Only the Source is resolved in get. The Service and ExecutorService a_2 objects are handed over
 * unresolved, so createExecutor decides when, or whether, get is called on them.
 */
package app.inject;

import client.Service;
import da.c_2;
import da.e_2;
import ea.a_2;
import service.Executor;
import service.Source;

import java.util.concurrent.ExecutorService;

public final class ExecutorFactory implements c_2<Executor> {
    public final a_2<Source> executorSourceProvider;
    public final a_2<Service> clientProvider;
    public final a_2<ExecutorService> executorProvider;

    public ExecutorFactory(a_2<Source> executorSourceProvider, a_2<Service> clientProvider, a_2<ExecutorService> executorProvider) {
        this.executorSourceProvider = executorSourceProvider;
        this.clientProvider = clientProvider;
        this.executorProvider = executorProvider;
    }

    public static ExecutorFactory create(a_2<Source> executorSourceProvider, a_2<Service> clientProvider, a_2<ExecutorService> executorProvider) {
        return new ExecutorFactory(executorSourceProvider, clientProvider, executorProvider);
    }

    public static Executor provide(Source source, a_2<Service> clientProvider, a_2<ExecutorService> executorProvider) {
        return e_2.d(NetworkModule.INSTANCE.createExecutor(source, clientProvider, executorProvider));
    }

    @Override
    public Executor get() {
        // For example, with a Source S this call becomes createExecutor(S, clientProvider,
        // executorProvider), using the same two a_2 objects this factory was created with.
        return provide(this.executorSourceProvider.get(), this.clientProvider, this.executorProvider);
    }
}
