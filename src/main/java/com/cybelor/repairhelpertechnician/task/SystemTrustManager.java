/*
 * Trust manager that hands server certificate checks and the accepted-issuer list to the platform
 * default, built from the system CA store at construction. The constructor throws if no X509
 * manager is available.
 */
package com.cybelor.repairhelpertechnician.task;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Server chains and accepted issuers are delegated to the platform's default X509 trust manager.
 */
class SystemTrustManager implements X509TrustManager {

		final SystemTrustSocketFactory factory;
		
		// 系统默认的证书校验
		private final X509TrustManager systemTrustManager;
		
		SystemTrustManager(SystemTrustSocketFactory factory)
				throws NoSuchAlgorithmException, KeyStoreException {
			
			this.factory = factory;
			
			// Uses the platform's default trust algorithm name rather than a fixed one.
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null key store makes the factory use the system default CA certificates.
			tmf.init((KeyStore) null);
			X509TrustManager found = null;
			// The first X509TrustManager returned is used, and any other managers are ignored.
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					found = (X509TrustManager) tm;
					break;
				}
			}
			// Construction fails rather than leave the delegate null, so systemTrustManager is
			// never null.
			if (found == null) {
				throw new KeyStoreException("No X509TrustManager available");
			}
			this.systemTrustManager = found;
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			// Returns what the system manager reports as its accepted CAs.
			return systemTrustManager.getAcceptedIssuers();
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws java.security.cert.CertificateException {
			// Throws CertificateException when the chain does not lead to a CA in the system
			// store, which makes the TLS handshake fail.
			systemTrustManager.checkServerTrusted(chain, authType);
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws java.security.cert.CertificateException {

		}
	}
