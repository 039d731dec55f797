package com.hik.mobileutility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the mobile utility library: AES-CBC string encryption under a key made from the
 * given key text (SHA-256; a random IV leads the Base64 output), and the QR text that carries a
 * device list (Base64 of a JSON array).
 */
public class MobileUtility {

    private static MobileUtility instance;

    private final SecureRandom random = new SecureRandom();

    public static synchronized MobileUtility getInstance() {
        if (instance == null) {
            instance = new MobileUtility();
        }
        return instance;
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** Returns "" when the key is missing. */
    public String AES_CBC_Encrypt(String text, String key) {
        if (text == null || key == null) {
            return "";
        }
        try {
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, 16 + data.length);
            System.arraycopy(data, 0, out, 16, data.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            return "";
        }
    }

    /** Returns "" for text that does not decrypt under the key. */
    public String AES_CBC_Decrypt(String text, String key) {
        if (text == null || key == null) {
            return "";
        }
        try {
            byte[] in = Base64.getDecoder().decode(text);
            if (in.length <= 16) {
                return "";
            }
            byte[] data = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16);
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** The QR text for a device list, or null for none. */
    public String getDeviceQRString(QrDeviceInfo[] devices) {
        if (devices == null || devices.length == 0) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (QrDeviceInfo d : devices) {
                array.put(new JSONObject().put("name", d.getDeviceName()).put("regType", d.getRegType())
                        .put("address", d.getaddress()).put("port", d.getport()).put("domain", d.getDomainName())
                        .put("user", d.getUserName()).put("password", d.getPassword()));
            }
        } catch (JSONException e) {
            return null;
        }
        return Base64.getEncoder().encodeToString(array.toString().getBytes(StandardCharsets.UTF_8));
    }
}
