/*
 * Wraps one requestNextPage call as a suspend function value that holds every argument it needs.
 */
package com.galtator.www.account

internal class SuspendActionLambda(
  private val owner: AccountSession,
  private val timeout: Long,
  private val scope: oc.y_2,
  private val first: d1.f1_2,
  private val second: d1.f1_2,
  private val third: d1.f1_2,
  private val fourth: d1.f1_2,
  private val fifth: d1.m1_2,
  private val sixth: d1.f1_2,
  private val mode: Int,
) : suspend (oc.y_2) -> Unit {
  override suspend fun invoke(p1: oc.y_2) {
    // fifth and sixth are passed in swapped order.
    requestNextPage(timeout, owner, first, second, third, fourth, sixth, fifth, scope)
  }
}
