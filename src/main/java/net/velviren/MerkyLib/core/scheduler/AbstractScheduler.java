package net.velviren.MerkyLib.core.scheduler;

import net.velviren.MerkyLib.core.logger.MerkyLoggers;
import net.velviren.MerkyLib.core.utils.MessageSignifier;

/**
 * The self-referential type parameter lets the signifier be typed to the concrete subclass, so log
 * messages carry that subclass.
 */
public abstract class AbstractScheduler<T_SCHEDULER extends AbstractScheduler<T_SCHEDULER>>
{
    // =========================================================================
    // ~ Members
    // =========================================================================

    protected final MessageSignifier<T_SCHEDULER> sig;

    // =========================================================================
    // ~ Protected Members
    // =========================================================================

    /**
     * Lifetime counter.
     */
    protected long lifetimeCounter;

    /**
     * Counts the number of accumulated tasks that have ever been submitted to this scheduler.
     */
    protected long taskCount;

    /**
     * Counts the number of accumulated tasks that have been pulled from this scheduler's queue and executed.
     */
    protected long taskCompletedCount;

    /**
     * When <code>true</code>, the scheduler is frozen and its tasks are meant to remain in the queue.
     */
    protected boolean isFrozen;

    // --

    protected AbstractScheduler(MessageSignifier<T_SCHEDULER> sig)
    {
        this.sig = sig;

        // All counters start at zero. Nothing in this class advances lifetimeCounter, and the task
        // counters only grow through the increment helpers below.
        this.lifetimeCounter = 0;
        this.taskCount = 0;
        this.taskCompletedCount = 0;

        this.isFrozen = false;

        MerkyLoggers.MerkyLOGGER_CORE.debug(this.sig, "Created Scheduler");
    }

    // =========================================================================
    // ~ Methods
    // =========================================================================

    // ~ Common

    /**
     * Returns <code>true</code> when the queue of the Scheduler (or one of its child-schedulers) for the given side is empty.
     * @return {@code True} when tasks do NOT exist in the queue.
     */
    public abstract boolean isEmpty(TickSide side);

    // ~ Freeze

    /**
     * "Freezes" the scheduler. Tasks are not meant to be popped and executed from this scheduler while frozen.
     *
     * @see #unfreeze()
     * @see #isFrozen()
     */
    public void freeze()
    {
        // Only a real change of state is logged, so repeated freeze calls stay quiet. The flag is
        // still set either way.
        if (!this.isFrozen) {
            MerkyLoggers.MerkyLOGGER_CORE.warn(this.sig, "Freezing Scheduler");
        }
        // This class only records the flag; nothing here stops tasks from being popped. Code that
        // pops tasks has to check isFrozen() itself.
        this.isFrozen = true;
    }

    /**
     * Reverts the action of {@link #freeze()}, allowing tasks to again be popped and executed from this scheduler.
     *
     * @see #freeze()
     * @see #isFrozen()
     */
    public void unfreeze()
    {
        // As with freeze(), only a change of state is logged, so unfreezing a running scheduler is
        // silent.
        if (this.isFrozen) {
            MerkyLoggers.MerkyLOGGER_CORE.warn(this.sig, "Unfreezing Scheduler");
        }
        this.isFrozen = false;
    }

    /**
     * Returns <code>true</code> when the scheduler is currently frozen.
     * @return <code>True</code> when tasks in this scheduler cannot be executed. <code>False</code>, otherwise.
     */
    public boolean isFrozen()
    {
        return this.isFrozen;
    }

    // --

    /**
     * Returns the lifetime counter of this scheduler.
     *
     * @return The lifetime counter of this scheduler.
     */
    public long getLifetime()
    {
        return this.lifetimeCounter;
    }

    /**
     * Returns the accumulated-count of all tasks that have ever been submitted to this scheduler.
     * @return The accumulated-count of all tasks that have been submitted to this scheduler.
     */
    public long getTaskCount()
    {
        return this.taskCount;
    }

    /**
     * Returns the accumulated-count of all tasks that have been pulled from this scheduler's queue and executed.
     * @return The accumulated-count of all tasks that have been pulled from this scheduler's queue and executed.
     */
    public long getTaskCompletedCount()
    {
        return this.taskCompletedCount;
    }

    // --

    /**
     * Adds 1 to {@link #taskCount}.
     * Task counter is incremented during task-insertion into a queue.
     */
    protected void incrementTaskCounter()
    {
        this.incrementTaskCounter(1);
    }

    /**
     * Adds {@code amount} to {@link #taskCount}. Negative amounts are treated as 0.
     * <br>{@link #incrementTaskCounter()} should be used in most cases during task insertion.
     */
    protected void incrementTaskCounter(long amount)
    {
        // Negative amounts become 0, so these helpers can never lower the submitted count. For
        // example, incrementTaskCounter(-5) leaves taskCount unchanged.
        amount = Math.max(0, amount);
        this.taskCount += amount;
    }

    /**
     * Adds 1 to {@link #taskCompletedCount}.
     * Task Completion Counter is incremented during task removal, after-completion.
     */
    protected void incrementTaskComplete()
    {
        this.incrementTaskComplete(1);
    }

    /**
     * Adds {@code amount} to {@link #taskCompletedCount}. Negative amounts are treated as 0.
     * <br>{@link #incrementTaskComplete()} should be used in most cases during task removal.
     */
    protected void incrementTaskComplete(long amount)
    {
        // Negative amounts become 0 here too, so the completed count never goes down through this
        // path.
        amount = Math.max(0, amount);
        this.taskCompletedCount += amount;
    }

    // --

    /**
     * Clears all tasks from scheduler and its child-schedulers queues.
     */
    public abstract void clearAllTasks();

}
