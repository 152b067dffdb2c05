package daldelin.freevideodownloader.video.downloader.app.downloadingmodels.mod;

/**
 * Response type of one Retrofit call. No code reads any of its fields, so Gson fills nothing here
 * and the class has no members.
 */
public class SCloudMainModel {
}
