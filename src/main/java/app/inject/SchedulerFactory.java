/*
 * Builds a Scheduler around the SchedulerSource from its a_2 each time get is called.
 * AppModule.createScheduler calls the Scheduler constructor, and the result goes through e_2.d.
 * The factory holds no Scheduler itself; it stores only the a_2 it was created with.
 */
package app.inject;

import da.c_2;
import da.e_2;
import ea.a_2;
import scheduler.Scheduler;
import source.SchedulerSource;

public final class SchedulerFactory implements c_2<Scheduler> {
    public final a_2<SchedulerSource> schedulerSourceProvider;

    public SchedulerFactory(a_2<SchedulerSource> schedulerSourceProvider) {
        this.schedulerSourceProvider = schedulerSourceProvider;
    }

    public static SchedulerFactory create(a_2<SchedulerSource> schedulerSourceProvider) {
        return new SchedulerFactory(schedulerSourceProvider);
    }

    public static Scheduler provide(SchedulerSource source) {
        return e_2.d(AppModule.createScheduler(source));
    }

    @Override
    public Scheduler get() {
        return provide(this.schedulerSourceProvider.get());
    }
}
