package daldelin.freevideodownloader.video.downloader.app.Retrofit;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Tells request failures caused by the network, which the user can fix or retry, from all other
 * failures.
 */
public class NetworkUtility {

    /**
     * True when t is a network failure the user should be told about: the host could not be
     * reached or the connection broke (SocketException, which covers ConnectException and
     * NoRouteToHostException), the host name did not resolve (UnknownHostException, also what a
     * device with no network at all gets) or the request timed out (InterruptedIOException, which
     * covers SocketTimeoutException and OkHttp's call timeout). Anything else gives false, such as
     * a body Gson cannot parse or a cancelled call; so does a null t.
     */
    public static boolean isKnownException(Throwable t) {
        return t instanceof SocketException
                || t instanceof UnknownHostException
                || t instanceof InterruptedIOException;
    }
}
