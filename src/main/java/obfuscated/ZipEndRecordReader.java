/*
 * Finds a zip file's End Of Central Directory record and returns the central directory's size and
 * offset. It scans backward one byte at a time from the latest offset where the record could
 * start. The search covers at most the final 65558 bytes: the fixed 22-byte record plus the
 * largest possible 65535-byte comment.
 */
package obfuscated;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

public final class ZipEndRecordReader {
  /**
   * Finds the End Of Central Directory record within the provided {@link RandomAccessFile}
   * and returns an object with the offset and size of the Central Directory.
   */
  public static ZipEndRecordReader.EndRecord findEndOfCentralDirectory(RandomAccessFile raf)
      throws IOException
  {
      long fileLength = raf.length();
      // The record is 22 bytes without a comment, so it starts at fileLength - 22 at the latest; a
      // 100-byte file starts the scan at 78.
      long position = fileLength - 22L;
      if (position >= 0L) {
          long lowerBound;
          // Below this bound no comment could be long enough. For the 100-byte file, 100 - 65558
          // is negative, so the bound becomes 0.
          if (fileLength - 65558L >= 0L) {
              lowerBound = fileLength - 65558L;
          } else {
              lowerBound = 0L;
          }

          // End Of Central Directory signature 0x06054b50, stored little-endian
          int signature = Integer.reverseBytes(101010256);

          do {
              raf.seek(position);

              if (raf.readInt() == signature) {
                  // Skips the two disk numbers and the two entry counts, which the result does not
                  // use.
                  raf.skipBytes(2);
                  raf.skipBytes(2);
                  raf.skipBytes(2);
                  raf.skipBytes(2);
                  ZipEndRecordReader.EndRecord record = new ZipEndRecordReader.EndRecord();
                  // The fields are little-endian, so the bytes from readInt's big-endian read are
                  // reversed. They are then masked so they read as unsigned 32-bit numbers.
                  record.centralDirectorySize = (long) Integer.reverseBytes(raf.readInt()) & 4294967295L;
                  record.centralDirectoryOffset = (long) Integer.reverseBytes(raf.readInt()) & 4294967295L;
                  return record;
              }

              --position;
          } while (position >= lowerBound);

          throw new ZipException("End Of Central Directory signature not found");
      } else {
          // A file shorter than 22 bytes cannot hold the record.
          throw new ZipException("File too short to be a zip file: " + raf.length());
      }
  }

  public static final class EndRecord {
    public long centralDirectorySize;
    public long centralDirectoryOffset;
  }
}
