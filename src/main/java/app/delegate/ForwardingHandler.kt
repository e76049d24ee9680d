/*
 * Adapts a Processor to Handler2 by handing every request and context straight to it.
 */
package app.delegate

class ForwardingHandler(val target: Processor) : Handler2 {
    override suspend fun handle(request: Request, context: Context2): Any? = target.handle(request, context)
}
