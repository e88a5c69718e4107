/*
 * Part of the stand-in server (see StubServer): the market API of the other app version (the
 * launcher home CalberioLauncherMainActivity and the game screens of com.calberio.details),
 * market.example/service/api.aspx and market.example/AppService/api.aspx: a form POST with
 * "action" and "dataList" (a JSON object of strings), answered with {"errorCode", "ListData"}
 * computed from the catalogue (Catalog):
 *   7  the tools page: pages of type 4, 5, 6 and 7 (1, 2, 3 and 3 tiles), the topics first (tile
 *      type "2", apkid = topic id), then the games by heat (type "1", by package name);
 *   24 one game's information ("argGamePackageName"), errorCode 1 for a package it lacks;
 *   4  the games of one topic ("pid"), errorCode 1 for a topic it lacks.
 * It also serves market.example/uploads/action/action.xml (GB2312): the <photoURL> of the picture
 * the QR popup shows, the banner of the hottest game.
 */
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LauncherApiEndpoint implements StubServer.Endpoint {

    /** Tiles of each page type of the tools page. */
    private static final int[][] PAGES = {{4, 1}, {5, 2}, {6, 3}, {7, 3}};

    @Override
    public StubServer.Response handle(StubServer.Request r) throws Exception {
        if (!"market.example".equals(r.host)) {
            return null;
        }
        if (r.path.equals("/uploads/action/action.xml")) {
            return StubServer.Response.xml("<?xml version=\"1.0\" encoding=\"GB2312\"?>\n<action>\n  <photoURL>"
                    + Catalog.image(byHeat().get(0), "banner") + "</photoURL>\n</action>\n", Charset.forName("GB2312"));
        }
        if (!r.path.equals("/service/api.aspx") && !r.path.equals("/AppService/api.aspx")) {
            return null;
        }
        String dataList = r.param("dataList");
        Map<String, Object> data = Json.object(dataList == null ? "{}" : dataList);
        String action = String.valueOf(r.param("action"));
        List<Object> list = new ArrayList<Object>();
        if (action.equals("7")) {
            List<Map<String, Object>> games = byHeat();
            int next = 0;
            for (int[] page : PAGES) {
                List<Object> tiles = new ArrayList<Object>();
                for (int i = 0; i < page[1]; i++, next++) {
                    tiles.add(next < Catalog.topics().size() ? topicTile(Catalog.topics().get(next), next)
                            : gameTile(games.get(next - Catalog.topics().size()), next));
                }
                Map<String, Object> entry = new LinkedHashMap<String, Object>();
                entry.put("type", page[0]);
                entry.put("list", tiles);
                list.add(entry);
            }
        } else if (action.equals("24")) {
            Map<String, Object> game = Catalog.gameByPackage(String.valueOf(data.get("argGamePackageName")));
            if (game == null) {
                return reply(1, list);
            }
            list.add(info(game));
        } else if (action.equals("4")) {
            Map<String, Object> topic = Catalog.topic(String.valueOf(data.get("pid")));
            if (topic == null) {
                return reply(1, list);
            }
            for (Map<String, Object> game : Catalog.topicGames(topic)) {
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", String.valueOf(Catalog.id(game)));
                item.put("packageName", game.get("package"));
                item.put("iconUrl", Catalog.image(game, "icon"));
                item.put("score", String.valueOf(game.get("score")));
                item.put("name", game.get("name"));
                item.put("specialName", topic.get("name"));
                list.add(item);
            }
        } else {
            return null;
        }
        return reply(0, list);
    }

    private static List<Map<String, Object>> byHeat() throws Exception {
        List<Map<String, Object>> games = new ArrayList<Map<String, Object>>(Catalog.games());
        games.sort(Comparator.comparingLong((Map<String, Object> g) -> ((Number) g.get("heat")).longValue()).reversed());
        return games;
    }

    private static Map<String, Object> topicTile(Map<String, Object> topic, int index) {
        Map<String, Object> tile = new LinkedHashMap<String, Object>();
        tile.put("apkid", topic.get("id"));
        tile.put("packageName", "");
        tile.put("imageUrl", Catalog.BASE + "/img/topic" + topic.get("id") + "_banner.png");
        tile.put("Corder", String.valueOf(index + 1));
        tile.put("timeStamp", "");
        tile.put("type", "2");
        return tile;
    }

    private static Map<String, Object> gameTile(Map<String, Object> game, int index) {
        Map<String, Object> tile = new LinkedHashMap<String, Object>();
        tile.put("apkid", String.valueOf(Catalog.id(game)));
        tile.put("packageName", game.get("package"));
        tile.put("imageUrl", Catalog.image(game, "banner"));
        tile.put("Corder", String.valueOf(index + 1));
        tile.put("timeStamp", game.get("date"));
        tile.put("type", "1");
        return tile;
    }

    private static Map<String, Object> info(Map<String, Object> game) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("id", String.valueOf(Catalog.id(game)));
        d.put("packageName", game.get("package"));
        d.put("className", "");
        d.put("gameName", game.get("name"));
        d.put("sort", GameEndpoint.CATEGORIES[((Number) game.get("category")).intValue() - 11]);
        d.put("apkUrl", Catalog.apkUrl(game));
        d.put("iconUrl", Catalog.image(game, "icon"));
        d.put("permission", "");
        d.put("size", game.get("size"));
        d.put("downloads", game.get("downloads"));
        d.put("imagesUrl", Catalog.image(game, "shot1") + "|" + Catalog.image(game, "shot2") + "|" + Catalog.image(game, "shot3"));
        d.put("videoUrl", Catalog.videoUrl(game));
        d.put("raidrs", "");
        d.put("versionCode", String.valueOf(game.get("versionCode")));
        d.put("summary", game.get("intro"));
        d.put("upgradeLog", "Version " + game.get("version"));
        d.put("score", String.valueOf(game.get("score")));
        d.put("videoimgurl", Catalog.image(game, "video"));
        return d;
    }

    private static StubServer.Response reply(int errorCode, List<Object> list) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("errorCode", errorCode);
        reply.put("ListData", list);
        return StubServer.Response.json(reply);
    }
}
