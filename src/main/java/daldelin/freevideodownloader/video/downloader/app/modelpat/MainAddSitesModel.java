package daldelin.freevideodownloader.video.downloader.app.modelpat;

/**
 * Response type of one Retrofit call. No code reads any of its fields, so Gson fills nothing here
 * and the class has no members.
 */
public class MainAddSitesModel {
}
