// Stand-in for the platform's OKHttpFactory, which is not part of this source: only what the portal pages call.
package com.lansadex.openkernel.factory;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.exceptions.OKHttpException;
import com.lansadex.openkernel.http.IOKHttpRequest;
import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKHttpSession;
import com.lansadex.openkernel.http.IOKRequestWaiter;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.http.OKHttpRequestState;

// An HTTP client over java.net.http.
public class OKHttpFactory
{
    public static IOKHttpService getInstance(IOKContext context)
    {
        return new Service();
    }

    private static class Service implements IOKHttpService
    {
        public IOKUrl CreateUrl(final String strURL)
        {
            URI.create(strURL);
            return new IOKUrl()
            {
                public String GetURL()
                {
                    return strURL;
                }
            };
        }

        public IOKHttpSession CreateHttpSession()
        {
            return new Session();
        }

        public IOKRequestWaiter GetWaiterObject()
        {
            return new Waiter();
        }
    }

    private static class Session implements IOKHttpSession
    {
        private final HttpClient m_client = HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL).build();
        private Object m_callback = null;

        public IOKHttpRequest CreateRequest(IOKUrl url)
        {
            return new Request(m_client, url.GetURL());
        }

        public void SetSessionStateChangeCallback(Object callback)
        {
            m_callback = callback;
        }
    }

    private static class Request implements IOKHttpRequest
    {
        private final HttpClient m_client;
        private final String m_strURL;
        private String m_strAuthorization = null;
        private int m_nTimeout = 0;
        private volatile OKHttpRequestState m_state = OKHttpRequestState.NEW;
        private CompletableFuture<HttpResponse<byte[]>> m_future = null;
        private IOKHttpResponse m_response = null;
        private OKHttpException m_error = null;

        Request(HttpClient client, String strURL)
        {
            m_client = client;
            m_strURL = strURL;
        }

        public void SetHttpAuthentication(String strUser, String strPassword)
        {
            String strPair = strUser + ":" + (null == strPassword ? "" : strPassword);
            m_strAuthorization = "Basic " + Base64.getEncoder().encodeToString(strPair.getBytes(StandardCharsets.UTF_8));
        }

        public void SetTimeout(int nMillis)
        {
            m_nTimeout = nMillis;
        }

        public synchronized void Submit()
        {
            HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(m_strURL)).GET();
            if (m_nTimeout > 0)
            {
                builder.timeout(Duration.ofMillis(m_nTimeout));
            }
            if (null != m_strAuthorization)
            {
                builder.header("Authorization", m_strAuthorization);
            }
            m_state = OKHttpRequestState.PENDING;
            m_future = m_client.sendAsync(builder.build(), HttpResponse.BodyHandlers.ofByteArray());
        }

        // Waits up to the given time for the answer; a request still running then is canceled.
        synchronized void Await(long lMillis)
        {
            if (OKHttpRequestState.PENDING != m_state)
            {
                return;
            }
            try
            {
                final HttpResponse<byte[]> response = m_future.get(Math.max(0, lMillis), TimeUnit.MILLISECONDS);
                m_response = new IOKHttpResponse()
                {
                    public int GetResponseCode()
                    {
                        return response.statusCode();
                    }

                    public void WriteBodyToFile(String strPath)
                    {
                        try
                        {
                            Files.write(Paths.get(strPath), response.body());
                        }
                        catch (IOException e)
                        {
                            throw new OKHttpException("Cannot write the response to " + strPath, e);
                        }
                    }
                };
                m_state = OKHttpRequestState.DONE;
            }
            catch (TimeoutException e)
            {
                m_future.cancel(true);
                m_state = OKHttpRequestState.CANCELED;
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                m_future.cancel(true);
                m_state = OKHttpRequestState.CANCELED;
            }
            catch (ExecutionException e)
            {
                m_error = new OKHttpException("Request to " + m_strURL + " failed: " + e.getCause(), e.getCause());
                m_state = OKHttpRequestState.ERROR;
            }
        }

        public OKHttpRequestState GetRequestState()
        {
            return m_state;
        }

        public IOKHttpResponse GetResponse()
        {
            return m_response;
        }

        public OKHttpException GetErrorInfo()
        {
            return m_error;
        }
    }

    private static class Waiter implements IOKRequestWaiter
    {
        private final List<Request> m_requests = new ArrayList<Request>();

        public void AddRequest(IOKHttpRequest request)
        {
            m_requests.add((Request) request);
        }

        public void Wait(int nMillis)
        {
            long lEnd = System.currentTimeMillis() + nMillis;
            for (Request request : m_requests)
            {
                request.Await(lEnd - System.currentTimeMillis());
            }
        }
    }
}
