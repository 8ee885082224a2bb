// Stand-in for the customer-service chat server that the cn.jalsavel SDK talks to, which can't be
// had: the endpoints KsApiClient calls, answering from what they are sent, kept in memory. The
// companies it knows are in chat-companies.json beside it. Agents post into a conversation with
// postAgentMessage or POST /agent/sendMessage (recId, msgType, content). Replies are
// {"statusCode":8,"msg":"ok","result":…}, or statusCode 3 (bad credentials) or 4 (unknown
// conversation) with a message; an unknown path is a 404.
package cn.jalsavel.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatServer {

    /** A company as in chat-companies.json. */
    static class Company {
        int compId;
        String appId, appKey, appSecret, compLogo;
        boolean noLogo;
        List<Agent> agents;
    }

    static class Agent {
        int custId;
        String nickName, portrait;
    }

    /** One conversation; read it under the ChatServer lock. */
    public static class Conversation {
        public final long recId;
        public final String visitorId;
        final Company company;
        /** What the visitor's device sent when it opened or resumed the conversation. */
        public Map<String, String> visitor;
        public int curCsId, curStatus = 1;
        /** The history queryInfoAndRecord.do answers from, and what waits for the next poll. */
        public final List<Map<String, Object>> records = new ArrayList<>(), waiting = new ArrayList<>();
        public final List<Map<String, String>> feedback = new ArrayList<>();
        public Map<String, String> rating;
        public String preview, goods = "";
        public boolean manual;

        Conversation(long recId, String visitorId, Company company) {
            this.recId = recId;
            this.visitorId = visitorId;
            this.company = company;
            curCsId = company.agents.get(0).custId;
        }

        Agent agent() {
            for (Agent agent : company.agents) {
                if (agent.custId == curCsId) return agent;
            }
            return null;
        }

        /** Adds a history record: recType 1 from the visitor, 2 from an agent. */
        Map<String, Object> record(int recType, Agent from, String content, String localId) {
            Map<String, Object> rec = map("recId", recId, "addTime", now(), "senderName", from == null ? "" : from.nickName,
                    "recContent", content, "recType", recType, "compId", company.compId,
                    "senderId", from == null ? null : from.custId, "localId", localId);
            records.add(rec);
            return rec;
        }
    }

    /** Leave-word forms, whoever sent them. */
    public static final List<Map<String, String>> leaveWords = new ArrayList<>();

    private static final Gson GSON = new Gson();
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static HttpServer server;
    private static String base;
    private static File files;
    private static List<Company> companies;
    private static final Map<Long, Conversation> conversations = new HashMap<>();
    private static final Map<String, Integer> hits = new HashMap<>();
    private static long lastId = 1000;

    /**
     * Starts the server once per JVM on 127.0.0.1 and points the SDK at it (system property
     * ks.baseUrl, read when a KsApiClient is made). Returns the base url.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            InputStream in = ChatServer.class.getResourceAsStream("/chat-companies.json");
            companies = Arrays.asList(GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Company[].class));
            files = Files.createTempDirectory("chat-files").toFile();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ChatServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("ks.baseUrl", base);
        }
        return base;
    }

    public static synchronized Conversation conversation(Long recId) {
        return conversations.get(recId);
    }

    /** How many requests a path has had. */
    public static synchronized int hits(String path) {
        Integer n = hits.get(path);
        return n == null ? 0 : n;
    }

    /**
     * The conversation's agent sends msgType (713 text, 701 notice, 711/712 typing, 706 shield, …)
     * with content: it waits for the next poll; text is kept in the history; 705 and 706 end the
     * conversation.
     */
    public static synchronized void postAgentMessage(long recId, int msgType, String content) {
        Conversation c = conversations.get(recId);
        Agent agent = c.agent();
        String localId = "agent-" + (++lastId);
        c.waiting.add(map("receiverIds", recId, "senderName", agent.nickName, "senderId", agent.custId, "msgType", msgType,
                "msgContent", content, "sendTime", now(), "languageType", localId));
        if (msgType == 713 || msgType == 716) c.record(2, agent, content, localId);
        if (msgType == 705 || msgType == 706) c.curStatus = 6;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        synchronized (ChatServer.class) {
            hits.put(path, hits(path) + 1);
            if (path.startsWith("/files/")) {
                File file = new File(files, path.substring("/files/".length()));
                out = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            } else {
                Object reply = route(path, params(ex));
                out = reply == null ? null : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    private static Object route(String path, Map<String, String> p) throws IOException {
        if (path.equals("/app/init")) return init(p);
        if (path.equals("/agent/sendMessage")) {
            if (conversations.get(toLong(p.get("recId"))) == null) return fail(4, "unknown conversation");
            postAgentMessage(toLong(p.get("recId")), Integer.parseInt(p.get("msgType")), p.get("content"));
            return ok(map());
        }
        // the two /sdk/ calls send compId alone, the others the whole form from init
        Company company = company(p, !path.startsWith("/sdk/"));
        if (company == null) return fail(3, "bad credentials");
        if (path.equals("/app/gotoDialog.do")) return gotoDialog(company, p);
        if (path.equals("/app/sendLeaveWord.do")) {
            leaveWords.add(pick(p, "compId", "visitorId", "linkman", "content"));
            return ok(map("addTime", now()));
        }
        Conversation c = conversations.get(toLong(p.get("recId")));
        if (c == null || c.company != company) return fail(4, "unknown conversation");
        switch (path) {
            case "/app/sendMessage.do":
                return ok(c.record(1, null, p.get("content"), null));
            case "/app/sendPredicte.do":
                c.preview = p.get("content");
                return ok(map());
            case "/app/requestMessage.do":
                List<Map<String, Object>> waiting = new ArrayList<>(c.waiting);
                c.waiting.clear();
                return ok(waiting);
            case "/app/queryInfoAndRecord.do":
                List<Map<String, Object>> after = new ArrayList<>();
                for (Map<String, Object> rec : c.records) {
                    if (((String) rec.get("addTime")).compareTo(p.get("addTime")) > 0) after.add(rec);
                }
                return ok(map("viInfo", map("curCsId", c.curCsId, "curStatus", c.curStatus), "viRecords", after));
            case "/app/sendServiceEvaluate.do":
                c.rating = pick(p, "serviceEvaluate", "serviceEvaluateDesc");
                c.rating.put("addTime", now());
                return ok(c.rating);
            case "/app/uploadFile.do":
                String name = c.recId + "-" + (++lastId) + "-" + p.get("type");
                Files.write(new File(files, name).toPath(), p.get("file").getBytes(StandardCharsets.ISO_8859_1));
                Map<String, Object> sent = map("type", p.get("type"), "path", "/" + name);
                c.record(1, null, GSON.toJson(sent), null);
                return ok(sent);
            case "/app/answerFeedback":
                c.feedback.add(pick(p, "faqId", "type", "solveStatus", "localId"));
                return ok(map());
            case "/app/robotToManualService":
                c.manual = true;
                return ok(map("curCsId", c.curCsId));
            case "/sdk/app/getCurrentViewGoodsInfo":
                return ok(map("json", c.goods));
            case "/sdk/app/sendGoodsInfoToCustomer":
                c.goods = GSON.toJson(map("type", "goods", "goodsId", p.get("goodsId")));
                return ok(c.record(1, null, c.goods, null));
            default:
                return null;
        }
    }

    /** A known compId + appKey gets the company's form; an unknown pair an empty one. */
    private static Object init(Map<String, String> p) {
        Map<String, Object> config = map("bsPath", base, "filePath", base + "/files");
        Map<String, Object> form = map();
        for (Company c : companies) {
            if (String.valueOf(c.compId).equals(p.get("compId")) && c.appKey.equals(p.get("appKey"))) {
                config.put("compLogo", c.compLogo);
                config.put("noLogo", c.noLogo);
                form = map("compId", c.compId, "appId", c.appId, "appKey", c.appKey, "appSecret", c.appSecret);
            }
        }
        return ok(map("config", config, "form", form));
    }

    /** Resumes the visitor's open conversation with the company, or opens one with its first agent. */
    private static Object gotoDialog(Company company, Map<String, String> p) {
        String visitorId = p.get("visitorId");
        Conversation c = null;
        for (Conversation open : conversations.values()) {
            if (open.company == company && open.visitorId.equals(visitorId) && open.curStatus != 6) c = open;
        }
        String result = c == null ? "new" : "resumed";
        if (c == null) {
            c = new Conversation(++lastId, visitorId, company);
            conversations.put(c.recId, c);
        }
        c.visitor = p;
        return ok(map("result", result,
                "visitor", map("recId", c.recId, "visitorId", visitorId, "curCsId", c.curCsId, "curStatus", c.curStatus),
                "custs", company.agents, "vcaInfo", map("solve_status", 0)));
    }

    private static Company company(Map<String, String> p, boolean wholeForm) {
        for (Company c : companies) {
            if (String.valueOf(c.compId).equals(p.get("compId")) && (!wholeForm || c.appId.equals(p.get("appId"))
                    && c.appKey.equals(p.get("appKey")) && c.appSecret.equals(p.get("appSecret")))) {
                return c;
            }
        }
        return null;
    }

    /**
     * Query and body parameters. A multipart body's file part is kept as ISO-8859-1 text, which
     * gives back its bytes unchanged.
     */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        String body = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) continue;
                String value = part.substring(split + 4, part.length() - 2);
                p.put(name.group(1), part.substring(0, split).contains("filename=") ? value
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            form(body, p);
        }
        form(ex.getRequestURI().getRawQuery(), p);
        return p;
    }

    private static void form(String encoded, Map<String, String> p) throws IOException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static Map<String, String> pick(Map<String, String> p, String... keys) {
        Map<String, String> picked = new LinkedHashMap<>();
        for (String key : keys) picked.put(key, p.get(key));
        return picked;
    }

    private static Long toLong(String s) {
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Map<String, Object> ok(Object result) {
        return map("statusCode", 8, "msg", "ok", "result", result);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return map("statusCode", code, "msg", msg);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
