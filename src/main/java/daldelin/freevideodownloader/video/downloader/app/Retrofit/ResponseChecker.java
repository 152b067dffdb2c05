package daldelin.freevideodownloader.video.downloader.app.Retrofit;

/**
 * The clients call only onSuccess, except CallingwebservicesDailyMetadata, which also calls onFail
 * for an answer other than 2xx, 400 and 504.
 */
public interface ResponseChecker {
    void onSuccess(Object response);
    void onFail(Object response);
}
