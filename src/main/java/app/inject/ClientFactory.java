/*
 * Builds a Client on each get call. The stored a_2 yields a Service,
 * ClientModule.INSTANCE.createClient turns it into a Client, and the result is passed through
 * e_2.d. The factory itself caches nothing.
 */
package app.inject;

import client.Client;
import client.Service;
import da.c_2;
import da.e_2;
import ea.a_2;

public final class ClientFactory implements c_2<Client> {
    public final a_2<Service> clientSourceProvider;

    public ClientFactory(a_2<Service> clientSourceProvider) {
        this.clientSourceProvider = clientSourceProvider;
    }

    public static ClientFactory create(a_2<Service> clientSourceProvider) {
        return new ClientFactory(clientSourceProvider);
    }

    public static Client provide(Service source) {
        return e_2.d(ClientModule.INSTANCE.createClient(source));
    }

    @Override
    public Client get() {
        return provide(this.clientSourceProvider.get());
    }
}
