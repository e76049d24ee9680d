/* The name most callers use for the session client; ApiClient holds it. */
package com.galtator.www.account

typealias AccountSession = ApiClient
