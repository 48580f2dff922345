/*
 * Assembles an L1Component from four dependencies: a Session, a CardRepository, a TableRepository
 * and a ListHolder. get resolves each from its own a_2 in that order, AppModule.newL1Component
 * passes them straight to the L1Component constructor, and the new object goes through e_2.d.
 * Nothing is cached, so each get builds a new L1Component.
 */
package app.inject;

import core.CardRepository;
import core.L1Component;
import core.TableRepository;
import da.c_2;
import da.e_2;
import ea.a_2;
import list.provider.ListHolder;
import session.Session;

public final class L1Factory implements c_2<L1Component> {
    public final a_2<Session> sessionProvider;
    public final a_2<CardRepository> cardProvider;
    public final a_2<TableRepository> tableProvider;
    public final a_2<ListHolder> listHolderProvider;

    public L1Factory(a_2<Session> sessionProvider, a_2<CardRepository> cardProvider, a_2<TableRepository> tableProvider, a_2<ListHolder> listHolderProvider) {
        this.sessionProvider = sessionProvider;
        this.cardProvider = cardProvider;
        this.tableProvider = tableProvider;
        this.listHolderProvider = listHolderProvider;
    }

    public static L1Factory create(a_2<Session> sessionProvider, a_2<CardRepository> cardProvider, a_2<TableRepository> tableProvider, a_2<ListHolder> listHolderProvider) {
        return new L1Factory(sessionProvider, cardProvider, tableProvider, listHolderProvider);
    }

    public static L1Component provide(Session session, CardRepository cardRepository, TableRepository tableRepository, ListHolder listHolder) {
        return e_2.d(AppModule.newL1Component(session, cardRepository, tableRepository, listHolder));
    }

    @Override
    public L1Component get() {
        // Java evaluates these four get calls left to right, so an exception from an earlier one
        // keeps the later ones from running.
        return provide(this.sessionProvider.get(), this.cardProvider.get(), this.tableProvider.get(), this.listHolderProvider.get());
    }
}
