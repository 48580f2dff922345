/*
 * Builds the Service via NetworkModule.INSTANCE.createService and passes it through e_2.d. get
 * resolves only the Source. The ServiceSource and ServiceConfig a_2 objects are passed on
 * unresolved, so createService decides when to call get on them.
 */
package app.inject;

import client.Service;
import da.c_2;
import da.e_2;
import ea.a_2;
import service.ServiceConfig;
import service.ServiceSource;
import service.Source;

public final class ServiceFactory implements c_2<Service> {
    public final a_2<Source> serviceSourceProvider;
    public final a_2<ServiceSource> serviceAProvider;
    public final a_2<ServiceConfig> serviceBProvider;

    public ServiceFactory(a_2<Source> serviceSourceProvider, a_2<ServiceSource> serviceAProvider, a_2<ServiceConfig> serviceBProvider) {
        this.serviceSourceProvider = serviceSourceProvider;
        this.serviceAProvider = serviceAProvider;
        this.serviceBProvider = serviceBProvider;
    }

    public static ServiceFactory create(a_2<Source> serviceSourceProvider, a_2<ServiceSource> serviceAProvider, a_2<ServiceConfig> serviceBProvider) {
        return new ServiceFactory(serviceSourceProvider, serviceAProvider, serviceBProvider);
    }

    public static Service provide(Source source, a_2<ServiceSource> serviceAProvider, a_2<ServiceConfig> serviceBProvider) {
        return e_2.d(NetworkModule.INSTANCE.createService(source, serviceAProvider, serviceBProvider));
    }

    @Override
    public Service get() {
        // The fields named A and B hold the ServiceSource and ServiceConfig a_2 objects and reach
        // createService in that order.
        return provide(this.serviceSourceProvider.get(), this.serviceAProvider, this.serviceBProvider);
    }
}
