package com.ralterix.android.ad.workflow

/**
 * One step of a flow. A node that should not run is skipped; one that runs calls proceed when it
 * is done, which moves the flow on.
 */
interface WorkNode {
    fun shouldRun(): Boolean = true

    fun enter(workFlow: WorkFlow)

    fun proceed(workFlow: WorkFlow) {
        workFlow.next()
    }
}

interface WorkFlow {
    fun next()
}

/**
 * Runs its nodes one after another, then calls onFinish once.
 */
class WorkFlowRunner(private val nodes: List<WorkNode>, private val onFinish: () -> Unit) : WorkFlow {
    private var index = -1

    fun start() = next()

    override fun next() {
        // Pre-increment moves past the current node, so every skipped node is passed over in this
        // same call.
        while (++index < nodes.size) {
            val node = nodes[index]
            if (node.shouldRun()) {
                node.enter(this)
                return
            }
        }
        // The loop leaves index at nodes.size, and any extra next() pushes it past, so onFinish
        // runs once. An empty list finishes at once.
        if (index == nodes.size) onFinish()
    }
}
