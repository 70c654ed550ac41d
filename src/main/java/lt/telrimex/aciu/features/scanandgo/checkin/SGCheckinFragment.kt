/*
 * Displays a shop check-in screen with a non-interactive map centred on the shop, a QR code sized
 * to its image view, and buttons to check in or switch to checkout. View events (view created, map
 * ready, image measured, clicks) go to SGCheckinViewModel. Its state and one-off effects are
 * collected back only while the view is started. The MapView gets each fragment lifecycle callback
 * forwarded by hand. Map moves are posted to a main-thread handler, which is emptied when the view
 * is destroyed.
 */
package lt.telrimex.aciu.features.scanandgo.checkin

import timber.log.Timber
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.model.LatLng
import app.ui.binding.ProfileCardBinding
import kotlinx.coroutines.launch
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.home.RestrictionManager
import lt.telrimex.aciu.features.shop.ShopType
import pager.PagerSlots
import app.state.ActiveStatus
import app.state.SGCheckinArgsProvider
import app.state.SGCheckinFragmentArgs
import app.util2.DisposableUtil
import app.qrcode.QrCodeBuilder
import com.google.android.gms.maps.CameraUpdateFactory
import com.jakewharton.rxbinding4.view.layoutChanges

class SGCheckinFragment : SGCheckinFragmentBase() {

    /**
     * Non-null only from onCreateView until onDestroyView; getBinding throws outside that window.
     */
    private var binding: ProfileCardBinding? = null

    lateinit var restrictionManager: RestrictionManager

    /**
     * Lives from onStart until the image reports a positive width or onStop disposes it.
     */
    private var widthSubscription: io.reactivex.rxjava3.disposables.Disposable? = null

    private val viewModel: SGCheckinViewModel by viewModels()
    val args: SGCheckinFragmentArgs by navArgs()

    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Assigned only in onMapReady, so setupMap and moveMapToLocation must not run before
     * getMapAsync delivers the map.
     */
    private lateinit var map: com.google.android.gms.maps.GoogleMap

    private fun getBinding(): ProfileCardBinding = binding!!

    private fun observeEffects() {
        // repeatOnLifecycle cancels collection when the view stops and starts it again on the next
        // start, so no effect is handled while the view is stopped.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect { effect -> handleEffect(effect) }
            }
        }
    }

    private fun observeState() {
        // Same restart rule as observeEffects, so every start re-renders the latest state.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state -> renderState(state) }
            }
        }
    }

    private fun handleEffect(effect: SGCheckinViewModel.ViewEffect) {
        when (effect) {
            SGCheckinViewModel.ViewEffect.CheckinSuccess -> {
                navigateWithDirections(SGCheckinArgsProvider.create())
            }
            is SGCheckinViewModel.ViewEffect.CheckinError -> handleError(effect.error, effect.message)
            SGCheckinViewModel.ViewEffect.StartProgress -> showMessage(R.string.checkinStarted)
            SGCheckinViewModel.ViewEffect.HideProgress -> dismissProgress()
        }
    }

    private fun renderState(state: SGCheckinViewModel.ShopCheckinState) {
        getBinding().checkinQrContainer.visibility = if (state.shouldShowBarcode) View.VISIBLE else View.GONE

        // A null icon becomes resource id 0, which leaves the view with no drawable.
        getBinding().shopFormatIcon.setImageResource(state.shopFormatIcon ?: 0)

        if (state.address.isEmpty()) {
            getBinding().barcodeText.text = ""
        } else {
            // Puts the label on the first line and the address on the second.
            getBinding().barcodeText.text = String.format("%s\n%s", getString(R.string.barcodeLabel), state.address)
        }

        // The QR code is drawn only when the state carries a barcode, whose size comes from the
        // width reported through onQrImageMeasured.
        state.barcode?.let {
            showBarcode(it.size, it.value)
        }

        val location = state.location
        val mapIcon = state.shopFormatMapIcon

        // The map moves only when both the location and the marker icon are known.
        if (location != null && mapIcon != null) {
            postMapMove(location, mapIcon)
        }
    }

    private fun onMapReady(googleMap: com.google.android.gms.maps.GoogleMap) {
        map = googleMap

        setupMap()

        // The shop is reported only after the map is stored and styled, so a later state can move
        // it.
        viewModel.onShopFound(args.shopInfo)
    }

    // The barcode is generated once the image has a measured width
    private fun onWidthChanged(it: Any) {
        // Layout can emit 0 before measuring, so only a positive width is reported, and the
        // subscription is then disposed so it is sent once per start.
        if (getBinding().barcodeImage.measuredWidth > 0) {
            DisposableUtil.disposeSafely(widthSubscription)
            viewModel.onQrImageMeasured(getBinding().barcodeImage.measuredWidth)
        }
    }

    private fun onCardClicked(it: View) {
        viewModel.onCheckinClick(args.shopInfo.uuid)
    }

    private fun onCheckoutClicked(it: View) {
        // Does nothing if no home controller is found.
        findHomeController(this)?.apply {
            onShopTypeSelected(ShopType.CHECKOUT)
            showTab(PagerSlots.ScannerPagerSlot.CHECKOUT.index())
        }
    }

    private fun postMapMove(location: LatLng, shopFormatMapIcon: Int) {
        // Moves the map on a later main-loop pass instead of during state collection.
        handler.post {
            moveMapToLocation(location, shopFormatMapIcon)
        }
    }

    private fun setupMap() {
        map.apply {
            // With all gestures and controls off, the map works as a static preview.
            uiSettings.setAllGesturesEnabled(false)
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isCompassEnabled = false
            uiSettings.isMapToolbarEnabled = false

            // The map style is read from a string resource.
            setMapStyle(com.google.android.gms.maps.model.MapStyleOptions(requireContext().getString(R.string.mapDescription)))
        }
    }

    private fun moveMapToLocation(location: LatLng, shopFormatMapIcon: Int) {
        map.apply {
            // Clearing first keeps a single marker when several states arrive.
            clear()
            // Zoom level 16 frames the area around the shop.
            moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16.0f))
            addMarker(
                com.google.android.gms.maps.model.MarkerOptions()
                    .position(location)
                    .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(shopFormatMapIcon))
                    .draggable(false)
                    .visible(true)
            )
        }
    }

    override val screenName: String get() = resources.getString(R.string.title)

    override fun applyInsetsPadding(view: View) {
        //nothing to apply
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = ProfileCardBinding.inflate(inflater, container, false)

        // MapView needs its lifecycle forwarded, starting here with the saved state.
        getBinding().mapView.onCreate(savedInstanceState)
        getBinding().mapView.getMapAsync { googleMap ->
            onMapReady(googleMap)
        }

        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending map moves so none runs after the binding is released.
        handler.removeCallbacksAndMessages(null)

        getBinding().mapView.onDestroy()
        binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        getBinding().mapView.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        getBinding().mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        getBinding().mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.let { binding ->
            getBinding().mapView.onSaveInstanceState(outState)
        }
    }

    override fun onStart() {
        super.onStart()

        // The restriction flag and ActiveStatus are true only between onStart and onStop.
        restrictionManager.setScanAndGoCheckinVisible(true)
        ActiveStatus.active = true

        // distinctUntilChanged drops repeated widths: emitted widths 0, 0, 540 become 0, 540, and
        // only 540 is passed to the view model.
        widthSubscription = getBinding().barcodeImage.layoutChanges().map { getBinding().barcodeImage.measuredWidth }.distinctUntilChanged().subscribe {
            onWidthChanged(it)
        }

        getBinding().mapView.onStart()
    }

    override fun onStop() {
        super.onStop()

        ActiveStatus.active = false
        restrictionManager.setScanAndGoCheckinVisible(false)

        getBinding().mapView.onStop()

        // Disposes the width subscription so the next onStart creates a new one.
        DisposableUtil.disposeSafely(widthSubscription)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().checkinButton.setOnClickListener {
            onCardClicked(it)
        }

        getBinding().checkoutButton.setOnClickListener {
            onCheckoutClicked(it)
        }

        // Runs on every view creation, before state and effects are observed.
        viewModel.onShopSelected(args.shopInfo)

        observeState()
        observeEffects()
    }

    private fun showBarcode(size: Int, loyaltyCardBarcode: String) {
        Timber.d("showing barcode, size: %d", size)

        // Builds a square size×size bitmap in the resource foreground and background colours.
        val barcodeImage = QrCodeBuilder
            .from(loyaltyCardBarcode)
            .size(size, size)
            .colors(resources.getColor(R.color.barcodeForeground, null), resources.getColor(R.color.barcodeBackground, null))
            .build()

        // Clips the bitmap to the view's outline.
        getBinding().barcodeImage.clipToOutline = true
        getBinding().barcodeImage.setImageBitmap(barcodeImage)
    }
}
