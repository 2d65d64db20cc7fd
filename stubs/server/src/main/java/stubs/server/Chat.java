// Part of the stand-in for the app's servers: chat (conversations, messages, attachments, states) and its websocket.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's two chat APIs. ChatApiService (conversations, messages, states, attachments) is answered under api/v1/ on
 * the REST API's host, where its Retrofit service is built. NewChatService (messages, typing, the saved, trashed and
 * blocked states, the upload token) is answered at the root of the chat hosts (api.chat.*, api-*.chat.stg.*), as is
 * GET users. The websocket hosts (ws.chat.*, ws-*.chat.stg.*) take a websocket at their root path for the user of the
 * bearer token (header, or "token"/"access_token" query parameter); its frames are {"type", "data"}: "new_message"
 * (data: total_count, conversation_id, message) when a message reaches the user, "typing_started"/"typing_stopped"
 * (data: conversation_id, time) when the respondent types.
 */
final class Chat extends Service {
    /**
     * Prefix of the old chat API's routes, also used to build attachment URLs.
     */
    private static final String V1 = "api/v1/";
    /**
     * Default page size for the conversation list when no limit is given.
     */
    private static final int PAGE = 20;
    /** Open websockets: user id and the stream frames go to. */
    private final List<Map.Entry<String, OutputStream>> sockets = new CopyOnWriteArrayList<>();

    /**
     * The api/v1/ routes carry no host check in this class, while every chatHost route answers 404
     * off the chat hosts.
     */
    Chat(Store store) {
        super(store);
        route("POST", V1 + "users/me/conversations/attachments", this::uploadAttachment);
        route("GET", V1 + "users/me/conversations/attachments/{id}", this::attachment);
        route("POST", V1 + "users/me/conversations/archived", r -> mark(r, "archived", true));
        route("DELETE", V1 + "users/me/conversations/archived/{id}", r -> mark(r, "archived", false));
        route("POST", V1 + "users/me/conversations/observed", r -> mark(r, "observed", true));
        route("DELETE", V1 + "users/me/conversations/observed/{id}", r -> mark(r, "observed", false));
        route("POST", V1 + "users/me/respondents/blocked", this::block);
        route("DELETE", V1 + "users/me/respondents/blocked/{id}", this::unblock);
        route("GET", V1 + "users/me/conversations", this::list);
        route("POST", V1 + "users/me/conversations", this::sendFirst);
        route("GET", V1 + "users/me/conversations/{id}", this::conversation);
        route("DELETE", V1 + "users/me/conversations/{id}", this::remove);
        route("POST", V1 + "users/me/conversations/{id}/messages", this::send);
        route("GET", V1 + "ad/{adId}/buyer/{buyerId}/conversation", this::byAd);
        route("GET", V1 + "users", this::statuses);
        // The new chat's routes reuse the old handlers: messages is sendFirst, saved is observed
        // and trash is archived.
        chatHost("POST", "conversations/messages", this::sendFirst);
        chatHost("POST", "conversations/typing", this::typing);
        chatHost("POST", "conversations/saved", r -> mark(r, "observed", true));
        chatHost("DELETE", "conversations/saved/{id}", r -> mark(r, "observed", false));
        chatHost("POST", "conversations/trash", r -> mark(r, "archived", true));
        chatHost("DELETE", "conversations/trash/{id}", r -> mark(r, "archived", false));
        chatHost("POST", "conversations/{id}/messages", this::send);
        chatHost("DELETE", "conversations/{id}", this::remove);
        chatHost("POST", "respondents/blocked", this::block);
        chatHost("DELETE", "respondents/blocked/{id}", this::unblock);
        chatHost("GET", "users", this::statuses);
        // The empty path with isSocketHost as its host predicate is the websocket; socket checks
        // the host once more itself.
        route("GET", "", Chat::isSocketHost, this::socket);
    }

    @Override
    public boolean servesHost(String host) {
        // Every host is claimed; hosts are told apart per route, through chatHost, the socket
        // route's predicate and socket's own check.
        return true;
    }

    static boolean isChatHost(String host) {
        // && binds tighter than ||, so this reads api.chat.* or (api-* containing .chat.); e.g.
        // api-eu.chat.stg.x matches, api.x does not.
        return host.startsWith("api.chat.") || host.startsWith("api-") && host.contains(".chat.");
    }

    static boolean isSocketHost(String host) {
        // Same shape as isChatHost for the websocket hosts: ws.chat.* or (ws-* containing .chat.).
        return host.startsWith("ws.chat.") || host.startsWith("ws-") && host.contains(".chat.");
    }

    /** Registers a route at the root of the chat hosts only. */
    private void chatHost(String method, String path, Handler h) {
        // The host check runs inside the handler, so on other hosts the route answers 404 naming
        // the host and path.
        route(method, path, r -> {
            if (!isChatHost(r.host)) throw new Http.Fail(404, "Not found", "no route for " + r.host + " " + r.path);
            return h.handle(r);
        });
    }

    /** A value from a JSON body, else from a form body. */
    private static String value(Http.Request r, String... names) {
        // The content type picks the source: any type containing json reads the JSON body, any
        // other reads form fields; names are tried in order and the first present one wins.
        String type = r.headers.getOrDefault("Content-Type", "");
        if (type.contains("json")) {
            JsonObject o = r.json();
            for (String n : names) {
                JsonElement e = o.get(n);
                // Only primitives count, so a name holding an object or array is passed over for
                // the next name; a number comes back as its string form.
                if (e != null && e.isJsonPrimitive()) return e.getAsString();
            }
            return null;
        }
        for (String n : names) if (r.field(n) != null) return r.field(n);
        return null;
    }

    private Store.Conversation own(Store.User u, String id) {
        // A null from the store lookup answers 404 for the given id.
        Store.Conversation c = store.conversationOf(u.id, id);
        if (c == null) throw new Http.Fail(404, "Not found", "no conversation " + id);
        return c;
    }

    // ---- conversations

    /**
     * The user's conversations, latest activity first. type=buying|selling, archived=1 (only archived; others are
     * left out by default), observed=1, unread=1 (or 0: only read ones), ad_id; offset/limit, with links.next.
     */
    private Http.Response list(Http.Request r) {
        Store.User u = account(r);
        // type falls back to role, then to "", which filters neither buying nor selling.
        String type = r.param("type", r.param("role", ""));
        // archived defaults to false, so archived conversations are hidden unless archived=1 or
        // true; with it, only archived ones are kept.
        boolean archived = flag(r.param("archived")), observed = flag(r.param("observed"));
        // unread and ad_id stay null when absent, which switches their filters off; unread=0 keeps
        // only conversations with no unread messages for the caller.
        String unread = r.param("unread"), adId = r.param("ad_id");
        List<Store.Conversation> all;
        // Filtering and sorting run under the store lock, the same lock this class takes when it
        // changes conversations and messages.
        synchronized (store) {
            all = new ArrayList<>(store.conversationsOf(u.id));
            // Conversations without messages are always dropped, which also lets the sort below
            // call last on each one.
            all.removeIf(c -> c.messages.isEmpty()
                    || "buying".equals(type) && !u.id.equals(c.buyerId)
                    || "selling".equals(type) && !u.id.equals(c.sellerId)
                    || c.archivedBy.contains(u.id) != archived
                    || observed && !c.observedBy.contains(u.id)
                    || unread != null && flag(unread) != (store.unread(c, u.id) > 0)
                    || adId != null && !adId.equals(String.valueOf(c.adId)));
            // Sorted by the last message's time, then its numeric id, both reversed, so the latest
            // activity comes first and equal times put the higher id first.
            all.sort(Comparator.comparingLong((Store.Conversation c) -> Store.millis(last(c).created))
                    .thenComparingLong(c -> Long.parseLong(last(c).id)).reversed());
        }
        // Paging is applied after filtering, so metadata.total is the filtered count, not the page
        // size.
        int offset = r.intParam("offset", 0), limit = r.intParam("limit", PAGE);
        JsonArray data = new JsonArray();
        // Listed conversations carry only their last message, as allMessages is false.
        all.stream().skip(offset).limit(limit).forEach(c -> data.add(json(r, c, u, false)));
        JsonObject meta = new JsonObject();
        meta.addProperty("total", all.size());
        // unread_count comes from store.unreadMessages for the user alone and does not depend on
        // the filters or the page.
        meta.addProperty("unread_count", store.unreadMessages(u.id));
        JsonObject links = new JsonObject();
        // next is added only while items remain, e.g. total 45 with limit 20: offset 0 links to
        // 20, 20 links to 40, and 40 gives no link since 60 >= 45.
        if (offset + limit < all.size()) {
            // Copies the request's query so the other filters carry over into the next link.
            Map<String, List<String>> q = new LinkedHashMap<>(r.query);
            q.put("offset", List.of(String.valueOf(offset + limit)));
            q.put("limit", List.of(String.valueOf(limit)));
            JsonObject next = new JsonObject();
            next.addProperty("href", r.url(q));
            links.add("next", next);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("metadata", meta);
        o.add("links", links);
        return Http.json(o);
    }

    private static boolean flag(String v) {
        // Only "1" or a case-insensitive "true" is on; null or anything else is off.
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    private static Store.Message last(Store.Conversation c) {
        // Needs at least one message, else get(-1) throws.
        return c.messages.get(c.messages.size() - 1);
    }

    /** One conversation with all its messages; the messages sent to the caller become read. */
    private Http.Response conversation(Http.Request r) {
        Store.User u = account(r);
        Store.Conversation c = own(u, r.path("id"));
        // Marking happens before the JSON is built, so the answer is built from the state after
        // marking.
        store.markRead(c, u.id);
        return Http.data(json(r, c, u, true));
    }

    /** The buyer's conversation about an ad, for the buyer or the ad's owner; 404 (also for HEAD) when there is none. */
    private Http.Response byAd(Http.Request r) {
        Store.User u = account(r);
        Store.Conversation c = store.findConversation(Long.parseLong(r.path("adId")), r.path("buyerId"));
        // One 404 covers no conversation, a conversation without messages, and a caller for whom
        // conversationOf finds nothing.
        if (c == null || c.messages.isEmpty() || store.conversationOf(u.id, c.id) == null) {
            throw new Http.Fail(404, "Not found", "no conversation about ad " + r.path("adId"));
        }
        // HEAD only checks that the conversation exists, so it leaves messages unread.
        if (!"HEAD".equals(r.method)) store.markRead(c, u.id);
        return Http.data(json(r, c, u, true));
    }

    private Http.Response remove(Http.Request r) {
        Store.User u = account(r);
        Store.Conversation c = own(u, r.path("id"));
        synchronized (store) {
            // Removal only records the caller in removedBy; the conversation itself is not deleted
            // here.
            c.removedBy.add(u.id);
        }
        return new Http.Response(204, null, new byte[0]);
    }

    /** archived (the new chat's trash) or observed (saved): on with the id in the body, off with it in the path. */
    private Http.Response mark(Http.Request r, String state, boolean on) {
        Store.User u = account(r);
        // Turning a state on takes the id from the body (id or conversation_id); turning it off
        // takes it from the path.
        String id = on ? value(r, "id", "conversation_id") : r.path("id");
        if (id == null) throw new Http.Fail(400, "Bad request", "id is required");
        Store.Conversation c = own(u, id);
        synchronized (store) {
            // Any state other than "archived" means observed.
            java.util.Set<String> set = "archived".equals(state) ? c.archivedBy : c.observedBy;
            // These are sets, so marking twice or unmarking an unmarked conversation still answers
            // 204.
            if (on) set.add(u.id); else set.remove(u.id);
        }
        return new Http.Response(204, null, new byte[0]);
    }

    private Http.Response block(Http.Request r) {
        Store.User u = account(r);
        // respondent_id is tried before id.
        String id = value(r, "respondent_id", "id");
        // A missing id and an unknown user both answer 404.
        if (id == null || store.user(id) == null) throw new Http.Fail(404, "Not found", "no user " + id);
        store.block(u.id, id);
        return new Http.Response(204, null, new byte[0]);
    }

    private Http.Response unblock(Http.Request r) {
        // store.unblock reports whether a block was there; false answers 404.
        if (!store.unblock(account(r).id, r.path("id"))) throw new Http.Fail(404, "Not found", "user " + r.path("id") + " is not blocked");
        return new Http.Response(204, null, new byte[0]);
    }

    // ---- messages

    /** First message about an ad: body ad_id (or id) and text (or message), optional attachments and attach_cv. */
    private Http.Response sendFirst(Http.Request r) {
        Store.User u = member(r);
        // The ad id may come as ad_id, id or adId, from a JSON or a form body.
        String adId = value(r, "ad_id", "id", "adId");
        Store.Ad ad = adId == null ? null : store.ad(Long.parseLong(adId));
        if (ad == null) throw new Http.Fail(404, "Not found", "no ad " + adId);
        // Checks in order: unknown ad 404, own ad 400, inactive ad 400; only then does the
        // conversation from store.conversation for this ad and buyer receive the message.
        if (u.id.equals(ad.userId)) throw new Http.Fail(400, "Bad request", "you cannot write about your own ad");
        if (!"active".equals(ad.status)) throw new Http.Fail(400, "Bad request", "the ad is not active");
        return deliver(r, u, store.conversation(ad.id, u.id));
    }

    private Http.Response send(Http.Request r) {
        Store.User u = member(r);
        // A reply goes to a conversation found through own by the path id.
        return deliver(r, u, own(u, r.path("id")));
    }

    private Http.Response deliver(Http.Request r, Store.User u, Store.Conversation c) {
        // Text may come as text or message; attachments are only read from a JSON body.
        String text = value(r, "text", "message");
        List<String> attachments = attachmentIds(r);
        // attach_cv must be exactly the string "true"; when store.cv gives null no CV is added.
        Store.StoredFile cv = "true".equals(value(r, "attach_cv")) ? store.cv(u.id) : null;
        // attachmentIds always returns a new ArrayList, so adding the CV's id to it here is
        // allowed.
        if (cv != null) attachments.add(cv.id);
        // A message needs non-blank text or at least one attachment; a CV alone counts as one.
        if ((text == null || text.isBlank()) && attachments.isEmpty()) throw new Http.Fail(400, "Bad request", "message text is required");
        String other = store.respondentOf(c, u.id);
        // A block between the two users refuses with 403 before any message is stored.
        if (store.blockedBetween(u.id, other)) throw new Http.Fail(403, "Forbidden", "the conversation is blocked");
        Store.Message m;
        // The message, its attachment ids and its cv flag are all set under one lock, the one json
        // and list take to read conversations.
        synchronized (store) {
            // Text is stored trimmed, and as "" when only attachments were sent.
            m = store.addMessage(c, u.id, text == null ? "" : text.trim());
            m.attachmentIds.addAll(attachments);
            m.cv = cv != null;
        }
        JsonObject data = message(r, c, m);
        JsonObject event = new JsonObject();
        // total_count is the recipient's unread count, read after this message was added.
        event.addProperty("total_count", store.unreadMessages(other));
        event.addProperty("conversation_id", c.id);
        event.add("message", data);
        // Pushed after the store is updated and before the answer; a recipient with no open socket
        // gets nothing.
        push(other, "new_message", event);
        // Answers 201 with {data: message}.
        return Http.json(201, wrap(data));
    }

    private static JsonObject wrap(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** Attachment ids of a JSON body: attachments[] of {filename, file_id} (or plain ids); the file takes the name given. */
    private List<String> attachmentIds(Http.Request r) {
        List<String> out = new ArrayList<>();
        // Form bodies carry no attachments.
        if (!r.headers.getOrDefault("Content-Type", "").contains("json")) return out;
        JsonElement list = r.json().get("attachments");
        if (list == null || !list.isJsonArray()) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            // Each entry is either an object, read for file_id, or a primitive taken as the id
            // itself.
            String id = e.isJsonObject() ? e.getAsJsonObject().get("file_id").getAsString() : e.getAsString();
            Store.StoredFile f = store.file(id);
            // One unknown id rejects the whole message with 400 before anything is stored.
            if (f == null) throw new Http.Fail(400, "Bad request", "unknown attachment " + id);
            JsonElement name = e.isJsonObject() ? e.getAsJsonObject().get("filename") : null;
            // Renames only a file whose name still equals its id; once renamed, later names given
            // for it are ignored.
            if (name != null && name.isJsonPrimitive() && f.name.equals(f.id)) {
                synchronized (store) {
                    f.name = name.getAsString();
                }
            }
            out.add(id);
        }
        return out;
    }

    /** The user starts or stops typing (conversation_id, type): the respondent's websocket hears it. */
    private Http.Response typing(Http.Request r) {
        Store.User u = member(r);
        // A missing conversation_id is passed to own as an empty id.
        String id = value(r, "conversation_id");
        Store.Conversation c = own(u, id == null ? "" : id);
        String type = value(r, "type");
        JsonObject event = new JsonObject();
        event.addProperty("conversation_id", c.id);
        event.addProperty("time", Store.now());
        // Any type containing "start" sends typing_started; anything else, none included, sends
        // typing_stopped. Nothing is stored.
        push(store.respondentOf(c, u.id), type != null && type.contains("start") ? "typing_started" : "typing_stopped", event);
        return new Http.Response(204, null, new byte[0]);
    }

    // ---- attachments

    /** Multipart upload (the first part with a file), query bucket_id; answers {data: {file_id, filename, url}}. */
    private Http.Response uploadAttachment(Http.Request r) {
        Store.User u = member(r);
        // Only the first part with a filename is taken; other parts are ignored, and no such part
        // answers 400.
        Http.Request.Part part = r.parts().stream().filter(p -> p.filename != null).findFirst()
                .orElseThrow(() -> new Http.Fail(400, "Bad request", "no file part"));
        // A part without a content type is stored as application/octet-stream.
        String type = part.contentType == null ? "application/octet-stream" : part.contentType;
        Store.StoredFile f = store.addFile(u.id, r.scheme + "://" + r.authority, part.filename, type, part.bytes, 0, 0);
        JsonObject data = attachmentJson(r, f);
        // bucket_id is echoed back, and becomes JSON null when the query lacks it.
        data.addProperty("bucket_id", r.param("bucket_id"));
        return Http.json(201, wrap(data));
    }

    private JsonObject attachmentJson(Http.Request r, Store.StoredFile f) {
        JsonObject o = new JsonObject();
        o.addProperty("file_id", f.id);
        o.addProperty("filename", f.name);
        o.addProperty("content_type", f.contentType);
        o.addProperty("size", f.bytes.length);
        // The url always points at the api/v1/ attachment route on the request's origin, whichever
        // host the upload reached.
        o.addProperty("url", r.origin() + V1 + "users/me/conversations/attachments/" + f.id);
        return o;
    }

    /** An attachment's bytes, for its uploader and the people of a conversation holding it. */
    private Http.Response attachment(Http.Request r) {
        Store.User u = account(r);
        Store.StoredFile f = store.file(r.path("id"));
        boolean allowed;
        synchronized (store) {
            // Access: the uploader, or anyone whose conversations from conversationsOf hold a
            // message carrying the file id.
            allowed = f != null && (u.id.equals(f.userId) || store.conversationsOf(u.id).stream()
                    .anyMatch(c -> c.messages.stream().anyMatch(m -> m.attachmentIds.contains(f.id))));
        }
        // A missing file and a file the caller may not read both answer 404, so the two cannot be
        // told apart.
        if (!allowed) throw new Http.Fail(404, "Not found", "no attachment " + r.path("id"));
        // Double quotes are stripped from the name so it cannot close the quoted filename early.
        return new Http.Response(200, f.contentType, f.bytes)
                .header("Content-Disposition", "attachment; filename=\"" + f.name.replace("\"", "") + "\"");
    }

    // ---- users

    /** Online states of users (user_ids[]): online while they hold an open chat websocket. */
    private Http.Response statuses(Http.Request r) {
        // account is called for the request, but its user is not used.
        account(r);
        JsonArray data = new JsonArray();
        // Reads the repeated user_ids[] query parameter; unknown and anonymous users are left out
        // instead of failing the request.
        for (String id : r.query.getOrDefault("user_ids[]", List.of())) {
            Store.User other = store.user(id);
            if (other == null || other.anonymous) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", other.id);
            o.addProperty("name", other.name);
            o.addProperty("is_online", online(other.id));
            data.add(o);
        }
        return Http.data(data);
    }

    private boolean online(String userId) {
        // Online means at least one registered socket; one user may hold several.
        return sockets.stream().anyMatch(e -> e.getKey().equals(userId));
    }

    // ---- answers

    private JsonObject json(Http.Request r, Store.Conversation c, Store.User u, boolean allMessages) {
        // The whole answer is built under the store lock, so ad, respondent, messages and states
        // are read together.
        synchronized (store) {
            Store.Ad ad = store.ad(c.adId);
            // When respondentOf gives null, the respondent is shown with a null id, an empty name
            // and is_online false.
            String otherId = store.respondentOf(c, u.id);
            Store.User other = otherId == null ? null : store.user(otherId);
            boolean blocked = store.blockedBetween(u.id, otherId);
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("subject", ad == null ? "" : ad.title);
            o.addProperty("created_at", c.created);
            // With no messages, updated_at falls back to the creation time.
            o.addProperty("updated_at", c.messages.isEmpty() ? c.created : last(c).created);
            // Anyone who is not the buyer is shown as seller.
            o.addProperty("actor_role", u.id.equals(c.buyerId) ? "buyer" : "seller");
            o.add("ad", ad(r, c.adId, ad));
            JsonObject respondent = new JsonObject();
            respondent.addProperty("id", otherId);
            respondent.addProperty("name", other == null ? "" : other.name);
            respondent.addProperty("is_online", otherId != null && online(otherId));
            // is_blocked covers only the caller's own block list, while is_read_only uses
            // blockedBetween.
            respondent.addProperty("is_blocked", store.blocked.getOrDefault(u.id, java.util.Set.of()).contains(otherId));
            o.add("respondent", respondent);
            JsonArray messages = new JsonArray();
            // The list view gets only the last message; an empty conversation gives an empty list
            // either way.
            List<Store.Message> shown = allMessages || c.messages.isEmpty() ? c.messages : List.of(last(c));
            shown.forEach(m -> messages.add(message(r, c, m)));
            o.add("messages", messages);
            o.addProperty("total_messages", c.messages.size());
            o.addProperty("unread_count", store.unread(c, u.id));
            o.addProperty("is_observed", c.observedBy.contains(u.id));
            o.addProperty("is_archived", c.archivedBy.contains(u.id));
            // Read-only when blocked, when the ad is gone, or when it is not active.
            o.addProperty("is_read_only", blocked || ad == null || !"active".equals(ad.status));
            o.addProperty("has_attachment", c.messages.stream().anyMatch(m -> !m.attachmentIds.isEmpty()));
            o.addProperty("cv_attached", c.messages.stream().anyMatch(m -> m.cv));
            return o;
        }
    }

    private JsonObject ad(Http.Request r, long id, Store.Ad ad) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(id));
        // A missing ad shows only its id with status removed.
        if (ad == null) {
            o.addProperty("status", "removed");
            return o;
        }
        o.addProperty("title", ad.title);
        o.addProperty("status", ad.status);
        o.addProperty("url", r.origin() + "ad/" + ad.id);
        o.addProperty("user_id", ad.userId);
        if (ad.price != null) {
            JsonObject price = new JsonObject();
            price.addProperty("value", ad.price);
            // A price without its own currency takes the configured one.
            price.addProperty("currency", ad.currency == null ? store.config.currency : ad.currency);
            // Whole prices print without decimals: 1500.0 gives "1500" and 12.5 stays "12.5", then
            // a space and the configured currency label.
            price.addProperty("label", (ad.price == Math.rint(ad.price) ? String.valueOf(ad.price.longValue()) : String.valueOf(ad.price))
                    + " " + store.config.currencyLabel);
            o.add("price", price);
        }
        JsonArray photos = new JsonArray();
        ad.photos.forEach(photos::add);
        o.add("photos", photos);
        return o;
    }

    private JsonObject message(Http.Request r, Store.Conversation c, Store.Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("conversation_id", c.id);
        o.addProperty("user_id", m.fromId);
        o.addProperty("text", m.text);
        o.addProperty("created_at", m.created);
        o.addProperty("read_at", m.readAt);
        // type is attachment whenever attachment ids are present, even if their files are gone;
        // missing files are left out of attachments.
        o.addProperty("type", m.attachmentIds.isEmpty() ? "text" : "attachment");
        JsonArray attachments = new JsonArray();
        for (String id : m.attachmentIds) {
            Store.StoredFile f = store.file(id);
            if (f != null) attachments.add(attachmentJson(r, f));
        }
        o.add("attachments", attachments);
        return o;
    }

    // ---- websocket

    /** The websocket, at the root of the websocket hosts. */
    private Http.Response socket(Http.Request r) {
        // Any other host answers 404.
        if (!isSocketHost(r.host)) throw new Http.Fail(404, "Not found", "no route for " + r.host + " " + r.path);
        // Only a request with an Upgrade header of websocket, in any case, is accepted.
        if (!"websocket".equalsIgnoreCase(r.headers.getOrDefault("Upgrade", ""))) throw new Http.Fail(400, "Bad request", "websocket upgrade expected");
        // The bearer header wins, then the token query parameter, then access_token.
        String token = r.bearer() != null ? r.bearer() : r.param("token", r.param("access_token"));
        Store.User u = store.userByAccessToken(token);
        // Anonymous users cannot open a socket.
        if (u == null || u.anonymous) throw new Http.Fail(401, "Unauthorized", "missing, unknown or expired access token");
        String key = r.headers.get("Sec-WebSocket-Key");
        if (key == null) throw new Http.Fail(400, "Bad request", "Sec-WebSocket-Key is required");
        // 101 Switching Protocols with the accept hash; res.upgrade then gets the connection's raw
        // streams.
        Http.Response res = new Http.Response(101, null, new byte[0])
                .header("Upgrade", "websocket").header("Connection", "Upgrade").header("Sec-WebSocket-Accept", accept(key));
        // The socket is listed only while readFrames runs and is removed in finally even if
        // reading throws, so online and push stop seeing it once the client leaves.
        res.upgrade = (in, out) -> {
            // Each connection gets its own entry with its own stream, so two sockets of one user
            // are removed separately.
            Map.Entry<String, OutputStream> socket = Map.entry(u.id, out);
            sockets.add(socket);
            try {
                readFrames(in, out);
            } finally {
                sockets.remove(socket);
            }
        };
        return res;
    }

    static String accept(String key) {
        try {
            // Handshake answer: SHA-1 of the trimmed key plus the fixed GUID of RFC 6455,
            // Base64-encoded.
            byte[] sha = MessageDigest.getInstance("SHA-1")
                    .digest((key.trim() + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1));
            return Base64.getEncoder().encodeToString(sha);
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-1, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /** Reads client frames until close: answers ping with pong and close with close; text frames are not acted on. */
    private static void readFrames(InputStream in, OutputStream out) throws IOException {
        while (true) {
            // The first two bytes hold FIN and the opcode, then the mask bit and length; end of
            // stream on either ends the loop.
            int b0 = in.read(), b1 = in.read();
            if (b0 < 0 || b1 < 0) return;
            // A 7-bit length; 126 means a 16-bit length follows, 127 a 64-bit one, e.g. b1 0xFE is
            // masked with length 126, and bytes 0x01 0x00 then give 256.
            long len = b1 & 0x7f;
            if (len == 126) len = (in.read() << 8) | in.read();
            else if (len == 127) {
                len = 0;
                // The 64-bit length is read big-endian, one byte at a time.
                for (int i = 0; i < 8; i++) len = (len << 8) | in.read();
            }
            // A client frame with the 0x80 bit set carries a 4-byte mask, XORed over the payload
            // in turn.
            byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
            byte[] payload = in.readNBytes((int) len);
            if (mask != null) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            // The opcode is the low nibble: 8 close, 9 ping; other frames, text included, are read
            // and dropped.
            int opcode = b0 & 0x0f;
            if (opcode == 8) {
                // Close is echoed with the same payload and the loop ends, which lets socket's
                // finally remove the socket.
                frame(out, 8, payload);
                return;
            }
            // Ping gets pong (opcode 10) with the same payload.
            if (opcode == 9) frame(out, 10, payload);
        }
    }

    private static void frame(OutputStream out, int opcode, byte[] payload) throws IOException {
        // Locking on the stream keeps pushes from request threads and pongs from the reader from
        // mixing their bytes on one connection.
        synchronized (out) {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            // 0x80 sets FIN: each frame goes out whole and unmasked.
            head.write(0x80 | opcode);
            // Length encoding mirrors readFrames, e.g. 300 bytes give 126, 0x01, 0x2C.
            if (payload.length < 126) {
                head.write(payload.length);
            } else if (payload.length < 65536) {
                head.write(126);
                head.write(payload.length >> 8);
                head.write(payload.length & 0xff);
            } else {
                head.write(127);
                // Eight length bytes, big-endian.
                for (int i = 7; i >= 0; i--) head.write((int) ((long) payload.length >> (8 * i)) & 0xff);
            }
            out.write(head.toByteArray());
            out.write(payload);
            out.flush();
        }
    }

    /** Sends {"type": type, "data": data} to the user's open websockets. */
    private void push(String userId, String type, JsonObject data) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.add("data", data);
        // Encoded once, then written to each of the user's sockets as a text frame (opcode 1).
        byte[] bytes = event.toString().getBytes(StandardCharsets.UTF_8);
        // CopyOnWriteArrayList lets sockets be removed during this loop without breaking it.
        for (Map.Entry<String, OutputStream> s : sockets) {
            if (!s.getKey().equals(userId)) continue;
            try {
                frame(s.getValue(), 1, bytes);
            } catch (IOException e) {
                // A failed write drops that socket; socket's finally later removes it again and
                // finds nothing.
                sockets.remove(s);
            }
        }
    }
}
