/*
 * Computes a 16-bit checksum: a CRC-32 over the low byte of each character of a text, the four
 * bytes of an int lowest first, and all but the last two bytes of a packet, cut to its low 16
 * bits. Also keeps a static shared string that starts empty.
 */
package com.intellij.crypto;

import app.core.CoreException;

import java.util.zip.CRC32;

import org.jetbrains.rsa.GroupUtil;

public class ChecksumUtil extends GroupUtil {
   private static String sharedText;

   public static short computeChecksum(String text, int protectedData, byte[] privatePacket) {
      // When Guard.isSuppressed() is true nothing is fed to the CRC, so the result is 0, the
      // CRC-32 of no input.
      boolean skip = Guard.isSuppressed();
      CRC32 crc32 = new CRC32();

      try {
         if (!skip) {
            if (text != null) {
               for(int i = 0; i < text.length(); ++i) {
                  char c = text.charAt(i);
                  crc32.update(c);
               }
            }

            // CRC32.update(int) uses only the low 8 bits, so these four calls feed the int's bytes
            // lowest first.
            crc32.update(protectedData);
            crc32.update(protectedData >> 8);
            crc32.update(protectedData >> 16);
            crc32.update(protectedData >> 24);
         }

         // the last two bytes of the packet are not included
         for(int i = 0; i < privatePacket.length - 2; ++i) {
            byte b = privatePacket[i];
            if (skip) {
               break;
            }

            crc32.update(b);
         }
      } catch (CoreException e) {
         throw passThrough(e);
      }

      return (short)((int)crc32.getValue());
   }

   public static String getSharedText() {
      return sharedText;
   }

   public static void setSharedText(String var0) {
      sharedText = var0;
   }

   private static CoreException passThrough(CoreException var0) {
      return var0;
   }

   static {
      if (getSharedText() == null) {
         setSharedText("");
      }

   }
}
