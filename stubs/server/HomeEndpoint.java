/*
 * Part of the stand-in server (see StubServer): the app's API (market.example/tv/api.ashx),
 * responseType=12, the pictures and links of the home screen by tag: tag=9 the home background,
 * tag=3 the link the user centre's QR code shows (the market's page for this TV). Other tags have
 * none: an empty Result.
 */
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeEndpoint implements StubServer.Endpoint {

    @Override
    public StubServer.Response handle(StubServer.Request r) {
        if (!r.host.equals("market.example") || !r.path.equals("/tv/api.ashx") || !"12".equals(r.param("responseType"))) {
            return null;
        }
        String tag = r.param("tag");
        List<Object> result = new ArrayList<Object>();
        String url = "9".equals(tag) ? Catalog.BASE + "/img/home_bg" + tag + ".jpg"
                : "3".equals(tag) ? Catalog.BASE + "/tv/download?from=tv" : null;
        if (url != null) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("tag", Integer.parseInt(tag));
            item.put("url", url);
            result.add(item);
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("Status", 1);
        reply.put("Result", result);
        return StubServer.Response.json(reply);
    }
}
