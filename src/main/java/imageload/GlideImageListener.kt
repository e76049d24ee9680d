/*
 * Sends the outcome of an image load to an image view wrapper that is held by a weak reference. On
 * success it reads the drawable's size, taking SizedDrawable dimensions over the intrinsic ones.
 * It then calls appContext.h.n with a block that raises a load event and, for models that are not
 * InternalModel, notifies the first registered ImageLoadObserverModule. On failure it sends an
 * error event with the cleaned message and logs it. Both callbacks return false in every case.
 */
package imageload

import I4.g_2

import J4.c_2

import Sg.h_2

import Ug.n

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.Log

import drawables.SizedDrawable

import expo.modules.image.ExpoImageViewWrapper
import expo.modules.image.records.ImageErrorEvent
import expo.modules.image.records.ImageLoadEvent
import expo.modules.image.records.ImageSource

import java.lang.ref.WeakReference
import java.util.Locale

import loadsource.LoadSourceType

import models.InternalModel

import modules.ImageLoadObserverModule

import q4.a_2

import s4.w_2

class GlideImageListener(
  private val wrapperRef: WeakReference<ExpoImageViewWrapper>
) : g_2 {

  override fun e(
    resource: Any?,
    model: Any,
    target: c_2<Drawable?>,
    dataSource: a_2
  ): Boolean {
    // The cast throws if resource is null or is not a Drawable.
    val drawable: Drawable = resource as Drawable
    // Sized drawables carry their own dimensions.
    val intrinsicWidth: Int = if (drawable is SizedDrawable) {
      drawable.width
    } else {
      drawable.intrinsicWidth
    }
    val intrinsicHeight: Int = if (drawable is SizedDrawable) {
      drawable.height
    } else {
      drawable.intrinsicHeight
    }
    // If the wrapper has been collected, no event or observer call happens.
    wrapperRef.get()?.run {
      val appContext = this.appContext
      // The source name is the first LoadSourceType entry for which c_2.T holds on dataSource and
      // its dataSources, lowercased, and NONE when no entry matches.
      appContext.h.n(
        block = {
          onLoad(
            ImageLoadEvent(
              (LoadSourceType.entries.find { kotlin.collections.c_2.T(dataSource, it.dataSources) }
                ?: LoadSourceType.NONE).name.lowercase(Locale.getDefault()),
              ImageSource(
                model.toString(),
                intrinsicWidth,
                intrinsicHeight,
                null,
                drawable is Animatable
              )
            )
          )
          if (model !is InternalModel) {
            (appContext.i.b.values.firstOrNull { it.a is ImageLoadObserverModule }?.a as? ImageLoadObserverModule)?.onImageLoaded(
              intrinsicWidth,
              intrinsicHeight,
              model.toString()
            )
          }
        }
      )
    }
    return false
  }

  override fun h(
    exception: w_2?,
    target: c_2<Drawable?>
  ): Boolean {
    // A null exception or null message gives "Unknown error".
    val message = exception?.message?.let { message ->
      h_2.Y(message, "\n call GlideException#logRootCauses(String) for more detail")
    } ?: "Unknown error"

    wrapperRef.get()?.apply {
      onError?.let {
        it(ImageErrorEvent(message))
      }
    }
    // The log and exception output happen even when no wrapper remains.
    Log.e("ExpoImage", message)
    exception?.d("ExpoImage")
    return false
  }
}
