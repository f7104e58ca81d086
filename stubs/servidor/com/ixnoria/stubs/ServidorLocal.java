package com.ixnoria.stubs;

import org.conscrypt.Conscrypt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the servers the app fetches from (the club's API, the papers' feeds and pages):
 * HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, answering each GET with the file
 * datos/host/path (a path ending in "/" reads "index"; "?query" stays in the name), 404 when
 * there is none. stubs/hosts points the app's host names here and the build makes the certificate.
 * It starts once per JVM; the data folder is the system property "stubs.data".
 */
public class ServidorLocal {

    private static final String DATOS = "stubs.data";

    /**
     * Starts the servers if this JVM has none yet, and serves the given folder from now on.
     */
    public static synchronized void arrancar(File datos) throws Exception {
        System.setProperty(DATOS, datos.getAbsolutePath());
        if (System.getProperty("stubs.servidor") != null) {
            return;
        }
        InetAddress local = InetAddress.getByName("127.0.0.1");
        escuchar(new ServerSocket(80, 50, local));

        char[] clave = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, clave);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, clave);
        SSLContext ssl = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        ssl.init(kmf.getKeyManagers(), null, null);
        escuchar(ssl.getServerSocketFactory().createServerSocket(443, 50, local));
        System.setProperty("stubs.servidor", "1");
    }

    private static void escuchar(final ServerSocket server) {
        Thread hilo = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = server.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                atender(socket);
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        hilo.setDaemon(true);
        hilo.start();
    }

    private static void atender(Socket conexion) {
        try (Socket socket = conexion) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String peticion = in.readLine();
            String host = "";
            String linea;
            while ((linea = in.readLine()) != null && !linea.isEmpty()) {
                if (linea.toLowerCase().startsWith("host:")) {
                    host = linea.substring(5).trim().replaceFirst(":\\d+$", "");
                }
            }
            File fichero = fichero(host, peticion.split(" ")[1]);
            OutputStream out = socket.getOutputStream();
            if (fichero.isFile()) {
                byte[] cuerpo = Files.readAllBytes(fichero.toPath());
                cabecera(out, "200 OK", tipo(new String(cuerpo, StandardCharsets.UTF_8).trim()), cuerpo.length);
                out.write(cuerpo);
            } else {
                cabecera(out, "404 Not Found", "text/plain", 0);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The file that answers a request for ruta (path and query) on host.
     */
    public static File fichero(String host, String ruta) {
        int q = ruta.indexOf('?');
        String path = q < 0 ? ruta : ruta.substring(0, q);
        if (path.endsWith("/")) {
            path += "index";
        }
        return new File(new File(System.getProperty(DATOS), host), path + (q < 0 ? "" : ruta.substring(q)));
    }

    private static String tipo(String cuerpo) {
        if (cuerpo.startsWith("[") || cuerpo.startsWith("{")) return "application/json";
        if (cuerpo.startsWith("<?xml")) return "text/xml; charset=utf-8";
        return "text/html; charset=utf-8";
    }

    private static void cabecera(OutputStream out, String estado, String tipo, int longitud) throws Exception {
        out.write(("HTTP/1.1 " + estado + "\r\nContent-Type: " + tipo + "\r\nContent-Length: " + longitud
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }
}
