package app.scheduler2;

import g7.q_2;

import java.util.concurrent.Callable;

import l7.b_2;

import m7.i_2;

public final class SchedulerHooks {

    private static volatile i_2<Callable<q_2>, q_2> initHandler;
    private static volatile i_2<q_2, q_2> scheduleHandler;

    /**
     * Any Throwable from the handler, checked ones included, leaves this method as whatever b_2.a
     * returns for it.
     */
    static <T, R> R applyUnchecked(i_2<T, R> handler, T argument) {
        try {
            return handler.apply(argument);
        } catch (Throwable ex) {
            throw b_2.a(ex);
        }
    }

    static q_2 applyInitHandler(i_2<Callable<q_2>, q_2> handler, Callable<q_2> callable) {
        q_2 scheduler = applyUnchecked(handler, callable);
        if (scheduler == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return scheduler;
    }

    /**
     * The null-result NullPointerException is thrown inside the try, so it also goes through
     * b_2.a, unlike the one in applyInitHandler.
     */
    static q_2 callNonNull(Callable<q_2> callable) {
        try {
            q_2 scheduler = callable.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw b_2.a(ex);
        }
    }

    public static q_2 initScheduler(Callable<q_2> scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Read the volatile field once so the null check and the call use the same handler.
        i_2<Callable<q_2>, q_2> handler = initHandler;
        if (handler == null) {
            return callNonNull(scheduler);
        }
        return applyInitHandler(handler, scheduler);
    }

    public static q_2 decorateScheduler(q_2 scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Unlike initScheduler, the handler's result is returned without a null check.
        i_2<q_2, q_2> handler = scheduleHandler;
        if (handler == null) {
            return scheduler;
        }
        return applyUnchecked(handler, scheduler);
    }
}
