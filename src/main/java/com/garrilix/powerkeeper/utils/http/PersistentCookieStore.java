/*
 * Implements java.net.CookieStore on a private preferences file, so a CookieManager built on any
 * instance reads and writes the same entries. Adding a cookie writes or deletes its entry, and
 * reads parse the stored entries back into HttpCookie objects, filtered by host when a URI is
 * given. Every method is synchronized and writes with commit.
 */
package com.garrilix.powerkeeper.utils.http;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Cookie store kept in SharedPreferences, so the session survives a restart and every instance
 * sees the same cookies. One entry per cookie: key host|name|path, value the Set-Cookie text.
 */
public class PersistentCookieStore implements java.net.CookieStore {
    private static final String PREFS = "cookie_store";
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(URI uri, HttpCookie cookie) {
        String domain = cookie.getDomain() != null ? cookie.getDomain() : uri.getHost();
        return domain + "|" + cookie.getName() + "|" + cookie.getPath();
    }

    private static String toText(HttpCookie cookie) {
        return cookie.getName() + "=" + cookie.getValue() + "; Path=" + (cookie.getPath() == null ? "/" : cookie.getPath())
                + (cookie.getMaxAge() >= 0 ? "; Max-Age=" + cookie.getMaxAge() : "");
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        // A missing domain and path are filled in on the cookie itself before the key is built; a
        // cookie SID from api.example.com with neither gets the key api.example.com|SID|/.
        if (cookie.getDomain() == null) {
            cookie.setDomain(uri.getHost());
        }
        if (cookie.getPath() == null) {
            cookie.setPath("/");
        }
        String key = key(uri, cookie);
        // A cookie that has already expired, such as one sent with Max-Age=0, deletes the stored
        // entry instead of being saved.
        if (cookie.hasExpired()) {
            prefs.edit().remove(key).commit();
        } else {
            prefs.edit().putString(key, toText(cookie)).commit();
        }
    }

    private List<HttpCookie> all(URI match) {
        List<HttpCookie> cookies = new ArrayList<HttpCookie>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // The domain is the key's text before the first '|'. It is set back on each parsed
            // cookie because the stored text has no Domain attribute.
            String domain = entry.getKey().substring(0, entry.getKey().indexOf('|'));
            // With a URI, an entry is kept when its domain matches the host by
            // HttpCookie.domainMatches or equals it exactly.
            if (match != null && !HttpCookie.domainMatches(domain, match.getHost()) && !domain.equals(match.getHost())) {
                continue;
            }
            for (HttpCookie cookie : HttpCookie.parse("Set-Cookie: " + entry.getValue())) {
                cookie.setDomain(domain);
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return all(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        return all(null);
    }

    @Override
    public synchronized List<URI> getURIs() {
        List<URI> uris = new ArrayList<URI>();
        for (HttpCookie cookie : all(null)) {
            uris.add(URI.create("http://" + cookie.getDomain() + cookie.getPath()));
        }
        return uris;
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        String key = key(uri, cookie);
        boolean had = prefs.contains(key);
        prefs.edit().remove(key).commit();
        return had;
    }

    @Override
    public synchronized boolean removeAll() {
        boolean had = !prefs.getAll().isEmpty();
        prefs.edit().clear().commit();
        return had;
    }
}
