/*
 * Stand-in for the market API (market.example/tv/api.ashx, com.calberio.launcher) as the game
 * screens call it: a form POST with responseType, answered with JSON computed from the catalogue
 * (Catalog) and from the collections it keeps per user id in memory:
 *   5 one game's detail ("id"): names, detail[0] with version, size in MB, package and APK URL,
 *     and its media (pictures, the last one a video);
 *   8 collect, 19 uncollect, 20 is it collected ("uid", "id"); 9 the user's collection ("uid").
 *   A request with no user id answers Status 0 with ErrCode 408 (sign in first).
 * It also serves the APK of each catalogue game (market.example/apk/<package>.apk): a small zip
 * naming the game. Nothing here sells a game: no answer turns one to paid.
 */
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class GameEndpoint implements StubServer.Endpoint {

    static final String[] CATEGORIES = {"Recommended", "Hot", "TV", "Action", "Racing", "Puzzle",
            "Flight", "Tower defence", "Chess and cards", "Sports", "Casual"};

    /** Collected game ids by user id, in the order collected. */
    private final Map<String, Set<Long>> collections = new HashMap<String, Set<Long>>();

    public StubServer.Response handle(StubServer.Request r) throws Exception {
        if (!"market.example".equals(r.host)) {
            return null;
        }
        if (r.path.startsWith("/apk/") && r.path.endsWith(".apk")) {
            Map<String, Object> game = Catalog.gameByPackage(r.path.substring(5, r.path.length() - 4));
            return game == null ? null : new StubServer.Response(200, "application/vnd.android.package-archive", apk(game));
        }
        if (!"/tv/api.ashx".equals(r.path)) {
            return null;
        }
        String type = String.valueOf(r.param("responseType"));
        if (type.equals("5")) {
            Map<String, Object> game = Catalog.game(number(r.param("id")));
            List<Object> result = new ArrayList<Object>();
            if (game != null) {
                result.add(detail(game));
            }
            return reply(game == null ? 0 : 1, result);
        }
        if (!type.matches("8|9|19|20")) {
            return null;
        }
        String uid = r.param("uid");
        if (uid == null || uid.isEmpty()) {
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            reply.put("Status", 0);
            reply.put("ErrCode", 408);
            reply.put("Result", type.equals("9") ? new ArrayList<Object>() : (Object) 0);
            return StubServer.Response.json(reply);
        }
        synchronized (collections) {
            Set<Long> mine = collections.get(uid);
            if (mine == null) {
                mine = new LinkedHashSet<Long>();
                collections.put(uid, mine);
            }
            if (type.equals("9")) {
                List<Object> result = new ArrayList<Object>();
                for (long id : mine) {
                    Map<String, Object> entry = new LinkedHashMap<String, Object>();
                    List<Object> apps = new ArrayList<Object>();
                    apps.add(TabsEndpoint.item(Catalog.game(id)));
                    entry.put("id", result.size() + 1);
                    entry.put("apps", apps);
                    result.add(entry);
                }
                return reply(1, result);
            }
            long id = number(r.param("id"));
            if (type.equals("20")) {
                return reply(1, mine.contains(id) ? 1 : 0);
            }
            if (type.equals("19")) {
                return reply(1, mine.remove(id) ? 1 : 0);
            }
            if (Catalog.game(id) == null) {
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                reply.put("Status", 0);
                reply.put("ErrCode", 404);
                return StubServer.Response.json(reply);
            }
            mine.add(id);
            return reply(1, 1);
        }
    }

    static long number(String text) {
        try {
            return Long.parseLong(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static StubServer.Response reply(int status, Object result) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("Status", status);
        reply.put("Result", result);
        return StubServer.Response.json(reply);
    }

    static Map<String, Object> detail(Map<String, Object> game) {
        Map<String, Object> d = TabsEndpoint.item(game);
        d.put("age", game.get("age"));
        d.put("appintro", game.get("intro"));
        d.put("publisher", game.get("publisher"));
        d.put("cname", CATEGORIES[((Number) game.get("category")).intValue() - 11]);
        d.put("download", game.get("download"));
        Map<String, Object> apk = new LinkedHashMap<String, Object>();
        apk.put("version", game.get("version"));
        apk.put("size", String.format(Locale.ROOT, "%.1f", ((Number) game.get("size")).doubleValue() / 1048576));
        apk.put("package", game.get("package"));
        apk.put("urlpath", Catalog.apkUrl(game));
        List<Object> details = new ArrayList<Object>();
        details.add(apk);
        d.put("detail", details);
        List<Object> infos = new ArrayList<Object>();
        int media = ((Number) game.get("media")).intValue();
        for (int i = 0; i < media; i++) {
            boolean video = i == media - 1;
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("sort", i);
            info.put("type", video ? 2 : 1);
            info.put("banner", Catalog.image(game, "shot" + (i + 1)));
            info.put("video", video ? Catalog.videoUrl(game) : "");
            infos.add(info);
        }
        d.put("infos", infos);
        return d;
    }

    /** A small zip that names the game, standing in for its package. */
    static byte[] apk(Map<String, Object> game) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("game.properties"));
            String text = "package=" + game.get("package") + "\nname=" + game.get("name")
                    + "\nversionName=" + game.get("version") + "\nversionCode=" + game.get("versionCode") + "\n";
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
