package app.scheduler;

import g7.q_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import y7.o;
import y7.p_2;

/**
 * Each scheduler is created once, when its supplier is first called, and every later call returns
 * that same instance.
 */
public final class Schedulers {
    static final q_2 computation;
    static final q_2 io;
    static final q_2 newThread;
    static final q_2 single;
    static final q_2 trampoline;

    /**
     * Holder idiom: the JVM initializes this nested class on first access, so the y7.b_2 instance
     * is built only when ComputationSupplier.call() runs.
     */
    static final class ComputationHolder {
        static final q_2 scheduler = new y7.b_2();
    }

    /**
     * Passed to D7.a_2.e so that only the supplier, not the scheduler it returns, exists at class
     * load.
     */
    static final class ComputationSupplier implements Callable<q_2> {
        @Override // java.util.concurrent.Callable
        public q_2 call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }

    static final class IoHolder {
        static final q_2 scheduler = new y7.f_2();
    }

    static final class IoSupplier implements Callable<q_2> {
        @Override // java.util.concurrent.Callable
        public q_2 call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    static final class NewThreadHolder {
        static final q_2 scheduler = new y7.g_2();
    }

    static final class NewThreadSupplier implements Callable<q_2> {
        @Override // java.util.concurrent.Callable
        public q_2 call() throws Exception {
            return NewThreadHolder.scheduler;
        }
    }

    static final class SingleHolder {
        static final q_2 scheduler = new o();
    }

    static final class SingleSupplier implements Callable<q_2> {
        @Override // java.util.concurrent.Callable
        public q_2 call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    static {
        single = D7.a_2.h(new SingleSupplier());
        computation = D7.a_2.e(new ComputationSupplier());
        io = D7.a_2.f(new IoSupplier());
        trampoline = p_2.a();
        newThread = D7.a_2.g(new NewThreadSupplier());
    }

    public static q_2 computation() {
        return D7.a_2.q(computation);
    }

    /**
     * Builds a new instance on every call; repeated calls with the same executor do not share one.
     */
    public static q_2 fromExecutor(Executor executor) {
        return new y7.d_2(executor, false);
    }

    public static q_2 io() {
        return D7.a_2.s(io);
    }

    public static q_2 single() {
        return D7.a_2.u(single);
    }
}
