/*
 * Builds load data for five model kinds chosen by kind, which also fixes the type options must
 * have. Kind 0 takes a ModelKey with a ClientConfig, and kind 1 takes a BaseKey with a
 * CallFactory. Kind 2 takes a byte array, kind 3 a data URI string and any other kind a File, each
 * with FetchOptions. A model or options of the wrong type fails its cast with ClassCastException.
 */
package app.loader

import keys.ModelData
import network.NetworkFetcher
import fetch.StreamFetcher
import http.CallFactory
import http.ClientConfig
import load.LoadOptions
import model.BaseKey
import model.FetchOptions
import model.LoadData
import model.Loader
import model.ValueFetcher
import java.io.File

class ModelLoader(private val options: Any, private val kind: Int) : Loader {

  /**
   * Only kind 3 filters models: it accepts a model whose string starts with data:image and rejects
   * anything else.
   */
  override fun handles(model: Any): Boolean = when (kind) {
    0 -> true
    1 -> true
    2 -> true
    3 -> model.toString().startsWith("data:image")
    else -> true
  }

  override fun buildLoadData(model: Any, width: Int, height: Int, options: LoadOptions): LoadData {
    when (kind) {
      0 -> {
        model as ModelKey
        val clientConfig = this.options as ClientConfig
        // A ModelFetcher for this model is added to the builder's fetchers, and the ClientConfig
        // built from that builder serves this load. The cache key is the wrapped BaseKey, not the
        // ModelKey.
        val toBuilder = clientConfig.createBuilder()
        val modelFetcher = ModelFetcher(model)
        toBuilder.fetchers.add(modelFetcher)

        return LoadData(
          model.key,
          NetworkFetcher(ClientConfig(toBuilder), model.key)
        )
      }

      1 -> {
        model as BaseKey
        val clientConfig = this.options as CallFactory
        return LoadData(
          model,
          NetworkFetcher(clientConfig, model)
        )
      }

      2 -> {
        model as ByteArray
        return LoadData(
          ModelData(model),
          ValueFetcher<ByteArray>(
            1,
              model,
            this.options as FetchOptions
          )
        )
      }


      3 -> {
        return LoadData(
          ModelData(model),
          StreamFetcher(model.toString(), this.options as FetchOptions, 1)
        )
      }

      else -> {
        model as File
        return LoadData(
          ModelData(model),
          StreamFetcher(model, this.options as FetchOptions, 2)
        )
      }

    }
  }
}
