/*
 * Runs one of several background jobs on a single Runnable, chosen by the kind each constructor
 * fixes. Every constructor packs its arguments into the same untyped fields, and run casts them
 * back by kind, so a field's meaning depends on which constructor built the task. Kind 1 runs a
 * guarded task at most once and signals a latch. Kind 2 sends one event and then either queues a
 * follow-up or frees a queue slot. Kinds 3 and 4 perform a gzip-compressed HTTP upload and hand
 * the outcome to a client event loop: kind 3 posts a ResponseEvent directly, while kind 4 goes
 * through postResult.
 */
package app.alipay

import app.common.Checks
import app.network.Asserts
import app.network.ClientHolder
import app.network.ClientLogger
import app.network.LogMessages
import app.network.NetworkClient
import app.network.RequestHolder
import app.network.ResponseCallback
import app.network.ResponseEvent
import tasks.Promise2
import app.runnables.PostResultRunnable
import app.singular.ErrorMapper
import app.singular.EventKeys
import app.singular.EventManager
import app.singular.EventPayload
import app.singular.EventSender
import app.tasks.SendHolder
import app.work.TaskRunner
import android.app.Activity
import android.os.Handler
import com.alipay.sdk.app.PayTask
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPOutputStream

/**
 * One Runnable for several jobs chosen by kind (0, the Alipay payment, is OnUploadListener): 1 run-once recovery, 2 event
 * send, 3 ClientHolder upload, 4 RequestHolder upload. Each constructor stores its own types in
 * the shared fields, and run casts them back by kind.
 */
class UploadTask : Runnable {
    /**
     * Selects the branch of run. Values 1, 2 and 3 have their own branches, and every other value,
     * including 4, takes the upload branch that reads the fields as a RequestHolder task.
     */
    val kind: Int
    /**
     * For kind 1, the flag set to true when the guarded run completes. For kind 2, the SendHolder.
     * For kind 3, the ClientHolder. For kind 4, the RequestHolder whose client supplies the event
     * loop and logger.
     */
    val holder: Any
    /**
     * For kind 1, the run state: 0 before any run, 1 while the claimed run executes, 2 after it.
     * For kind 2, the event to send. For kinds 3 and 4, the upload URL.
     */
    val source: Any
    /**
     * For kind 1, the latch that each call of run counts down. For kind 2, the key shown in log
     * lines. For kinds 3 and 4, the appId passed to the response and used in log tags.
     */
    val key: Any
    /**
     * For kind 1, the flag handed to the guarded runner. For kind 2, the executor that receives
     * the follow-up task. For kinds 3 and 4, the uncompressed request body, or null for a request
     * with no body.
     */
    val data: Any?
    val callback: Any
    /**
     * For kind 1, the reference that receives any throwable from the runner. For kind 2, the
     * semaphore released when sending fails. For kinds 3 and 4, the request headers, whose keys
     * and values are cast to String when added.
     */
    val extra: Any?

    // Alipay (kind 0) moved to OnUploadListener.kt.

    // Runs the task at most once and records its failure
    constructor(
        state: AtomicInteger,
        completionLatch: CountDownLatch,
        recoveredRunnable: TaskRunner,
        recoveredFlag: AtomicBoolean,
        recoveryError: AtomicReference<*>,
        terminalObserved: AtomicBoolean,
    ) : super() {
        // The terminalObserved argument lands in holder and recoveredFlag lands in data. run sets
        // holder to true on completion and passes data to the runner.
        this.kind = 1
        this.source = state
        this.key = completionLatch
        this.callback = recoveredRunnable
        this.data = recoveredFlag
        this.extra = recoveryError
        this.holder = terminalObserved
    }

    // ClientHolder
    public constructor(
        clientHolder: ClientHolder,
        appId: String,
        url: URL,
        data: ByteArray?,
        headers: Map<*, *>?,
        callback: ResponseCallback,
    ) : super() {
        this.kind = 3
        // A null holder is rejected with NullPointerException here, at construction, rather than
        // later inside run.
        Objects.requireNonNull(clientHolder)
        this.holder = clientHolder
        Checks.checkNotEmpty(appId)
        Checks.checkNotNull(url)
        this.source = url
        this.data = data
        this.callback = callback
        this.key = appId
        this.extra = headers
    }

    // RequestHolder
    public constructor(
        requestHolder: RequestHolder,
        appId: String,
        url: URL,
        data: ByteArray?,
        headers: HashMap<*, *>?,
        callback: LogMessages,
    ) : super() {
        // This uses the same field layout as the ClientHolder constructor, but run never posts a
        // ResponseEvent for this kind. It reports through postResult instead.
        this.kind = 4
        Objects.requireNonNull(requestHolder)
        this.holder = requestHolder
        Checks.checkNotEmpty(appId)
        this.source = url
        this.data = data
        this.callback = callback
        this.key = appId
        this.extra = headers
    }

    // SendHolder
    public constructor(
        sendHolder: SendHolder,
        event: EventPayload,
        key: String,
        executor: ExecutorService,
        attemptCount: AtomicInteger,
        queueSlot: Semaphore,
    ) : super() {
        // The attempt counter is stored in callback and the queue semaphore in extra. run releases
        // the semaphore only when the send fails.
        this.kind = 2
        this.holder = sendHolder
        this.source = event
        this.key = key
        this.data = executor
        this.callback = attemptCount
        this.extra = queueSlot
    }

    /**
     * Wraps one upload outcome in a PostResultRunnable and posts it to the event loop of the
     * RequestHolder's client, so the result is handled on that loop rather than on the upload
     * thread. Because it casts holder to RequestHolder, only tasks built by the RequestHolder
     * constructor can use it. A success passes a null exception with the body; a failure passes a
     * null body.
     */
    public fun postResult(
        statusCode: Int,
        exception: IOException?,
        responseBody: ByteArray?,
        responseHeaders: Map<String, List<String>>?,
    ) {
        val client = (this.holder as RequestHolder).client as NetworkClient
        val eventLoop = client.eventLoop
        NetworkClient.checkNotNull(eventLoop)
        eventLoop.post(
            PostResultRunnable(
                this,
                statusCode,
                exception,
                responseBody,
                responseHeaders,
            ),
        )
    }

    override fun run() {
        when (this.kind) {
            1 -> {
                val recoveredFlag = this.holder as AtomicBoolean
                val completionLatch = this.key as CountDownLatch
                val state = this.source as AtomicInteger
                // Only the first call moves state from 0 to 1 and runs the task. Any later or
                // concurrent call just counts the latch down and ends, because nothing follows in
                // this branch.
                if (!state.compareAndSet(0, 1)) {
                    completionLatch.countDown()
                } else {
                    try {
                        val recoveredRunnable = this.callback as TaskRunner
                        val isRecovered = this.data as AtomicBoolean
                        // The runner receives data, which holds the constructor's recoveredFlag.
                        // It does not receive the holder flag that this branch sets on completion.
                        recoveredRunnable.execute(isRecovered)
                    } catch (throwable: Throwable) {
                        // A failure of the task is not rethrown. It is stored for whoever waits on
                        // the latch, and the completion steps below still run.
                        try {
                            val recoveryError = this.extra as AtomicReference<Throwable>
                            recoveryError.set(throwable)
                        } catch (setError: Throwable) {
                            // If storing the error itself fails, the completion steps still run
                            // before that new error propagates, so a thread waiting on the latch
                            // is released on this path too.
                            state.set(2)
                            recoveredFlag.set(true)
                            completionLatch.countDown()
                            throw setError
                        }
                    }
                    // Sets state 2, then the completion flag, then releases the latch, in that
                    // order. Because of the latch's happens-before guarantee, a thread woken by
                    // the latch sees both writes.
                    state.set(2)
                    recoveredFlag.set(true)
                    completionLatch.countDown()
                    return
                }
            }

            2 -> {
                val appId = this.key as String
                val event = this.source as EventPayload
                val eventManager = (this.holder as SendHolder).target as EventManager
                // A null store throws NullPointerException out of run before any send is
                // attempted.
                Objects.requireNonNull(eventManager.store)
                var isSuccess = false
                try {
                    EventSender.prepare(event)
                    // Any exception from preparing or sending is logged and counted as a failed
                    // send, so it does not escape run.
                    isSuccess = event.send(EventKeys.SEND)
                } catch (ioException: IOException) {
                    EventManager.logger.error(ErrorMapper.format(ioException))
                    isSuccess = false
                } catch (throwable: Throwable) {
                    EventManager.logger.error(ErrorMapper.format(throwable))
                    isSuccess = false
                }
                // On success, a follow-up SendHolder built from this task and the value 7 goes to
                // the executor. On failure, the queue slot is released instead. Exactly one of the
                // two happens per run.
                if (isSuccess) {
                    EventManager.logger.debug("sendEvents: sending event with key: $appId is successful")
                    (this.data as ExecutorService)
                        .execute(SendHolder(this, 7))
                } else {
                    EventManager.logger.debug("sendEvents: sending event with key: $appId has failed")
                    (this.extra as Semaphore).release()
                }
            }

            3 -> {
                val appId = this.key as String
                val clientHolder = this.holder as ClientHolder
                val client = clientHolder.client as NetworkClient
                val eventLoop = client.eventLoop
                NetworkClient.checkNotNull(eventLoop)
                // begin is called before any network work. The success path and both catch paths
                // below each post one ResponseEvent.
                eventLoop.begin()
                var stream: OutputStream? = null
                var statusCode = 0
                var responseHeaders: Map<String, List<String>>? = null
                var connection: HttpURLConnection? = null
                // When the try block does not return, exactly one of these is set: an IOException
                // goes to ioException, and anything else goes to throwable.
                var ioException: IOException? = null
                var throwable: Throwable? = null

                try {
                    val connectionResult = (this.source as URL).openConnection()
                    // For a non-HTTP URL, such as a file: URL, openConnection returns another
                    // URLConnection type, which is treated as an I/O failure.
                    if (connectionResult !is HttpURLConnection) {
                        throw IOException("Failed to obtain HTTP connection")
                    } else {
                        connection = connectionResult
                        connectionResult.setDefaultUseCaches(false)
                        // The connect timeout is 60000 ms and the read timeout is 61000 ms.
                        // Redirects are not followed, so a 3xx reply is reported with its own
                        // status code.
                        connectionResult.setConnectTimeout(60000)
                        connectionResult.setReadTimeout(61000)
                        connectionResult.setInstanceFollowRedirects(false)
                        connectionResult.setDoInput(true)
                        // A null map adds no headers. A non-String key or value fails its cast,
                        // and the Throwable catch reports that failure.
                        val headers = this.extra as Map<*, *>?
                        headers?.forEach { (key, value) ->
                            connectionResult.addRequestProperty(key as String?, value as String?)
                        }
                        val requestBody = this.data as ByteArray?
                        if (requestBody != null) {
                            // The body is compressed by the holder's codec. The compressed size is
                            // both logged and used for fixed-length streaming: for example, a
                            // 10,000-byte body that compresses to 1,200 bytes is sent with
                            // Content-Length 1200.
                            val tiHolder = clientHolder.gzipHolder
                            val gzipCodec = tiHolder.codec
                            Asserts.checkNotNull(gzipCodec)
                            val compressedData = gzipCodec.compress(requestBody)
                            val logger = client.logger
                            NetworkClient.checkNotNull(logger)
                            val sizeLogger = logger.sizeLogger
                            sizeLogger.log(compressedData.size, "Uploading data. size")
                            connectionResult.setDoOutput(true)
                            connectionResult.addRequestProperty("Content-Encoding", "gzip")
                            connectionResult.setFixedLengthStreamingMode(compressedData.size)
                            connectionResult.connect()
                            // stream is cleared only after a successful close. If write or close
                            // throws, the cleanup below still sees the stream and closes it again.
                            stream = connectionResult.getOutputStream()
                            stream?.write(compressedData)
                            stream?.close()
                            stream = null
                        }
                        // Status and headers are read before the body, so a failure while reading
                        // the body still reports them. getInputStream throws for 4xx and 5xx
                        // statuses, so a 500 reply takes the IOException path with statusCode 500,
                        // the exception and a null body.
                        statusCode = connectionResult.getResponseCode()
                        responseHeaders = connectionResult.getHeaderFields()
                        var inputStream: InputStream? = null
                        val responseBody = try {
                            val buffer = ByteArrayOutputStream()
                            inputStream = connectionResult.getInputStream()
                            // Reads in chunks of up to 1024 bytes until read returns -1 at end of
                            // stream. A 2,500-byte body might arrive as reads of 1024, 1024 and
                            // 452 bytes.
                            val chunk = ByteArray(1024)
                            var length = 0
                            while ((inputStream.read(chunk).also { length = it }) > 0) {
                                buffer.write(chunk, 0, length)
                            }
                            buffer.toByteArray()
                        } catch (error: Throwable) {
                            // The input stream is closed before the error is rethrown to the outer
                            // catches, which classify it.
                            inputStream?.close()
                            throw error
                        }
                        inputStream?.close()
                        connectionResult.disconnect()
                        val responseEvent = ResponseEvent(
                            appId,
                            this.callback as ResponseCallback,
                            statusCode,
                            null,
                            responseBody,
                            responseHeaders,
                        )
                        // Success posts the response with a null exception and returns, skipping
                        // the cleanup and failure reporting below.
                        eventLoop.post(responseEvent)
                        return
                    }
                } catch (error: IOException) {
                    ioException = error
                } catch (error: Throwable) {
                    throwable = error
                }

                // stream is non-null here only when writing or closing the request stream failed
                // partway.
                if (stream != null) {
                    try {
                        stream?.close()
                    } catch (ioException: IOException) {
                        val logger = client.logger
                        NetworkClient.checkNotNull(logger)
                        val sink = logger.sink
                        sink.error(
                            ClientLogger.tag(appId),
                            ioException,
                            "Error closing HTTP compressed POST connection output stream. appId",
                        )
                    }
                }
                // connection is null when openConnection threw or returned a non-HTTP connection,
                // so in those cases there is nothing to disconnect.
                connection?.disconnect()

                // A non-I/O throwable is reported with a null exception and a null body. After the
                // event is posted, it is rethrown on this thread.
                if (throwable != null) {
                    val errorEvent = ResponseEvent(
                        appId,
                        this.callback as ResponseCallback,
                        statusCode,
                        null as IOException?,
                        null as ByteArray?,
                        responseHeaders,
                    )
                    eventLoop.post(errorEvent)
                    throw throwable
                } else {
                    // An I/O failure is delivered only through the event and does not propagate
                    // out of run.
                    val errorEvent = ResponseEvent(
                        appId,
                        this.callback as ResponseCallback,
                        statusCode,
                        ioException,
                        null as ByteArray?,
                        responseHeaders,
                    )
                    eventLoop.post(errorEvent)
                }
            }

            else -> {
                // Follows the same flow as kind 3, except that the body is gzipped inline and
                // every outcome goes through postResult.
                val appId = this.key as String
                val requestHolder = this.holder as RequestHolder
                val client = requestHolder.client as NetworkClient
                val eventLoop = client.eventLoop
                NetworkClient.checkNotNull(eventLoop)
                eventLoop.begin()
                var stream: OutputStream? = null
                var statusCode = 0
                var responseHeaders: Map<String, List<String>>? = null
                var connection: HttpURLConnection? = null
                var ioException: IOException? = null
                var throwable: Throwable? = null

                try {
                    val connectionResult = (this.source as URL).openConnection()
                    if (connectionResult !is HttpURLConnection) {
                        throw IOException("Failed to obtain HTTP connection")
                    } else {
                        connection = connectionResult
                        connectionResult.setDefaultUseCaches(false)
                        connectionResult.setConnectTimeout(60000)
                        connectionResult.setReadTimeout(61000)
                        connectionResult.setInstanceFollowRedirects(false)
                        connectionResult.setDoInput(true)
                        val headers = this.extra as Map<*, *>?
                        if (headers != null) {
                            // Walks the header entries one by one, adding each with both key and
                            // value cast to String.
                            val entries = headers.entries.iterator()
                            while (true) {
                                if (!entries.hasNext()) {
                                    break
                                } else {
                                    val entry = entries.next()
                                    connectionResult.addRequestProperty(
                                        entry.key as String?,
                                        entry.value as String?,
                                    )
                                }
                            }
                        }
                        val requestBody = this.data as ByteArray?
                        if (requestBody != null) {
                            // Closing the GZIPOutputStream writes the gzip trailer, so the close
                            // must come before toByteArray. Reading the buffer earlier would yield
                            // an incomplete gzip stream.
                            val compressedData = try {
                                val byteArrayOutputStream = ByteArrayOutputStream()
                                val gzipStream: OutputStream = GZIPOutputStream(byteArrayOutputStream)
                                gzipStream.write(requestBody)
                                gzipStream.close()
                                byteArrayOutputStream.close()
                                byteArrayOutputStream.toByteArray()
                            } catch (error: IOException) {
                                val logger = client.logger
                                NetworkClient.checkNotNull(logger)
                                val sink = logger.sink
                                sink.warn(
                                    error,
                                    "Failed to gzip post request content",
                                )
                                throw error
                            }
                            val logger = client.logger
                            NetworkClient.checkNotNull(logger)
                            val sizeLogger = logger.sizeLogger
                            sizeLogger.log(compressedData.size, "Uploading data. size")
                            connectionResult.setDoOutput(true)
                            connectionResult.addRequestProperty("Content-Encoding", "gzip")
                            // The Content-Encoding header marks the body as gzip, and the fixed
                            // streaming length is again the compressed size.
                            connectionResult.setFixedLengthStreamingMode(compressedData.size)
                            connectionResult.connect()
                            stream = connectionResult.getOutputStream()
                            stream?.write(compressedData)
                            stream?.close()
                            stream = null
                        }
                        statusCode = connectionResult.getResponseCode()
                        responseHeaders = connectionResult.getHeaderFields()
                        var inputStream: InputStream? = null
                        val responseBody = try {
                            val buffer = ByteArrayOutputStream()
                            inputStream = connectionResult.getInputStream()
                            val chunk = ByteArray(1024)
                            var length = 0
                            while ((inputStream.read(chunk).also { length = it }) > 0) {
                                buffer.write(chunk, 0, length)
                            }
                            buffer.toByteArray()
                        } catch (error: Throwable) {
                            inputStream?.close()
                            throw error
                        }
                        inputStream?.close()
                        connectionResult.disconnect()
                        // Delivers the status, headers and body with a null exception, then
                        // returns past the failure handling.
                        postResult(statusCode, null, responseBody, responseHeaders)
                        return
                    }
                } catch (error: IOException) {
                    ioException = error
                } catch (error: Throwable) {
                    throwable = error
                }

                // stream is non-null here only if the request stream's write or close threw.
                if (stream != null) {
                    try {
                        stream?.close()
                    } catch (ioException: IOException) {
                        val logger = client.logger
                        NetworkClient.checkNotNull(logger)
                        val sink = logger.sink
                        sink.error(
                            ClientLogger.tag(appId),
                            ioException,
                            "Error closing HTTP compressed POST connection output stream. appId",
                        )
                    }
                }
                connection?.disconnect()

                if (throwable != null) {
                    // Reports the non-I/O failure with neither an exception nor a body, then
                    // rethrows it.
                    postResult(statusCode, null, null, responseHeaders)
                    throw throwable
                } else {
                    // An I/O failure is handed over as the exception with a null body and is not
                    // rethrown.
                    postResult(statusCode, ioException, null, responseHeaders)
                }
            }
        }
    }
}
