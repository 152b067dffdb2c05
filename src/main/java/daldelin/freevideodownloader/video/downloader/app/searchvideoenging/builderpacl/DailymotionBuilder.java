/*
 * Turns a Dailymotion video page URL into a MyFile that holds a file name and a direct video URL
 * scraped from the embed page. The process method builds the embed address from the video id,
 * fetches it with Jsoup under a mobile user agent, cuts the qualities object out of the last
 * script tag and reads one entry from its 240 list. Callers run process and then read getFile,
 * which is null when a step throws outside the inner catches.
 */
package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class DailymotionBuilder extends FileBuilder {
    private MyFile f;
    private String url;

    public DailymotionBuilder(String url) {
        this.url = url;
        f = new MyFile();
    }

    public String cleanUrl() {
        // Group 0 is the whole match, so a URL ending in video/x7tgad0 gives the embed base
        // followed by video/x7tgad0. Without a seven-character id, only the embed base remains.
        String id = matchGroup1("video/([a-zA-Z0-9]{7})", url, 0);
        return "https://www.dailymotion.com/embed/" + id;
    }

    public MyFile getFile() {
        return f;
    }

    public String getFileName() {
        // Takes the last '/'-separated segment; String.split drops trailing empty pieces, so a
        // trailing slash still yields the segment before it.
        List<String> name = new ArrayList<String>();
        for (String s : url.split("/"))
            name.add(s);
        return name.get(name.size() - 1);
    }

    public void process() {
        try {
            Downloader.download(cleanUrl());

            Document d = null;
            try {
                // With ignoreHttpErrors(true), an error status returns a parsed page instead of
                // throwing. If a call does throw, d stays null, so d.select below fails and the
                // outer catch runs.
                d = Jsoup.connect(cleanUrl())
                        .userAgent("Mozilla/5.0 (Linux; Android 5.1; Nexus 5 Build/LMY47I) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/40.0.0.0 Mobile Safari/537.36; DailymotionEmbedSDK 1.0")
                        .cookie("auth", "YOUR_AUTH_COOKIE")
                        .timeout(30000)
                        .ignoreHttpErrors(true)
                        .get();
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            } catch (HttpStatusException httpe) {
                httpe.printStackTrace();
            } catch (IOException io) {
                io.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String filename = getFileName();
            if (!filename.endsWith(".mp4"))
                filename += ".mp4";
            f.setName(filename);

            Log.d("Filenmae", filename);
            // The config is read only from the last script element; a page with no script makes
            // last() return null, and the outer catch ends the build.
            String text = d.select("script").last().html();
            String match;
            // The greedy .* runs to the last "reporting on the same line: text with
            // "qualities":{"240":[a,b]},"reporting":... gives a match ending in ,"reporting, and
            // wrapping it in braces and deleting ,"reporting leaves {"qualities":{"240":[a,b]}}.
            Pattern qualitiesPattern = Pattern.compile("\"qualities(.*)\"reporting");
            Matcher qualitiesMatcher = qualitiesPattern.matcher(text);
            // without a match the whole script text is parsed instead
            String qualities = text;
            if (qualitiesMatcher.find()) {
                match = qualitiesMatcher.group();

                qualities = "{" + match + "}";
                qualities = qualities.replace(",\"reporting", "");
            }

            try {

                // Index 1 picks the second entry of the 240 list. If a key or index is missing,
                // the exception is only printed, and f keeps its name but setUrl is never called.
                JSONObject videoEntry = new JSONObject(qualities).getJSONObject("qualities").getJSONArray("240").getJSONObject(1);
                Log.d("Type", videoEntry.getString("type"));
                Log.d("URL", videoEntry.getString("url"));
                f.setUrl(videoEntry.getString("url"));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // a page that could not be read or parsed gives no file
            f = null;
        }


    }
}
