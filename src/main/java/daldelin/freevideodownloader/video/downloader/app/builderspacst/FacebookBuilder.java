/*
 * Turns a video page URL into a MyFile. process fetches the page with the host switched from www
 * to m. It scans every anchor for a /video_redirect link, pulls out the encoded target and decodes
 * it as the file URL. The name is taken from the last path segment plus ".mp4". Call getFile after
 * process; it returns null if process hit an exception.
 */
package daldelin.freevideodownloader.video.downloader.app.builderspacst;

import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl.Downloader;
import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl.MyFile;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FacebookBuilder extends FileBuilder {

    private String url;
    private MyFile f;

    public FacebookBuilder(String url) {
        this.url = url;
        f = new MyFile();
    }


    @Override
    public MyFile getFile() {
        return f;
    }


    public String cleanUrl() {
        if (this.url.contains("www")) {
            return this.url.replace("www", "m");
        }
        return this.url;
    }


    /**
     * Takes the last piece after splitting on "/". For example, ".../videos/123" gives "123".
     * Trailing empty pieces are dropped by split, so ".../123/" also gives "123", and any query
     * string stays in the name.
     */
    public String getFileName() {
        List<String> segments = new ArrayList<>();
        for (String segment : this.url.split("/")) {
            segments.add(segment);
        }
        return segments.get(segments.size() - 1);
    }

    @Override
    public void process() {
        try {

            Downloader.download(cleanUrl());
            Document doc = null;

            try {
                doc = Jsoup.connect(cleanUrl()).get();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the fetch failed, doc is null and this throws; the outer catch then drops f, so
            // getFile gives null.
            Elements elements = doc.select("a");
            String videoURL = null;

            String fileName = getFileName() + ".mp4";

            // The name is set before scanning, so it is present even when no link is found and the
            // URL stays null.
            f.setName(fileName);
            for (Element elem : elements) {
                // The url is only set while no video link had been found before this element
                String previousURL = videoURL;
                String link = elem.attr("href");
                Log.d("ELEMENT", link);
                if (link.startsWith("/video_redirect")) {
                    String regex = "https%(.*)&s";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(link);
                    if (matcher.find()) {
                        try {
                            videoURL = URLDecoder.decode(
                                    matcher.group().replace("&s", ""), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();

                        }
                        System.out.println();
                    }

                }
                // This means the first decoded link wins. Every element before it calls setUrl
                // with null.
                if (previousURL == null) {
                    f.setUrl(videoURL);
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            f = null;
        }

    }

}
