/*
 * Part of the stand-in server (see StubServer): the game catalogue of stubs/data/catalog.json that
 * both app versions' endpoints answer from. Pictures and APKs are named by id and package; the
 * server draws the pictures as placeholders and serves the APKs from stubs/data/files.
 */
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Catalog {

    public static final String BASE = "http://market.example";
    private static Map<String, Object> data;

    private Catalog() {
    }

    private static synchronized Map<String, Object> data() throws IOException {
        if (data == null) {
            data = Json.object(new String(Files.readAllBytes(new File(StubServer.DATA, "catalog.json").toPath()),
                    StandardCharsets.UTF_8));
        }
        return data;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> games() throws IOException {
        return (List<Map<String, Object>>) data().get("games");
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> topics() throws IOException {
        return (List<Map<String, Object>>) data().get("topics");
    }

    public static Map<String, Object> game(long id) throws IOException {
        for (Map<String, Object> g : games()) {
            if (((Number) g.get("id")).longValue() == id) {
                return g;
            }
        }
        return null;
    }

    public static Map<String, Object> gameByPackage(String pkg) throws IOException {
        for (Map<String, Object> g : games()) {
            if (g.get("package").equals(pkg)) {
                return g;
            }
        }
        return null;
    }

    public static Map<String, Object> topic(String id) throws IOException {
        for (Map<String, Object> t : topics()) {
            if (t.get("id").equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** The games of a topic, in the topic's order. */
    public static List<Map<String, Object>> topicGames(Map<String, Object> topic) throws IOException {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Object id : (List<?>) topic.get("games")) {
            list.add(game(((Number) id).longValue()));
        }
        return list;
    }

    public static long id(Map<String, Object> game) {
        return ((Number) game.get("id")).longValue();
    }

    /** Picture URL of a game: kind is icon, banner, shot1, shot2, shot3, ... */
    public static String image(Map<String, Object> game, String kind) {
        return BASE + "/img/game" + id(game) + "_" + kind + ".png";
    }

    public static String apkUrl(Map<String, Object> game) {
        return BASE + "/apk/" + game.get("package") + ".apk";
    }

    public static String videoUrl(Map<String, Object> game) {
        return BASE + "/video/game" + id(game) + ".mp4";
    }
}
