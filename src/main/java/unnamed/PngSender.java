/*
 * An Rx action that saves each byte array it receives through ChestnutClient's shared instance,
 * under the stored request id and the image/png type.
 */
package unnamed;

import com.fenvoro.chestnut.ChestnutClient;

import rx.functions.Action1;

public class PngSender implements Action1<byte[]> {
	public final int requestId;

	public PngSender(StartpageClient startpageClient, int requestId) {
		this.requestId = requestId;
	}

	@Override
	public void call(byte[] result) {
		ChestnutClient.sInstance.saveImage(requestId, result, "image/png");
	}
}
