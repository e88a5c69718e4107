/*
 * Part of the stand-in server (see StubServer): the user server of the login SDK
 * (com.calberio.lusersdk), user.service.example/oauth/user/*. A plain stand-in, not a sign-in
 * service: it holds users in memory, seeded from stubs/data/users.json, and answers a login only for
 * a user it holds, with that user's password. It keeps the last user signed in on each device (the
 * login screen offers that account again) and each user's game data per app. Form posts; JSON
 * replies with "code" 0 (done) or 1 (refused).
 */
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserEndpoint implements StubServer.Endpoint {

    private final Map<String, Map<String, Object>> usersByName = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> usersByOpenId = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> deviceUsers = new ConcurrentHashMap<>();
    private final Map<String, String> gameData = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public UserEndpoint() throws Exception {
        String text = new String(Files.readAllBytes(new File(StubServer.DATA, "users.json").toPath()), StandardCharsets.UTF_8);
        for (Map<String, Object> user : (List<Map<String, Object>>) Json.object(text).get("users")) {
            usersByName.put((String) user.get("userName"), user);
            usersByOpenId.put((String) user.get("openId"), user);
        }
    }

    @Override
    public StubServer.Response handle(StubServer.Request r) {
        if (!"user.service.example".equals(r.host) || !r.path.startsWith("/oauth/user/")) {
            return null;
        }
        switch (r.path.substring("/oauth/user/".length())) {
            case "login": {
                Map<String, Object> user = r.param("userName") == null ? null : usersByName.get(r.param("userName"));
                if (user == null || !user.get("password").equals(r.param("password"))) {
                    return refused("unknown user or wrong password");
                }
                if (r.param("deviceId") != null) {
                    deviceUsers.put(r.param("deviceId"), user);
                }
                return user(user);
            }
            case "getDeviceUser": {
                Map<String, Object> user = r.param("deviceId") == null ? null : deviceUsers.get(r.param("deviceId"));
                return user == null ? refused("no user on this device") : user(user);
            }
            case "saveUserGameData":
                if (!usersByOpenId.containsKey(String.valueOf(r.param("openId"))) || r.param("data") == null) {
                    return refused("unknown user");
                }
                gameData.put(r.param("appId") + "/" + r.param("openId"), r.param("data"));
                return answer(0, "msg", "saved");
            case "getUserGameData": {
                String data = gameData.get(r.param("appId") + "/" + r.param("openId"));
                return data == null ? refused("no data") : answer(0, "data", data);
            }
            default:
                return null;
        }
    }

    private static StubServer.Response user(Map<String, Object> user) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("openId", user.get("openId"));
        reply.put("userName", user.get("userName"));
        return StubServer.Response.json(reply);
    }

    private static StubServer.Response refused(String msg) {
        return answer(1, "msg", msg);
    }

    private static StubServer.Response answer(int code, String key, String value) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put(key, value);
        return StubServer.Response.json(reply);
    }
}
