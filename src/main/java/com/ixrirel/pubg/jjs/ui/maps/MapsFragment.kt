/*
 * Fills the maps screen with four map tiles. Each tile is paired with the entry at the same index
 * in the maps string array. A tile shows the map's icon, loaded by Glide from the name's icon
 * resource, and the map name. Tapping a tile starts MapActivity and passes the name under
 * "key_map_name", and MapActivity uses that name for its title and image.
 */
package com.ixrirel.pubg.jjs.ui.maps

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.ixrirel.pubg.jjs.R
import com.ixrirel.pubg.jjs.converter.getMapIconRes
import com.ixrirel.pubg.jjs.ui.maps.details.MapActivity

class MapsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_maps, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The array needs at least four entries, and their order must match the four tile ids
        // below.
        val maps = resources.getStringArray(R.array.maps)
        bindMapItem(requireView().findViewById(R.id.vikendi), maps[0])
        bindMapItem(requireView().findViewById(R.id.sanhok), maps[1])
        bindMapItem(requireView().findViewById(R.id.miramar), maps[2])
        bindMapItem(requireView().findViewById(R.id.erangel), maps[3])
    }

    private fun bindMapItem(view: View, mapName: String) {
        val ivMap = view.findViewById<ImageView>(R.id.ivMap)
        val tvMapName = view.findViewById<TextView>(R.id.tvMapName)
        // The half-size thumbnail shows first, and dontAnimate skips the fade when the full image
        // arrives.
        Glide.with(requireContext()).load(mapName.getMapIconRes())
                .thumbnail(0.5f).dontAnimate().into(ivMap)
        tvMapName.text = mapName

        view.setOnClickListener {
            startActivity(Intent(context, MapActivity::class.java)
                    .putExtra("key_map_name", mapName))
        }
    }
}
