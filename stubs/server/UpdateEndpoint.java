/*
 * Part of the stand-in server (see StubServer): the launcher's self-update server,
 * update.example/app/product/launcher/Ordinary/<channel>/. It serves update.xml (GB2312:
 * <root><version/><url/><desc/></root>) for the version that stubs/data/update.json names, above or
 * below the app's (1.0.0) as that file says, and the APK it names there, launcher-<version>.apk: a
 * small zip built on request that holds the version. A test switches the version for a while with
 * GET http://update.example/stub/update?version=x.y.z (an empty version goes back to the file's);
 * the start switches it with UPDATE_VERSION (stubs/run-server).
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UpdateEndpoint implements StubServer.Endpoint {

    private static final Pattern PATH = Pattern.compile("/app/product/launcher/Ordinary/([^/]+)/(update\\.xml|launcher-([\\d.]+)\\.apk)");
    /** The version switched to, first the one the server was started with (-Dstub.update.version). */
    private volatile String version = System.getProperty("stub.update.version");

    @Override
    public StubServer.Response handle(StubServer.Request r) throws Exception {
        if (!"update.example".equals(r.host)) {
            return null;
        }
        if (r.path.equals("/stub/update")) {
            String v = r.param("version");
            version = v == null || v.isEmpty() ? null : v;
            return StubServer.Response.text("serving " + data().get("version"));
        }
        Matcher m = PATH.matcher(r.path);
        if (!m.matches()) {
            return null;
        }
        Map<String, Object> data = data();
        if (m.group(3) != null) {
            return m.group(3).equals(data.get("version")) ? apk(m.group(3)) : null;
        }
        String url = "http://update.example/app/product/launcher/Ordinary/" + m.group(1) + "/launcher-" + data.get("version") + ".apk";
        return StubServer.Response.xml("<?xml version=\"1.0\" encoding=\"GB2312\"?>\n<root>\n  <version>" + data.get("version")
                + "</version>\n  <url>" + url + "</url>\n  <desc>" + data.get("desc") + "</desc>\n</root>\n", Charset.forName("GB2312"));
    }

    /** The data file, read on each request, with the version a test switched to. */
    private Map<String, Object> data() throws Exception {
        Map<String, Object> data = Json.object(new String(Files.readAllBytes(new File(StubServer.DATA, "update.json").toPath()),
                StandardCharsets.UTF_8));
        if (version != null) {
            data.put("version", version);
            data.put("desc", "Version " + version);
        }
        return data;
    }

    private static StubServer.Response apk(String version) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("com.calberio.launcher " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new StubServer.Response(200, "application/vnd.android.package-archive", bytes.toByteArray());
    }
}
