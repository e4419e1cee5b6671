/*
 * Saves three cookies for one server URL, two of them named session, and loads them back. Only two
 * come back: the later session=def replaces session=abc even though their paths differ. Each
 * returned cookie still matches the URL.
 */
package com.velrerel.shoppingcat.utils;

import static org.junit.Assert.assertEquals;

import com.velrerel.shoppingcat.Config;

import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CookieStoreTest {

    @Test
    public void savedCookiesComeBackForTheServer() {
        HttpUrl url = HttpUrl.get("http://" + Config.host + ":8080/VelreRelService/api/posterList");
        CookieStore.saveAll(Arrays.asList(Cookie.parse(url, "session=abc; Path=/x"),
                Cookie.parse(url, "session=def"), Cookie.parse(url, "city=sh")));

        List<Cookie> loaded = CookieStore.loadAll();
        assertEquals(2, loaded.size());
        for (Cookie cookie : loaded) {
            assertEquals(cookie.name().equals("session") ? "def" : "sh", cookie.value());
            // This holds because the cookie with Path=/x, which would not match this path, was
            // replaced.
            assertEquals(true, cookie.matches(url));
        }
    }
}
