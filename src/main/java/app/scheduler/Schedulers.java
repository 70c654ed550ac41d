/*
 * Holds shared RxJava schedulers that are assigned once in the static initializer and passed
 * through RxJavaPlugins again when read by the accessors. The computation, io, new-thread and
 * single schedulers come from Callable suppliers, each reading a nested holder class. Each
 * holder's scheduler is created when that holder class is first initialized, which happens when
 * its supplier's call runs. Trampoline comes from p_2.a. fromExecutor builds a new scheduler on
 * every call instead of caching one.
 */
package app.scheduler;

import io.reactivex.rxjava3.core.Scheduler;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import y7.o;
import y7.p_2;

public final class Schedulers {
    /**
     * These five fields are assigned only in the static block; computation, io and single are read
     * back through RxJavaPlugins wrapper calls on each access.
     */
    static final Scheduler computation;
    static final Scheduler io;
    static final Scheduler newThread;
    static final Scheduler single;
    static final Scheduler trampoline;

    static final class ComputationHolder {
        static final Scheduler scheduler = new y7.b_2();
    }

    /**
     * Passed to io.reactivex.rxjava3.plugins.RxJavaPlugins.e so that only the supplier, not the scheduler it returns, exists at class
     * load.
     */
    static final class ComputationSupplier implements Callable<Scheduler> {
        @Override // java.util.concurrent.Callable
        public Scheduler call() throws Exception {
            return ComputationHolder.scheduler;
        }
    }

    static final class IoHolder {
        static final Scheduler scheduler = new y7.f_2();
    }

    static final class IoSupplier implements Callable<Scheduler> {
        @Override // java.util.concurrent.Callable
        public Scheduler call() throws Exception {
            return IoHolder.scheduler;
        }
    }

    static final class NewThreadHolder {
        static final Scheduler scheduler = new y7.g_2();
    }

    static final class NewThreadSupplier implements Callable<Scheduler> {
        @Override // java.util.concurrent.Callable
        public Scheduler call() throws Exception {
            return NewThreadHolder.scheduler;
        }
    }

    static final class SingleHolder {
        static final Scheduler scheduler = new o();
    }

    static final class SingleSupplier implements Callable<Scheduler> {
        @Override // java.util.concurrent.Callable
        public Scheduler call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    static {
        // Each supplier is handed to a different RxJavaPlugins method, so single, computation, io
        // and newThread each go through their own hook.
        single = io.reactivex.rxjava3.plugins.RxJavaPlugins.h(new SingleSupplier());
        computation = io.reactivex.rxjava3.plugins.RxJavaPlugins.e(new ComputationSupplier());
        io = io.reactivex.rxjava3.plugins.RxJavaPlugins.f(new IoSupplier());
        trampoline = p_2.a();
        newThread = io.reactivex.rxjava3.plugins.RxJavaPlugins.g(new NewThreadSupplier());
    }

    public static Scheduler computation() {
        return io.reactivex.rxjava3.plugins.RxJavaPlugins.q(computation);
    }

    public static Scheduler fromExecutor(Executor executor) {
        // Each call builds a separate y7.d_2 around the executor with false as its second
        // argument, so two calls with the same executor give two scheduler instances.
        return new y7.d_2(executor, false);
    }

    public static Scheduler io() {
        return io.reactivex.rxjava3.plugins.RxJavaPlugins.s(io);
    }

    public static Scheduler single() {
        return io.reactivex.rxjava3.plugins.RxJavaPlugins.u(single);
    }
}
