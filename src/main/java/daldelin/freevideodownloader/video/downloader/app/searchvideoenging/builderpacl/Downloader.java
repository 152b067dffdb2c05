package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl;

import java.io.IOException;

import org.jsoup.Jsoup;

/**
 * Fetches web pages for the file builders.
 */
public class Downloader {

    /**
     * Fetches url with a GET, following redirects, and returns the response body as text in the
     * charset the server names (UTF-8 when it names none). Any content type is accepted. It
     * blocks, so call it off the main thread.
     *
     * @throws IOException when the page cannot be fetched, including a status outside 2xx
     *                     (org.jsoup.HttpStatusException) and a timeout
     * @throws IllegalArgumentException when url is not an http or https URL
     */
    public static String download(String url) throws IOException {
        return Jsoup.connect(url)
                .ignoreContentType(true)
                .execute()
                .body();
    }
}
