package unnamed;

import com.fenvoro.chestnut.ChestnutClient;

/**
 * Saves the received bytes as a PNG image under the request id.
 */
public class PngSender implements ResultCallback<byte[]> {
	public final int requestId;

	/**
	 * The client argument is not kept; only the id matters.
	 */
	public PngSender(StartpageClient startpageClient, int requestId) {
		this.requestId = requestId;
	}

	@Override
	public void sendPng(byte[] result) {
		ChestnutClient.instance.saveImage(requestId, result, "image/png");
	}
}
