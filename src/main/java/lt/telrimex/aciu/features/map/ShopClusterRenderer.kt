/*
 * Draws shop clusters with an inflated layout whose text holds the cluster size, turned into a
 * bitmap icon, while single shops get a resource icon chosen by their open state. The init block
 * inflates the layout once and hands it to a single MarkerIconRenderer, so each cluster render
 * rewrites the same TextView and then draws it. The count text must be set before renderBitmap is
 * called, or the icon shows the previous cluster's number.
 */
package lt.telrimex.aciu.features.map

import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import lt.telrimex.app.R
import lt.telrimex.aciu.model.ShopInfo

class ShopClusterRenderer(
    context: Context,
    map: com.google.android.gms.maps.GoogleMap,
    clusterManager: ClusterManager<ShopInfo>
) : DefaultClusterRenderer<ShopInfo>(context, map, clusterManager) {

    private val countText: TextView
    private val iconRenderer = MarkerIconRenderer()

    override fun onBeforeClusterRendered(cluster: Cluster<ShopInfo>, markerOptions: com.google.android.gms.maps.model.MarkerOptions) {
        countText.text = cluster.size.toString()
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconRenderer.renderBitmap()))
    }

    override fun onClusterUpdated(cluster: Cluster<ShopInfo>, marker: Marker) {
        // The base update runs first, then the icon is replaced with one showing the new count.
        super.onClusterUpdated(cluster, marker)
        countText.text = cluster.size.toString()
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(iconRenderer.renderBitmap()))
    }

    /** count of markers under 1 point from which we are making cluster */
    override fun shouldRenderAsCluster(cluster: Cluster<ShopInfo>): Boolean {
        // Two or more shops form a cluster; a single shop is drawn as its own marker.
        return cluster.size > 1
    }

    override fun onBeforeClusterItemRendered(item: ShopInfo, markerOptions: com.google.android.gms.maps.model.MarkerOptions) {
        val iconResource: Int = item.getShopIcon(item.isOpen)
        // A zero resource id leaves the library's default marker icon in place.
        if (iconResource != 0) markerOptions.icon(BitmapDescriptorFactory.fromResource(iconResource))
    }

    init {
        // Inflated with no parent, so MarkerIconRenderer measures and draws it on its own rather
        // than inside a view hierarchy.
        val customMarkerView: View = LayoutInflater.from(context)
            .inflate(R.layout.cluster_marker, null)
        countText = customMarkerView.findViewById(R.id.text)
        iconRenderer.setContentView(customMarkerView)

    }
}
