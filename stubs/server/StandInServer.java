package server;

import com.mobilesecurity.message.MSMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.handler.ssl.SslHandler;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

/**
 * Stand-in for the operator's backend, which can not be had here: the HTTPS JSON API under the
 * edition's server_addr (sign-in, licence, settings and lists, SMS log, samples, contact backups,
 * news and alerts) and the TLS cloud-scan socket on port 8088 (varint32-framed protobuf MSMessage).
 * A plain sign-in stand-in: codes and tokens are made here, the code "SMS" is only logged (and
 * handed to tests by codeFor); on mobile data the operator's network tells the line's number
 * (onMobileData) for the automatic sign-up. Licence, subscription and gift-code checks always refuse.
 * Everything is kept in memory from start() to stop(); data files are read from the directory in
 * -Dstandin.dir (default stubs/server): wanted_hashes.txt, bad_hashes.txt, news.json, the key store
 * standin-server.p12 (password "standin"); clients trust it through standin-trust.p12.
 */
public class StandInServer {
    public static final int HTTPS_PORT = 8443;
    /** AntitheftInputFragment calls the SIM-track path on this fixed port of the server host. */
    public static final int SIM_TRACK_PORT = 8888;
    public static final int CLOUD_SCAN_PORT = 8088;
    static final char[] PASSWORD = "standin".toCharArray();
    static final long CODE_LIFE = 10 * 60 * 1000L;
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    static HttpsServer https, simTrack;
    static ExecutorService pool;
    static EventLoopGroup boss, workers;
    static File dir;
    static final SecureRandom random = new SecureRandom();

    // state, guarded by the class lock
    static final Map<String, User> users = new HashMap<>();
    static final Set<String> wanted = new HashSet<>();
    static final Map<String, String> badHashes = new HashMap<>();
    static final Map<String, byte[]> samples = new HashMap<>();
    static JSONObject content;
    static int logSeq;
    /** Sender -> subscribers it has texted; a sender reaching BULK of them is a bulk (spam) source. */
    static final Map<String, Set<String>> reached = new HashMap<>();
    static final int BULK = 3;
    /** The line the phone uses on mobile data, as the operator's network knows it; null when it knows none. */
    static String mobileDataNumber;

    static class User {
        final String number;
        String code, password, token, activeImei = "";
        long codeTime, modeDay;
        int wrongCodes, firewallMode, modeChanges, simTrack;
        boolean codeChecked;
        String firewallWhitelist = "[]", spamWhitelist = "[]", spamBlacklist = "[]";
        /** Trusted (backup) numbers of the anti-theft settings. */
        String backupNumber1 = "", backupNumber2 = "";
        final List<JSONObject> smsLog = new ArrayList<>();
        final Map<String, List<Object>> records = new HashMap<>();
        final TreeMap<Long, byte[]> backups = new TreeMap<>(Collections.<Long>reverseOrder());
        /** Anti-theft commands for the phone, by cmd_id, until it reports them received. */
        final Map<String, JSONObject> commands = new java.util.LinkedHashMap<>();

        User(String number) {
            this.number = number;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in server: https://localhost:" + HTTPS_PORT + "/ and TLS cloud scan on localhost:"
                + CLOUD_SCAN_PORT + " (data in " + dir.getAbsolutePath() + "); Ctrl-C stops it");
        Thread.currentThread().join();
    }

    public static synchronized void start() throws Exception {
        if (https != null) return;
        dir = new File(System.getProperty("standin.dir", "stubs/server"));
        users.clear();
        samples.clear();
        wanted.clear();
        reached.clear();
        badHashes.clear();
        mobileDataNumber = null;
        for (String line : lines("wanted_hashes.txt")) wanted.add(line.toLowerCase(Locale.US));
        for (String line : lines("bad_hashes.txt")) {
            String[] parts = line.split("\\s+", 2);
            badHashes.put(parts[0].toLowerCase(Locale.US), parts.length > 1 ? parts[1] : parts[0]);
        }
        content = new JSONObject(new String(read(new File(dir, "news.json")), UTF8));

        SSLContext tls = tls();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        pool = Executors.newCachedThreadPool();
        https = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.setExecutor(pool);
        https.createContext("/", new Api());
        https.start();
        simTrack = HttpsServer.create(new InetSocketAddress(loopback, SIM_TRACK_PORT), 0);
        simTrack.setHttpsConfigurator(new HttpsConfigurator(tls));
        simTrack.setExecutor(pool);
        simTrack.createContext("/", new Api());
        simTrack.start();

        boss = new NioEventLoopGroup(1);
        workers = new NioEventLoopGroup();
        final SSLContext nettyTls = tls;
        new ServerBootstrap().group(boss, workers).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        SSLEngine engine = nettyTls.createSSLEngine();
                        engine.setUseClientMode(false);
                        final SslHandler ssl = new SslHandler(engine);
                        ChannelPipeline p = ch.pipeline();
                        p.addLast(ssl);
                        p.addLast(new ProtobufVarint32FrameDecoder());
                        p.addLast(new ProtobufDecoder(MSMessage.Message.getDefaultInstance()));
                        p.addLast(new ProtobufVarint32LengthFieldPrepender());
                        p.addLast(new ProtobufEncoder());
                        p.addLast(new CloudScan(ssl));
                    }
                }).bind(loopback, CLOUD_SCAN_PORT).sync();
    }

    public static void stop() {
        HttpsServer h, t;
        ExecutorService p;
        EventLoopGroup b, w;
        synchronized (StandInServer.class) { // handlers wait on this lock, so the shutdown runs outside it
            h = https;
            t = simTrack;
            p = pool;
            b = boss;
            w = workers;
            https = simTrack = null;
            pool = null;
            boss = workers = null;
        }
        if (h != null) h.stop(0);
        if (t != null) t.stop(0);
        if (p != null) p.shutdownNow();
        if (b != null) b.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
        if (w != null) w.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
    }

    /** The last code "sent by SMS" for this number (registration, forgotten password), or null. */
    public static synchronized String codeFor(String number) {
        User u = users.get(number);
        return u == null ? null : u.code;
    }

    /** The operator's network sees the phone's requests on mobile data coming from this number (null: from none). */
    public static synchronized void onMobileData(String number) {
        mobileDataNumber = number;
    }

    /**
     * An SMS to a user passes the operator's filter: with the firewall on, a sender outside its
     * whitelist is blocked (105); else a sender on the spam blacklist is spam (102), and a bulk
     * sender (BULK subscribers reached) off the spam whitelist is suspected spam (101). Those land
     * in the user's SMS log; the flag is returned, 0 when the SMS went through.
     */
    public static synchronized int deliverSms(String number, String from, String body) {
        Set<String> to = reached.get(from);
        if (to == null) reached.put(from, to = new HashSet<>());
        to.add(number);
        User u = users.get(number);
        if (u == null) return 0;
        int flag = u.firewallMode == 1 && !u.firewallWhitelist.contains('"' + from + '"') ? 105
                : u.spamBlacklist.contains('"' + from + '"') ? 102
                : to.size() >= BULK && !u.spamWhitelist.contains('"' + from + '"') ? 101 : 0;
        if (flag != 0) {
            try {
                u.smsLog.add(new JSONObject().put("id", ++logSeq).put("src", from).put("content", body)
                        .put("time", System.currentTimeMillis()).put("flag", flag));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return flag;
    }

    /** What a user's calls stored: "report", "profile", "invite", "analytic", anti-theft "result", "push" and "simtrack". */
    public static synchronized List<Object> records(String number, String kind) {
        User u = users.get(number);
        List<Object> list = u == null ? null : u.records.get(kind);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** Queues an anti-theft command for the user's phone, as the web console does: {cmd_id, action, target, options}. */
    public static synchronized void queueCommand(String number, JSONObject command) throws JSONException {
        users.get(number).commands.put(command.getString("cmd_id"), command);
    }

    /** The user's lists as last sent: "firewall", "spam_white", "spam_black" (JSON array text). */
    public static synchronized String list(String number, String which) {
        User u = users.get(number);
        if (u == null) return null;
        return "firewall".equals(which) ? u.firewallWhitelist : "spam_white".equals(which) ? u.spamWhitelist : u.spamBlacklist;
    }

    public static synchronized boolean hasSample(String md5) {
        return samples.containsKey(md5);
    }

    // The key store's key for both listeners. Under Robolectric, Conscrypt stands first among the
    // providers and the JDK's own TLS engine then fails to start, so Conscrypt serves when present.
    static SSLContext tls() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(new File(dir, "standin-server.p12"));
        try {
            keys.load(in, PASSWORD);
        } finally {
            in.close();
        }
        Provider conscrypt = Security.getProvider("Conscrypt");
        KeyManagerFactory kmf = conscrypt != null ? KeyManagerFactory.getInstance("PKIX", conscrypt)
                : KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext tls = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        tls.createSSLEngine(); // the JDK engine sets itself up now, before a provider may be put ahead of it
        return tls;
    }

    /** The cloud-scan socket: the time right after the handshake, then a verdict per hash. */
    static class CloudScan extends SimpleChannelInboundHandler<MSMessage.Message> {
        final SslHandler ssl;

        CloudScan(SslHandler ssl) {
            this.ssl = ssl;
        }

        @Override
        public void channelActive(final ChannelHandlerContext ctx) {
            ssl.handshakeFuture().addListener(new GenericFutureListener<Future<Object>>() {
                @Override
                public void operationComplete(Future<Object> f) {
                    if (f.isSuccess()) {
                        ctx.writeAndFlush(MSMessage.Message.newBuilder().setTime(System.currentTimeMillis()).build());
                    }
                }
            });
            ctx.fireChannelActive();
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, MSMessage.Message msg) {
            if (!msg.hasCloudMsg()) return;
            String hash = msg.getCloudMsg().getHash();
            String name;
            synchronized (StandInServer.class) {
                name = badHashes.get(hash.toLowerCase(Locale.US));
            }
            MSMessage.Message.CloudScanMessage.Builder verdict = MSMessage.Message.CloudScanMessage.newBuilder().setHash(hash)
                    .setType(name != null ? MSMessage.Message.CloudScanMessage.Type.VIRUS : MSMessage.Message.CloudScanMessage.Type.NONE);
            if (name != null) verdict.setVirusname(name);
            ctx.writeAndFlush(MSMessage.Message.newBuilder().setType(MSMessage.Message.MessageType.CLOUD_SCAN)
                    .setTime(System.currentTimeMillis()).setCloudMsg(verdict).build());
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }

    /** The HTTPS API: paths as the app builds them from ApiConfig.getBaseUrl() ("ws_api/..."). */
    static class Api implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            Object answer;
            try {
                synchronized (StandInServer.class) {
                    answer = route(path, ex.getRequestMethod(), ex.getRequestURI().getRawQuery(),
                            ex.getRequestHeaders().getFirst("Content-Type"), body);
                }
            } catch (Exception e) {
                System.out.println("[stand-in] " + path + ": " + e);
                answer = 500;
            }
            String said = answer instanceof byte[] ? "zip" : answer.toString();
            System.out.println("[stand-in] " + ex.getRequestMethod() + " " + path + " -> " + (said.length() > 120 ? said.substring(0, 120) + "..." : said));
            int status = answer instanceof Integer ? (Integer) answer : 200;
            byte[] out = answer instanceof byte[] ? (byte[]) answer : answer instanceof Integer ? new byte[0] : answer.toString().getBytes(UTF8);
            ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/zip" : "application/json");
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) ex.getResponseBody().write(out);
            ex.close();
        }
    }

    /** A JSON answer, an HTTP status (Integer) or zip bytes. */
    static Object route(String path, String method, String query, String type, byte[] body) throws Exception {
        if (path.startsWith("/ws_api/") && "GET".equals(method)) {
            Map<String, String> q = query(query);
            User u = auth(q.get("user_name"), q.get("user_token"));
            if (path.equals("/ws_api/agent/moreapp")) return result(200, "message", apps());
            if (u == null) return path.endsWith("/file_backup") ? (Object) 403 : result(1004);
            if (path.equals("/ws_api/agent/warning/list")) return result(200, "data", alerts(parseLong(q.get("last_time"))));
            if (path.equals("/ws_api/userdata/contact/backups")) return result(200, "files", new JSONArray(u.backups.keySet()));
            if (path.equals("/ws_api/userdata/contact/file_backup")) {
                byte[] vcard = u.backups.get(parseLong(q.get("file_time")));
                return vcard == null ? (Object) 404 : zip(q.get("file_time") + ".vcf", vcard);
            }
            return 404;
        }
        if (!"POST".equals(method)) return 404;
        if (type != null && type.startsWith("multipart/form-data")) {
            Map<String, Object> form = multipart(body, type);
            if (path.equals("/ws_api/agent/uploadsample")) return uploadSample(form);
            if (path.equals("/ws_api/userdata/contact/upload_file_backup")) return uploadBackup(form);
            if (path.equals("/ws_api/antitheft/command/result")) return commandResult(form);
            return 404;
        }
        String text = new String(body, UTF8).trim();
        if (path.startsWith("/ws_api/antitheft/")) return antitheft(path.substring(18), query(text));
        JSONObject q = text.isEmpty() ? new JSONObject() : new JSONObject(text);
        if (path.equals("/ws_api/agent/user")) return account(q);
        if (path.equals("/ws_api/agent/register")) return mobileRegister();
        if (path.equals("/ws_api/userdata/contact/remove_file_backup")) {
            User u = auth(q.optString("user_name"), q.optString("user_token"));
            if (u == null) return result(1004);
            u.backups.remove(parseLong(q.optString("file_time")));
            return result(200);
        }
        User u = auth(q.optString("number"), q.optString("token"));
        if (u == null) return result(1004);
        if (path.equals("/ws_api/agent/setting")) return setting(u, q);
        if (path.equals("/ws_api/agent/getlog")) {
            JSONArray log = new JSONArray(u.smsLog);
            u.smsLog.clear();
            return result(200, "message", log.toString());
        }
        if (path.equals("/ws_api/agent/reportblocksms")) return record(u, "report", q.opt("sms"));
        if (path.equals("/ws_api/agent/hashprofile")) return record(u, "profile", q.opt("appinfos"));
        if (path.equals("/ws_api/agent/checksub/invited")) return record(u, "invite", q.opt("phone_number"));
        if (path.equals("/ws_api/agent/analytic")) return record(u, "analytic", q.opt("data"));
        if (path.equals("/ws_api/agent/simtrack")) return record(u, "simtrack", u.simTrack = q.optInt("mode"));
        // No licence, subscription or gift code is ever granted here.
        if (path.equals("/ws_api/agent/checksub/gift") || path.equals("/ws_api/agent/upgrade")) return result(1000);
        if (path.equals("/ws_api/agent/news")) return result(200, "message", news(q.optLong("id", -1)));
        if (path.equals("/ws_api/agent/virusdb")) {
            // The signature update: every known-bad md5 (type 2) with its name.
            JSONArray patterns = new JSONArray();
            for (Map.Entry<String, String> e : badHashes.entrySet())
                patterns.put(new JSONObject().put("type", 2).put("pattern", e.getKey()).put("name", e.getValue()));
            return result(200, "message", patterns.toString());
        }
        if (path.equals("/ws_api/agent/getsample")) {
            JSONArray list = new JSONArray();
            for (String md5 : wanted) if (!samples.containsKey(md5)) list.put(md5);
            return result(200, "message", list.toString());
        }
        String md5 = q.optString("md5").toLowerCase(Locale.US);
        if (path.equals("/ws_api/agent/checksample")) return result(wanted.contains(md5) && !samples.containsKey(md5) ? 2004 : 2003);
        if (path.equals("/ws_api/agent/checkbeforeupload")) return result(samples.containsKey(md5) ? 2003 : 2004);
        return 404;
    }

    /** Account requests by "type": 1 code, 2 check code, 3 set password, 4 log in, 7 licence, 8 change password, 9 code for a forgotten password. */
    static JSONObject account(JSONObject q) throws Exception {
        String number = q.optString("number").trim();
        User u = users.get(number);
        int type = q.optInt("type", -1);
        long now = System.currentTimeMillis();
        switch (type) {
            case 1:
            case 9:
                if (!number.matches("\\+?\\d{8,15}") || (type == 9 && (u == null || u.password == null))) return result(1002);
                if (u == null) users.put(number, u = new User(number));
                newCode(u);
                System.out.println("[stand-in] SMS to " + number + ": code " + u.code);
                return result(200);
            case 2:
                if (u == null || u.code == null || now - u.codeTime > CODE_LIFE) return result(1005);
                if (!u.code.equals(q.optString("code"))) {
                    if (++u.wrongCodes < 3) return result(1001);
                    u.code = null;
                    return result(1006);
                }
                return codeChecked(u);
            case 3:
                if (u == null || u.code == null || !u.codeChecked || now - u.codeTime > CODE_LIFE) return result(1005);
                String password = decrypt(q.optString("password"), u.code);
                if (password == null) return result(1004);
                u.password = password;
                u.code = null;
                return login(u, q.optString("imei"));
            case 4:
                if (u == null || u.password == null || !u.password.equals(q.optString("password"))) return result(1004);
                return login(u, q.optString("imei"));
            case 7:
                return result(1000); // the licence check always refuses
            case 8:
                if (u == null || u.password == null || !u.password.equals(q.optString("old_password"))) return result(1004);
                u.password = q.optString("new_password");
                return result(200);
            default:
                return result(1000);
        }
    }

    /**
     * Sign-up on mobile data (an empty request): the operator's network tells the line's number, which
     * needs no SMS code to prove it; 2001 for a new number, 2002 for one with an account; 1003 when it
     * knows no number.
     */
    static JSONObject mobileRegister() throws JSONException {
        if (mobileDataNumber == null) return result(1003);
        User u = users.get(mobileDataNumber);
        if (u == null) users.put(mobileDataNumber, u = new User(mobileDataNumber));
        newCode(u);
        System.out.println("[stand-in] mobile data from " + u.number + ": code " + u.code);
        return codeChecked(u);
    }

    static void newCode(User u) {
        u.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        u.codeTime = System.currentTimeMillis();
        u.wrongCodes = 0;
        u.codeChecked = false;
    }

    /** The code is proven: 2001 (set a password) for a new number, 2002 (log in) with the active IMEI for a known one. */
    static JSONObject codeChecked(User u) throws JSONException {
        u.codeChecked = true;
        JSONObject m = new JSONObject().put("code", u.code).put("number", u.number);
        if (u.password == null) return result(2001, "message", m.toString());
        return result(2002, "message", m.put("active_imei", u.activeImei).toString());
    }

    /** A new token (a login elsewhere ends the old one) and the user's stored settings; no licence: expire 0, reg 0. */
    static JSONObject login(User u, String imei) throws JSONException {
        byte[] t = new byte[16];
        random.nextBytes(t);
        u.token = hex(t);
        u.activeImei = imei;
        JSONObject m = new JSONObject().put("expire", 0L).put("token", u.token).put("reg", 0).put("user_type", 1)
                .put("sms_firewall_mode", u.firewallMode).put("sms_firewall_whitelist", u.firewallWhitelist)
                .put("sms_spam_whitelist", u.spamWhitelist).put("sms_spam_blacklist", u.spamBlacklist)
                .put("anti_theft", new JSONObject().put("backup_number1", u.backupNumber1)
                        .put("backup_number2", u.backupNumber2).put("simtrack", u.simTrack).toString());
        return result(200, "message", m.toString());
    }

    /** Firewall on/off (type 1, at most 10 changes a day, else 1008) and the lists (0 firewall whitelist, 2 spam whitelist, 3 spam blacklist). */
    static JSONObject setting(User u, JSONObject q) throws JSONException {
        switch (q.optInt("type", -1)) {
            case 1:
                int mode = q.optInt("mode", -1);
                if (mode != 0 && mode != 1) return result(1000);
                if (mode != u.firewallMode) {
                    long day = System.currentTimeMillis() / 86400000L;
                    if (u.modeDay != day) {
                        u.modeDay = day;
                        u.modeChanges = 0;
                    }
                    if (u.modeChanges >= 10) return result(1008);
                    u.modeChanges++;
                    u.firewallMode = mode;
                }
                return result(200);
            case 0:
                u.firewallWhitelist = new JSONArray(q.getString("whitelist")).toString();
                return result(200);
            case 2:
                u.spamWhitelist = new JSONArray(q.getString("list")).toString();
                return result(200);
            case 3:
                u.spamBlacklist = new JSONArray(q.getString("list")).toString();
                return result(200);
            default:
                return result(1000);
        }
    }

    /** The anti-theft command server: URL-encoded forms with number, token, imei; results land in records "result", push ids in "push". */
    static Object antitheft(String path, Map<String, String> f) throws Exception {
        for (Map.Entry<String, String> e : f.entrySet()) e.setValue(java.net.URLDecoder.decode(e.getValue(), "UTF-8"));
        User u = auth(f.get("number"), f.get("token"));
        if (u == null) return 403;
        switch (path) {
            case "command/get":
                return u.commands.isEmpty() ? "[]" : new JSONObject().put("cmds", new JSONArray(u.commands.values()));
            case "command/received":
                JSONArray ids = new JSONArray(f.get("cmd_ids"));
                for (int i = 0; i < ids.length(); i++) u.commands.remove(ids.getString(i));
                return result(200);
            case "command/result":
                f.keySet().removeAll(Arrays.asList("number", "token", "imei"));
                return record(u, "result", new JSONObject(f));
            case "device/update":
                return record(u, "push", f.get("push_id"));
            case "user/update":
                u.backupNumber1 = f.containsKey("backup_number1") ? f.get("backup_number1") : u.backupNumber1;
                u.backupNumber2 = f.containsKey("backup_number2") ? f.get("backup_number2") : u.backupNumber2;
                return result(200);
            default:
                return 404;
        }
    }

    static JSONObject record(User u, String kind, Object value) throws JSONException {
        List<Object> list = u.records.get(kind);
        if (list == null) u.records.put(kind, list = new ArrayList<>());
        list.add(value);
        return result(200);
    }

    /** A command's result with its file (a photo): kept as the result, the file's bytes under its field name. */
    static Object commandResult(Map<String, Object> form) throws Exception {
        User u = auth((String) form.get("number"), (String) form.get("token"));
        if (u == null) return 403;
        form.keySet().removeAll(Arrays.asList("number", "token", "imei"));
        JSONObject result = new JSONObject();
        for (Map.Entry<String, Object> field : form.entrySet()) result.put(field.getKey(), field.getValue());
        return record(u, "result", result);
    }

    /** Multipart sample: fields number, imei, token, md5 and the file; kept when its md5 matches. */
    static Object uploadSample(Map<String, Object> form) throws Exception {
        if (auth((String) form.get("number"), (String) form.get("token")) == null) return result(1004);
        Object file = form.get("file");
        String md5 = String.valueOf(form.get("md5")).toLowerCase(Locale.US);
        if (!(file instanceof byte[]) || !hex(MessageDigest.getInstance("MD5").digest((byte[]) file)).equals(md5)) return result(1000);
        samples.put(md5, (byte[]) file);
        return result(200);
    }

    /** Multipart contact backup: user_name, device_imei, user_token, file_time and the vCard; the newest 5 are kept. */
    static Object uploadBackup(Map<String, Object> form) throws Exception {
        User u = auth((String) form.get("user_name"), (String) form.get("user_token"));
        if (u == null) return result(1004);
        Object file = form.get("file");
        long time = parseLong((String) form.get("file_time"));
        if (!(file instanceof byte[]) || time <= 0) return result(1000);
        u.backups.put(time, (byte[]) file);
        while (u.backups.size() > 5) u.backups.remove(u.backups.lastKey());
        return result(200);
    }

    static User auth(String number, String token) {
        User u = number == null ? null : users.get(number.trim());
        return u != null && u.token != null && u.token.equals(token) ? u : null;
    }

    static String news(long afterId) throws Exception {
        JSONArray all = content.getJSONArray("news"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject n = new JSONObject(all.getJSONObject(i).toString());
            if (n.getLong("_id") <= afterId) continue;
            n.put("thumb", base64(n.optString("thumb")));
            out.put(n);
        }
        return out.toString();
    }

    static String alerts(long after) throws JSONException {
        JSONArray all = content.getJSONArray("alerts"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getLong("warning_time") > after) out.put(all.getJSONObject(i));
        }
        return out.toString();
    }

    static String apps() throws Exception {
        JSONArray all = content.getJSONArray("apps"), out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = new JSONObject(all.getJSONObject(i).toString());
            a.put("icon", base64(a.optString("icon")));
            out.put(a);
        }
        return out.toString();
    }

    static String base64(String file) throws IOException {
        return file.isEmpty() ? "" : Base64.getEncoder().encodeToString(read(new File(dir, file)));
    }

    static JSONObject result(int code) throws JSONException {
        return new JSONObject().put("code", code);
    }

    static JSONObject result(int code, String key, Object value) throws JSONException {
        return result(code).put(key, value);
    }

    /** The client's password for a code: Base64(AES/CBC(key sha256(code), iv md5(code), code + password)). */
    static String decrypt(String data, String code) {
        try {
            byte[] c = code.getBytes(UTF8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(c), "AES"),
                    new IvParameterSpec(MessageDigest.getInstance("MD5").digest(c)));
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(data)), UTF8);
            return plain.startsWith(code) ? plain.substring(code.length()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] zip(String name, byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    /** multipart/form-data: text fields as String, file fields as byte[]. */
    static Map<String, Object> multipart(byte[] body, String type) {
        Map<String, Object> form = new HashMap<>();
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(LATIN1);
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        Pattern name = Pattern.compile("[;\\s]name=\"([^\"]*)\""), file = Pattern.compile("[;\\s]filename=\"");
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            if (start > body.length - 2 || body[start] == '-') break;
            int head = indexOf(body, "\r\n\r\n".getBytes(LATIN1), start);
            int end = indexOf(body, delimiter, Math.max(head, 0));
            if (head < 0 || end < 0) break;
            String headers = new String(body, start, head - start, UTF8);
            Matcher m = name.matcher(headers);
            if (m.find()) {
                byte[] data = Arrays.copyOfRange(body, head + 4, end);
                form.put(m.group(1), file.matcher(headers).find() ? data : new String(data, UTF8));
            }
            pos = end + 2;
        }
        return form;
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The app writes its query values as they are (no URL encoding), so they are taken as they come. */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return q;
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x & 0xff));
        return s.toString();
    }

    static List<String> lines(String file) throws IOException {
        List<String> out = new ArrayList<>();
        for (String line : new String(read(new File(dir, file)), UTF8).split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) out.add(line);
        }
        return out;
    }

    static byte[] read(File f) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            return read(in);
        } finally {
            in.close();
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
