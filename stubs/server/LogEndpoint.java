/*
 * Stand-in for the statistics log server, log.telemetry.example/log.ashx (com.renmevex.data.log):
 * takes each form POST, keeps its fields in memory in arrival order and answers "1", the text the
 * client reads as success. A GET on the same path returns what it kept as a JSON list of objects
 * (with ?Action=20 or any other field=value, only the posts that match).
 */
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LogEndpoint implements StubServer.Endpoint {

    private final List<Map<String, String>> posts = new ArrayList<Map<String, String>>();

    public StubServer.Response handle(StubServer.Request r) {
        if (!"log.telemetry.example".equals(r.host) || !"/log.ashx".equals(r.path)) {
            return null;
        }
        synchronized (posts) {
            if ("POST".equals(r.method)) {
                posts.add(new LinkedHashMap<String, String>(r.params));
                return StubServer.Response.text("1");
            }
            List<Map<String, String>> kept = new ArrayList<Map<String, String>>();
            for (Map<String, String> post : posts) {
                if (post.entrySet().containsAll(r.params.entrySet())) {
                    kept.add(post);
                }
            }
            return StubServer.Response.json(kept);
        }
    }
}
