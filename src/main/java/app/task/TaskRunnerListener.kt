/*
 * Extends TaskListener with a callback that receives a ready TaskRunner.
 */
package app.task

interface TaskRunnerListener : TaskListener {
    fun onRunnerReady(runner: TaskRunner)
}
