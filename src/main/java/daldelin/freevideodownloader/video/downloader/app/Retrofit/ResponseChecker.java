package daldelin.freevideodownloader.video.downloader.app.Retrofit;

/**
 * The clients shown call only onSuccess, never onFail.
 */
public interface ResponseChecker {
    void onSuccess(Object response);
    void onFail(Object response);
}
