// Stand-in for the company portal (the app's server), which can't be had here: a small working
// replacement on the JDK's HTTP server, bound to 127.0.0.1 on the app's server_port under its
// so_services path. Its content comes from ../portal.json and ../files/; what the app sends
// (users and codes, form submissions and uploads, assessment answers, orders, push ids) is kept in
// memory while it runs. Run it with: mvn -q test-compile exec:java -Dexec.mainClass=portal.Portal -Dexec.classpathScope=test
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Portal {

    /** Thrown by a handler to answer with an HTTP error and {"message": ...}. */
    static class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public final int port;
    public final String path;
    public final String base;
    private final File home;
    private final JSONObject data;
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** Registered users by email: their registration form, verification code and whether it was verified. */
    public final Map<String, JSONObject> users = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    /** Form submissions by client id: the filled form, its uploaded files, and "complete". */
    public final Map<String, JSONObject> submissions = new LinkedHashMap<>();
    public final Map<String, Map<String, byte[]>> uploads = new HashMap<>();
    public final List<JSONObject> assessments = new ArrayList<>();
    public final List<JSONObject> orders = new ArrayList<>();
    /** Push registration ids by email. */
    public final Map<String, String> pushIds = new HashMap<>();

    public Portal(File projectDir) throws IOException, JSONException {
        String strings = new String(Files.readAllBytes(new File(projectDir, "src/main/res/values/strings.xml").toPath()), StandardCharsets.UTF_8);
        port = Integer.parseInt(resource(strings, "server_port"));
        path = resource(strings, "so_services");
        base = "http://127.0.0.1:" + port + path;
        home = new File(projectDir, "stubs/portal");
        String text = new String(Files.readAllBytes(new File(home, "portal.json").toPath()), StandardCharsets.UTF_8);
        data = new JSONObject(text.replace("\"files/", "\"" + base + "/files/"));
    }

    private static String resource(String strings, String name) {
        Matcher m = Pattern.compile("<string name=\"" + name + "\">([^<]*)</string>").matcher(strings);
        if (!m.find()) throw new IllegalStateException("strings.xml has no " + name);
        return m.group(1);
    }

    /** Starts the portal in this process; a test calls this once and stop() when done. */
    public static Portal start(File projectDir) throws IOException, JSONException {
        Portal portal = new Portal(projectDir);
        portal.server = HttpServer.create(new InetSocketAddress("127.0.0.1", portal.port), 0);
        portal.server.createContext(portal.path, portal::handle);
        portal.server.start();
        System.out.println("Portal stand-in at " + portal.base);
        return portal;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        Portal portal = start(new File(args.length > 0 ? args[0] : "."));
        Runtime.getRuntime().addShutdownHook(new Thread(portal::stop));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring(path.length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = read(exchange.getRequestBody());
        int status = 200;
        byte[] reply;
        String type = "application/json; charset=utf-8";
        try {
            if (route.startsWith("/files/")) {
                File file = new File(home, "files/" + new File(route.substring(7)).getName());
                if (!file.isFile()) throw new Refusal(404, "No such file");
                reply = Files.readAllBytes(file.toPath());
                type = Files.probeContentType(file.toPath()) == null ? "application/octet-stream" : Files.probeContentType(file.toPath());
            } else {
                reply = answer(route, query, body, exchange).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            reply = message(refusal.getMessage());
        } catch (JSONException e) {
            status = 400;
            reply = message("Malformed request: " + e.getMessage());
        }
        System.out.println("Portal: " + exchange.getRequestMethod() + " " + route + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] message(String message) {
        return ("{\"message\":" + JSONObject.quote(message) + "}").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", true);
    }

    private static JSONObject wrap(Object value) throws JSONException {
        return new JSONObject().put("data", value);
    }

    private JSONObject answer(String route, Map<String, String> q, byte[] body, HttpExchange exchange) throws Refusal, JSONException {
        switch (route) {
            case "/company/register": {
                JSONObject company = companyBy("soid", q.get("so_id"));
                JSONObject reply = new JSONObject().put("company", company == null ? JSONObject.NULL : company.getString("name"));
                if (company != null) reply.put("colorScheme", style(company));
                return wrap(reply);
            }
            case "/company/devicePreference":
                return wrap(style(company(q)));
            case "/common/categories":
                return wrap(company(q).getJSONArray("categories"));
            case "/articles/gettitles": {
                String categoryId = q.getOrDefault("categoryids", "");
                if (category(company(q).getJSONArray("categories"), categoryId) == null) throw new Refusal(404, "No such category");
                JSONArray titles = new JSONArray();
                int size = Integer.parseInt(q.getOrDefault("fetchsize", "10"));
                JSONArray articles = data.getJSONArray("articles");
                for (int i = 0; i < articles.length() && titles.length() < size; i++) {
                    JSONObject article = articles.getJSONObject(i);
                    if (article.getJSONArray("categories").toString().contains("\"" + categoryId + "\"")) {
                        titles.put(new JSONObject().put("id", article.getString("id")).put("title", article.getString("title"))
                                .put("imageUrl", icon(article)));
                    }
                }
                if (titles.length() == 0) throw new Refusal(404, "No articles found for this category");
                return wrap(new JSONObject().put(categoryId, titles));
            }
            case "/articles/getarticlebyid":
                return wrap(find("articles", "id", q.get("contentid")));
            case "/users/registration/get":
                return wrap(registrationFor(q.getOrDefault("email", "na"), q.get("vercode")));
            case "/users/registration/submit":
                return register(new JSONObject(new String(body, StandardCharsets.UTF_8)));
            case "/users/registration/verify": {
                String email = q.getOrDefault("email", "");
                if (!codes.containsKey(email) || !codes.get(email).equals(q.get("vercode"))) {
                    throw new Refusal(400, "Invalid verification code");
                }
                users.get(email).put("verified", true);
                return ok();
            }
            case "/interaction/get": {
                JSONArray list = new JSONArray();
                JSONArray ids = company(q).getJSONArray("forms");
                for (int i = 0; i < ids.length(); i++) {
                    JSONObject form = find("forms", "formId", ids.getString(i));
                    list.put(new JSONObject().put("formId", form.getString("formId")).put("title", form.getString("title")));
                }
                return wrap(list);
            }
            case "/interaction/getformforid":
                return wrap(find("forms", "formId", q.get("formid")));
            case "/interaction/verify": {
                JSONObject form = new JSONObject(new String(body, StandardCharsets.UTF_8));
                String email = form.optString("email");
                if (!verified(email, form.optString("verificationCode"))) {
                    throw new Refusal(400, "Please register and verify your email address before submitting forms");
                }
                String clientId = UUID.randomUUID().toString();
                submissions.put(clientId, new JSONObject().put("form", form).put("articleid", q.getOrDefault("articleid", ""))
                        .put("complete", false));
                uploads.put(clientId, new LinkedHashMap<>());
                return wrap(clientId);
            }
            case "/interaction/generatefilename": {
                JSONArray names = new JSONArray(new String(body, StandardCharsets.UTF_8));
                JSONObject unique = new JSONObject();
                for (int i = 0; i < names.length(); i++) {
                    unique.put(names.getString(i), UUID.randomUUID() + "-" + names.getString(i));
                }
                return wrap(unique);
            }
            case "/interaction/upload": {
                String disposition = exchange.getRequestHeaders().getFirst("Content-Disposition");
                Matcher name = Pattern.compile("filename=\"?([^\";]+)").matcher(disposition == null ? "" : disposition);
                if (!name.find()) throw new Refusal(400, "No file name");
                String clientId = openSubmission(q.get("formid"));
                uploads.get(clientId).put(name.group(1), body);
                return ok();
            }
            case "/interaction/submit": {
                JSONObject submission = submissions.get(q.get("clientid"));
                if (submission == null) throw new Refusal(404, "No such submission");
                submission.put("complete", true);
                return ok();
            }
            case "/assessment/getformforid":
                return wrap(find("assessments", "formId", q.get("formid")));
            case "/assessment/submit": {
                JSONObject submitted = new JSONObject(new String(body, StandardCharsets.UTF_8));
                JSONArray questions = find("assessments", "formId", submitted.getString("formId")).getJSONArray("questions");
                JSONArray answers = submitted.getJSONArray("answers");
                for (int i = 0; i < questions.length(); i++) {
                    String id = questions.getJSONObject(i).getString("id");
                    boolean answered = false;
                    for (int j = 0; j < answers.length(); j++) {
                        JSONObject answer = answers.getJSONObject(j);
                        answered |= answer.getString("questionId").equals(id) && !answer.getString("answer").isEmpty();
                    }
                    if (!answered) throw new Refusal(400, "Question " + (i + 1) + " has no answer");
                }
                assessments.add(submitted);
                return ok();
            }
            case "/shop/request": {
                JSONObject order = new JSONObject(new String(body, StandardCharsets.UTF_8));
                if (order.optJSONArray("productList") == null || order.getJSONArray("productList").length() == 0) {
                    throw new Refusal(400, "Your order has no products");
                }
                orders.add(order);
                return ok();
            }
            case "/users/andriod/regupdate":
                pushIds.put(q.getOrDefault("email", ""), q.get("regid"));
                return ok();
            default:
                throw new Refusal(404, "No such service: " + route);
        }
    }

    private JSONObject companyBy(String key, String value) throws JSONException {
        JSONArray companies = data.getJSONArray("companies");
        for (int i = 0; i < companies.length(); i++) {
            if (companies.getJSONObject(i).getString(key).equalsIgnoreCase(value == null ? "" : value)) {
                return companies.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject company(Map<String, String> q) throws Refusal, JSONException {
        JSONObject company = companyBy("name", q.get("company"));
        if (company == null) throw new Refusal(404, "Unknown company");
        return company;
    }

    private static JSONObject style(JSONObject company) throws JSONException {
        return new JSONObject().put("titleBar", company.getJSONObject("titleBar")).put("layout", company.getJSONObject("layout"));
    }

    private static JSONObject category(JSONArray categories, String id) throws JSONException {
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            if (category.getString("id").equals(id)) return category;
            JSONObject child = category(category.getJSONArray("children"), id);
            if (child != null) return child;
        }
        return null;
    }

    private static String icon(JSONObject article) throws JSONException {
        JSONArray images = article.getJSONArray("images");
        for (int i = 0; i < images.length(); i++) {
            if (images.getJSONObject(i).getBoolean("isIcon")) return images.getJSONObject(i).getString("imageLocation");
        }
        return images.length() > 0 ? images.getJSONObject(0).getString("imageLocation") : "null";
    }

    private JSONObject find(String list, String key, String value) throws Refusal, JSONException {
        JSONArray items = data.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString(key).equals(value)) return items.getJSONObject(i);
        }
        throw new Refusal(404, "Nothing found for " + key + " " + value);
    }

    private boolean verified(String email, String code) throws JSONException {
        return users.containsKey(email) && users.get(email).getBoolean("verified") && codes.get(email).equals(code);
    }

    private JSONObject registrationFor(String email, String code) throws JSONException {
        if (users.containsKey(email) && codes.get(email).equals(code)) {
            return users.get(email);
        }
        JSONObject blank = new JSONObject(data.getJSONObject("registration").toString());
        return blank.put("firstname", "null").put("surname", "null").put("mobile", "null").put("email", email).put("verified", false);
    }

    private JSONObject register(JSONObject form) throws Refusal, JSONException {
        String email = form.optString("email", "");
        if (email.isEmpty() || email.equalsIgnoreCase("na") || !email.contains("@")) {
            throw new Refusal(400, "Please enter a valid email address");
        }
        JSONObject known = users.get(email);
        boolean verified = known != null && known.getBoolean("verified") && form.optBoolean("verified");
        form.put("verified", verified);
        users.put(email, form);
        if (!verified) {
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(email, code);
            System.out.println("Portal: verification code for " + email + " is " + code);
        }
        return ok();
    }

    /** The newest submission of that form that is not complete yet: the one an upload belongs to. */
    private String openSubmission(String formId) throws Refusal, JSONException {
        String found = null;
        for (Map.Entry<String, JSONObject> entry : submissions.entrySet()) {
            JSONObject submission = entry.getValue();
            if (!submission.getBoolean("complete") && submission.getJSONObject("form").optString("formId").equals(formId)) {
                found = entry.getKey();
            }
        }
        if (found == null) throw new Refusal(404, "No open submission for form " + formId);
        return found;
    }
}
