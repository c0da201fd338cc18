/*
 * Configures and runs one HTTP request through OkHttp, mostly driven through the NativeCallback
 * methods. The constructor validates the URL, applies any proxy and starts a client builder and a
 * request builder. Setters then adjust headers, method, body, timeouts, redirects and TLS trust;
 * they must run before a start method, because the client and request are built from the builders
 * at that point. StartNativeCallback blocks on mLock until onResponseReceived stores the outcome
 * and notifies, and the synchronized getters then read the results.
 */
package com.fenvoro.lemonade;

import androidx.annotation.Keep;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.CertificateHostnameVerifier;
import unnamed.ProxyAuthenticator;
import unnamed.URLFetcherCallback;

public class URLFetcher {
  public OkHttpClient.Builder mBuilder;
  public Request.Builder mRequestBuilder;
  public static final MediaType CONTENT_TYPE;
  public URL mUrl;
  public String mPostData = "";
  public String mMethod = "GET";
  public CertificateHostnameVerifier hostnameVerifier;
  public boolean mEnableRedirect = true;
  public int mResponseCode;
  public boolean mTimeout;
  public String mErrorMessage;
  public String mResult = "";
  /**
   * Used only for the wait/notify handshake; the result fields are guarded by the instance monitor
   * instead.
   */
  public Object mLock;
  public boolean mUsingProxy;
  public HttpHeader[] mResponseHeaders;

  static {
    URLFetcher.class.getCanonicalName();
    CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded");
  }

  /**
   * Parsing with URI first rejects strings that URL alone would accept, and reports them as
   * IOException.
   */
  public URLFetcher(String url) throws IOException {
    try {
      new URI(url);
    } catch (URISyntaxException e) {
      throw new IOException(e);
    }
    mUrl = new URL(url);
    mLock = new Object();

    // Check for proxy settings
    ProxySetting[] proxySettings =
        LemonUtilities.getProxyList(mUrl.toString());
    // Only the first listed setting is consulted, and a type of 0 means a direct connection.
    mUsingProxy =
        proxySettings.length > 0 && proxySettings[0].mType != 0;
    mBuilder = new OkHttpClient.Builder();
    mRequestBuilder = new Request.Builder();
    mRequestBuilder = mRequestBuilder.url(mUrl);
    if (mUsingProxy) {
      // Types 1 and 2 both become an HTTP proxy with ProxyAuthenticator; any other non-zero type
      // leaves mUsingProxy true but adds no proxy to the client.
      if (proxySettings[0].mType == 2
          || proxySettings[0].mType == 1) {
          mBuilder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxySettings[0].mAddress,
              proxySettings[0].mPort)));
          mBuilder.proxyAuthenticator(new ProxyAuthenticator());
      }
    }
    mResponseCode = 0;
    mTimeout = false;
    mErrorMessage = "";
    hostnameVerifier = null;
  }

  @Keep
  public class HttpHeader {
    public String key;
    public String value;

    public HttpHeader(String key, String value) {
      this.key = key;
      this.value = value;
    }

  }

  /**
   * Returns null instead of throwing when the URL fails to parse, so callers must check for null.
   */
  public static URLFetcher getInstanceNativeCallback(String url) {
    try {
      URLFetcher fetcher = new URLFetcher(url);
      return fetcher;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Blocks the calling thread until the asynchronous call reports back, then reads mResult under
   * the instance monitor that onResponseReceived holds while writing it.
   */
  public String StartNativeCallback() {
    RequestBody body = null;
    // A body is sent when post data is non-empty or the method is POST, so a POST with empty
    // data goes out with an empty body.
    if (!mPostData.isEmpty() || "POST".equals(mMethod)) {
      body = RequestBody.create(CONTENT_TYPE, mPostData);
    }
    // Headers added earlier come along because the shared builder is reused; for example,
    // setPostData("a=1") followed by setMethod("PUT") sends a PUT with the form body.
    Request request = mRequestBuilder.method(mMethod, body).build();
    logRequest(mUrl.toString(), mMethod);

    mBuilder.followRedirects(mEnableRedirect);
    OkHttpClient client = mBuilder.build();
    Call call = client.newCall(request);

    URLFetcherCallback callback = new URLFetcherCallback(this);
    try {
      synchronized (mLock) {
        // Enqueued while holding the lock, so the response cannot notify before the wait begins;
        // an interrupt returns the previous mResult.
        call.enqueue(callback);
        mLock.wait();
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    synchronized (this) {
      return mResult;
    }
  }

  public void addExtraHttpHeadersNativeCallback(String key, String value) {
    mRequestBuilder.addHeader(key, value);
  }

  /**
   * For https only, installs the bundled cacert.pem trust setup if none exists yet and passes the
   * names to the verifier; for http the names are ignored.
   */
  public void addHostnamesNativeCallback(String[] hostnames) {
    // Hostname check
    if (mUrl.getProtocol().equals("https")) {
      if (hostnameVerifier == null) {
        setCACertFileNativeCallback(
            LemonUtilities.sCachedText + "app_certificate/cacert.pem");
      }
      hostnameVerifier.setHostnames(hostnames);
    }
  }

  public synchronized String getErrorMessageNativeCallback() {
    return mErrorMessage;
  }

  public synchronized int getResponseCodeNativeCallback() {
    return mResponseCode;
  }

  public synchronized HttpHeader[] getResponseHeadersNativeCallback() {
    return mResponseHeaders;
  }

  public synchronized boolean isTimeoutNativeCallback() {
    return mTimeout;
  }

  /**
   * Combines the store named by javax.net.ssl.trustStore (or an empty store when the property is
   * unset) with every certificate in fileName, then installs it on the client builder with a fresh
   * verifier. Does nothing for non-https URLs.
   */
  public void setCACertFileNativeCallback(String fileName) {
    if (!mUrl.getProtocol().equals("https")) {
      return;
    }
    try {
      // Add trusted certificates
      KeyStore keyStore = KeyStore.getInstance("BKS");
      InputStream in = null;
      try {
        String keyStoreLoc = System.getProperty("javax.net.ssl.trustStore");
        in = (keyStoreLoc != null ? new FileInputStream(keyStoreLoc) : null);
        keyStore.load(in, null);
      } finally {
        LemonUtilities.closeQuietly(in);
      }
      try {
        in = new FileInputStream(fileName);
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        Collection<? extends Certificate> certificates = certificateFactory.generateCertificates(in);
        int i = 0;
        for (Certificate certificate : certificates) {
          // Aliases follow file order, so a PEM holding three certificates yields custom0, custom1
          // and custom2.
          keyStore.setCertificateEntry("custom" + i, certificate);
          i++;
        }
      } finally {
        LemonUtilities.closeQuietly(in);
      }
      TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
          TrustManagerFactory.getDefaultAlgorithm());
      trustManagerFactory.init(keyStore);
      final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
      if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
        throw new IllegalStateException("Unexpected default trust managers:"
            + Arrays.toString(trustManagers));
      }
      final X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
      SSLContext sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

      hostnameVerifier = new CertificateHostnameVerifier();
      mBuilder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
      mBuilder.hostnameVerifier(hostnameVerifier);

    } catch (Exception e) {
      // Failures are appended rather than thrown, leaving the builder's earlier TLS settings in
      // place until onResponseReceived overwrites the message.
      mErrorMessage += e.getMessage();
      e.printStackTrace();
    }
  }

  public void setConnectTimeoutNativeCallback(int timeout) {
    mBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
  }

  public void setEnableRedirectNativeCallback(boolean enable) {
    mEnableRedirect = enable;
  }

  /**
   * For https the name goes to the verifier; for plain http it is sent as an explicit Host header.
   */
  public void setHostnameNativeCallback(String hostname) {
    // Hostname check
    if (mUrl.getProtocol().equals("https")) {
      if (hostnameVerifier == null) {
        setCACertFileNativeCallback(
            LemonUtilities.sCachedText + "app_certificate/cacert.pem");
      }
      hostnameVerifier.hostname = hostname;
    } else {
      mRequestBuilder.addHeader("Host", hostname);
    }
  }

  public void setMethodNativeCallback(String method) {
    mMethod = method;
  }

  /**
   * Also forces POST, though a later setMethodNativeCallback still overrides it.
   */
  public void setPostDataNativeCallback(String postData) {
    mPostData = postData;
    mMethod = "POST";
  }

  /**
   * Sets all three timeouts alike, so 5000 gives 5000 ms each; a later
   * setConnectTimeoutNativeCallback changes only the connect part.
   */
  public void setTimeoutNativeCallback(int timeout) {
    mBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
    mBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
    mBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
  }

  /**
   * Runs the same request on the caller's thread and returns the Response without filling the
   * result fields; network failures propagate as IOException.
   */
  public Response startSync() throws IOException {
    RequestBody body = null;
    if (!mPostData.isEmpty() || "POST".equals(mMethod)) {
      body = RequestBody.create(CONTENT_TYPE, mPostData);
    }
    Request request = mRequestBuilder.method(mMethod, body).build();
    logRequest(mUrl.toString(), mMethod);

    mBuilder.followRedirects(mEnableRedirect);
    OkHttpClient client = mBuilder.build();
    Call call = client.newCall(request);
    Response response = null;
    response = call.execute();

    return response;
  }

  /**
   * Stores the outcome under the instance monitor, then wakes the thread waiting in
   * StartNativeCallback; the body argument is not kept.
   */
  public final synchronized void onResponseReceived(int code, String error, boolean timeout, String result, String body) {
    mResponseCode = code;
    mErrorMessage = error;
    mTimeout = timeout;
    mResult = result;
    synchronized (mLock) {
      mLock.notify();
    }
  }


  /**
   * Has an empty body, so the calls from both start methods have no effect.
   */
  public final void logRequest(String url, String method) {
  }

}
