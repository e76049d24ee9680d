/* Stand-in for expo-modules-core's Module and ModuleDefinition DSL (see expo/modules/kotlin/Module.kt).
 * A definition keeps each function under its name; call runs it with JavaScript's arguments in order,
 * an AsyncFunction answering through the promise, a Function through its return value. */
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.PromiseResult

abstract class Module {
    var appContext: AppContext = AppContext()
    internal var builder: ModuleDefinitionBuilder? = null
    abstract fun definition(): ModuleDefinitionData

    // A one-argument Function: found here, a level out from the builder, when the builder's
    // no-argument Function does not fit the lambda.
    @Suppress("UNCHECKED_CAST")
    fun <P0, R> Function(name: String, body: (P0) -> R) { builder!!.functions[name] = { a, p -> p.resolve(body(a[0] as P0)) } }
}

class ModuleDefinitionData(val name: String, val functions: Map<String, (List<Any?>, Promise) -> Unit>) {
    /** The host's call: runs the function [name] with [args] and returns what it answered. */
    fun call(name: String, vararg args: Any?): PromiseResult =
        PromiseResult().also { functions.getValue(name)(args.toList(), it) }
}

class ModuleDefinitionBuilder {
    var name = ""
    val functions = LinkedHashMap<String, (List<Any?>, Promise) -> Unit>()

    fun Name(name: String) { this.name = name }
    fun <R> Function(name: String, body: () -> R) { functions[name] = { _, p -> p.resolve(body()) } }
    @Suppress("UNCHECKED_CAST")
    fun <P0, P1, R> Function(name: String, body: (P0, P1) -> R) { functions[name] = { a, p -> p.resolve(body(a[0] as P0, a[1] as P1)) } }
    fun AsyncFunction(name: String, body: (Promise) -> Unit) { functions[name] = { _, p -> body(p) } }
    @Suppress("UNCHECKED_CAST")
    fun <P0> AsyncFunction(name: String, body: (P0, Promise) -> Unit) { functions[name] = { a, p -> body(a[0] as P0, p) } }
    @Suppress("UNCHECKED_CAST")
    fun <P0, P1, P2> AsyncFunction(name: String, body: (P0, P1, P2, Promise) -> Unit) {
        functions[name] = { a, p -> body(a[0] as P0, a[1] as P1, a[2] as P2, p) }
    }
}

fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder().also { builder = it }.apply(block).let { ModuleDefinitionData(it.name, it.functions) }
