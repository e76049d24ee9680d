/*
 * Runs one zero-argument action chosen by an integer code, casts the stored receiver to the type
 * that code expects, and returns what that action yields. Most branches delegate in a single line:
 * they read a progress, length or state value, invalidate node state, get input services or views,
 * or launch a coroutine task. The longest branch checks a list of certificate strings, ordered
 * leaf first and root last, and returns the leaf. An instance keeps no mutable state of its own,
 * so each invoke call repeats its work.
 */
package app.savedstate

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.P_2
import androidx.lifecycle.a0_2
import com.galtator.www.MainActivity
import app.activity.ActivityOptionsHelper
import app.codesigning.CertificateInfo
import app.codesigning.ProjectInfo
import app.content.ContentDefaults
import app.content.ContentSession
import app.converters.ConverterFactory
import app.converters.ConverterHandle
import app.coroutines.CoroutineLauncher2
import app.counting.ChildCountSink
import app.events.ResultCallback
import app.geometry.OffsetValue
import app.handles.InteractionMode
import app.handles.ItemHolder
import app.handles.OffsetCalculator
import app.input.InputState
import app.input.PendingState
import app.input.ViewBinding
import app.lambdas.ScopedTask
import app.layout.NodeHost
import app.lazymap.LazyMap
import app.modifiers.ModifierHost
import app.nodeaccess.NodeAccess
import app.nodes.NodeLookup
import app.nodes.TrackedNode
import app.nodestate.ImageNodeState
import app.nodestate.TextNodeState
import app.panels.PanelState
import app.panelsource.PanelSource
import app.readers.SourceReader
import app.scoped.ScopedNode
import app.shapes.ShapeSource
import app.tasks.ProcessingTask
import app.text.TextSource
import app.ui.button.CertificateChecks
import ui.unit.DpOffset
import expo.modules.kotlin.views.ExpoComposeView
import expo.modules.ui.CircularProgressIndicatorProps
import expo.modules.ui.CircularWavyProgressIndicatorProps
import expo.modules.ui.LinearWavyProgressIndicatorProps
import expo.modules.ui.SlotView
import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import kotlin.reflect.KType
import kotlin.text.Charsets
import updates.CodeSigningSettings
import updates.UpdatesHost

/**
 * Runs one of several small actions on [receiver], selected by [function].
 */
class DeferredAction(
    @JvmField val receiver: Any?,
    @JvmField val function: Int,
) : Function0<Any?> {

    /**
     * The code fixes the receiver's type, and a mismatched receiver fails with a
     * ClassCastException. Any code outside 0 to 28, including a negative one, falls through to the
     * ScopedNode branch.
     */
    override operator fun invoke(): Any? =
        when (function) {
            // Registers a new observer on every call, so invoking this twice adds two observers.
            0 ->
                (receiver as RegistryOwner).let { it.lifecycle.addObserver(EventAdapter(it, 0)) }
            // A null receiver or a null onSlotEvent skips the dispatch, and the result is still
            // Unit.
            1 -> {
                (receiver as SlotView?)?.onSlotEvent?.let { (it as ResultCallback).dispatch(Unit) }
                Unit
            }
            2 -> (receiver as ChildCountSink).count()
            // The !! operator throws a NullPointerException when progress is unset. Codes 4 and 5
            // behave the same way.
            3 -> (receiver as CircularWavyProgressIndicatorProps).progress!!
            4 -> (receiver as LinearWavyProgressIndicatorProps).progress!!
            5 -> (receiver as CircularProgressIndicatorProps).progress!!
            6 -> ((receiver as LazyMap).loader as SourceReader).get()
            7 -> (receiver as TextSource).length()
            8 -> (receiver as ConverterHandle).run {
                // Falls back to ConverterFactory when lookup is null or when resolve returns null.
                lookup?.resolve(converter) ?: ConverterFactory.create(converter)
            }
            // Returns the receiver itself, only checked to be a KType.
            9 -> receiver as KType
            10 -> (receiver as ModifierHost).resolveModifier()
            11 -> (receiver as ContentSession).close()
            12 -> (receiver as RemoteAction).let {
                val intent = it.actionIntent
                // Only from this API level up is the intent sent with an options bundle, and a
                // CanceledException is caught and logged. On older levels send() gets no options
                // and a CanceledException propagates to the caller.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    try {
                        intent.send(ActivityOptionsHelper.wrap(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: $intent error: $e")
                    }
                } else {
                    intent.send()
                }
                Unit
            }
            13 -> P_2.g(receiver as a0_2)
            14 -> (receiver as TrackedNode).let {
                // A node that is not attached yields ContentDefaults.DEFAULT instead of a lookup
                // result.
                if (it.attached) {
                    NodeLookup.resolve(it)
                } else {
                    ContentDefaults.DEFAULT
                }
            }
            // Creates a new PanelState on every call and caches nothing.
            15 -> (receiver as PanelSource).let { PanelState(it) }
            16 -> (receiver as PendingState<*>).current()
            17 -> ((receiver as InputState).value as View)
                .context
                .getSystemService("input_method") as InputMethodManager
            18 -> (receiver as ViewBinding).view.let {
                BaseInputConnection(
                    it,
                    false,
                )
            }
            19 -> View.inflate(
                (receiver as InputState).value as MainActivity,
                2131492993,
                null,
            ) as ViewGroup
            20 -> {
                val recordResult = (receiver as ItemHolder)
                // An offset is computed only when the holder is marked alwaysShown or the
                // controller is in Touch mode. Any other mode returns the fixed packed constant
                // below.
                if (recordResult.alwaysShown || recordResult.controller.mode.value == InteractionMode.Touch) {
                    OffsetValue(
                        OffsetCalculator.calculate(
                            recordResult.anchor,
                            recordResult.controller,
                            recordResult.layoutState,
                            (recordResult.sizeState.value as DpOffset).packedValue,
                        ),
                    )
                } else {
                    OffsetValue(9205357640488583168L)
                }
            }
            21 -> (receiver as ExpoComposeView).let { ExpoComposeView.d(it) }
            22 -> (receiver as NodeHost).let { ExpoComposeView.f(it) }
            // Throws if the host's current state is null.
            23 -> (receiver as UpdatesHost).state.current!!
            24 -> (receiver as CodeSigningSettings).let {
                // With no certificate configured the result is null, and no CertificateInfo is
                // built.
                it.certificate?.let { certificate ->
                    CertificateInfo(
                        certificate,
                        it.metadata,
                        it.includeChain,
                        it.allowUnsigned,
                    )
                }
            }
            25 -> (receiver as ProcessingTask).let {
                @Suppress("UNCHECKED_CAST")
                val certChain = it.value as List<String>

                // An empty list is rejected before any parsing, so certs.last() further down
                // always has an element.
                if (certChain.isEmpty()) {
                    throw CertificateException(
                        "No code signing certificates provided",
                    )
                }

                val certs = certChain.map { cert ->
                    val certFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
                    val certificate = certFactory.generateCertificate(
                        ByteArrayInputStream(cert.toByteArray(Charsets.b)),
                    ) as X509Certificate
                    // An expired or not-yet-valid certificate throws here, before any chaining
                    // check runs.
                    certificate.checkValidity()
                    certificate
                }

                // Each certificate must name the next one as issuer and carry that issuer's
                // signature. With a single certificate this loop does not run.
                for (i in 0 until certs.size - 1) {
                    val current = certs[i]
                    val issuer = certs[i + 1]
                    if (current.issuerX500Principal != issuer.subjectX500Principal) {
                        throw CertificateException(
                            "Certificates do not chain",
                        )
                    }

                    current.verify(issuer.publicKey)
                }

                // The last certificate acts as root, so it must be its own issuer and verify
                // against its own public key.
                if (certs.last().issuerX500Principal != certs.last().subjectX500Principal) {
                    throw CertificateException("Root certificate not self-signed")
                }

                certs.last().verify(certs.last().publicKey)

                var expoProjectInfo: ProjectInfo? = null
                // The CA, project-info and path-length checks only apply when there is at least
                // one certificate above the leaf.
                if (certs.size > 1) {
                    val trustedCA = certs.last()
                    if (!CertificateChecks.isCa(trustedCA)) {
                        throw CertificateException(
                            "Root certificate subject must be a Certificate Authority",
                        )
                    }

                    expoProjectInfo = CertificateChecks.projectInfo(trustedCA)
                    // getBasicConstraints returns -1 for a non-CA certificate, and the isCa check
                    // above has already rejected that case.
                    var pathLenConstraint = trustedCA.basicConstraints

                    // Walks the intermediates from the one just below the root down to the one
                    // just above the leaf. Each one must be a CA and match the project info of its
                    // parent whenever the parent has one.
                    for (i in certs.size - 2 downTo 1) {
                        val intermediate = certs[i]
                        if (!CertificateChecks.isCa(intermediate)) {
                            throw CertificateException(
                                "Non-leaf certificate subject must be a Certificate Authority",
                            )
                        }

                        val intermediateProjectInfo = CertificateChecks.projectInfo(intermediate)
                        if (expoProjectInfo != null && expoProjectInfo != intermediateProjectInfo) {
                            throw CertificateException(
                                "Expo project information must be a subset or equal of that of parent certificates",
                            )
                        }

                        // Example: a root with path length 1 and one intermediate passes with the
                        // budget 1, which drops to 0. A second intermediate would then see 0 and
                        // throw.
                        if (pathLenConstraint <= 0) {
                            throw CertificateException(
                                "pathLenConstraint violated by intermediate certificate",
                            )
                        } else {
                            pathLenConstraint -= 1
                            // The budget can only shrink: an intermediate with a smaller path
                            // length tightens it for the certificates below.
                            pathLenConstraint = minOf(pathLenConstraint, intermediate.basicConstraints)
                        }

                        expoProjectInfo = intermediateProjectInfo
                    }
                }

                // When any CA in the chain carried project info, the leaf must carry exactly the
                // same info.
                if (expoProjectInfo != null &&
                    expoProjectInfo != CertificateChecks.projectInfo(certs[0])
                ) {
                    throw CertificateException(
                        "Expo project information must be a subset of or equal to that of parent certificates",
                    )
                }

                // Index 0 of getKeyUsage is digitalSignature. A missing key-usage extension, a
                // missing extended-key-usage extension, or an extended key usage without that OID
                // all throw.
                if (certs[0].keyUsage == null || certs[0].keyUsage.size == 0 ||
                    !certs[0].keyUsage[0] ||
                    certs[0].extendedKeyUsage == null ||
                    !certs[0].extendedKeyUsage.contains("1.3.6.1.5.5.7.3.3")
                ) {
                    throw CertificateException(
                        "First certificate in chain is not a code signing certificate. Must have X509v3 Key Usage: Digital Signature and X509v3 Extended Key Usage: Code Signing",
                    )
                }

                // The leaf is returned only after every check above has passed.
                certs[0]
            }
            26 -> (receiver as TextNodeState).let {
                // Dropping the cached layout first means the invalidations below cannot be
                // satisfied from the old cache. Code 27 does the same for image nodes.
                it.layoutCache = null
                NodeAccess.invalidateSemantics(it)
                NodeAccess.invalidateLayout(it)
                NodeAccess.invalidateDraw(it)
                true
            }
            27 -> (receiver as ImageNodeState).let {
                it.layoutCache = null
                NodeAccess.invalidateSemantics(it)
                NodeAccess.invalidateLayout(it)
                NodeAccess.invalidateDraw(it)
                true
            }
            // Only redraws the node; unlike codes 26 and 27 it leaves semantics and layout
            // untouched.
            28 -> NodeAccess.invalidateDraw(receiver as ShapeSource)

            else -> (receiver as ScopedNode).let {
                // Launches the task in the node's own scope, so the task's lifetime is tied to
                // that scope. The call returns at once with Unit.
                CoroutineLauncher2.launch(it.nodeScope(), null, null, ScopedTask(17, it, null), 3)
                Unit
            }
        }
}
