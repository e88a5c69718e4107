/*
 * Stand-in for the controller-driver server, as both driver download services call it
 * (com.calberio.launcher.service.DriverDownloadService and its older copy in com.calberio.launcher):
 *   adapter.vendor.example/autourl/getVersion and /autourl/getUpdateVersion: a plain form of the
 *     box's facts (Model, Manufacturer, ..., root, specialType, signInfo); the answer is
 *     {code, msg, data:[{target_app, apk_url, apk_version, apk_size} | {lib_url}]}, code 1 when
 *     Model or pkg_name is missing;
 *   market.vendor.example/Download.ashx and market.example/Download.ashx: a form of response_type,
 *     time (ms) and data, the request JSON in 3DES (DESede/ECB/PKCS5, key the MD5 of
 *     "nimbusVersion" and the time as yyyy:MM:dd#HH-mm-ss in GMT+08, its 16 bytes extended to 24
 *     with the first 8), in Base64. The answer is JSON under the same key: to the older copy's
 *     query (TV_Model, IsROOT, ...) {APKUrl, SessionID, APKPackage, SensorsLibURL, inputmethodURL,
 *     RenmeVexLibURL}; to an install report (session_id) or a status (SessionID, Status) its receipt.
 * The packages come from stubs/data/drivers.json, chosen by the fields sent (an entry's "when"
 * fields must all match). It serves the files it names, /driver/<file> on both market hosts: small
 * generated files (an APK is a zip naming itself). Every decrypted request is logged.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DriverEndpoint implements StubServer.Endpoint {

    public StubServer.Response handle(StubServer.Request r) throws Exception {
        boolean market = r.host.equals("market.vendor.example") || r.host.equals("market.example");
        if (market && r.path.startsWith("/driver/")) {
            String name = r.path.substring("/driver/".length());
            return entry(name) == null ? null : new StubServer.Response(200, "application/octet-stream", file(name));
        }
        if (market && r.path.equals("/Download.ashx")) {
            return download(r);
        }
        if (r.host.equals("adapter.vendor.example")
                && (r.path.equals("/autourl/getVersion") || r.path.equals("/autourl/getUpdateVersion"))) {
            return version(r);
        }
        return null;
    }

    /** The newer service's query: the box's facts in a plain form, the list in plain JSON. */
    private StubServer.Response version(StubServer.Request r) throws Exception {
        StubServer.log("driver: query " + r.path + " " + r.params);
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        if (empty(r.param("Model")) || empty(r.param("pkg_name"))) {
            reply.put("code", 1);
            reply.put("msg", "missing parameters: Model and pkg_name are required");
            return StubServer.Response.json(reply);
        }
        List<Object> data = new ArrayList<Object>();
        for (Map<String, Object> entry : chosen(r.params)) {
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            String name = name(entry);
            if (entry.containsKey("lib")) {
                item.put("lib_url", url("market.vendor.example", name));
            } else {
                item.put("target_app", entry.get("target_app"));
                item.put("apk_url", url("market.vendor.example", name));
                item.put("apk_version", entry.get("apk_version"));
                item.put("apk_size", String.valueOf(file(name).length));
            }
            data.add(item);
        }
        reply.put("code", 0);
        reply.put("msg", data.size() + " packages for " + r.param("Model"));
        reply.put("data", data);
        return StubServer.Response.json(reply);
    }

    /** Download.ashx: the request decrypted under the key of its time, the answer encrypted alike. */
    private StubServer.Response download(StubServer.Request r) throws Exception {
        String key;
        Map<String, Object> request;
        try {
            key = "nimbusVersion" + format(Long.parseLong(r.param("time")));
            String json = new String(cipher(Cipher.DECRYPT_MODE, key,
                    Base64.getMimeDecoder().decode(r.param("data"))), StandardCharsets.UTF_8);
            request = Json.object(json);
            StubServer.log("driver: decrypted " + r.host + " response_type=" + r.param("response_type") + " " + json);
        } catch (Exception e) {
            StubServer.log("driver: cannot decrypt the request: " + e);
            return new StubServer.Response(400, "text/plain", "cannot decrypt".getBytes(StandardCharsets.UTF_8));
        }
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        if (request.containsKey("session_id")) {
            reply.put("session_id", request.get("session_id"));
            reply.put("result", "received: " + request.get("result"));
        } else if ("2".equals(String.valueOf(request.get("response_type")))) {
            reply.put("SessionID", request.get("SessionID"));
            reply.put("Status", "received: " + request.get("Status"));
        } else {
            Map<String, String> facts = new LinkedHashMap<String, String>();
            facts.put("root", String.valueOf(request.get("IsROOT")));
            facts.put("specialType", String.valueOf(request.get("TV_SpecialType")));
            reply.put("SessionID", UUID.randomUUID().toString());
            for (Map<String, Object> entry : chosen(facts)) {
                String name = name(entry), url = url(r.host, name);
                if (name.startsWith("CalberioDriver")) {
                    reply.put("APKUrl", url);
                    reply.put("APKPackage", entry.get("target_app"));
                } else if (name.equals("CalberioInput.apk")) {
                    reply.put("inputmethodURL", url);
                } else if (name.startsWith("sensors")) {
                    reply.put("SensorsLibURL", url);
                } else {
                    reply.put("RenmeVexLibURL", url);
                }
            }
        }
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, Json.write(reply).getBytes(StandardCharsets.UTF_8));
        return StubServer.Response.text(Base64.getEncoder().encodeToString(sealed));
    }

    /** The entries of drivers.json whose "when" fields all equal the fields sent. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> chosen(Map<String, String> fields) throws Exception {
        List<Map<String, Object>> chosen = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> entry : drivers()) {
            boolean fits = true;
            Map<String, Object> when = (Map<String, Object>) entry.get("when");
            if (when != null) {
                for (Map.Entry<String, Object> condition : when.entrySet()) {
                    fits &= String.valueOf(condition.getValue()).equals(fields.get(condition.getKey()));
                }
            }
            if (fits) {
                chosen.add(entry);
            }
        }
        return chosen;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> drivers() throws Exception {
        String text = new String(Files.readAllBytes(new File(StubServer.DATA, "drivers.json").toPath()),
                StandardCharsets.UTF_8);
        return (List<Map<String, Object>>) Json.object(text).get("drivers");
    }

    private static Map<String, Object> entry(String name) throws Exception {
        for (Map<String, Object> entry : drivers()) {
            if (name.equals(name(entry))) {
                return entry;
            }
        }
        return null;
    }

    private static String name(Map<String, Object> entry) {
        return String.valueOf(entry.containsKey("lib") ? entry.get("lib") : entry.get("file"));
    }

    private static String url(String host, String name) {
        return "http://" + host + "/driver/" + name;
    }

    /** A small file standing for the driver piece: an APK is a zip naming itself, a library text. */
    static byte[] file(String name) throws Exception {
        StringBuilder text = new StringBuilder();
        while (text.length() < 16384) {
            text.append("Stand-in for the controller driver file ").append(name).append(".\n");
        }
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        if (!name.endsWith(".apk")) {
            return bytes;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("stand-in.txt"));
            zip.write(bytes);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    static String format(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd#HH-mm-ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        return format.format(new Date(time));
    }

    /** DESede/ECB/PKCS5 under the MD5 of the key text, its 16 bytes extended to 24. */
    static byte[] cipher(int mode, String key, byte[] data) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        byte[] key24 = new byte[24];
        for (int i = 0; i < 24; i++) {
            key24[i] = md5[i % 16];
        }
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key24)));
        return cipher.doFinal(data);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
