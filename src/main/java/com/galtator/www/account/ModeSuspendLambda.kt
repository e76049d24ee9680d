package com.galtator.www.account

/** 立即完成、不做任何事的挂起动作。 */
val emptySuspendAction: suspend () -> Unit = {}

/** 立即完成、不做任何事的挂起回调。 */
val emptySuspendCallback: suspend () -> Unit = {}
