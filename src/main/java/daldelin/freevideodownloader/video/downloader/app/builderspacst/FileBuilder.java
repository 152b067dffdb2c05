/*
 * Base type for builders that do their work in process and expose the result through getFile.
 * Subclasses can share matchGroup1 for regex extraction.
 */
package daldelin.freevideodownloader.video.downloader.app.builderspacst;

import daldelin.freevideodownloader.video.downloader.app.searchvideoenging.builderpacl.MyFile;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

abstract public class FileBuilder {

    abstract public MyFile getFile();
    abstract public void process();
    /**
     * Returns the requested group of the first match, compiling the pattern on every call. On no
     * match it logs and returns "" rather than null. A group index above the pattern's group count
     * throws.
     */
    protected String matchGroup1(String pattern, String content, int group) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(content);
        if (m.find()) {
            return m.group(group);
        } else {
            Log.e("MatchGroup", "failed to find pattern \"" + pattern + "\" inside of \"" + content + "\"");
            new Exception("failed to find pattern \"" + pattern + "\"").printStackTrace();
        }
        return "";
    }
}
