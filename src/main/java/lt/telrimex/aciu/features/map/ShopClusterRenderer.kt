package lt.telrimex.aciu.features.map

import P5.a_2
import P5.d_2
import R5.f_2
import O3.c_2
import O3.e_2
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import lt.telrimex.app.R
import lt.telrimex.aciu.model.ShopInfo

/**
 * Shop groups are drawn as the inflated count layout rendered to a bitmap; a single shop gets its
 * own shop icon.
 */
class ShopClusterRenderer(
    context: Context,
    map: M3.c_2,
    clusterManager: d_2<ShopInfo>
) : f_2<ShopInfo>(context, map, clusterManager) {

    private val countText: TextView
    private val iconRenderer = MarkerIconRenderer()

    override fun U(cluster: a_2<ShopInfo>, markerOptions: O3.f_2) {
        // Both overrides share one view, so the count must be set before each render.
        countText.text = cluster.b().toString()
        markerOptions.V(c_2.a(iconRenderer.renderBitmap()))
    }

    override fun Y(cluster: a_2<ShopInfo>, marker: e_2) {
        super.Y(cluster, marker)
        countText.text = cluster.b().toString()
        marker.f(c_2.a(iconRenderer.renderBitmap()))
    }

    /** count of markers under 1 point from which we are making cluster */
    override fun a0(cluster: a_2<ShopInfo>): Boolean {
        // Two or more shops form a cluster; one shop stays a plain marker.
        return cluster.b() > 1
    }

    override fun T(item: ShopInfo, markerOptions: O3.f_2) {
        val iconResource: Int = item.getShopIcon(item.isOpen)
        // A zero id means no icon, so none is set.
        if (iconResource != 0) markerOptions.V(c_2.b(iconResource))
    }

    init {
        val customMarkerView: View = LayoutInflater.from(context)
            .inflate(R.layout.cluster_marker, null)
        countText = customMarkerView.findViewById(R.id.text)
        iconRenderer.setContentView(customMarkerView)

    }
}
