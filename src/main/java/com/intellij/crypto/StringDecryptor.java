/*
 * Keeps a 20-slot table of DES-encrypted strings, filled by the static initialiser, and decrypts a
 * slot on first use, caching the plaintext. lookup turns a number into a string and indexOfMatch
 * turns a string back into its number. Both XOR the class key with the caller's key part and a
 * per-entry constant to get the value passed to decrypt. decrypt picks the slot and builds a DES
 * key from that value, using a cipher set cached by thread id, and decodeUtf8 turns the decrypted
 * bytes into text.
 */
package com.intellij.crypto;

import app.table.BitTableSource;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringDecryptor {
   private static final String[] encryptedStrings;
   /**
    * Class-wide key. lookup and indexOfMatch XOR it with the caller's key part, and the static
    * initialiser XORs it with a fixed constant to get the table key.
    */
   private static final long key = BitTableSource.create(-1690922190051545069L, -2394151594560738032L, null).mix(127934458535902L);
   private static final String[] decryptedStrings;
   // cipher, key factory and IV per thread id
   private static final Map threadCipherCache;
   private static int mode;

   public static void setMode(int newMode) {
      mode = newMode;
   }

   public static int getMode() {
      return mode;
   }

   private static String decrypt(int stringIndex, long keyPart) {
      try {
         // The slot is the XOR of the given index, the low 15 bits of keyPart and a constant, and
         // it must land in 0 to 19 or the array access throws. For example, index 1 with low bits
         // 0x1599 gives slot 0.
         int index = stringIndex ^ (int)(keyPart & 0x7fffL) ^ 0x1598;
         if (decryptedStrings[index] == null) {
            Object[] arr;
            try {
               // Each thread id gets its own cipher, key factory and zero IV, since a Cipher holds
               // state between init and doFinal.
               Long threadId = Thread.currentThread().getId();
               arr = (Object[])threadCipherCache.get(threadId);
               if (arr == null) {
                  arr = new Object[]{Cipher.getInstance("DES/CBC/PKCS5Padding"), SecretKeyFactory.getInstance("DES"), new IvParameterSpec(new byte[8])};
                  threadCipherCache.put(threadId, arr);
               }
            } catch (Exception e) {
               throw new RuntimeException("com/intellij/a/a/l", e);
            }

            byte[] keyStr = new byte[8];
            // The key bytes are keyPart in big-endian order, so 0x0102030405060708 gives bytes 01
            // to 08.
            keyStr[0] = (byte)((int)(keyPart >>> 56));

            for(int i = 1; i < 8; ++i) {
               keyStr[i] = (byte)((int)(keyPart << i * 8 >>> 56));
            }

            DESKeySpec keySpec = new DESKeySpec(keyStr);
            SecretKey theKey = ((SecretKeyFactory)arr[1]).generateSecret(keySpec);
            ((Cipher)arr[0]).init(2, theKey, (IvParameterSpec)arr[2]);
            // ISO-8859-1 maps each char from 0 to 255 back to one byte, so the stored string
            // yields the ciphertext bytes unchanged.
            byte[] utf8Encoded = encryptedStrings[index].getBytes("ISO-8859-1");
            decryptedStrings[index] = decodeUtf8(((Cipher)arr[0]).doFinal(utf8Encoded));
         }

         return decryptedStrings[index];
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   /**
    * Maps the numbers 1 and 4 to 11 to decrypted strings. Any other number throws
    * IllegalArgumentException whose message is a decrypted prefix followed by the number.
    */
   public static String lookup(int split, long keyPart) {
      int what = split;
      long k = key ^ keyPart;
      label164: {
         try {
            switch(split) {
            case 1:
               return decrypt(30648, 0x27a4451c509ae69eL ^ k);
            case 4:
               return decrypt(30465, 0x21fa996b3254e62cL ^ k);
            case 5:
               return decrypt(31209, 0x7809dd48cac768c7L ^ k);
            case 6:
               return decrypt(17368, 0x791e3df0dc6352fbL ^ k);
            case 7:
               return decrypt(8828, 0x7a7bcdb47384334bL ^ k);
            case 8:
               return decrypt(8173, 0xbc49abf629e0ec5L ^ k);
            case 9:
               return decrypt(28528, 0x6462f67be2807e50L ^ k);
            case 10:
               return decrypt(10030, 0x574b8d9176d63604L ^ k);
            case 11:
               return decrypt(19804, 0x4d989663d2415c75L ^ k);
            default:
               break label164;
            }
         } catch (IllegalArgumentException e) {
            // passThrough returns its argument, so this rethrows the same exception.
            throw passThrough(e);
         }
      }

      throw new IllegalArgumentException(decrypt(12524, 0x4d0e3f63998fa1c3L ^ k) + what);
   }

   /**
    * Returns 118 while mode is 0, the value set at class load, and 0 once setMode stores anything
    * else.
    */
   public static int getStatusCode() {
      int currentMode = getMode();
      try {
         if (currentMode == 0) {
            return 118;
         }
         return 0;
      } catch (IllegalArgumentException e) {
         throw passThrough(e);
      }
   }

   /**
    * Inverse of lookup: checks 1, then 4 to 11, and returns the first number whose decrypted entry
    * equals splitString. If none match it throws with the string appended, but when
    * Guard.isEnabled() is false a miss on the first entry returns 0 instead.
    */
   public static int indexOfMatch(String splitString, long iv) {
      long k = key ^ iv;
      boolean segmentSize = Guard.isEnabled();

      try {
         int matched = decrypt(2213, 0x54e287330d755accL ^ k).equals(splitString) ? 1 : 0;
         // without the guard the first comparison result is returned as is
         if (!segmentSize) {
            return matched;
         }

         if (matched != 0) {
            return 1;
         }

         if (decrypt(12722, 0xdf86e201f1be3d0L ^ k).equals(splitString)) {
            return 4;
         }

         if (decrypt(8145, 0x7896ead8fccf4daaL ^ k).equals(splitString)) {
            return 5;
         }

         if (decrypt(6276, 0x5247fdfb57e04afeL ^ k).equals(splitString)) {
            return 6;
         }

         if (decrypt(7433, 0x6f06df562a294f63L ^ k).equals(splitString)) {
            return 7;
         }

         if (decrypt(2630, 0x28aca802200f5829L ^ k).equals(splitString)) {
            return 8;
         }

         if (decrypt(21346, 0x2f54a946a77c011aL ^ k).equals(splitString)) {
            return 9;
         }

         if (decrypt(11806, 0x64c6415e5f6a7c75L ^ k).equals(splitString)) {
            return 10;
         }

         if (decrypt(18093, 0x225738a05b1714c1L ^ k).equals(splitString)) {
            return 11;
         }
      } catch (IllegalArgumentException e) {
         throw passThrough(e);
      }

      throw new IllegalArgumentException(decrypt(1052, 0x60442df48c445679L ^ k) + splitString);
   }

   // Decodes one-, two- and three-byte UTF-8 sequences without validation
   private static String decodeUtf8(byte[] buffer) {
      int resultSize = 0;
      int expectedLength = buffer.length;
      // The output never has more chars than the input has bytes, so a buffer of input size
      // suffices; resultSize marks the used part.
      char[] resultData = new char[expectedLength];

      for(int i = 0; i < expectedLength; ++i) {
         int c = 255 & buffer[i];
         // Bytes below 192, including stray continuation bytes, become the char of the same value.
         if (c < 192) {
            resultData[resultSize++] = (char)c;
         } else if (c < 224) {
            // Two-byte form: C3 A9 gives (3 << 6) | 0x29 = 0xE9.
            char firstPart = (char)((char)(c & 31) << 6);
            ++i;
            resultData[resultSize++] = (char)(firstPart | (char)(buffer[i] & 63));
         } else if (i < expectedLength - 2) {
            char firstPart = (char)((char)(c & 15) << 12);
            ++i;
            char secondPart = (char)(firstPart | (char)(buffer[i] & 63) << 6);
            ++i;
            resultData[resultSize++] = (char)(secondPart | (char)(buffer[i] & 63));
         }
      }

      return new String(resultData, 0, resultSize);
   }

   private static IllegalArgumentException passThrough(IllegalArgumentException var0) {
      return var0;
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so any throwable, checked or not, leaves here. The
      // RuntimeException return type only lets callers write throw.
      throw (T)thrown;
   }

   static {
      try {
         setMode(0);
         threadCipherCache = new HashMap(13);
         long k = key ^ 0x5bba97d46676L;
         Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
         SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");

         byte[] keyStr = new byte[8];
         keyStr[0] = (byte)((int)(k >>> 56));

         for(int i = 1; i < 8; ++i) {
            keyStr[i] = (byte)((int)(k << i * 8 >>> 56));
         }

         cipher.init(2, skf.generateSecret(new DESKeySpec(keyStr)), new IvParameterSpec(new byte[8]));

         String[] data = new String[]{"", ""};
         char[] initialSteps = new char[]{'\u0010', ' '};
         String[] strings = new String[20];
         int strIdx = 0;

         for(int part = 0; part < data.length; ++part) {
            String s = data[part];
            int length = s.length();
            int step = initialSteps[part];
            int off = -1;

            // each chunk is preceded by its length, the first one's length is fixed
            while(true) {
               // off starts at -1 so the first increment lands on 0; later increments skip the
               // length char just read.
               ++off;
               String text = decodeUtf8(cipher.doFinal(s.substring(off, off + step).getBytes("ISO-8859-1"))).intern();
               strings[strIdx++] = text;
               off += step;
               // A part ends once the offset reaches its length; all parts fill the same 20-slot
               // array through strIdx.
               if (off >= length) {
                  break;
               }

               step = s.charAt(off);
            }
         }

         encryptedStrings = strings;
         decryptedStrings = new String[20];
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }
}
