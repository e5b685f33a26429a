package stubserver;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.fennetor.utils.crypto.AesCipher;
import com.fennetor.utils.crypto.Base64Codec;
import com.fennetor.utils.crypto.RsaCipher;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The app's ciphers and the stand-in's must read each other. */
public class ProtocolTest {

    @Test
    public void aesRoundTripsBetweenAppAndServer() throws Exception {
        String json = "{\"message\":\"登录成功\",\"status\":200}";
        for (String key : new String[]{"k3x9q2m8z1ab", "a-key-longer-than-sixteen-bytes"}) {
            assertEquals(json, Crypto.aesDecrypt(key, AesCipher.encrypt(key, json)));
            assertEquals(json, AesCipher.decrypt(key, Crypto.aesEncrypt(key, json)));
        }
    }

    @Test
    public void rsaParamsOfAnyLengthReachTheServer() throws Exception {
        String privateKey = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8"))
                .getString("rsa_private_key");
        StringBuilder longPassword = new StringBuilder();
        for (int i = 0; i < 300; i++) longPassword.append('p');
        for (String ps : new String[]{"abc123", longPassword.toString()}) {
            String json = "{\"dynamic_key\":\"k3x9q2m8z1ab\",\"ph\":\"13800138000\",\"ps\":\"" + ps + "\"}";
            byte[] sealed = RsaCipher.encrypt(RsaCipher.loadPublicKeyByStr(RsaCipher.loadPublicKeyByFile("")), json.getBytes());
            assertEquals(json, Crypto.rsaDecrypt(Crypto.privateKey(privateKey), Base64Codec.encode(sealed)));
        }
    }
}
