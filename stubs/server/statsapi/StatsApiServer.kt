// A small working replacement of the game's stats API server (the four requests of PubgService), on a loopback
// port, serving JSON:API documents built per request from stubs/server-data/statsapi/data.json (class path
// resource "/statsapi/data.json"). Not part of the app: it runs beside it as the real server would.
package statsapi

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.InputStreamReader
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.Executors

/**
 * Listens on a free port of 127.0.0.1. [start] returns the base URL ("http://127.0.0.1:PORT/") to set as the system
 * property pubg.api.url. Answers, relative to the base URL:
 * shards/{platform}/players?filter[playerNames]=a,b; shards/{platform}/seasons;
 * shards/{platform}/players/{playerId}/seasons/{seasonId}; shards/{platform}/matches/{matchId}.
 * Anything else, and anything unknown, is a 404 with an {"errors":[{"title","detail"}]} body.
 */
class StatsApiServer(dataResource: String = "/statsapi/data.json") {
    private val data: JsonObject = (StatsApiServer::class.java.getResourceAsStream(dataResource)
        ?: error("resource $dataResource not found on the class path"))
        .use { JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject }
    private val players: List<JsonObject> = data.getAsJsonArray("players").map { it.asJsonObject }
    private val seasons: JsonObject = data.getAsJsonObject("seasons")
    private val matches: List<JsonObject> = data.getAsJsonArray("matches").map { it.asJsonObject }
        .sortedByDescending { it.str("createdAt") }
    private val gson = GsonBuilder().serializeNulls().create()
    private var server: HttpServer? = null
    private var baseUrl = ""

    @Synchronized
    fun start(): String {
        server?.let { return baseUrl }
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "stats-api").apply { isDaemon = true } }
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.executor = pool
        http.createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        http.start()
        server = http
        baseUrl = "http://127.0.0.1:${http.address.port}/"
        return baseUrl
    }

    private class Answer(val status: Int, val body: JsonElement)

    private fun handle(exchange: HttpExchange) {
        val answer = try {
            route(exchange)
        } catch (e: Exception) {
            Answer(500, errors("Internal Server Error", e.toString()))
        }
        val bytes = gson.toJson(answer.body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/vnd.api+json; charset=utf-8")
        exchange.sendResponseHeaders(answer.status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /**
     * Only the method and URI are read. No Authorization header or API key is checked and no rate
     * limit applies, unlike the real PUBG API, which refuses player requests without a valid key.
     */
    private fun route(exchange: HttpExchange): Answer {
        val uri = exchange.requestURI
        val path = (uri.rawPath ?: "").trim('/').split('/').map { decode(it) }
        val query = (uri.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            if (i < 0) (decode(it) to "") else (decode(it.substring(0, i)) to decode(it.substring(i + 1)))
        }
        if (exchange.requestMethod != "GET" || path.size < 3 || path[0] != "shards") return notFound()
        val platform = path[1]
        return when {
            path.size == 3 && path[2] == "players" -> players(platform, query["filter[playerNames]"])
            path.size == 3 && path[2] == "seasons" -> seasons(platform, baseUrl.trimEnd('/') + uri.rawPath)
            path.size == 6 && path[2] == "players" && path[4] == "seasons" -> playerSeason(platform, path[3], path[5])
            path.size == 4 && path[2] == "matches" -> match(platform, path[3])
            else -> notFound()
        }
    }

    // 1. shards/{platform}/players?filter[playerNames]=a,b
    private fun players(platform: String, names: String?): Answer {
        // Any number of names is looked up here, whereas the real API accepts at most ten names
        // per filter.
        val wanted = names?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
        val found = wanted.mapNotNull { name -> players.firstOrNull { it.str("platform") == platform && it.str("name") == name } }
            .distinct()
        if (found.isEmpty()) return notFound("No Players Found Matching Criteria")
        val list = JsonArray()
        found.forEach { p ->
            val id = p.str("accountId")
            list.add(obj("type" to "player", "id" to id,
                "attributes" to obj("name" to p.str("name"), "shardId" to platform, "stats" to "",
                    "createdAt" to p.str("createdAt"), "patchVersion" to "", "titleId" to "bluehole-pubg"),
                "relationships" to obj("assets" to obj("data" to JsonArray()),
                    "matches" to refs("match", matchesOf(id, platform, null).map { it.str("id") }))))
        }
        return Answer(200, obj("data" to list))
    }

    // 2. shards/{platform}/seasons
    private fun seasons(platform: String, self: String): Answer {
        val list = seasons.getAsJsonArray(platform) ?: return notFound()
        val out = JsonArray()
        list.map { it.asJsonObject }.forEach {
            out.add(obj("type" to "season", "id" to it.str("id"), "attributes" to obj(
                "isCurrentSeason" to it.get("isCurrentSeason").asBoolean, "isOffseason" to it.get("isOffseason").asBoolean)))
        }
        return Answer(200, obj("data" to out, "link" to obj("self" to self)))
    }

    // 3. shards/{platform}/players/{playerId}/seasons/{seasonId}: computed from the player's matches
    private fun playerSeason(platform: String, playerId: String, seasonId: String): Answer {
        if (players.none { it.str("platform") == platform && it.str("accountId") == playerId }) return notFound()
        if (seasons.getAsJsonArray(platform)?.any { it.asJsonObject.str("id") == seasonId } != true) return notFound()
        val played = matchesOf(playerId, platform, seasonId)
        val stats = JsonObject()
        val rel = obj("season" to obj("data" to obj("type" to "season", "id" to seasonId)),
            "player" to obj("data" to obj("type" to "player", "id" to playerId)))
        MODES.forEach { (mode, relName) ->
            val inMode = played.filter { it.str("gameMode") == mode }
            stats.add(mode, modeStat(inMode.map { participant(it, playerId)!! }))
            rel.add(relName, refs("match", inMode.map { it.str("id") }))
        }
        return Answer(200, obj("data" to obj("type" to "playerSeason",
            "attributes" to obj("gameModeStats" to stats), "relationships" to rel)))
    }

    private fun modeStat(rounds: List<Pair<JsonObject, JsonObject>>): JsonObject {
        val ps = rounds.map { it.second }
        val n = rounds.size
        val wins = rounds.count { it.first.int("rank") == 1 }
        val top10s = rounds.count { it.first.int("rank") <= 10 }
        fun sumI(k: String) = ps.sumOf { it.int(k) }
        fun sumD(k: String) = round2(ps.sumOf { it.dbl(k) })
        val kills = sumI("kills")
        val damage = sumD("damageDealt")
        val rankPoints = if (n == 0) 0.0 else
            maxOf(0.0, round2(1000.0 + 150 * wins + 40 * top10s + 15 * kills + damage / 10 - 20 * (n - wins)))
        val out = JsonObject()
        out.addProperty("roundsPlayed", n)
        out.addProperty("wins", wins)
        out.addProperty("top10s", top10s)
        out.addProperty("losses", n - wins)
        out.addProperty("rankPoints", rankPoints)
        out.addProperty("rankPointsTitle", if (n == 0) "" else rankTitle(rankPoints))
        out.addProperty("kills", kills)
        out.addProperty("headshotKills", sumI("headshotKills"))
        out.addProperty("damageDealt", damage)
        out.addProperty("timeSurvived", sumD("timeSurvived"))
        out.addProperty("longestKill", ps.maxOfOrNull { it.dbl("longestKill") } ?: 0.0)
        out.addProperty("longestTimeSurvived", ps.maxOfOrNull { it.dbl("timeSurvived") } ?: 0.0)
        out.addProperty("dBNOs", sumI("DBNOs"))
        out.addProperty("roundMostKills", ps.maxOfOrNull { it.int("kills") } ?: 0)
        listOf("assists", "roadKills", "vehicleDestroys", "weaponsAcquired").forEach { out.addProperty(it, sumI(it)) }
        out.addProperty("suicides", ps.count { it.str("deathType") == "suicide" })
        listOf("teamKills", "boosts", "heals", "revives").forEach { out.addProperty(it, sumI(it)) }
        out.addProperty("rideDistance", sumD("rideDistance"))
        out.addProperty("walkDistance", sumD("walkDistance"))
        return out
    }

    // 4. shards/{platform}/matches/{matchId}
    private fun match(platform: String, matchId: String): Answer {
        val m = matches.firstOrNull { it.str("id") == matchId && it.str("platform") == platform } ?: return notFound()
        val rosterRefs = JsonArray()
        val included = JsonArray()
        m.getAsJsonArray("rosters").map { it.asJsonObject }.forEach { r ->
            val rosterId = uuid("$matchId/roster/${r.int("teamId")}")
            rosterRefs.add(obj("type" to "roster", "id" to rosterId))
            val partRefs = JsonArray()
            r.getAsJsonArray("participants").map { it.asJsonObject }.forEach { p ->
                val participantId = uuid("$matchId/participant/${p.str("playerId")}")
                partRefs.add(obj("type" to "participant", "id" to participantId))
                val stats = JsonObject()
                STAT_FIELDS.forEach { (k, kind) ->
                    val v = p.get(k)
                    when {
                        v != null && !v.isJsonNull -> stats.add(k, v)
                        kind == 's' -> stats.addProperty(k, if (k == "deathType") "alive" else "")
                        kind == 'd' -> stats.addProperty(k, 0.0)
                        else -> stats.addProperty(k, 0)
                    }
                }
                if (p.get("winPlace") == null) stats.addProperty("winPlace", r.int("rank"))
                stats.addProperty("rank", r.int("rank"))
                stats.addProperty("teamId", r.int("teamId"))
                included.add(obj("type" to "participant", "id" to participantId, "attributes" to obj(
                    "stats" to stats, "actor" to "", "won" to "false", "shardId" to platform),
                    "relationships" to obj("team" to obj("data" to JsonArray()), "participants" to obj("data" to JsonArray()))))
            }
            included.add(obj("type" to "roster", "id" to rosterId, "attributes" to obj(
                "stats" to obj("rank" to r.int("rank"), "teamId" to r.int("teamId")), "actor" to "",
                "won" to (r.int("rank") == 1).toString(), "shardId" to platform),
                "relationships" to obj("team" to obj("data" to JsonArray()), "participants" to obj("data" to partRefs))))
        }
        return Answer(200, obj(
            "data" to obj("type" to "match", "id" to matchId, "attributes" to obj(
                "stats" to "", "gameMode" to m.str("gameMode"), "titleId" to "bluehole-pubg", "shardId" to platform,
                "tags" to "", "createdAt" to m.str("createdAt"), "duration" to m.int("duration"),
                "mapName" to m.str("mapName"), "isCustomMatch" to false),
                "relationships" to obj("rosters" to obj("data" to rosterRefs), "assets" to obj("data" to JsonArray()))),
            "included" to included))
    }

    /** The player's matches on [platform] (in [seasonId] unless null), newest first. */
    private fun matchesOf(playerId: String, platform: String, seasonId: String?) = matches.filter {
        it.str("platform") == platform && (seasonId == null || it.str("seasonId") == seasonId) && participant(it, playerId) != null
    }

    /** The roster and the participant entry of [playerId] in [match], or null. */
    private fun participant(match: JsonObject, playerId: String): Pair<JsonObject, JsonObject>? {
        match.getAsJsonArray("rosters").map { it.asJsonObject }.forEach { r ->
            r.getAsJsonArray("participants").map { it.asJsonObject }.firstOrNull { it.str("playerId") == playerId }
                ?.let { return r to it }
        }
        return null
    }

    private fun notFound(detail: String = "Not Found") = Answer(404, errors("Not Found", detail))

    private fun errors(title: String, detail: String) =
        obj("errors" to JsonArray().apply { add(obj("title" to title, "detail" to detail)) })

    companion object {
        /** API mode -> PlayerSeason relationship name. */
        private val MODES = listOf("duo" to "matchesDuo", "duo-fpp" to "matchesDuoFPP", "solo" to "matchesSolo",
            "solo-fpp" to "matchesSoloFPP", "squad" to "matchesSquad", "squad-fpp" to "matchesSquadFPP")

        /** The 32 fields of a participant's stats (api/model/matches/included/Stats): i = Int, d = Double, s = String. */
        private val STAT_FIELDS = listOf("DBNOs" to 'i', "assists" to 'i', "boosts" to 'i', "damageDealt" to 'd',
            "deathType" to 's', "headshotKills" to 'i', "heals" to 'i', "killPlace" to 'i', "killPoints" to 'i',
            "killPointsDelta" to 'd', "killStreaks" to 'i', "kills" to 'i', "lastKillPoints" to 'i',
            "lastWinPoints" to 'i', "longestKill" to 'd', "mostDamage" to 'i', "name" to 's', "playerId" to 's',
            "revives" to 'i', "rideDistance" to 'd', "roadKills" to 'i', "swimDistance" to 'd', "teamKills" to 'i',
            "timeSurvived" to 'd', "vehicleDestroys" to 'i', "walkDistance" to 'd', "weaponsAcquired" to 'i',
            "winPlace" to 'i', "winPoints" to 'i', "winPointsDelta" to 'd', "rank" to 'i', "teamId" to 'i')

        /** "tier-sub": tier 0 (bronze) .. 7 (grandmaster) per 200 points above 1000, sub 5 (low) .. 1 (high). */
        fun rankTitle(rankPoints: Double): String {
            val tier = ((rankPoints - 1000) / 200).toInt().coerceIn(0, 7)
            val sub = 5 - ((rankPoints - (1000 + 200 * tier)) / 40).toInt().coerceIn(0, 4)
            return "$tier-$sub"
        }

        private fun round2(d: Double) = Math.round(d * 100) / 100.0
        private fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")
        private fun uuid(key: String) = UUID.nameUUIDFromBytes(key.toByteArray(Charsets.UTF_8)).toString()
        private fun JsonObject.str(k: String): String = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
        private fun JsonObject.int(k: String): Int = get(k)?.takeIf { !it.isJsonNull }?.asInt ?: 0
        private fun JsonObject.dbl(k: String): Double = get(k)?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0

        private fun refs(type: String, ids: List<String>) =
            obj("data" to JsonArray().apply { ids.forEach { add(obj("type" to type, "id" to it)) } })

        private fun obj(vararg pairs: Pair<String, Any>): JsonObject = JsonObject().apply {
            pairs.forEach { (k, v) ->
                when (v) {
                    is JsonElement -> add(k, v)
                    is String -> addProperty(k, v)
                    is Number -> addProperty(k, v)
                    is Boolean -> addProperty(k, v)
                    else -> error("unsupported value $v")
                }
            }
        }
    }
}
