// Part of the stand-in for the app's servers: CVs of job seekers (the app's users/me/cvs routes).
package stubs.server;

import com.google.gson.JsonObject;
import java.util.Locale;

/**
 * Under {@code api/v1/users/me/cvs/} on the REST API's host. A user has at most one active CV: a new upload replaces
 * it. CvInfoResponse reads {@code data.name} and, on failure, {@code error} as text. The job ad page's other calls
 * (view count, profile) are the main API's offers/{id}/page-views and Profiles' users/{id}/profile.
 */
final class Jobs extends Service {
    private static final String CVS = "api/v1/users/me/cvs/";
    private static final int MAX_BYTES = 5 * 1024 * 1024;

    Jobs(Store store) {
        super(store);
        route("GET", CVS + "active/info", this::info);
        route("POST", CVS, this::upload);
        route("DELETE", CVS + "active", this::remove);
    }

    @Override
    public boolean servesHost(String host) {
        return true;
    }

    private static Http.Fail error(int status, String text) {
        JsonObject o = new JsonObject();
        o.addProperty("error", text);
        return new Http.Fail(status, o);
    }

    private static Http.Response name(Store.StoredFile f) {
        JsonObject data = new JsonObject();
        data.addProperty("name", f.name);
        return Http.data(data);
    }

    private Http.Response info(Http.Request r) {
        Store.StoredFile f = store.cv(member(r).id);
        if (f == null) throw error(404, "no active CV");
        return name(f);
    }

    /** Multipart with one file part: PDF, DOC, DOCX, ODT or RTF, up to 5 MB. */
    private Http.Response upload(Http.Request r) {
        Store.User u = member(r);
        Http.Request.Part part = r.parts().stream().filter(p -> p.filename != null).findFirst().orElse(null);
        if (part == null || part.bytes.length == 0) throw error(400, "no file");
        String name = part.filename.toLowerCase(Locale.ROOT);
        if (!name.matches(".*\\.(pdf|doc|docx|odt|rtf)$")) throw error(400, "only PDF, DOC, DOCX, ODT or RTF files");
        if (part.bytes.length > MAX_BYTES) throw error(400, "the file is larger than 5 MB");
        Store.StoredFile f = store.addFile(u.id, r.origin(), part.filename, part.contentType, part.bytes, 0, 0);
        store.setCv(u.id, f);
        return name(f);
    }

    private Http.Response remove(Http.Request r) {
        Store.User u = member(r);
        if (store.cv(u.id) == null) throw error(404, "no active CV");
        store.setCv(u.id, null);
        return Http.empty();
    }
}
