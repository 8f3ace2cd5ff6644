/*
 * Holds string constants naming RSA key entries and the RSA and SHA1withRSA algorithm names.
 */
package com.yx.guma.tools.aesa;

public class RSAConstants {
	public static final String XS_CP_PRIVATE_KEY = "RSAXsCpPrivateKey";
	public static final String XS_CP_PUBLIC_KEY = "RSAXsCpPublicKey";

	public static final String KEY_ALGORITHM = "RSA";
	public static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

}
