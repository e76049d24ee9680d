/*
 * Request body with two modes, picked by the constructor and recorded in kind. Mode 0 wraps
 * another F_2 and reports that body's media type. While writing, it routes the bytes through a
 * ProgressSink that receives the lazy length and the Function2 callback. Mode 1 parses its
 * content-type string for b() and copies a freshly opened StreamSource stream into the sink. Both
 * modes answer a() from the lazy field, built from a DeferredAction.
 */
package app.filesystem.descriptors;

import java.io.InputStream;
import java.util.regex.Pattern;

import kotlin.LazyKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import Kf.c_2;
import app.savedstate.DeferredAction;
import app.util.interop.DropdownRenderer;
import fh.F_2;
import fh.v_2;
import streams.StreamSource;
import uh.b_2;
import uh.i_2;
import uh.t_2;

public final class DelegatingBody extends F_2 {
    /**
     * Fixed by the constructor: 0 when wrapping another body, 1 when reading a StreamSource. Every
     * method switches on it, and source and extra are cast according to it.
     */
    public final int kind;
    public final Object source;
    /**
     * The Function2 progress callback in mode 0, or the content-type String in mode 1, which may
     * be null.
     */
    public final Object extra;
    public final c_2 lazy;

    public DelegatingBody(StreamSource streamSource, String contentType) {
        this.kind = 1;
        this.source = streamSource;
        this.extra = contentType;
        this.lazy = LazyKt.a(new DeferredAction(streamSource, 7));
    }

    @Override // fh.F_2
    public final long a() {
        // Both branches return the same expression; the number differs only through which
        // DeferredAction each constructor built.
        switch (this.kind) {
            case 0:
                return ((Number) this.lazy.getValue()).longValue();
            default:
                return ((Number) this.lazy.getValue()).longValue();
        }
    }

    @Override // fh.F_2
    public final v_2 b() {
        switch (this.kind) {
            case 0:
                return ((F_2) this.source).b();
            default:
                String str = (String) this.extra;
                // A null content type yields a null media type rather than an exception.
                if (str != null) {
                    Pattern pattern = v_2.d;
                    return DropdownRenderer.parse(str);
                }
                return null;
        }
    }

    @Override // fh.F_2
    public final void c(i_2 sink) {
        try {
            switch (this.kind) {
                case 0:
                    // The delegate writes into the wrapper around ProgressSink, not into sink
                    // itself. The flush below moves anything the wrapper still holds into sink
                    // before c returns.
                    t_2 buffer = b_2.b(new ProgressSink(sink, ((Number) this.lazy.getValue()).longValue(), (Function2) this.extra));
                    ((F_2) this.source).c(buffer);
                    buffer.flush();
                    return;
                default:
                    // A new stream is opened on every call to c, so writing the body twice reads
                    // the source twice.
                    InputStream open = ((StreamSource) this.source).open();
                    try {
                        sink.s(b_2.j(open));
                    } catch (Throwable th) {
                        try {
                            // On failure the stream and the throwable are passed to CloseableKt.a
                            // in the finally block, and the throwable then continues up; the
                            // success path closes the stream below instead.
                            throw th;
                        } finally {
                            CloseableKt.a(open, th);
                        }
                    }
                    open.close();
                    return;
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions such as IOException leave c unchanged and unwrapped, with no
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * In mode 0 the deferred value captures this. It is not read during construction, only later
     * from a() or c(), after all fields are set.
     */
    public DelegatingBody(F_2 requestBody, Function2 function2) {
        this.kind = 0;
        this.source = requestBody;
        this.extra = function2;
        this.lazy = LazyKt.a(new DeferredAction(this, 6));
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the original throwable is thrown as is. The
        // return type exists only so callers can write throw.
        throw (T) thrown;
    }
}
