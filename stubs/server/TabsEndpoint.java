/*
 * Stand-in for the market API (market.example/tv/api.ashx, com.calberio.launcher) as the home tabs
 * and the screens they open call it: a form POST with responseType, answered with JSON whose
 * "Result" the app parses. Every answer is computed from the catalogue (Catalog):
 *   13 the home layout: style rows of tiles (0 one tall topic picture, 1 two squares, 2 one wide
 *      over two squares, 3 two squares over one wide), games by score;
 *   16 activities: the newest games; 14 "everyone plays": the games by heat;
 *   18 installed games the server knows: those of the "package" list {"result":[{"package":..}]};
 *   17 all games, 4 the games of category cid, 40 a page ("page", from 1);
 *   2 rankings by downloads, heat and date; 6 the topics; 7 one topic ("id") and its games.
 * Pictures are placeholder URLs (http://market.example/img/..., drawn by StubServer).
 */
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabsEndpoint implements StubServer.Endpoint {

    static final int PAGE = 40;
    static final int RANKED = 10;

    public StubServer.Response handle(StubServer.Request r) throws Exception {
        if (!"market.example".equals(r.host) || !"/tv/api.ashx".equals(r.path)) {
            return null;
        }
        String type = String.valueOf(r.param("responseType"));
        switch (type) {
            case "13":
                return result(home());
            case "16":
                return result(activities());
            case "14":
                return result(games(sorted("heat"), 0, 6));
            case "18":
                return result(installed(r.param("package")));
            case "17":
                return result(games(Catalog.games(), page(r), PAGE));
            case "4":
                return result(games(category(r.param("cid")), page(r), PAGE));
            case "2":
                Map<String, Object> ranks = new LinkedHashMap<String, Object>();
                ranks.put("download", games(sorted("downloads"), 0, RANKED));
                ranks.put("hot", games(sorted("heat"), 0, RANKED));
                ranks.put("new", games(sorted("date"), 0, RANKED));
                return result(ranks);
            case "6":
                return topics();
            case "7":
                return topic(r.param("id"));
            default:
                return null;
        }
    }

    static StubServer.Response result(Object result) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("Status", 1);
        reply.put("Result", result);
        return StubServer.Response.json(reply);
    }

    static int page(StubServer.Request r) {
        String page = r.param("page");
        return page == null ? 0 : (Integer.parseInt(page) - 1) * PAGE;
    }

    /** A game as the lists carry it. */
    static Map<String, Object> item(Map<String, Object> game) {
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("id", Catalog.id(game));
        item.put("appname", game.get("name"));
        item.put("appicon", Catalog.image(game, "icon"));
        item.put("package", game.get("package"));
        return item;
    }

    static List<Map<String, Object>> games(List<Map<String, Object>> games, int from, int count) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = from; i < games.size() && i < from + count; i++) {
            list.add(item(games.get(i)));
        }
        return list;
    }

    /** The games, highest first by a number or date field. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<Map<String, Object>> sorted(final String field) throws Exception {
        List<Map<String, Object>> games = new ArrayList<Map<String, Object>>(Catalog.games());
        games.sort((Comparator<Map<String, Object>>) (a, b) -> {
            Comparable x = (Comparable) (a.get(field) instanceof Number ? ((Number) a.get(field)).doubleValue() : a.get(field));
            Comparable y = (Comparable) (b.get(field) instanceof Number ? ((Number) b.get(field)).doubleValue() : b.get(field));
            return y.compareTo(x);
        });
        return games;
    }

    static List<Map<String, Object>> category(String cid) throws Exception {
        List<Map<String, Object>> games = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> game : Catalog.games()) {
            if (String.valueOf(game.get("category")).equals(cid)) {
                games.add(game);
            }
        }
        return games;
    }

    static List<Map<String, Object>> installed(String packages) throws Exception {
        List<Map<String, Object>> games = new ArrayList<Map<String, Object>>();
        if (packages != null) {
            for (Object entry : (List<?>) Json.object(packages).get("result")) {
                Map<String, Object> game = Catalog.gameByPackage(String.valueOf(((Map<?, ?>) entry).get("package")));
                if (game != null) {
                    games.add(game);
                }
            }
        }
        return games(games, 0, games.size());
    }

    static List<Map<String, Object>> activities() throws Exception {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> game : sorted("date").subList(0, 4)) {
            Map<String, Object> activity = new LinkedHashMap<String, Object>();
            activity.put("name", "New: " + game.get("name"));
            activity.put("pic", Catalog.image(game, "banner"));
            activity.put("game_id", Catalog.id(game));
            list.add(activity);
        }
        return list;
    }

    /** Each topic's poster (style 0), then a group of games by score, styles 1, 2, 3 in turn. */
    static List<Map<String, Object>> home() throws Exception {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> games = sorted("score");
        int next = 0;
        for (Map<String, Object> topic : Catalog.topics()) {
            List<Map<String, Object>> poster = new ArrayList<Map<String, Object>>();
            poster.add(tile(1, Integer.parseInt((String) topic.get("id")), topicImage(topic, "hero")));
            rows.add(row(0, poster));
            int style = rows.size() / 2 % 3 + 1;
            List<Map<String, Object>> tiles = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < (style == 1 ? 2 : 3); i++, next++) {
                Map<String, Object> game = games.get(next);
                tiles.add(tile(0, Catalog.id(game), Catalog.image(game, "poster")));
            }
            rows.add(row(style, tiles));
        }
        return rows;
    }

    static Map<String, Object> row(int style, List<Map<String, Object>> tiles) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("style_id", style);
        row.put("info", tiles);
        return row;
    }

    static Map<String, Object> tile(int type, long id, String pic) {
        Map<String, Object> tile = new LinkedHashMap<String, Object>();
        tile.put("type", type);
        tile.put("name_id", id);
        tile.put("pic", pic);
        return tile;
    }

    static String topicImage(Map<String, Object> topic, String kind) {
        return Catalog.BASE + "/img/topic" + topic.get("id") + "_" + kind + ".png";
    }

    static StubServer.Response topics() throws Exception {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> topic : Catalog.topics()) {
            Map<String, Object> banner = new LinkedHashMap<String, Object>();
            banner.put("posters1", topicImage(topic, "poster1"));
            banner.put("posters2", topicImage(topic, "poster2"));
            banner.put("id", topic.get("id"));
            list.add(banner);
        }
        return result(list);
    }

    static StubServer.Response topic(String id) throws Exception {
        Map<String, Object> topic = Catalog.topic(id);
        if (topic == null) {
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("Status", 0);
            reply.put("Result", new ArrayList<Object>());
            return StubServer.Response.json(reply);
        }
        List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> game : Catalog.topicGames(topic)) {
            Map<String, Object> app = new LinkedHashMap<String, Object>();
            app.put("id", String.valueOf(Catalog.id(game)));
            app.put("appname", game.get("name"));
            app.put("appenname", game.get("enname"));
            app.put("appicon", Catalog.image(game, "icon"));
            apps.add(app);
        }
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        page.put("backurl", topicImage(topic, "back"));
        page.put("name", topic.get("name"));
        page.put("enname", topic.get("enname"));
        page.put("intro", topic.get("intro"));
        page.put("age", String.valueOf(topic.get("age")).replace("+", ""));
        page.put("apps", apps);
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        result.add(page);
        return result(result);
    }
}
