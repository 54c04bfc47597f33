package com.ixrirel.pubg.jjs

object AppResources {
    /** View ids the UI code looks up, each the R.id of the same name. */
    object ViewIds {
        val adContainer = R.id.adContainer
        val bottomNavigation = R.id.bottomNavigation
        val duo = R.id.duo
        val duoFpp = R.id.duoFpp
        val erangel = R.id.erangel
        val grpStats = R.id.grpStats
        val ivFlightPath = R.id.ivFlightPath
        val ivGameMode = R.id.ivGameMode
        val ivMap = R.id.ivMap
        val ivUp = R.id.ivUp
        val matchPager = R.id.matchPager
        val miramar = R.id.miramar
        val myInfoPager = R.id.myInfoPager
        val progressBar = R.id.progressBar
        val rvMatches = R.id.rvMatches
        val sanhok = R.id.sanhok
        val solo = R.id.solo
        val soloFpp = R.id.soloFpp
        val squad = R.id.squad
        val squadFpp = R.id.squadFpp
        val switchDrawMode = R.id.switchDrawMode
        val tabLayout = R.id.tabLayout
        val tvClear = R.id.tvClear
        val tvEmptyMatches = R.id.tvEmptyMatches
        val tvEmptyStats = R.id.tvEmptyStats
        val tvLabel = R.id.tvLabel
        val tvLoading = R.id.tvLoading
        val tvMapName = R.id.tvMapName
        val tvMatchTime = R.id.tvMatchTime
        val tvRank = R.id.tvRank
        val tvSummary = R.id.tvSummary
        val tvTitle = R.id.tvTitle
        val tvValue = R.id.tvValue
        val tvValueOfMe = R.id.tvValueOfMe
        val viewPager = R.id.viewPager
        val vikendi = R.id.vikendi
    }
}
