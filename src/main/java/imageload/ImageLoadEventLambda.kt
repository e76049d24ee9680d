package imageload

import Ug.G_2

import collector.TargetCollector

import flowlock.GuardedFlow

import kotlinx.coroutines.CoroutineScope

import locking.LockOwner

import target.FlowTarget

internal class ImageLoadEventLambda(
  private val semaphoreHolder: GuardedFlow,
  private val target: FlowTarget
) {
  // Collects the guarded flow into the target while holding the holder's lock.
  suspend fun runFlow(coroutineScope: CoroutineScope) {
    val mutex = semaphoreHolder.mutex as ch.c_2
    mutex.d()
    try {
      semaphoreHolder.flow
        .o(
          TargetCollector(target, G_2.a())
        )
    } finally {
      // Runs in finally, so f(null) happens even when collecting throws or the coroutine is
      // cancelled.
      mutex.f(null)
    }
  }

  // Runs the block with the owner's lock held.
  suspend fun runBlock(
    eventManager: LockOwner,
    block: suspend CoroutineScope.() -> Unit,
    coroutineScope: CoroutineScope
  ) {
    val mutex = eventManager.mutex as ch.c_2
    mutex.d()
    try {
      block(coroutineScope)
    } finally {
      // Same pairing as runFlow: f(null) runs whether the block returns, throws or is cancelled.
      mutex.f(null)
    }
  }
}
