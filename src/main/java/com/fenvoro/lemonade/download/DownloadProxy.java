/*
 * Wraps a native download proxy. The constructor creates the native instance and sets its fallback
 * server, buildProxyRequest asks it to turn a target URL into a proxy request, and shutdown stops
 * it.
 */
package com.fenvoro.lemonade.download;

public class DownloadProxy {

  public long mNativeClass = 0;

  public DownloadProxy(final String serverName, final int serverPort) {
    nativeNewInstance();
    nativeSetFallbackServerHost(serverName, serverPort);
  }

  public String buildProxyRequest(final String targetUrl, final boolean readOnly) {
    return nativeBuildRequestToProxyWithUrl(targetUrl, readOnly);
  }

  public void shutdown() {
    nativeShutdown();
  }

  private native void nativeNewInstance();

  private native void nativeShutdown();

  private native void nativeSetFallbackServerHost(String serverName, int serverPort);

  private native String nativeBuildRequestToProxyWithUrl(String targetUrl, boolean readOnly);
}
