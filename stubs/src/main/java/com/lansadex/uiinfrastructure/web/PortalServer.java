// Stand-in for the platform's web server front, which is not part of this source.
package com.lansadex.uiinfrastructure.web;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves the portal on 127.0.0.1 (port args[0], else 8080): every request goes through the
 * PortalDispatcher, which answers /portal/server.pt and 404 for anything else.
 */
public class PortalServer
{
    public static void main(String[] args) throws IOException
    {
        int nPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Start(new PortalDispatcher(), nPort);
        System.out.println("Portal: http://127.0.0.1:" + nPort + PortalDispatcher.PORTAL_PATH + "?open=space&name=Login");
    }

    private static void Handle(PortalDispatcher dispatcher, HttpExchange exchange) throws IOException
    {
        try
        {
            String strQuery = exchange.getRequestURI().getRawQuery();
            PortalRequest request = new PortalRequest(exchange.getRequestMethod(),
                exchange.getRequestURI().getRawPath() + (null == strQuery ? "" : "?" + strQuery));
            request.SetRemoteAddress(exchange.getRemoteAddress().getAddress().getHostAddress());
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet())
                request.SetHeader(e.getKey(), String.join(e.getKey().equalsIgnoreCase("cookie") ? "; " : ", ", e.getValue()));
            try (InputStream in = exchange.getRequestBody())
            {
                request.SetBody(in.readAllBytes());
            }

            PortalResponse response = dispatcher.Dispatch(request);
            for (Map.Entry<String, List<String>> e : response.GetHeaders().entrySet())
            {
                for (String strValue : e.getValue())
                    exchange.getResponseHeaders().add(e.getKey(), strValue);
            }
            byte[] body = "HEAD".equals(request.GetMethod()) ? new byte[0] : response.GetBody();
            exchange.sendResponseHeaders(response.GetStatus(), body.length == 0 ? -1 : body.length);
            if (body.length > 0)
            {
                try (OutputStream out = exchange.getResponseBody())
                {
                    out.write(body);
                }
            }
        }
        finally
        {
            exchange.close();
        }
    }

    /** Listens on 127.0.0.1 at the port (0: any free port) and serves the requests through the dispatcher. */
    public static HttpServer Start(PortalDispatcher dispatcher, int nPort) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", nPort), 0);
        server.createContext("/", exchange -> Handle(dispatcher, exchange));
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        return server;
    }
}
