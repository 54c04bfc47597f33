/*
 * Shows one map, chosen by the name in "key_map_name", in a zoomable PhotoView under a banner ad.
 * A switch shows or hides two views together: the FlightPath overlay and its clear label. Tapping
 * clear resets the overlay's line and leaves the overlay visible.
 */
package com.ixrirel.pubg.jjs.ui.maps.details

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.converter.getMapIconRes
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class MapActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)
        // Needs to come after setContentView, because setupAds looks up adContainer in the
        // inflated layout.
        setupAds()

        val mapName = intent.getStringExtra("key_map_name")

        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        tvTitle.text = mapName

        val ivUp = findViewById<ImageView>(R.id.ivUp)
        ivUp.setOnClickListener { onBackPressed() }

        // This throws NullPointerException if the activity is started without the extra.
        // MapsFragment always passes the extra.
        Glide.with(this)
                .load(mapName!!.getMapIconRes())
                .thumbnail(0.5f)
                .dontAnimate()
                .into(findViewById<PhotoView>(R.id.ivMap))

        val switchDrawMode = findViewById<Switch>(R.id.switchDrawMode)

        // A click listener, so only taps on the switch change the two views. Any other change to
        // the checked state does not update them.
        switchDrawMode.setOnClickListener {
            if (switchDrawMode.isChecked) {
                findViewById<FlightPath>(R.id.ivFlightPath).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvClear).visibility = View.VISIBLE
            } else {
                findViewById<FlightPath>(R.id.ivFlightPath).visibility = View.GONE
                findViewById<TextView>(R.id.tvClear).visibility = View.GONE
            }
        }

        findViewById<TextView>(R.id.tvClear).setOnClickListener { findViewById<FlightPath>(R.id.ivFlightPath).reset() }
    }

    /**
     * Initialises the ads SDK, builds a banner AdView in code, adds it to adContainer, and then
     * requests an ad.
     */
    private fun setupAds() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        val adView = AdView(this)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        findViewById<ConstraintLayout>(R.id.adContainer).addView(adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }
}
