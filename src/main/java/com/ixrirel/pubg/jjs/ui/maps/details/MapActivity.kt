package com.ixrirel.pubg.jjs.ui.maps.details

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.ixrirel.pubg.jjs.AppResources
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
        // setupAds must follow setContentView because it looks up adContainer.
        setContentView(R.layout.activity_map)
        setupAds()

        // This is set by MapsFragment. The !! below throws if the activity is started without it.
        val mapName = intent.getStringExtra("key_map_name")

        val tvTitle = findViewById<TextView>(AppResources.ViewIds.tvTitle)
        tvTitle.text = mapName

        val ivUp = findViewById<ImageView>(AppResources.ViewIds.ivUp)
        ivUp.setOnClickListener { onBackPressed() }

        Glide.with(this)
                .load(mapName!!.getMapIconRes())
                .thumbnail(0.5f)
                .dontAnimate()
                .into(findViewById<PhotoView>(AppResources.ViewIds.ivMap))

        val switchDrawMode = findViewById<Switch>(AppResources.ViewIds.switchDrawMode)

        // By the time the click listener runs, isChecked already holds the new state. A GONE
        // FlightPath draws nothing and receives no touches, and the clear button is hidden
        // together with it.
        switchDrawMode.setOnClickListener {
            if (switchDrawMode.isChecked) {
                findViewById<FlightPath>(AppResources.ViewIds.ivFlightPath).visibility = View.VISIBLE
                findViewById<TextView>(AppResources.ViewIds.tvClear).visibility = View.VISIBLE
            } else {
                findViewById<FlightPath>(AppResources.ViewIds.ivFlightPath).visibility = View.GONE
                findViewById<TextView>(AppResources.ViewIds.tvClear).visibility = View.GONE
            }
        }

        // Clearing only collapses the drawn line; the switch and visibility stay as they are.
        findViewById<TextView>(AppResources.ViewIds.tvClear).setOnClickListener { findViewById<FlightPath>(AppResources.ViewIds.ivFlightPath).reset() }
    }

    private fun setupAds() {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        val adView = AdView(this)
        adView.setAdSize(AdSize.BANNER)
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        findViewById<ConstraintLayout>(AppResources.ViewIds.adContainer).addView(adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }
}
