/*
 * Base for builders that turn a page URL into a MyFile: process does the work, and getFile returns
 * the result.
 */
package daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class FileBuilder{
    public abstract MyFile getFile();
    public abstract void process();
    /**
     * Returns the requested group of the first match. With no match, it logs, prints a stack trace
     * and returns empty.
     */
    protected String matchGroup1(String regex, String line, int group) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(line);
        if (matcher.find()) {
            return matcher.group(group);
        } else {
            Log.e("MatchGroup", "failed to find pattern \"" + regex + "\" inside of \"" + line + "\"");
            new Exception("failed to find pattern \"" + regex + "\"").printStackTrace();
            return "";
        }
    }
}
