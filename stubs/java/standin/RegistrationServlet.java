/*
 * STAND-IN: the service bus server's registration servlet. The server is a host program and is
 * not rebuilt here; this small HTTP server on 127.0.0.1 answers what RegistrationHelper asks.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * GET /RegistrationServlet/registration answers the file TYPE.properties of its folder, where TYPE
 * is the binding type named in the request header com.melreza.acs.registration.ASBBindingType or,
 * failing that, in the query parameter of that name. Anything else gets 404.
 */
public class RegistrationServlet implements HttpHandler
{
    private static final String PATH = "/RegistrationServlet/registration";
    private static final String TYPE = "com.melreza.acs.registration.ASBBindingType";
    private final File folder;

    public RegistrationServlet(File folder)
    {
        this.folder = folder;
    }

    /** Starts the stand-in on 127.0.0.1 and the given port (0 for a free one). */
    public static HttpServer start(int port, File folder) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new RegistrationServlet(folder));
        server.start();
        return server;
    }

    public void handle(HttpExchange exchange) throws IOException
    {
        String type = exchange.getRequestHeaders().getFirst(TYPE);
        String query = exchange.getRequestURI().getQuery();
        if (type == null && query != null && query.startsWith(TYPE + "="))
            type = query.substring(TYPE.length() + 1);
        File file = new File(folder, type + ".properties");
        if (type == null || !PATH.equals(exchange.getRequestURI().getPath()) || !file.isFile())
        {
            exchange.sendResponseHeaders(404, -1);
        }
        else
        {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /** Usage: RegistrationServlet PORT FOLDER */
    public static void main(String[] args) throws IOException
    {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Registration servlet stand-in on http://127.0.0.1:" + server.getAddress().getPort() + PATH
                           + ", serving " + args[1]);
    }
}
