/*
 * Provides a virtual-time scheduler whose workers place TimedRunnable entries in one shared
 * priority queue. Entries are ordered by due time and then by submission number, and the clock is
 * a nanosecond field read through nowIn. Scheduling only adds to the queue and returns a handle
 * built from a QueueRemover for that entry. All workers share the queue, the clock and the
 * sequence counter of their enclosing scheduler.
 */
package app.scheduler;

import io.reactivex.rxjava3.core.Scheduler;
import java.util.Queue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import n7.d_2;

public final class TestScheduler extends Scheduler {
    /**
     * Incremented once per scheduled task; it breaks ties between entries with equal due times so
     * they keep submission order.
     */
    long sequenceNumber;
    /**
     * Current virtual time in nanoseconds; delayed tasks become due at this value plus the delay
     * converted to nanoseconds.
     */
    volatile long time;
    /**
     * The queue has no comparator, so it uses TimedRunnable.compareTo and the head is always the
     * earliest-due, earliest-submitted entry.
     */
    final Queue<TimedRunnable> queue = new PriorityBlockingQueue<>(11);

    final class TestWorker extends Scheduler.c_2 {
        /**
         * Once set, both schedule methods return d_2.INSTANCE without enqueuing; entries already
         * queued by this worker are not removed.
         */
        volatile boolean disposed;

        final class QueueRemover implements Runnable {
            final TimedRunnable timed;

            QueueRemover(TimedRunnable timedRunnable) {
                this.timed = timedRunnable;
            }

            @Override // java.lang.Runnable
            public void run() {
                // Removal matches by equals, which TimedRunnable does not override, so only this
                // exact entry is dropped.
                TestScheduler.this.queue.remove(this.timed);
            }
        }

        @Override // io.reactivex.rxjava3.core.Scheduler.c_2
        public void dispose() {
            this.disposed = true;
        }

        @Override // io.reactivex.rxjava3.core.Scheduler.c_2
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override // io.reactivex.rxjava3.core.Scheduler.c_2
        public long now(TimeUnit timeUnit) {
            return TestScheduler.this.nowIn(timeUnit);
        }

        @Override // io.reactivex.rxjava3.core.Scheduler.c_2
        public io.reactivex.rxjava3.disposables.Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
            if (this.disposed) {
                return d_2.INSTANCE;
            }
            TestScheduler testScheduler = TestScheduler.this;
            // Example: at time 1,000 ns, a 2 ms delay gives a due time of 1,000 + 2,000,000 =
            // 2,001,000 ns.
            TimedRunnable timedRunnable = new TimedRunnable(this, testScheduler.time + timeUnit.toNanos(delay), runnable, TestScheduler.this.sequenceNumber);
            TestScheduler.this.sequenceNumber++;
            TestScheduler.this.queue.add(timedRunnable);
            return k7.c_2.c(new QueueRemover(timedRunnable));
        }

        @Override // io.reactivex.rxjava3.core.Scheduler.c_2
        public io.reactivex.rxjava3.disposables.Disposable schedule(Runnable runnable) {
            if (this.disposed) {
                return d_2.INSTANCE;
            }
            TestScheduler testScheduler = TestScheduler.this;
            // Immediate tasks get due time 0 rather than the current time, so they sort before any
            // entry with a positive due time and in submission order among themselves.
            TimedRunnable timedRunnable = new TimedRunnable(this, 0L, runnable, testScheduler.sequenceNumber);
            TestScheduler.this.sequenceNumber++;
            TestScheduler.this.queue.add(timedRunnable);
            return k7.c_2.c(new QueueRemover(timedRunnable));
        }
    }

    static final class TimedRunnable implements Comparable<TimedRunnable> {
        final long count;
        final Runnable run;
        final long time;
        final TestWorker worker;

        TimedRunnable(TestWorker testWorker, long time, Runnable runnable, long count) {
            this.time = time;
            this.run = runnable;
            this.worker = testWorker;
            this.count = count;
        }

        // Earlier time first; equal times keep submission order.
        @Override
        public int compareTo(TimedRunnable timedRunnable) {
            long thisTime = this.time;
            long otherTime = timedRunnable.time;
            return thisTime == otherTime ? o7.b_2.b(this.count, timedRunnable.count) : o7.b_2.b(thisTime, otherTime);
        }

        @Override
        public String toString() {
            return String.format("TimedRunnable(time = %d, run = %s)", Long.valueOf(this.time), this.run.toString());
        }
    }

    public long nowIn(TimeUnit timeUnit) {
        // Conversion truncates: a time of 1,500,000,000 ns read in SECONDS gives 1.
        return timeUnit.convert(this.time, TimeUnit.NANOSECONDS);
    }

    @Override // io.reactivex.rxjava3.core.Scheduler
    public Scheduler.c_2 createWorker() {
        return new TestWorker();
    }
}
