/*
 * Streams a local file into a Glide load. loadData opens the file and passes the stream to the
 * callback, and cleanup closes it afterwards.
 */
package app.loader

import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import load.DataSource
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class FileDataFetcher(private val file: File) : DataFetcher<InputStream> {
  private var stream: FileInputStream? = null

  override fun getDataClass(): Class<InputStream> {
    return InputStream::class.java
  }

  /**
   * Close errors are swallowed and the field is cleared, so a call with no stream open, or a
   * second call, does nothing.
   */
  override fun cleanup() {
    try {

      if (this.stream != null) {
        this.stream!!.close()
      }
    } catch (ignored: Exception) {
    }

    this.stream = null
  }

  override fun cancel() {
  }

  override fun getDataSource(): DataSource {
    return DataSource.LOCAL
  }

  override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
    try {
      this.stream = FileInputStream(this.file)
      callback.onDataReady(stream)
    } catch (e: Exception) {
      // A missing or unreadable file reaches the callback as a failure instead of throwing to the
      // caller.
      callback.onLoadFailed(e)
    }

  }
}
