/*
 * Supplies schedulers through two optional replaceable handlers held in static fields.
 * initScheduler either calls the given Callable itself or hands it to the init handler, and
 * decorateScheduler passes a scheduler through the schedule handler. If no handler is set, the
 * input is used as it is. Throwables from a handler or Callable are passed to b_2.a and what it
 * returns is thrown.
 */
package app.scheduler2;

import io.reactivex.rxjava3.core.Scheduler;
import java.util.concurrent.Callable;

import l7.b_2;

import io.reactivex.rxjava3.functions.Function;
public final class SchedulerHooks {

    /**
     * Both handlers are volatile and read once into a local, so a handler changed by another
     * thread cannot differ between the null check and the call.
     */
    private static volatile Function<Callable<Scheduler>, Scheduler> initHandler;
    private static volatile Function<Scheduler, Scheduler> scheduleHandler;

    /**
     * Any Throwable, checked ones included, from the handler is passed to b_2.a, and its result is
     * thrown, so callers need no throws clause.
     */
    static <T, R> R applyUnchecked(Function<T, R> handler, T argument) {
        try {
            return handler.apply(argument);
        } catch (Throwable ex) {
            throw b_2.a(ex);
        }
    }

    static Scheduler applyInitHandler(Function<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> callable) {
        Scheduler scheduler = applyUnchecked(handler, callable);
        // A handler that yields null is rejected with a NullPointerException, not passed on.
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    static Scheduler callNonNull(Callable<Scheduler> callable) {
        try {
            Scheduler scheduler = callable.call();
            // This NullPointerException is thrown inside the try, so it is also caught and passed
            // through b_2.a like any other failure.
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw b_2.a(ex);
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Callable<Scheduler>, Scheduler> handler = initHandler;
        // With no init handler the Callable is called here; otherwise the handler receives the
        // Callable itself and decides when to call it.
        if (handler == null) {
            return callNonNull(scheduler);
        }
        return applyInitHandler(handler, scheduler);
    }

    public static Scheduler decorateScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> handler = scheduleHandler;
        // With no schedule handler the same scheduler instance is returned.
        if (handler == null) {
            return scheduler;
        }
        return applyUnchecked(handler, scheduler);
    }
}
