/*
 * An Apache HttpClient socket factory whose two createSocket overrides draw sockets from a private
 * TLS SSLContext initialised with SystemTrustManager.
 */
package com.cybelor.repairhelpertechnician.task;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Builds sockets from its own TLS context, whose server checks go through SystemTrustManager and so
 * through the system trust store.
 */
public class SystemTrustSocketFactory extends SSLSocketFactory {

	/**
	 * Field initialisers run after super(truststore) returns, so this context exists before the
	 * constructor body initialises it.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");
	
	public SystemTrustSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		// The overridden createSocket methods use sslContext, not the trust store passed here.
		super(truststore);

		TrustManager tm = new SystemTrustManager(this);
		// With no key managers, no client certificate is offered; a null SecureRandom lets the
		// context use its default source.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}
	
	@Override
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket, for example one opened through a proxy.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
	
	@Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

}
