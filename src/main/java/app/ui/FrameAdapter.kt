package app.ui

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter whose items are whole views; each position wraps views[position] in its own full-size
 * FrameLayout.
 */
class FrameAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val views: ArrayList<View> = ArrayList()

    /**
     * The count reads views directly, so callers that change views must notify the adapter.
     */
    override fun getItemCount(): Int {
        return views.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val frameLayout = FrameLayout(parent.context)
        // -1 is MATCH_PARENT for width and height, so each frame fills the parent.
        frameLayout.layoutParams = ViewGroup.LayoutParams(-1, -1)
        frameLayout.isSaveEnabled = false
        return FrameHolder(frameLayout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as FrameHolder
        val frame = holder.itemView as FrameLayout
        // A view can have only one parent, so a view held by another frame is moved here; that
        // parent must be a FrameLayout or the cast throws.
        val view = views[position]
        // Each holder shows a fixed view, so it is kept out of the recycled pool.
        holder.setIsRecyclable(false)
        val currentNumberOfChildren = frame.childCount
        if (currentNumberOfChildren > 0) {
            // When view is reused, it can keep previous child set. That is a non-expected situation, remove all children for correctness.
            frame.removeAllViews()
        }
        // Detach the view from its previous container before adding it to this frame.
        if (view.parent != null) {
            (view.parent as FrameLayout).removeView(view)
        }
        frame.addView(view)
    }
}
