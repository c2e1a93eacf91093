/*
 * Stand-in for the outside library's codec.ByteEncoder, which no registry serves under this name.
 * Turns bytes into text (PasswordCipher.encryptDes) by handing them on to Base64. Called members only.
 */
package codec;

import android.util.Base64;

public class ByteEncoder {

	public String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
