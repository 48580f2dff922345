/*
 * Provides a ListHolder on demand. Every get() asks the wrapped source for the current item list
 * and wraps it in a new ListHolder, so holders are never reused between calls.
 */
package list.provider;

import inject.Provider;

import provide.ListSource;

import java.util.List;

public final class ListProviderFactory implements Provider<ListHolder> {
   public final ListSource<List<? extends ListItem>> provider;

   public ListProviderFactory(ListSource<List<? extends ListItem>> provider) {
      this.provider = provider;
   }

   public static ListProviderFactory of(ListSource<List<? extends ListItem>> source) {
      return new ListProviderFactory(source);
   }

   public static ListHolder create(List<? extends ListItem> items) {
      return new ListHolder(items);
   }

   @Override
   public ListHolder get() {
      return create(provider.get());
   }
}
