/*
 * Resolves a Facebook video page URL into a MyFile by fetching the mobile version of the page with
 * Jsoup and pulling the video address out of its /video_redirect links. The name is the URL's last
 * path segment plus .mp4, and the address is the percent-decoded text between https% and &s in
 * such a link. Callers run process and then read getFile, which is null if a step throws outside
 * the inner catches.
 */
package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl;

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

public class FacebookBuilder extends FileBuilder{
    private MyFile f;
    private String url;
    public FacebookBuilder(String url){
        this.url = url;
        f = new MyFile();
    }
    public MyFile getFile(){
        return f;
    }
    public String cleanUrl(){
        // replace changes every occurrence of www in the URL, not only the host prefix.
        if(url.contains("www"))
            return url.replace("www", "m");
        return url;
    }
    public String getFileName(){
        List<String> name = new ArrayList<String>();
        for(String s : url.split("/"))
            name.add(s);
        return name.get(name.size() - 1);
    }
    public void process(){
        try {
            Downloader.download(cleanUrl());

            Document d = null;
            try {
                d = Jsoup.connect(cleanUrl()).get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // If the fetch threw, d is still null here, and this line throws into the outer catch.
            Elements links = d.select("a");
            String file = getFileName() + ".mp4";
            f.setName(file);
            String videolink = null;
            for(Element e : links){
                String href = e.attr("href");
                Log.d("ELEMENT",href);
                if(href.startsWith("/video_redirect")) {
                    String encoded;
                    String match;
                    // The greedy match runs from https% to the last &s in href, and the replace
                    // below removes every &s inside it; URLDecoder then turns escapes such as %3A
                    // and %2F back into : and /.
                    Pattern pattern = Pattern.compile("https%(.*)&s");
                    Matcher matcher = pattern.matcher(href);
                    if (matcher.find()) {
                        match = matcher.group();
                        encoded = match.replace("&s", "");
                        try {
                            videolink = URLDecoder.decode(encoded, "UTF-8");
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                        System.out.println();
                    }
                }
                // Runs for every anchor, so the URL ends as the last decoded link found, or null
                // if no link matched.
                f.setUrl(videolink);
            }
        } catch(Exception e){
            e.printStackTrace();
            // a page that could not be read gives no file, as callers expect
            f = null;
        }
    }
}
