package unnamed;

import com.fenvoro.chestnut.ChestnutClient;

import rx.functions.Action1;

/**
 * Answers an image request that failed or timed out with empty bytes, so it still gets a reply.
 */
public class ImageFallback implements Action1<Throwable> {
    public final int requestId;

    public ImageFallback(StartpageClient startpageClient, int requestId) {
        // startpageClient is not kept.
        this.requestId = requestId;
    }

    @Override
    public void call(Throwable error) {
        // Replies to requestId with empty bytes and an empty type. The error itself is not looked
        // at.
        ChestnutClient.sInstance.saveImage(requestId, new byte[0], "");
    }
}
